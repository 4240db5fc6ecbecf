package example;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melladex.qmst.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

/**
 * The app's start: the launcher activity with the stand-in servers up; prints the texts on the
 * screen and writes target/app-start.png. Run: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Host.await("first frame", () -> true);
        System.out.println("screen: " + texts(activity.getWindow().getDecorView(), new StringBuilder()));
        System.out.println("picture: " + Host.screenshot(activity, "app-start"));
    }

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
