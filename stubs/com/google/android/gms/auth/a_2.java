// Stand-in for Play services GoogleAuthException (obfuscated name a_2).
package com.google.android.gms.auth;

public class a_2 extends Exception {
}
