// Stand-in for Play services Plus Person.Image (obfuscated name b_2): e() is the image URL.
package com.google.android.gms.plus.a.a;

public interface b_2 {
    String e();
}
