// Stand-in for Play services UserRecoverableAuthException (obfuscated name d).
package com.google.android.gms.auth;

public class d extends a_2 {
}
