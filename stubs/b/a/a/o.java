// Stand-in for ftp4j FTPIllegalReplyException (obfuscated name o).
package b.a.a;

public class o extends Exception {
}
