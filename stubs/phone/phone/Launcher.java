// Stand-in for the phone's launcher under Robolectric: starts an activity the way Android does,
// performs the user's taps and prints each screen. Run through Maven (see README.md):
//   mvn test -Dtest=Launcher [-Dvideos=FOLDER] [-Dactivity=CLASS] [-Ddeny=true] [-Dtaps="a;b"]
package phone;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    public Activity activity;
    public List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Test
    public void launch() throws Exception {
        MediaStoreProvider store = MediaStoreProvider.install();
        if (System.getProperty("videos") != null) {
            store.addVideos(new File(System.getProperty("videos")));
        }
        if (!Boolean.getBoolean("deny")) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        if (System.getProperty("activity") != null) {
            intent = new Intent().setClassName(packageName, System.getProperty("activity"));
        }
        start(intent);
        String taps = System.getProperty("taps", "");
        for (String step : taps.isEmpty() ? new String[0] : taps.split(";")) {
            System.out.println("\n>>> " + step);
            tap(step.trim());
            settle();
        }
    }

    /**
     * Starts a screen on top of the current one, which stops (or goes, when it has finished).
     */
    public void start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            // Here the old screen pauses, stops and, when finishing, is destroyed before the new
            // one is created; on Android the new screen resumes before the old one stops.
            stack.get(stack.size() - 1).pause().stop();
            if (activity.isFinishing()) {
                stack.remove(stack.size() - 1).destroy();
            }
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        activity = stack.get(stack.size() - 1).get();
        settle();
    }

    /**
     * Runs the main looper a few seconds, so that answers from the network arrive, then follows
     * a started screen of this app and prints what is shown.
     */
    public void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // drawing moves scrolling views (the pager) on, as a frame on the phone does
            View decor = activity.getWindow().getDecorView();
            decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888)));
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
            System.out.println("started " + next.getComponent().getShortClassName() + (next.getExtras() == null ? "" : " " + next.getExtras()));
            start(next);
            return;
        }
        if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            // only asked while the permission is denied: the user taps Deny
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            System.out.println("user denies " + Arrays.toString(request.requestedPermissions));
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            // The result goes straight to the activity; no system permission dialog is shown,
            // unlike on a phone.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        } else if (next != null) {
            System.out.println("started " + next + " " + next.getExtras());
        }
        if (activity.isFinishing() && stack.size() > 1) {
            System.out.println(activity.getClass().getSimpleName() + " finished");
            // The finished screen is destroyed before the one below restarts; Android resumes the
            // one below first and then stops and destroys the finished one.
            stack.remove(stack.size() - 1).pause().stop().destroy();
            activity = stack.get(stack.size() - 1).restart().start().resume().get();
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
            ShadowToast.reset();
        }
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        for (View root : windows()) {
            print(root, 1);
        }
    }

    /**
     * The activity's window, then a showing dialog and a showing popup on top of it.
     */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(0, dialog.getWindow().getDecorView());
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(0, popup.getContentView());
        }
        return roots;
    }

    /**
     * Whether the screen shows the view: visible and, unlike a pager's off-screen pages, on it.
     */
    public boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new Rect());
    }

    public void print(View view, int depth) {
        if (!shown(view)) {
            return;
        }
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            line.append(" #").append(idName(view));
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (text != null && text.length() > 0) {
            line.append(" \"").append(text).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), depth + 1);
            }
        }
    }

    public String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }

    /**
     * "back" presses back; "id=text" types text; "id" or "text", with "#n" for the n-th match,
     * taps that view, as the screen shows it, on the topmost window holding it.
     */
    public void tap(String step) {
        if (step.equals("back")) {
            // Back goes straight to the activity, so a showing dialog or popup does not get it
            // first as it would on a phone.
            activity.onBackPressed();
            return;
        }
        if (step.contains("=")) {
            View view = find(step.substring(0, step.indexOf('=')), 1);
            String text = step.substring(step.indexOf('=') + 1);
            if (view instanceof SearchView) {
                ((SearchView) view).setQuery(text, false);
            } else {
                ((TextView) view).setText(text);
            }
            return;
        }
        int n = step.contains("#") ? Integer.parseInt(step.substring(step.indexOf('#') + 1)) : 1;
        View view = find(step.contains("#") ? step.substring(0, step.indexOf('#')) : step, n);
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView && !view.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            // Taps call performClick or performItemClick directly; no touch events are sent, so
            // touch listeners and pressed states are not exercised.
            view.performClick();
        }
    }

    public View find(String key, int n) {
        for (View root : windows()) {
            List<View> found = new ArrayList<>();
            collect(root, key, found);
            if (found.size() >= n) {
                return found.get(n - 1);
            }
        }
        throw new IllegalArgumentException("nothing shown matches " + key + " #" + n);
    }

    public void collect(View view, String key, List<View> found) {
        if (!shown(view)) {
            return;
        }
        boolean idMatches = view.getId() > 0 && idName(view).equals(key);
        boolean textMatches = view instanceof TextView && key.contentEquals(((TextView) view).getText());
        if (idMatches || textMatches) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), key, found);
            }
        }
    }
}
