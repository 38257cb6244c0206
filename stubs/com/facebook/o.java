// Stand-in for Facebook SDK CallbackManager (obfuscated name o).
package com.facebook;

import android.content.Intent;

public interface o {
    boolean a(int requestCode, int resultCode, Intent data);
}
