/*
 * Robolectric tests of signing in: welcome, register, login, forgotten password, setting
 * passwords, partner-app sign-in and an invalid token. setUp resets the backend, grants the
 * permissions and gives the device a GPS fix. A test types into fields, clicks, and reads each
 * backend answer as toast text through answer. It then follows the screens by rebuilding, with
 * follow, the activity each one started from its intent. An SMS code is read from
 * Backend.lastSmsCode only after a send click, so the send must come first. Refusal tests check
 * that nothing was stored, nothing opened and the screen stayed.
 */
package com.melladex.qmst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melladex.qmst.activity.ForgetPwdFirstActivity;
import com.melladex.qmst.activity.ForgetPwdSecondActivity;
import com.melladex.qmst.activity.LoginActivity;
import com.melladex.qmst.activity.LoginPwdAcitvity;
import com.melladex.qmst.activity.MainActivity;
import com.melladex.qmst.activity.RegisterActivity;
import com.melladex.qmst.activity.UserSafeActivity;
import com.melladex.qmst.activity.WebViewNoTitleActivity;
import com.melladex.qmst.activity.WelcomeActivity;
import com.melladex.qmst.activity.base.MyApplication;
import com.melladex.qmst.utils.SpUtils;

import example.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import standin.server.Backend;
import standin.server.StandInServer;

