// Stand-in for Facebook SDK FacebookCallback (obfuscated name t).
package com.facebook;

public interface t<RESULT> {
    void a(RESULT result);

    void a();

    void a(v error);
}
