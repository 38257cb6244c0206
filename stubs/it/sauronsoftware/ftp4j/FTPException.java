// Stand-in for ftp4j FTPException: carries the server's reply.
package it.sauronsoftware.ftp4j;

public class FTPException extends Exception {
    /**
     * Carries only a message, unlike ftp4j's FTPException, which also holds the reply code read by
     * getCode.
     */
    public FTPException(String message) { super(message); }
}
