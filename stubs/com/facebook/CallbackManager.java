// Stand-in for Facebook SDK CallbackManager and its Factory: LoginButton delivers its result
// directly, so activity results are not for this manager.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() { return (requestCode, resultCode, data) -> false; }
    }
}
