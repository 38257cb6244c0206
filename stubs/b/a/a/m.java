// Stand-in for ftp4j FTPException (obfuscated name m): carries the server's reply.
package b.a.a;

public class m extends Exception {
    public m(String message) { super(message); }
}
