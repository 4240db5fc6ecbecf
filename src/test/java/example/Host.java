package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * What the example and the tests share: waiting as the phone's main thread would, and a picture of
 * the screen.
 */
public final class Host {

    private Host() {
    }

    /**
     * Runs the main looper until done holds; answers from the stand-in servers arrive on other
     * threads meanwhile.
     */
    public static void await(String what, BooleanSupplier done) {
        // Each wait is limited to 20 s of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Runs the tasks posted so far. The 10 ms sleep gives other threads time to post their
            // answers.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle lets work posted by whatever satisfied done run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that from started last, created and shown as the phone would. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        // Taking the intent removes it from the queue, so each call checks the next started
        // activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // If nothing was started, this fails with "got null" rather than a NullPointerException.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Measured at a fixed 1080×1920, whatever the device qualifiers are.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