/**
 * Signing in, from the welcome screen to the main screen, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * The seeded account and its seeded password; logging in with them succeeds until a test
     * changes the password, and each reset restores them.
     */
    private static final String INVITER = "13800000001";
    private static final String INVITER_PWD = "qmst123456";
    /**
     * A mobile number the tests register as a new user.
     */
    private static final String NEWCOMER = "13900000002";
    /**
     * The partner app's package, which installLauncher makes installed and launchable before the
     * partner sign-in tests.
     */
    private static final String SHOP_APP = "com.ztx.csc";

    @Before
    public void setUp() {
        // Start the server, then reset it, so each test begins from the seeded accounts and codes.
        StandInServer.start();
        Backend.reset();
        Application app = RuntimeEnvironment.getApplication();
        // The user has granted what the screens ask for (MainActivity asks for all of these).
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fresh GPS fix, stamped with the current time, that the location manager hands to the
        // screens asking for one.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setAccuracy(20);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
    }

    // ---- the jobs ----

    @Test
    public void welcomeShowsThreePagesWithIndicatorAndOpensLoginAndRegister() {
        // A null intent lets Robolectric build a plain launch intent for the class.
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        ViewPager pager = welcome.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        View indicator = welcome.findViewById(R.id.pageIndicatorView);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // A width above zero means the indicator was laid out, not only made visible.
        assertTrue("indicator drawn with its dots", indicator.getWidth() > 0);
        // Turning to the third page (index 2) changes the description text shown below the pager.
        pager.setCurrentItem(2);
        assertEquals(welcome.getString(R.string.string_welcome_desc_3), text(welcome, R.id.tv_desc));

        click(welcome, R.id.but_login);
        follow(welcome, LoginActivity.class);
        assertTrue(welcome.isFinishing());

        // The first welcome screen is finishing, so the register path is checked on a new
        // instance.
        WelcomeActivity again = start(WelcomeActivity.class, null);
        click(again, R.id.but_register);
        follow(again, RegisterActivity.class);
    }

    @Test
    public void registerWithSmsCodeAndInviteCodeSignsInAndOpensMain() {
        RegisterActivity register = registerForm(NEWCOMER, "QMST01");
        type(register, R.id.et_code, Backend.lastSmsCode(NEWCOMER));
        assertEquals("注册成功", answer(() -> click(register, R.id.tv_but)));
        // A successful registration stores a token, so the user is signed in without a separate
        // login.
        assertFalse(SpUtils.getToken().isEmpty());
        assertEquals(MainActivity.class.getName(), nextStarted(register).getComponent().getClassName());
    }

    @Test
    public void logInWithPasswordAndSmsCodeOpensMain() {
        LoginActivity login = loginForm(INVITER, INVITER_PWD);
        assertEquals("登录成功", answer(() -> click(login, R.id.tv_but)));
        assertFalse(SpUtils.getToken().isEmpty());
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordInTwoStepsReplacesTheOldOne() {
        ForgetPwdFirstActivity first = start(ForgetPwdFirstActivity.class, null);
        type(first, R.id.et_account, INVITER);
        // The code can be read from the backend only after this send succeeds.
        assertEquals("发送成功", answer(() -> click(first, R.id.tv_send)));
        type(first, R.id.et_code, Backend.lastSmsCode(INVITER));
        assertEquals("验证成功", answer(() -> click(first, R.id.tv_but)));
        ForgetPwdSecondActivity second = follow(first, ForgetPwdSecondActivity.class);
        type(second, R.id.et_pwd, "newpass88");
        type(second, R.id.et_again, "newpass88");
        assertEquals("密码重置成功", answer(() -> click(second, R.id.tv_but)));
        assertTrue(second.isFinishing());

        // The old password now fails and the new one works, so the reset replaced it on the
        // backend.
        assertEquals("密码错误", logIn(INVITER, INVITER_PWD));
        assertEquals("登录成功", logIn(INVITER, "newpass88"));
    }

    @Test
    public void userSafeSetsFundPasswordAndLoginPasswordThatTheBackendThenAccepts() {
        // A token is issued directly, so the screen starts signed in without the login flow.
        SpUtils.setToken(Backend.issueToken(INVITER));
        UserSafeActivity safe = start(UserSafeActivity.class, null);

        click(safe, R.id.tv_pay_pwd);
        LoginPwdAcitvity pay = follow(safe, LoginPwdAcitvity.class);
        assertEquals("设置成功", setPassword(pay, "fund6666", "fund6666", null));
        assertTrue(pay.isFinishing());
        // MyApplication.isSetPay is static and is set to 1 once the fund password is saved.
        assertEquals(1, MyApplication.isSetPay);

        click(safe, R.id.tv_login_pwd);
        LoginPwdAcitvity login = follow(safe, LoginPwdAcitvity.class);
        assertEquals("设置成功", setPassword(login, "login7777", "login7777", null));
        // Changing the login password sends the user back to the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        assertEquals("登录成功", logIn(INVITER, "login7777"));
    }

    @Test
    public void partnerSignInWithShopTokenOpensPartnerAppWithTheTokenWhenAgreed() {
        // The partner type "shop" makes the main screen ask whether the partner app may use the
        // account.
        MainActivity main = partnerSignIn(SHOP_APP, "shop");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("全民商城申请使用你的账号登录", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
        // Agreeing starts the partner app only after a backend answer, so the test waits for the
        // intent.
        Intent partner = awaitStarted(main);
        assertEquals(SHOP_APP, partner.getComponent().getPackageName());
        // The partner gets the stored token with its "Bearer " prefix.
        assertTrue(partner.getStringExtra("token").startsWith("Bearer "));
        assertTrue(main.isFinishing());
    }

    @Test
    public void partnerSignInRefusedOpensPartnerAppWithoutToken() {
        MainActivity main = partnerSignIn(SHOP_APP, "shop");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        // Refusing starts the partner app at once, with no wait, and without a token.
        Intent partner = nextStarted(main);
        assertEquals(SHOP_APP, partner.getComponent().getPackageName());
        assertNull(partner.getStringExtra("token"));
        // The stored partner tag is cleared, so a later start does not ask again for the same
        // partner.
        assertEquals("", SpUtils.get("csc_apptag"));
    }

    @Test
    public void invalidTokenShowsPromptOnWebPageThatSendsUserToLogin() {
        // A token the backend will not accept, stored before the page opens.
        SpUtils.setToken("not-a-token");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewNoTitleActivity.class)
                .putExtra("link", "https://store.qmst.example/#/?token=");
        WebViewNoTitleActivity web = start(WebViewNoTitleActivity.class, intent);
        // The store page asks for a fresh store token through the page's "android" interface.
        android.webkit.WebView inner = find(web.getWindow().getDecorView(), android.webkit.WebView.class);
        ((WebViewNoTitleActivity.JsInterface) shadowOf(inner).getJavascriptInterface("android")).refreshToken();
        // The test finds the WebView, calls the page's "android" interface the way the store page
        // would, then waits for the prompt the failed token refresh brings.
        Host.await("token-invalid prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录已失效，请重新登录", shadowOf(prompt).getMessage().toString());
        // The positive button's work is posted, so the main looper is idled before checking the
        // token, the finish and the login screen.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", SpUtils.getToken());
        assertTrue(web.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(web).getComponent().getClassName());
    }

    // ---- the rules and error paths under the jobs ----

    @Test
    public void registerRefusesWrongSmsCodeAndUnknownInviteCode() {
        // The form is filled and a code sent, so only the code and the invite code vary below.
        RegisterActivity register = registerForm(NEWCOMER, "QMST01");
        // wrong changes only the first digit, so the code keeps the right length and fails only on
        // its value.
        type(register, R.id.et_code, wrong(Backend.lastSmsCode(NEWCOMER)));
        assertEquals("验证码错误", answer(() -> click(register, R.id.tv_but)));
        assertRefused(register);

        // The same form is reused with the correct code, so the unknown invite code alone causes
        // the refusal.
        type(register, R.id.et_code, Backend.lastSmsCode(NEWCOMER));
        type(register, R.id.et_invite, "NOSUCH");
        assertEquals("邀请码不存在", answer(() -> click(register, R.id.tv_but)));
        assertRefused(register);
    }

    @Test
    public void logInRefusesWrongPasswordAndMissingSmsCode() {
        // The right SMS code with the wrong password, so only the password is refused.
        LoginActivity login = loginForm(INVITER, "qmst654321");
        assertEquals("密码错误", answer(() -> click(login, R.id.tv_but)));
        assertRefused(login);

        type(login, R.id.et_pwd, INVITER_PWD);
        // An empty code field; answer returns whichever toast comes next.
        type(login, R.id.et_code, "");
        assertEquals("请输入验证码", answer(() -> click(login, R.id.tv_but)));
        assertRefused(login);
    }

    @Test
    public void forgottenPasswordRefusesWrongSmsCodeAndKeepsThePassword() {
        ForgetPwdFirstActivity first = start(ForgetPwdFirstActivity.class, null);
        type(first, R.id.et_account, INVITER);
        // The send's toast is consumed here, so the next answer returns the verification toast.
        answer(() -> click(first, R.id.tv_send));
        type(first, R.id.et_code, wrong(Backend.lastSmsCode(INVITER)));
        assertEquals("验证码错误", answer(() -> click(first, R.id.tv_but)));
        assertNull(shadowOf(first).getNextStartedActivity());
        assertFalse(first.isFinishing());
        // The seeded password still works, so a failed verification changed nothing.
        assertEquals("登录成功", logIn(INVITER, INVITER_PWD));
    }

    @Test
    public void settingPasswordRefusesEmptyOrWrongSmsCodeAndKeepsTheOldPassword() {
        SpUtils.setToken(Backend.issueToken(INVITER));
        // The "type" extra set to "login" makes the screen change the login password.
        LoginPwdAcitvity screen = start(LoginPwdAcitvity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginPwdAcitvity.class).putExtra("type", "login"));
        // et_name takes the new password and et_code its repeat.
        type(screen, R.id.et_name, "login7777");
        type(screen, R.id.et_code, "login7777");
        // Confirming opens the dialog that asks for the SMS code.
        click(screen, R.id.tv_but);
        Dialog verify = ShadowDialog.getLatestDialog();
        assertEquals("请输入验证码", answer(() -> verify.findViewById(R.id.tv_sure).performClick()));
        // An empty code is refused without closing the dialog.
        assertTrue("an empty code keeps the dialog open", verify.isShowing());

        // Mismatched passwords and a made-up code are both refused, and no screen opens.
        assertEquals("两次密码不一致", setPassword(screen, "login7777", "login8888", null));
        assertEquals("验证码错误", setPassword(screen, "login7777", "login7777", "000000x"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The backend still holds the seeded password, not the one tried here.
        assertEquals("密码错误", logIn(INVITER, "login7777"));
        assertEquals("登录成功", logIn(INVITER, INVITER_PWD));
    }

    // ---- helpers ----

    /** The screen stayed: no token stored, nothing opened. */
    private static void assertRefused(Activity screen) {
        // Refused means no token stored, nothing started and the screen not finishing.
        assertEquals("", SpUtils.getToken());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    /** Another code of the same length. */
    private static String wrong(String code) {
        // Only the first character changes: "123456" becomes "923456" and "912345" becomes
        // "112345".
        return code.startsWith("9") ? "1" + code.substring(1) : "9" + code.substring(1);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // A null intent gets a default one from Robolectric; setup() brings the activity to
        // visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the screen started, checked to be of the given class, built from its intent. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // The started intent is checked for the expected class before the next screen is built
        // from it, extras included.
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static Intent nextStarted(Activity from) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so the next call sees
        // the one after it or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    private static Intent awaitStarted(Activity from) {
        // peekNextStartedActivity leaves the intent on the queue, so the wait does not consume
        // what nextStarted then takes.
        Host.await("an activity started", () -> shadowOf(from).peekNextStartedActivity() != null);
        return nextStarted(from);
    }

    /**
     * Typing sets the text in one go; no key events are sent.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // performClick returns true only when a click listener ran, so a button without one fails
        // here.
        assertTrue(activity.findViewById(id).performClick());
    }

    /**
     * Depth-first search: the view itself first, then each child subtree in order; the first match
     * wins and null means none.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the action and waits for the toast that the backend's answer brings; its text. */
    static String answer(Runnable action) {
        // Counting toasts before the action means an earlier toast cannot end the wait; with 3
        // shown it waits for the 4th.
        int shown = ShadowToast.shownToastCount();
        action.run();
        Host.await("the answer's toast", () -> ShadowToast.shownToastCount() > shown);
        // The latest toast is the one the action brought, as long as nothing else shows a toast
        // while it waits.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The same password twice and the invite code, then the send, so the backend holds a code for
     * the number.
     */
    private static RegisterActivity registerForm(String mobile, String inviteCode) {
        RegisterActivity register = start(RegisterActivity.class, null);
        type(register, R.id.et_account, mobile);
        type(register, R.id.et_pwd, "secret123");
        type(register, R.id.et_again, "secret123");
        type(register, R.id.et_invite, inviteCode);
        assertEquals("发送成功", answer(() -> click(register, R.id.tv_send)));
        return register;
    }

    /** The login form filled in: account, password and the SMS code it asked for. */
    private static LoginActivity loginForm(String mobile, String password) {
        return fillIn(start(LoginActivity.class, null), mobile, password);
    }

    /**
     * The send comes before the code is typed, because lastSmsCode only has the code once the
     * backend sent it.
     */
    private static LoginActivity fillIn(LoginActivity login, String mobile, String password) {
        type(login, R.id.et_account, mobile);
        assertEquals("发送成功", answer(() -> click(login, R.id.tv_send)));
        type(login, R.id.et_pwd, password);
        type(login, R.id.et_code, Backend.lastSmsCode(mobile));
        return login;
    }

    /**
     * A new login screen each time, so earlier typing does not carry over.
     */
    private static String logIn(String mobile, String password) {
        LoginActivity login = loginForm(mobile, password);
        return answer(() -> click(login, R.id.tv_but));
    }

    /** Types the new password twice, confirms, sends the SMS in the dialog and types its code (or the given one). */
    private static String setPassword(LoginPwdAcitvity screen, String password, String again, String code) {
        // The password goes into et_name and its repeat into et_code.
        type(screen, R.id.et_name, password);
        type(screen, R.id.et_code, again);
        click(screen, R.id.tv_but);
        // The SMS send and the code happen in the dialog the confirm opened.
        Dialog verify = ShadowDialog.getLatestDialog();
        // With a null code the field gets INVITER's last code, so this helper only fits that
        // account.
        assertEquals("发送成功", answer(() -> verify.findViewById(R.id.tv_send).performClick()));
        ((EditText) verify.findViewById(R.id.et_code)).setText(code != null ? code : Backend.lastSmsCode(INVITER));
        // Returns the toast text the confirmation brought.
        return answer(() -> verify.findViewById(R.id.tv_sure).performClick());
    }

    /** A partner app starts the welcome screen, the user logs in; the main screen that opens. */
    private static MainActivity partnerSignIn(String appTag, String type) {
        // The partner package is made launchable first, so the main screen can start it at the
        // end.
        installLauncher(appTag);
        // The csc extras say which partner asks: its package, an auth code made from it, a display
        // name and the type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .putExtra("csc_apptag", appTag).putExtra("csc_code", "AUTH-" + appTag)
                .putExtra("csc_name", "全民商城").putExtra("csc_type", type);
        WelcomeActivity welcome = start(WelcomeActivity.class, intent);
        click(welcome, R.id.but_login);
        LoginActivity login = fillIn(follow(welcome, LoginActivity.class), INVITER, INVITER_PWD);
        assertEquals("登录成功", answer(() -> click(login, R.id.tv_but)));
        // MainActivity asks at most once in two seconds of wall-clock time (a static stamp, which
        // an earlier test in this JVM may have set): the user takes a moment before going on.
        pause(2100);
        // After the pause, the main screen is built from the intent the login screen started.
        return follow(login, MainActivity.class);
    }

    private static void pause(long millis) {
        // An interrupt fails the test rather than being passed on as a checked exception.
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void installLauncher(String packageName) {
        // The package is installed with a MAIN/LAUNCHER activity, so the package manager can
        // resolve a launch intent for it.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        pm.installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".MainActivity");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }
}
