// Stand-in for Facebook SDK FacebookSdk.InitializeCallback (obfuscated name af).
package com.facebook;

public interface af {
    void a();
}
