// Stand-in for support-v4 ViewPager.OnPageChangeListener (obfuscated name du).
package android.support.v4.view;

public interface du {
    void a(int state);

    void a(int position, float offset, int offsetPixels);

    void b(int position);
}
