package com.melladex.qmst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melladex.qmst.activity.ConvenientLifeActivity;
import com.melladex.qmst.activity.M_Value_Activity;
import com.melladex.qmst.activity.WebPageNavigationActivity;
import com.melladex.qmst.activity.base.BaseWebViewActivity;
import com.melladex.qmst.mvp.activity.OpenActivity;
import com.melladex.qmst.utils.SpUtils;

import example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.server.Backend;
import standin.server.StandInServer;

/**
 * The screens nothing in the app opens yet, started as the system starts them, against the
 * stand-in backend, signed in as its seeded account.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {

    private Application app;

    @Before
    public void setUp() {
        StandInServer.start();
        Backend.reset();
        app = RuntimeEnvironment.getApplication();
        SpUtils.setToken(Backend.issueToken("13800000001"));
    }

    // ---- jobs ----

    /** A15: the recharge rows open their pages; the fuel row opens the page the backend made. */
    @Test
    public void convenientLifeRowsOpenTheirPages() {
        ConvenientLifeActivity life = start(new Intent(app, ConvenientLifeActivity.class));
        assertEquals("惠民窗口", text(life, R.id.tv_title));
        life.findViewById(R.id.rlPhonePay).performClick();
        BaseWebViewActivity phone = follow(life, BaseWebViewActivity.class);
        assertTrue(loaded(phone).contains("tp=1"));

        life.findViewById(R.id.rlJiayou).performClick();
        Host.await("fuel page", () -> shadowOf(life).peekNextStartedActivity() != null);
        WebPageNavigationActivity fuel = follow(life, WebPageNavigationActivity.class);
        assertTrue(loaded(fuel), loaded(fuel).matches("https://h5\\.service\\.example/refuel/\\?code=\\w{16}"));
    }

    /** A16: the totals tab sums the three 现金 and the three 积分 values; each record tab lists its type. */
    @Test
    public void mValueShowsTotalsAndRecordsByType() {
        M_Value_Activity m = start(new Intent(app, M_Value_Activity.class));
        assertEquals("我的M值", text(m, R.id.tv_title_text));
        View total = page(m, R.id.viewpager_value, 0);
        Host.await("totals", () -> !text(total, R.id.tv_ye1).isEmpty());
        assertEquals("2.5000", text(total, R.id.tv_ye1));
        assertEquals("4.5000", text(total, R.id.tv_tx1));
        assertEquals("0.3000", text(page(m, R.id.viewpager_value, 2), R.id.tv_ye1));

        RecyclerView cash = page(m, R.id.viewpager_m, 0).findViewById(R.id.recy_wallet_look);
        Host.await("cash records", () -> cash.getAdapter() != null);
        assertEquals(2, cash.getAdapter().getItemCount());
        RecyclerView city = page(m, R.id.viewpager_m, 4).findViewById(R.id.recy_wallet_look);
        Host.await("city records", () -> city.getAdapter() != null);
        assertEquals("城市服务奖励", text(city.getChildAt(0), R.id.tv_remark));
        assertEquals("+0.2000", text(city.getChildAt(0), R.id.tv_num));
    }

    /** A21: the screen reads the user id it was opened with. */
    @Test
    public void openReadsUserId() {
        start(new Intent(app, OpenActivity.class).putExtra("userId", "10001"));
        assertTrue(ShadowLog.getLogsForTag("TAG00").stream().anyMatch(log -> log.msg.equals("用户id:10001")));
    }

    // ---- rules ----

    /** A record type without records shows the empty view instead of a list. */
    @Test
    public void emptyMValueLogShowsEmptyView() {
        M_Value_Activity m = start(new Intent(app, M_Value_Activity.class));
        View province = page(m, R.id.viewpager_m, 7);
        Host.await("empty view", () -> province.findViewById(R.id.line_look).getVisibility() == View.VISIBLE);
        RecyclerView list = province.findViewById(R.id.recy_wallet_look);
        assertEquals(null, list.getAdapter());
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Intent intent) {
        return Robolectric.buildActivity((Class<T>) loadClass(intent.getComponent().getClassName()), intent)
                .setup().get();
    }

    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the screen started, checked to be of the given class, started from its intent. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    private static String loaded(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl();
    }

    /** The view of a pager's page (its fragments are all made at the start). */
    private static View page(FragmentActivity activity, int pager, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + position)
                .requireView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
