// Stand-in for Facebook SDK GraphRequest.Callback (obfuscated name an).
package com.facebook;

public interface an {
    void a(ax response);
}
