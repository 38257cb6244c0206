// Stand-in for Facebook SDK CallbackManager.Factory (obfuscated name p): LoginButton delivers its
// result directly, so activity results are not for this manager.
package com.facebook;

public class p {
    public static o a() { return (requestCode, resultCode, data) -> false; }
}
