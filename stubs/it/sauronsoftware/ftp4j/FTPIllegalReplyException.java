// Stand-in for ftp4j FTPIllegalReplyException: a server reply FTPClient cannot read.
package it.sauronsoftware.ftp4j;

public class FTPIllegalReplyException extends Exception {
}
