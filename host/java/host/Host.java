// Stand-in for the Android host's part (activity manager): run under Robolectric, it starts the
// Activities and Services the app asks for, keeps the back stack and hands results back to the caller.
package host;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowService;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric only records the starts an app asks for, and step turns those records into real
 * controllers. stack and requestCodes are parallel lists that change together in startActivity and
 * remove.
 */
public class Host {
    /** The back stack, top last. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * The request code each entry was started with, at the same index as in stack; a negative code
     * means no result goes back.
     */
    private final List<Integer> requestCodes = new ArrayList<>();
    /** Results kept for a caller that is not on top, delivered when it comes back on top, as on Android. */
    private final Map<Activity, List<Runnable>> results = new HashMap<>();
    public final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * The last start id per running class; it begins at 0, so the first start gets 1.
     */
    private final Map<Class<?>, Integer> startIds = new HashMap<>();
    /** Intents no component of the app answers (browser, sms, share ...), in order. */
    public final List<Intent> outside = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    public Activity launch(Intent intent) {
        startActivity(intent, -1);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Pumps the main looper and starts what the app asked for, until nothing happened for a while. */
    public void settle() {
        // Stops after 800 ms of real time with no work, or after 20 s even if the app keeps
        // posting; each busy step resets the quiet mark.
        long quiet = System.currentTimeMillis(), end = quiet + 20000;
        while (System.currentTimeMillis() < end) {
            if (step()) quiet = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quiet > 800) return;
            // The pause lets background threads post their work to the main looper.
            sleep(20);
        }
    }

