// Stand-in for the device: Robolectric boots MyApplication and the launcher as Android would, then a
// console takes the user's taps and typing and prints the screen's texts and a screenshot after each.
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import vn.net.ixlelor.galaxyfs.activity.BrowseFileActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    static final String HELP = "commands: click <text|id> | longclick <text|id> | type <id> <text> | back | wait <s> | shot <file.png> | quit";

    @Test
    public void run() throws Exception {
        Host host = new Host();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), BrowseFileActivity.class);
        host.launch(launcher);
        String shot = System.getProperty("screenshot", "target/screen.png");
        show(host, shot);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println(HELP);
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split(" ", 3);
            try {
                switch (w[0]) {
                    case "quit": return;
                    case "click": host.click(line.trim().substring(6)); break;
                    case "longclick": host.find(line.trim().substring(10)).performLongClick(); host.settle(); break;
                    case "type": ((EditText) host.find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
                    case "back": host.back(); break;
                    case "wait": Host.sleep(Long.parseLong(w[1]) * 1000); host.settle(); break;
                    case "shot": shot = w[1]; break;
                    case "": continue;
                    default: System.out.println(HELP); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            if (host.top() == null) return;
            show(host, shot);
        }
    }

    static int toasts;

    static void show(Host host, String shot) throws Exception {
        Activity top = host.top();
        System.out.println("==== " + top.getClass().getSimpleName() + " ====");
        print(top.getWindow().getDecorView(), "");
        Dialog d = Host.dialog();
        if (d != null) {
            System.out.println("---- dialog ----");
            print(d.getWindow().getDecorView(), "");
        }
        if (ShadowToast.shownToastCount() > toasts) System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        for (Intent i : host.outside) System.out.println("(opened outside the app) " + i);
        host.outside.clear();
        View root = top.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            canvas.translate((bmp.getWidth() - dv.getWidth()) / 2f, (bmp.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screenshot " + shot + ")");
    }

    static void print(View v, String indent) {
        if (!v.isShown()) return;
        String id = v.getId() > 0 ? Host.idName(v) : null;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString();
            if (text.isEmpty() && t.getHint() != null) text = "(" + t.getHint() + ")";
            if (!text.isEmpty() || v instanceof EditText)
                System.out.println(indent + (id != null ? "[" + id + "] " : "") + text.replace('\n', ' '));
        } else if (v.isClickable() && v.getContentDescription() != null)
            System.out.println(indent + "<" + v.getContentDescription() + ">");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent);
        }
    }
}
