// Stand-in for appcompat SearchView.OnQueryTextListener (obfuscated name gh).
package android.support.v7.widget;

public interface gh {
    boolean a(String query);

    boolean b(String newText);
}
