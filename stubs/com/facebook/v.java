// Stand-in for Facebook SDK FacebookException (obfuscated name v).
package com.facebook;

public class v extends RuntimeException {
    public v(String message) { super(message); }
}
