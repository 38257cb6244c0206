// Stand-in for the device: Robolectric boots MyApplication and the launcher as Android would, then a
// console takes the user's taps and typing and prints the screen's texts and a screenshot after each.
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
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
import java.util.ArrayList;
import java.util.List;

import vn.net.ixlelor.galaxyfs.activity.BrowseFileActivity;
import vn.net.ixlelor.galaxyfs.service.MyFirebaseInstanceIDService;
import vn.net.ixlelor.galaxyfs.service.MyFirebaseMessagingService;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs as a JUnit test that Start invokes through JUnitCore; native graphics mode makes View.draw
 * paint real pixels for the screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    static final String HELP = "commands: click <text|id> | longclick <text|id> | type <id> <text> | search <text> | back | wait <s>"
            + " | push <key=value ...> | notification <title> | start <activity class> | shot <file.png> | quit";
    static final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        Host host = new Host();
        // Firebase starts its instance-id service when the app first runs; it caches the token.
        app.startService(new Intent(app, MyFirebaseInstanceIDService.class));
        // launch starts this with no request code and settles, so the first screen is up before
        // show.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, BrowseFileActivity.class);
        host.launch(launcher);
        // The shot command replaces this path for every later screenshot.
        String shot = System.getProperty("screenshot", "target/screen.png");
        show(host, shot);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println(HELP);
        String line;
        while ((line = in.readLine()) != null) {
            // Splits into at most three parts, so the third keeps its spaces: "type name John
            // Smith" gives [type, name, John Smith].
            String[] w = line.trim().split(" ", 3);
            try {
                switch (w[0]) {
                    case "quit": return;
                    // substring(6) drops "click " and keeps the rest whole; a bare "click" throws
                    // StringIndexOutOfBoundsException, which the catch reports.
                    case "click": host.click(line.trim().substring(6)); break;
                    case "longclick": host.longClick(line.trim().substring(10)); break;
                    // A missing view or one that is not an EditText throws into the catch; with no
                    // text the field is cleared.
                    case "type": ((EditText) host.find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
                    // setQuery with submit true also submits the query; if no SearchView is shown,
                    // the NullPointerException is caught below.
                    case "search": searchView(host.top().getWindow().getDecorView()).setQuery(w.length > 1 ? line.trim().substring(7) : "", true); host.settle(); break;
                    case "back": host.back(); break;
                    // The leading space left by substring(4) is trimmed in push; a bare "push"
                    // sends an Intent with no extras.
                    case "push": push(line.trim().substring(4)); host.settle(); break;
                    case "notification": tap(line.trim().substring(13)); host.settle(); break;
                    // A name without a dot is taken from BrowseFileActivity's package: "start
                    // AboutActivity" opens vn.net.ixlelor.galaxyfs.activity.AboutActivity.
                    // NEW_TASK is needed for a start from the application context.
                    case "start": app.startActivity(new Intent().setClassName(app, w[1].contains(".") ? w[1] : BrowseFileActivity.class.getPackage().getName() + "." + w[1])
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); host.settle(); break;
                    // A real sleep, given in seconds, lets background threads post their work;
                    // settle then runs what they posted.
                    case "wait": Host.sleep(Long.parseLong(w[1]) * 1000); host.settle(); break;
                    case "shot": shot = w[1]; break;
                    // A blank line skips the show.
                    case "": continue;
                    default: System.out.println(HELP); continue;
                }
            } catch (RuntimeException e) {
                // Command errors are printed and the loop goes on to show the screen.
                System.out.println("! " + e);
            }
            // An empty back stack, as after backing out of the last activity, ends the program.
            if (host.top() == null) return;
            show(host, shot);
        }
    }

    /** The first SearchView shown under v, or null. */
    static SearchView searchView(View v) {
        // A SearchView under a hidden parent is not shown either, so it is skipped too.
        if (v instanceof SearchView && v.isShown()) return (SearchView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            SearchView s = searchView(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }

    /** A push as FCM delivers it: an Intent on the messaging service, its extras the message (values may hold spaces). */
    static void push(String data) {
        Intent i = new Intent(app, MyFirebaseMessagingService.class);
        // Splits at each space that starts a new key=, so values keep inner spaces: "title=Hi
        // there body=x" gives title="Hi there" and body="x".
        for (String kv : data.trim().split(" (?=[^ =]+=)")) {
            int eq = kv.indexOf('=');
            if (eq > 0) i.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
        }
        // Under Robolectric this only records the start; the caller's settle lets Host create the
        // service and run onStartCommand.
        app.startService(i);
    }

    /** Taps the notification with this title: sends its content intent, and removes it if it cancels itself. */
    static void tap(String title) throws Exception {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        for (StatusBarNotification s : shadowOf(nm).getActiveNotifications()) {
            Notification n = s.getNotification();
            if (!title.equalsIgnoreCase(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) continue;
            // Auto-cancel notifications are removed before the intent is sent, as the system does
            // on a tap.
            if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) nm.cancel(s.getTag(), s.getId());
            n.contentIntent.send();
            return;
        }
        throw new IllegalArgumentException("no notification has the title " + title);
    }

    /**
     * Toast count at the previous show: only a toast shown since then is printed, and of several
     * only the latest.
     */
    static int toasts;
    /**
     * Notifications seen at the previous show; only the others are printed as new.
     */
    static List<Notification> notes = new ArrayList<>();

    static void show(Host host, String shot) throws Exception {
        Activity top = host.top();
        System.out.println("==== " + top.getClass().getSimpleName() + " ====");
        print(top.getWindow().getDecorView(), "");
        Dialog d = Host.dialog();
        if (d != null) {
            System.out.println("---- dialog ----");
            print(d.getWindow().getDecorView(), "");
        }
        ListView list = Host.dropdown();
        if (list != null) {
            System.out.println("---- dropdown ----");
            print(list, "");
        }
        if (ShadowToast.shownToastCount() > toasts) System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        for (Notification n : posted)
            if (!notes.contains(n))
                System.out.println("(notification) " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        notes = posted;
        // A chooser carries the shared Intent in EXTRA_INTENT, whose text is printed; the list is
        // then cleared so each Intent is reported once.
        for (Intent i : host.outside) {
            Intent shared = i.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            System.out.println("(opened outside the app) " + i + (shared != null ? " sharing: " + shared.getCharSequenceExtra(Intent.EXTRA_TEXT) : ""));
        }
        host.outside.clear();
        View root = top.getWindow().getDecorView();
        // createBitmap rejects zero sizes, so a root that is not laid out yet still gets a 1x1
        // bitmap.
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            // Centres the dialog over the activity: a 1080x1920 bitmap and an 800x600 dialog give
            // a shift of (140, 660).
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
            // An empty field shows its hint in parentheses; EditTexts print even when empty so
            // that type can find them, and newlines are flattened to keep one line per view.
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
