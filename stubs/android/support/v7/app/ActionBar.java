// Stand-in for appcompat ActionBar: wraps the framework action bar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) { this.bar = bar; }

    public void hide() { bar.hide(); }
}
