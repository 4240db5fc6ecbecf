/*
 * Base of the app's screens. onCreate records each screen in the AppManager and registers it with
 * the default EventBus, and onDestroy undoes both, so the manager's list holds only screens not
 * yet destroyed. The token-invalid dialog depends on that list: it clears the stored token,
 * finishes every recorded screen and opens the login screen.
 */
package com.melladex.qmst.activity.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.melladex.qmst.activity.LoginActivity;
import com.melladex.qmst.utils.AppManager;
import com.melladex.qmst.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The app's screens: status bar colour, the token-invalid prompt, and EventBus for the screens that
 * subscribe to events.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // register throws EventBusException for a class with no @Subscribe method. Catching it
        // lets such screens run without subscribing.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // This screen has no @Subscribe method.
        }
    }

    @Override
    protected void onDestroy() {
        // This runs for every screen, including those whose register call threw above.
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public void setStatusBarColor(int color, boolean darkText) {
        Window window = getWindow();
        window.setStatusBarColor(color);
        // setSystemUiVisibility replaces all flags at once. With darkText false every UI flag is
        // cleared, not only the light-status-bar one.
        window.getDecorView().setSystemUiVisibility(darkText ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }

    public void setWhiteStatusBar(boolean darkText) {
        setStatusBarColor(0xFFFFFFFF, darkText);
    }

    public void finishActivity() {
        finish();
    }

    /**
     * The token is no longer valid: the user signs in again.
     */
    public void showPromptDialog() {
        // The dialog can't be cancelled, so the button is the only way out.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("登录已失效，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    // The token is emptied first, then every recorded screen is finished, then
                    // login is opened from this screen's context.
                    SpUtils.setToken("");
                    AppManager.getAppManager().finishAllActivity();
                    LoginActivity.openActivityForValue(this);
                })
                .show();
    }
}
