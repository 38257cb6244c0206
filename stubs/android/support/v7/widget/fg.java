// Stand-in for RecyclerView.ViewHolder under its obfuscated name fg; a(boolean) = setIsRecyclable.
package android.support.v7.widget;

import android.view.View;

public class fg extends RecyclerView.ViewHolder {
    public fg(View v) { super(v); }

    public void a(boolean recyclable) { this.recyclable = recyclable; }
}
