// Stand-in for appcompat ActionBar (unnamed in code): wraps the framework action bar; b() = hide().
package android.support.v7.a;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) { this.bar = bar; }

    public void b() { bar.hide(); }
}
