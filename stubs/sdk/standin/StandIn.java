package standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Stand-in helper shared by the ad network stand-ins in stubs/sdk (no real SDK has it): which slot
 * ids each network fills (the "inventory" of stubs/data/ad-data.json), a plain placeholder ad view,
 * and delivery of callbacks on the main thread as the networks do.
 */
public final class StandIn {

    private static JSONObject data;

    private StandIn() {
    }

    public static synchronized JSONObject data() {
        if (data == null) {
            try (InputStream in = StandIn.class.getResourceAsStream("/ad-data.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                data = new JSONObject(out.toString("UTF-8"));
            } catch (Exception e) {
                throw new IllegalStateException("ad-data.json", e);
            }
        }
        return data;
    }

    /**
     * Whether the network (an agency name of the ad service: chuanshanjia, guangdiantong, ...) has
     * an ad for the slot id; one it does not hold answers "no ad".
     */
    public static boolean fills(String network, String slotId) {
        JSONArray slots = data().optJSONObject("inventory").optJSONArray(network);
        for (int i = 0; slots != null && i < slots.length(); i++) {
            if (slots.optString(i).equals(slotId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A plain placeholder ad: one solid colour per network with a word on it.
     */
    public static TextView adView(Context context, int color, String word) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setMinimumHeight(120);
        return view;
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
