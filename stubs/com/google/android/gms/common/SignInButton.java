// Stand-in for Play services SignInButton: a FrameLayout holding its label TextView.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SignInButton extends FrameLayout {
    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        TextView label = new TextView(context);
        label.setText("Sign in");
        addView(label);
    }
}
