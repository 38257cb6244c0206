// Stand-in for Play services GoogleApiClient.ConnectionCallbacks (obfuscated name s).
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface s {
    void a(Bundle connectionHint);

    void a(int cause);
}