    /** Pumps until the condition holds; false after the timeout. */
    public boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
            if (condition.getAsBoolean()) return true;
            sleep(20);
        }
        return false;
    }

    /** Back closes the dialog on top, else goes to the top activity. */
    public void back() {
        Activity top = top();
        // A showing dialog takes the press, and the activity is not touched.
        if (dialog() != null) {
            dialog().onBackPressed();
        } else if (top != null) {
            // Publishes one running task with the current stack depth and top, so the app's
            // ActivityManager task queries match the stack.
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.numActivities = stack.size();
            task.topActivity = top.getComponentName();
            shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of(task));
            // Finishing is noticed by the next step, which pops the activity and resumes the one
            // below.
            top.onBackPressed();
        }
        settle();
    }

    boolean step() {
        // Work already queued counts as busy, even though idle runs it right away.
        boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult next;
        // Drains every recorded start in order, each with the request code it was made with.
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            startActivity(next.intent, next.requestCode);
            busy = true;
        }
        // Reaping first lets a start below create a fresh instance of a service that stopped
        // itself.
        if (reapServices()) busy = true;
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            startService(service);
            busy = true;
        }
        // Walks from the top down so that removing index i leaves the indices still to visit
        // unchanged; an activity finishing below the top is removed too.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                finish(i);
                busy = true;
            }
        }
        return busy;
    }

    private Class<?> componentClass(Intent intent) {
        ComponentName c = intent.getComponent();
        if (c == null) {
            // An action Intent without a package is never resolved, so an ACTION_VIEW for a web
            // URL goes to outside; other implicit Intents are resolved by the package manager.
            if (intent.getAction() != null && intent.getPackage() == null) return null;
            c = intent.resolveActivity(app.getPackageManager());
            if (c == null) return null;
        }
        try {
            return Class.forName(c.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private void startActivity(Intent intent, int requestCode) {
        Class<?> cls = componentClass(intent);
        // Unresolved Intents and non-Activity classes are kept for AppHost to report.
        if (cls == null || !Activity.class.isAssignableFrom(cls)) {
            outside.add(intent);
            return;
        }
        int flags = intent.getFlags();
        // CLEAR_TASK empties the stack; CLEAR_TOP removes the lowest instance of the class and
        // everything above it, and a new instance is still built: [A, B, C] with B started gives
        // [A, B].
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) remove(stack.size() - 1);
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == cls) {
                    while (stack.size() > i) remove(stack.size() - 1);
                    break;
                }
            }
        }
        // The old top is paused and stopped before the new one is created.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
        ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<? extends Activity>) cls, intent);
        stack.add(c);
        requestCodes.add(requestCode);
        c.setup();
    }

    private void remove(int i) {
        ActivityController<? extends Activity> c = stack.remove(i);
        requestCodes.remove(i);
        results.remove(c.get());
        try {
            c.pause().stop().destroy();
        } catch (RuntimeException e) {
            // an activity that is already torn down
        }
    }

    private void finish(int i) {
        Activity done = stack.get(i).get();
        int requestCode = requestCodes.get(i);
        boolean wasTop = i == stack.size() - 1;
        remove(i);
        // Only a start for result that has a caller below returns a result; after the removal,
        // index i - 1 is still the activity that was below.
        if (requestCode >= 0 && i > 0) {
            Activity caller = stack.get(i - 1).get();
            ShadowActivity s = shadowOf(done);
            int resultCode = s.getResultCode();
            Intent data = s.getResultIntent();
            // Queued rather than run, since the caller gets onActivityResult only when it is back
            // on top.
            results.computeIfAbsent(caller, k -> new ArrayList<>()).add(() -> shadowOf(caller).callOnActivityResult(requestCode, resultCode, data));
        }
        // A finish below the top leaves its results queued until their caller reaches the top.
        if (!wasTop || stack.isEmpty()) return;
        ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
        // Results are delivered before restart and resume, the order Android uses for
        // onActivityResult.
        List<Runnable> delivered = results.remove(below.get());
        if (delivered != null) delivered.forEach(Runnable::run);
        // A caller that finished inside onActivityResult is not resumed; the next step removes it.
        if (!below.get().isFinishing()) below.restart().resume();
    }

    /** A start goes to the running instance with the next start id; a new instance is created only when none runs. */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        Class<?> cls = componentClass(intent);
        if (cls == null || !Service.class.isAssignableFrom(cls)) {
            outside.add(intent);
            return;
        }
        // A service that stopped itself is destroyed here, so this start builds a new one.
        reapServices();
        ServiceController<? extends Service> c = services.get(cls);
        if (c == null) {
            c = Robolectric.buildService((Class<? extends Service>) cls, intent).create();
            services.put(cls, c);
            startIds.put(cls, 0);
            reportServices();
        }
        // merge adds 1 and returns the new id, so the third start of a class passes 3 to
        // onStartCommand.
        c.withIntent(intent).startCommand(0, startIds.merge(cls, 1, Integer::sum));
    }

    /** Destroys the services that stopped themselves (stopSelf(), or stopSelf(id) with their latest start id). */
    private boolean reapServices() {
        boolean reaped = false;
        // Iterates a copy, since matching entries are removed from services.
        for (Class<?> cls : new ArrayList<>(services.keySet())) {
            ShadowService s = (ShadowService) shadowOf(services.get(cls).get());
            // A stopSelf(id) with an older id keeps the service: after starts 1 and 2, stopSelf(1)
            // leaves it running and stopSelf(2) destroys it.
            if (s.isStoppedBySelf() && (s.getStopSelfId() == 0 || s.getStopSelfId() == startIds.get(cls))) {
                services.remove(cls).destroy();
                reaped = true;
            }
        }
        if (reaped) reportServices();
        return reaped;
    }

    /** ActivityManager.getRunningServices answers with the app's own running services, as on Android. */
    private void reportServices() {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (Class<?> cls : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, cls);
            running.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    /**
     * The end of the app's process: services are destroyed, and an IntentService's worker, which
     * would die with the process even inside onHandleIntent, is ended.
     */
    @SuppressWarnings("deprecation")
    public void endProcess() {
        for (ServiceController<? extends Service> c : services.values()) {
            // The worker looper is read by reflection before destroy; IntentService's onDestroy
            // quits it, but quitting does not end a call already running, hence the thread stop.
            Looper worker = c.get() instanceof IntentService ? ReflectionHelpers.getField(c.get(), "mServiceLooper") : null;
            c.destroy();
            if (worker != null && worker.getThread().isAlive()) worker.getThread().stop();
        }
        services.clear();
        reportServices();
    }

    /** The dialog on top of the screen, or null. */
    public static Dialog dialog() {
        // Only the most recent dialog is checked; if it is not showing, the result is null.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The list of the open dropdown (a Spinner's), or null. */
    public static ListView dropdown() {
        ListPopupWindow p = ShadowListPopupWindow.getLatestListPopupWindow();
        return p != null && p.isShowing() ? p.getListView() : null;
    }

    /** The view that shows this text (or has this id name or description) on the dialog, else on the open dropdown, else on the top activity. */
    public View find(String textOrId) {
        // A match in the dialog wins over the same text on the activity.
        Dialog d = dialog();
        ListView list = dropdown();
        View v = d == null ? null : find(d.getWindow().getDecorView(), textOrId);
        if (v == null && list != null) v = find(list, textOrId);
        return v != null ? v : find(top().getWindow().getDecorView(), textOrId);
    }

    public static View find(View v, String textOrId) {
        // A hidden view returns null, so nothing under it is matched.
        if (!v.isShown()) return null;
        // Id names match exactly, and trimmed texts and descriptions match ignoring case; a view
        // is tested before its children, so a matching parent wins.
        if (v.getId() > 0 && textOrId.equals(idName(v))) return v;
        if (v instanceof TextView && textOrId.equalsIgnoreCase(((TextView) v).getText().toString().trim())) return v;
        if (v.getContentDescription() != null && textOrId.equalsIgnoreCase(v.getContentDescription().toString())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), textOrId);
                if (f != null) return f;
            }
        }
        return null;
    }

    public static String idName(View v) {
        try {
            // Ids without a resource entry throw Resources.NotFoundException and give null.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Clicks the view (or the nearest clickable parent) showing that text or having that id name; picks a dropdown's entry.
     * A view that takes taps only as touches (no click listener on it or a parent) gets a finger's tap.
     */
    public void click(String textOrId) {
        View v = find(textOrId);
        if (v == null) throw new IllegalArgumentException("nothing on screen shows " + textOrId);
        ListView list = dropdown();
        View item = v;
        while (list != null && item.getParent() instanceof View && item.getParent() != list) item = (View) item.getParent();
        if (list != null && item.getParent() == list) {
            int position = list.getPositionForView(item);
            // Picks the entry as a tap would, with its position and item id.
            list.performItemClick(item, position, list.getItemIdAtPosition(position));
        } else if (!hasListener(v, false)) {
            // With no listener on the view or above it, a synthetic touch reaches views that
            // handle onTouchEvent.
            touch(v, false);
        } else {
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            // Clicks the nearest clickable view going upward, or the root if none is clickable.
            v.performClick();
        }
        settle();
    }

    /** Long-clicks the view showing that text or having that id name; without a long-click listener on it or a parent, a finger's long press. */
    public void longClick(String textOrId) {
        View v = find(textOrId);
        if (v == null) throw new IllegalArgumentException("nothing on screen shows " + textOrId);
        if (hasListener(v, true)) v.performLongClick();
        else touch(v, true);
        settle();
    }

    /** Whether the view or a parent has its own click (or long-click) listener. */
    static boolean hasListener(View v, boolean longClick) {
        // Walks up until the parent is not a View, which ends at the window's root.
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // mListenerInfo is null until any listener is set; a long-click listener lives in its
            // mOnLongClickListener.
            Object info = ReflectionHelpers.getField(v, "mListenerInfo");
            if (longClick ? info != null && ReflectionHelpers.getField(info, "mOnLongClickListener") != null : v.hasOnClickListeners()) return true;
        }
        return false;
    }

    /** A touch down and up at the view's centre, sent to its window; for a long press held past the long-press timeout. */
    static void touch(View v, boolean longPress) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Centre in window coordinates: a 300x80 view at (100, 200) is tapped at (250, 240).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View window = v.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the looper clock past the long-press timeout, so the posted long-press check
        // fires while the finger is still down.
        if (longPress) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
