// Stand-in for support-v4 Fragment (obfuscated name w), on android.app.Fragment.
package android.support.v4.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class w extends android.app.Fragment {
    @Override
    public void onCreate(Bundle b) { a(b); }

    public void a(Bundle b) { super.onCreate(b); }

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) { return a(i, c, b); }

    public View a(LayoutInflater i, ViewGroup c, Bundle b) { return null; }

    @Override
    public void onResume() { q(); }

    public void q() { super.onResume(); }

    @Override
    public void onPause() { r(); }

    public void r() { super.onPause(); }

    public FragmentActivity h() { return (FragmentActivity) getActivity(); }

    public Resources i() { return getResources(); }

    public void a(Intent i) { startActivity(i); }
}
