/*
 * Lets the user pick an avatar frame. onCreate posts the frames request and, on a 200 reply, adds
 * one 200 by 200 circular image per frame string to ll_frames. A tap posts that string as
 * avatar_frame to the set-info endpoint with a loading indicator; the reply's message is toasted
 * and a 200 code closes the screen. Other codes leave the list in place so the user can pick
 * again.
 */
package com.melladex.qmst.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseActivity;
import com.melladex.qmst.model.FrameListModel;
import com.melladex.qmst.model.SuccessModel;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.GlideImageUtils;
import com.melladex.qmst.utils.ToastUtils;
import com.melladex.qmst.utils.Utils;

/**
 * The avatar frames the user can wear; a tap puts one on.
 */
public class FrameListActivity extends BaseActivity {

    private LinearLayout ll_frames;

    public static void openActivityForValue(Context context) {
        context.startActivity(new Intent(context, FrameListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_list);
        setWhiteStatusBar(true);
        ((TextView) findViewById(R.id.tv_title)).setText("头像框");
        findViewById(R.id.iv_back).setOnClickListener(v -> finishActivity());
        // Pushes the content down by the status bar height.
        findViewById(R.id.fl_content).setPadding(0, Utils.getStatusHeight(), 0, 0);
        ll_frames = findViewById(R.id.ll_frames);
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_UCENTER_FRAMES)
                .execute(new CommonCallBack<FrameListModel>() {
                    @Override
                    public void onSuccess(FrameListModel model) {
                        // Any other code adds no images and shows no message.
                        if (model.code == 200) {
                            for (String frame : model.data) {
                                ImageView image = new ImageView(FrameListActivity.this);
                                // 200 is in pixels, since LayoutParams takes raw pixel sizes.
                                ll_frames.addView(image, new LinearLayout.LayoutParams(200, 200));
                                GlideImageUtils.loadToCircle(frame).into(image);
                                // Each listener captures its own frame string, so a tap sends the
                                // frame that image shows.
                                image.setOnClickListener(v -> setFrame(frame));
                            }
                        }
                    }
                });
    }

    private void setFrame(String frame) {
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_UCENTER_SETINFO)
                .params("avatar_frame", frame)
                .loadingExecute(this, new CommonCallBack<SuccessModel>() {
                    @Override
                    public void onSuccess(SuccessModel model) {
                        // The message is toasted for every reply, success or not.
                        ToastUtils.toastShort(model.msg);
                        if (model.code == 200) {
                            finishActivity();
                        }
                    }
                });
    }
}
