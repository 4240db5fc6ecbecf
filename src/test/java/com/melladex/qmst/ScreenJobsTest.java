/*
 * Robolectric tests that start single screens straight from intents, each signed in as the seeded
 * account. They drive each screen by clicks and wait with Host.await for backend answers to reach
 * the views. They then check texts, list sizes, toasts, logs and the activities started. The
 * start, page, text and reject helpers at the end hide the view lookups, and answer, shared with
 * SignInJobsTest, turns a click into the toast text it caused. Tests share only what setUp resets:
 * the backend data and the stored token.
 */
package com.melladex.qmst;

import static com.melladex.qmst.SignInJobsTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melladex.qmst.activity.CommodityDetailActivity;
import com.melladex.qmst.activity.ConfirmOrderActivity;
import com.melladex.qmst.activity.ConvenientLifeActivity;
import com.melladex.qmst.activity.ImageActivity;
import com.melladex.qmst.activity.M_Value_Activity;
import com.melladex.qmst.activity.ReviewTaskActivity;
import com.melladex.qmst.activity.WebPageNavigationActivity;
import com.melladex.qmst.activity.base.BaseWebViewActivity;
import com.melladex.qmst.adapter.ReviewTaskAdapter;
import com.melladex.qmst.bbsc.activity.BrandShopDetailActivity;
import com.melladex.qmst.bbsc.activity.WebUtilsActivity2;
import com.melladex.qmst.mvp.activity.MoreEnterprisesActivity;
import com.melladex.qmst.mvp.activity.MoreRecommActivity;
import com.melladex.qmst.mvp.activity.OpenActivity;
import com.melladex.qmst.mvp.contract.IContract;
import com.melladex.qmst.utils.SpUtils;

import example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.server.Backend;
import standin.server.StandInServer;

