/*
 * Saves the "remember login" checkbox state to preferences each time it changes.
 */
package vn.net.ixlelor.galaxyfs.activity;

import android.widget.CompoundButton;

import vn.net.ixlelor.galaxyfs.PreferenceStore;

class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    RememberCheckListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Both branches simply save the new checked state b.
        if (b) {
            PreferenceStore.saveRememberLogin(activity.prefs, true);
        } else {
            PreferenceStore.saveRememberLogin(activity.prefs, false);
        }
    }
}
