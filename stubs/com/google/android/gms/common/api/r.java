// Stand-in for Play services GoogleApiClient.Builder (obfuscated name r).
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.plus.e;

public class r {
    private final Context context;
    private s callbacks;
    private t failedListener;

    public r(Context context) { this.context = context; }

    public r a(s callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    public r a(t failedListener) {
        this.failedListener = failedListener;
        return this;
    }

    public r a(Object api, e options) { return this; }

    public r a(Scope scope) { return this; }

    public q b() { return new q(context, callbacks, failedListener); }
}