/**
 * The screens nothing in the app opens yet, started as the system starts them, against the
 * stand-in backend, signed in as its seeded account.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {

    /**
     * Set in setUp; it is the context every test's intent is built against.
     */
    private Application app;

    @Before
    public void setUp() {
        // The server is started and its data reset before each test, so counts and statuses such
        // as the ten-plus-one review orders start from the same seed.
        StandInServer.start();
        Backend.reset();
        app = RuntimeEnvironment.getApplication();
        // The token is stored before any screen is built, so the requests those screens make go
        // out as the seeded account; fuelRowSignedOutOpensNothing overwrites it with an empty one.
        SpUtils.setToken(Backend.issueToken("13800000001"));
    }

    // ---- jobs ----

    /** A15: the recharge rows open their pages; the fuel row opens the page the backend made. */
    @Test
    public void convenientLifeRowsOpenTheirPages() {
        ConvenientLifeActivity life = start(new Intent(app, ConvenientLifeActivity.class));
        assertEquals("惠民窗口", text(life, R.id.tv_title));
        // The phone recharge row opens its web page at once, with no backend round trip, so no
        // wait is needed before Host.started.
        life.findViewById(R.id.rlPhonePay).performClick();
        BaseWebViewActivity phone = Host.started(life, BaseWebViewActivity.class);
        assertTrue(loaded(phone).contains("tp=1"));

        life.findViewById(R.id.rlJiayou).performClick();
        // The fuel row starts its page only after the backend answers, so the test waits for a
        // started intent before asking Host for it.
        Host.await("fuel page", () -> shadowOf(life).peekNextStartedActivity() != null);
        WebPageNavigationActivity fuel = Host.started(life, WebPageNavigationActivity.class);
        // The loaded URL is also the assertion message, so a failure shows it; the pattern asks
        // for a code of exactly sixteen word characters.
        assertTrue(loaded(fuel), loaded(fuel).matches("https://h5\\.service\\.example/refuel/\\?code=\\w{16}"));
    }

    /** A16: the totals tab sums the three 现金 and the three 积分 values; each record tab lists its type. */
    @Test
    public void mValueShowsTotalsAndRecordsByType() {
        M_Value_Activity m = start(new Intent(app, M_Value_Activity.class));
        assertEquals("我的M值", text(m, R.id.tv_title_text));
        // Page 0 of viewpager_value holds the totals; its numbers arrive after a request, so the
        // test waits until the field is no longer empty.
        View total = page(m, R.id.viewpager_value, 0);
        Host.await("totals", () -> !text(total, R.id.tv_ye1).isEmpty());
        assertEquals("2.5000", text(total, R.id.tv_ye1));
        assertEquals("4.5000", text(total, R.id.tv_tx1));
        assertEquals("0.3000", text(page(m, R.id.viewpager_value, 2), R.id.tv_ye1));

        // Each page of viewpager_m lists one record type; page 0 is cash and page 4 the city
        // rewards.
        RecyclerView cash = page(m, R.id.viewpager_m, 0).findViewById(R.id.recy_wallet_look);
        // The adapter is set only when the records arrive, so a non-null adapter marks the page as
        // loaded.
        Host.await("cash records", () -> cash.getAdapter() != null);
        assertEquals(2, cash.getAdapter().getItemCount());
        RecyclerView city = page(m, R.id.viewpager_m, 4).findViewById(R.id.recy_wallet_look);
        Host.await("city records", () -> city.getAdapter() != null);
        assertEquals("城市服务奖励", text(city.getChildAt(0), R.id.tv_remark));
        assertEquals("+0.2000", text(city.getChildAt(0), R.id.tv_num));
    }

    /** A11: the task's pictures; its orders page by page, one passed and one rejected with its reason show so after the reload. */
    @Test
    public void reviewTaskPassesAndRejectsOrders() {
        // The "id" extra picks the review task whose orders are listed.
        ReviewTaskActivity review = start(new Intent(app, ReviewTaskActivity.class).putExtra("id", 1));
        RecyclerView rows = review.findViewById(R.id.mRecyclerView);
        ReviewTaskAdapter orders = (ReviewTaskAdapter) rows.getAdapter();
        // The first page holds ten orders; the eleventh comes only with the second page.
        Host.await("first page", () -> orders.getData().size() == 10);
        assertEquals("关注公众号并截图", text(review, R.id.tv_name));
        RecyclerView pictures = review.findViewById(R.id.mTop);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // Both picture views must be laid out before child 0 can be clicked.
        Host.await("pictures", () -> pictures.getChildCount() == 2);
        pictures.getChildAt(0).performClick();
        assertEquals("https://upload.qmst.example/banner/task.png",
                Host.started(review, ImageActivity.class).getIntent().getStringExtra("url"));
        // Scrolling to the last row makes the list ask for the next page, which brings the data to
        // eleven orders.
        rows.scrollToPosition(orders.getItemCount() - 1);
        Host.await("second page", () -> orders.getData().size() == 11);
        // Scrolling back to the top makes rows 0 and 1 laid-out children again, so getChildAt can
        // reach them.
        rows.scrollToPosition(0);
        Host.await("rows", () -> rows.getChildCount() > 1);

        rows.getChildAt(0).findViewById(R.id.tv_pass).performClick();
        // The pass button opens a confirmation dialog; the latest dialog Robolectric saw is that
        // one.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认通过这个任务吗？", text(confirm.findViewById(android.R.id.content), R.id.tv_content));
        assertEquals("审核通过", answer(() -> confirm.findViewById(R.id.tv_sure).performClick()));
        assertFalse(confirm.isShowing());
        // After the pass the list reloads, and status 2 is what the first order then carries; a
        // rejected order carries 3 and a waiting one 1.
        Host.await("reloaded", () -> orders.getData().get(0).status == 2);

        assertEquals("已驳回", reject(rows, 1, "截图不清晰"));
        Host.await("reloaded", () -> orders.getData().get(1).status == 3);
        Host.await("row", () -> "已驳回：截图不清晰".equals(text(rows.getChildAt(1), R.id.tv_status)));
        // A rejected row hides its action button, so it cannot be judged again.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tv_but).getVisibility());
    }

    /** A17: the hot products in a grid; the company page's banners open a product, a shop and a web page. */
    @Test
    public void recommendedProductsAndCompanyBannersOpenTheirPages() {
        MoreRecommActivity recomm = start(new Intent(app, MoreRecommActivity.class));
        RecyclerView products = recomm.findViewById(R.id.recyclerview_recomm);
        Host.await("products", () -> products.getAdapter() != null && products.getChildCount() > 0);
        assertEquals(3, products.getAdapter().getItemCount());
        assertEquals("东北五常大米 5kg", text(products.getChildAt(0), R.id.tv_name));
        assertEquals("¥59.90", text(products.getChildAt(0), R.id.tv_price));

        MoreEnterprisesActivity company = start(new Intent(app, MoreEnterprisesActivity.class));
        // The banner widget wraps its ViewPager as its first child.
        ViewPager banners = (ViewPager) ((ViewGroup) company.findViewById(R.id.iv_banner_enterprises)).getChildAt(0);
        // The pages arrive from the backend; three pages and one laid-out child mean bannerPage
        // can find a shown page.
        Host.await("banners", () -> banners.getAdapter().getCount() == 3 && banners.getChildCount() > 0);
        // Banner 0 opens a product, banner 1 a shop and banner 2 a web page, each checked from the
        // screen it started.
        bannerPage(banners, 0).performClick();
        CommodityDetailActivity product = Host.started(company, CommodityDetailActivity.class);
        assertEquals("商品编号：1", text(product, R.id.tv_commodity_info_title));
        assertEquals("商城：gc", text(product, R.id.tv_content2));
        bannerPage(banners, 1).performClick();
        BrandShopDetailActivity shop = Host.started(company, BrandShopDetailActivity.class);
        assertEquals("店铺编号：8", text(shop, R.id.tv_content));
        bannerPage(banners, 2).performClick();
        assertEquals("https://store.qmst.example/#/", loaded(Host.started(company, WebUtilsActivity2.class)));
    }

    /** A20: the order screen shows the product its extras name (the product screen: the banner test above). */
    @Test
    public void orderScreenShowsItsExtras() {
        // The product id travels as a String extra, not an int.
        ConfirmOrderActivity order = start(new Intent(app, ConfirmOrderActivity.class).putExtra("product_id", "2"));
        assertEquals("商品编号：2", text(order, R.id.tv_type));
    }

    /** A21: the screen reads the user id it was opened with. */
    @Test
    public void openReadsUserId() {
        start(new Intent(app, OpenActivity.class).putExtra("userId", "10001"));
        // ShadowLog keeps android.util.Log calls, so the test finds the line the screen logged
        // under the tag TAG00.
        assertTrue(ShadowLog.getLogsForTag("TAG00").stream().anyMatch(log -> log.msg.equals("用户id:10001")));
    }

    // ---- rules ----

    /** A record type without records shows the empty view instead of a list. */
    @Test
    public void emptyMValueLogShowsEmptyView() {
        M_Value_Activity m = start(new Intent(app, M_Value_Activity.class));
        // Page 7 is the record type the seeded account has no records for.
        View province = page(m, R.id.viewpager_m, 7);
        Host.await("empty view", () -> province.findViewById(R.id.line_look).getVisibility() == View.VISIBLE);
        RecyclerView list = province.findViewById(R.id.recy_wallet_look);
        // With no records the list never gets an adapter; only the empty view is shown.
        assertEquals(null, list.getAdapter());
    }

    /** An answer without totals (an empty list, or none) leaves each totals page as it was. */
    @Test
    public void mValueTotalsWithoutEntryStayAsShown() {
        M_Value_Activity m = start(new Intent(app, M_Value_Activity.class));
        View total = page(m, R.id.viewpager_value, 0);
        Host.await("totals", () -> !text(total, R.id.tv_ye1).isEmpty());
        // All five totals tabs get both answers straight through their view interface, found by
        // the pager fragment tag.
        for (int i = 0; i < 5; i++) {
            IContract.IView tab = (IContract.IView) m.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager_value + ":" + i);
            tab.onSuccess("[]");
            tab.onSuccess("null");
        }
        // The first tab still shows the earlier total, so neither "[]" nor "null" cleared it.
        assertEquals("2.5000", text(total, R.id.tv_ye1));
    }

    /** Signed out, the backend gives no fuel parameters and the fuel row opens nothing. */
    @Test
    public void fuelRowSignedOutOpensNothing() {
        // An empty token is the signed-out state; it is stored before the screen starts.
        SpUtils.setToken("");
        ConvenientLifeActivity life = start(new Intent(app, ConvenientLifeActivity.class));
        // The failed request ends in a toast, and answer waits for it, so the check below runs
        // after the answer arrived.
        assertEquals("网络请求失败", answer(() -> life.findViewById(R.id.rlJiayou).performClick()));
        assertNull(shadowOf(life).getNextStartedActivity());
    }

    /** A rejection needs its reason: without one the order stays waiting. */
    @Test
    public void rejectionWithoutReasonIsRefused() {
        ReviewTaskActivity review = start(new Intent(app, ReviewTaskActivity.class).putExtra("id", 1));
        RecyclerView rows = review.findViewById(R.id.mRecyclerView);
        Host.await("rows", () -> rows.getChildCount() > 1);
        // A reason of only a space counts as no reason.
        assertEquals("请填写驳回理由", reject(rows, 0, " "));
        assertEquals(1, ((ReviewTaskAdapter) rows.getAdapter()).getData().get(0).status);
        assertEquals("待审核", text(rows.getChildAt(0), R.id.tv_status));
    }

    // ---- helpers ----

    /** Taps 驳回 on the row, types the reason and confirms; the answer's toast. */
    private static String reject(RecyclerView rows, int row, String reason) {
        // tv_but is the row's reject button; it opens the dialog that takes the reason.
        rows.getChildAt(row).findViewById(R.id.tv_but).performClick();
        Dialog feed = ShadowDialog.getLatestDialog();
        ((EditText) feed.findViewById(R.id.et_content)).setText(reason);
        // The toast text is returned, so callers check the refusal or the success message.
        return answer(() -> feed.findViewById(R.id.tv_sure).performClick());
    }

    /** The banner's page at the position, turned to and shown. */
    private static View bannerPage(ViewPager banners, int position) {
        // Without smooth scrolling the pager jumps at once, so scrollX already matches the new
        // page.
        banners.setCurrentItem(position, false);
        Host.await("page " + position, () -> banners.getChildCount() > 0);
        for (int i = 0; i < banners.getChildCount(); i++) {
            // A shown page's left edge equals the pager's scroll offset; with pages 1000 px wide,
            // scrollX 2000 picks the page laid out at left 2000.
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                return banners.getChildAt(i);
            }
        }
        // No child lined up with the scroll offset, so the page was not laid out.
        throw new AssertionError("page " + position + " not shown");
    }

    /**
     * The class is loaded by name from the intent's component, so the caller's assignment decides
     * T and the cast cannot be checked.
     */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Intent intent) {
        // setup() takes the activity through create, start, resume and making it visible, so its
        // views are laid out.
        return Robolectric.buildActivity((Class<T>) loadClass(intent.getComponent().getClassName()), intent)
                .setup().get();
    }

    /**
     * A missing class becomes an AssertionError, so callers need no throws clause and the test
     * fails.
     */
    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the last URL the WebView with id web was asked to load, as Robolectric's WebView
     * shadow records it.
     */
    private static String loaded(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl();
    }

    /** The view of a pager's page (its fragments are all made at the start). */
    private static View page(FragmentActivity activity, int pager, int position) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // fragments; requireView throws if that fragment has no view.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + position)
                .requireView();
    }

    /**
     * Overloads: one reads a TextView by id in an activity, the other within a row, page or dialog
     * view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
