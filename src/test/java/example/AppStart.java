/*
 * Starts the servers and opens one screen, then prints every visible text and saves a screenshot.
 * With no screen property it opens the launcher activity. Otherwise it signs in and scans the
 * manifest's activities for a name ending in ".<screen>", adds extras from the system properties,
 * and waits a fixed three seconds for server answers. texts walks the view tree depth first to
 * collect what is printed.
 */
package example;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melladex.qmst.activity.WelcomeActivity;
import com.melladex.qmst.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.server.Backend;
import standin.server.StandInServer;

/**
 * The app's start: the launcher activity with the stand-in servers up; prints the texts on the
 * screen and writes target/app-start.png. Run: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * With -Dscreen=<activity simple name> (and -Dextra.<key>=<value>, int:<n> for an int) it starts
 * that activity instead, signed in as the backend's seeded account, and writes target/app-start-<screen>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        // An empty or missing property chooses the launcher path.
        String screen = System.getProperty("screen", "");
        Activity activity;
        if (screen.isEmpty()) {
            activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // The supplier is true from the start, so await skips its loop and idles the main
            // looper once.
            Host.await("first frame", () -> true);
        } else {
            SpUtils.setToken(Backend.issueToken("13800000001"));
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent();
            for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_ACTIVITIES).activities) {
                // The leading dot makes the match cover the whole simple name; if several
                // activities match, the last one in the manifest wins.
                if (info.name.endsWith("." + screen)) {
                    intent.setClassName(app, info.name);
                }
            }
            for (String key : System.getProperties().stringPropertyNames()) {
                String value = System.getProperty(key);
                // substring(6) removes "extra." and substring(4) removes "int:". For example,
                // -Dextra.page=int:2 puts the int 2 under "page", and a non-numeric value after
                // "int:" throws NumberFormatException.
                if (key.startsWith("extra.") && value.startsWith("int:")) {
                    intent.putExtra(key.substring(6), Integer.parseInt(value.substring(4)));
                } else if (key.startsWith("extra.")) {
                    intent.putExtra(key.substring(6), value);
                }
            }
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // The deadline is fixed rather than tied to a condition. await keeps running the main
            // looper until three seconds have passed, so answers arriving meanwhile are applied.
            long settled = System.currentTimeMillis() + 3000;
            Host.await("the screen's answers", () -> System.currentTimeMillis() > settled);
        }
        System.out.println("screen: " + texts(activity.getWindow().getDecorView(), new StringBuilder()));
        System.out.println("picture: " + Host.screenshot(activity, screen.isEmpty() ? "app-start" : "app-start-" + screen));
    }

    /**
     * A view that is not VISIBLE is skipped along with its whole subtree. Non-empty TextView texts
     * are added in bracket form, in depth-first order.
     */
    static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
