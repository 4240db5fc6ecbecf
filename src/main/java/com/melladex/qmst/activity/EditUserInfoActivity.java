/*
 * Shows the signed-in user's profile and lets them change the avatar. The profile is fetched from
 * the server on every resume and fills the views. An avatar change runs in order: pick an image,
 * request an upload token, upload the file to Qiniu storage, then post the returned key to the
 * set-avatar endpoint, whose success triggers another profile fetch. The other rows open separate
 * screens, and their edits show up here through the fetch on resume.
 */
package com.melladex.qmst.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.qmst.R;
import com.melladex.qmst.activity.base.BaseActivity;
import com.melladex.qmst.activity.base.MyApplication;
import com.melladex.qmst.model.QiNiuTokenModel;
import com.melladex.qmst.model.SuccessModel;
import com.melladex.qmst.model.UserInfoModel;
import com.melladex.qmst.net.CommonCallBack;
import com.melladex.qmst.net.OkGoHttpUtils;
import com.melladex.qmst.net.UrlConstant;
import com.melladex.qmst.utils.GlideImageUtils;
import com.melladex.qmst.utils.PictureSelectorConfig;
import com.melladex.qmst.utils.ToastUtils;
import com.melladex.qmst.utils.Utils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserInfoActivity extends BaseActivity {

    private LinearLayout ll_1;
    private LinearLayout ll_2;
    private LinearLayout ll_3;
    private LinearLayout ll_4;
    private ImageView iv_img;
    private ImageView iv_img_1;
    private TextView tv_desc;
    private TextView tv_name;
    private TextView tv_uid;
    private TextView tv_level;
    /**
     * Passed to the picture selector as the current selection, then replaced by the list the
     * selector returns in onActivityResult.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Local path of the image about to be uploaded; set in onActivityResult and read at the start
     * of sendImg.
     */
    private String filePath;
    /**
     * Storage key returned by the Qiniu upload, later sent to the set-avatar endpoint as the
     * "file" parameter.
     */
    private String imgUrl;
    /**
     * Last profile received with code 200; stays null until the first successful fetch.
     */
    private UserInfoModel.DataBean data;

    public static void openActivityForValue(Context context) {
        context.startActivity(new Intent(context, EditUserInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        setWhiteStatusBar(true);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than only in onCreate refreshes the views after returning from the
        // frame, name or signature screens opened by the rows.
        initUser();
    }

    private void initUser(){
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_UCENTER_INFO).execute(new CommonCallBack<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel model) {
                // Any other code leaves the views and the saved profile as they were.
                if (model.code == 200){
                    data = model.data;
                    GlideImageUtils.loadToCircle(data.avatar).into(iv_img);
                    GlideImageUtils.loadToCircle(data.avatar_frame).into(iv_img_1);
                    tv_name.setText(data.show_name);
                    // An empty signature leaves whatever text tv_desc already shows, so a previous
                    // signature is not cleared.
                    if (!TextUtils.isEmpty(data.signature)){
                        tv_desc.setText(data.signature);
                    }
                    tv_uid.setText(data.id);
                    tv_level.setText(data.level_name);
                    // Stores the fresh profile through Utils on each successful fetch.
                    Utils.save(data);
                }
            }
        });
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivBack = findViewById(R.id.iv_back);
        FrameLayout flContent = findViewById(R.id.fl_content);
        tvTitle.setText("个人信息");
        ivBack.setOnClickListener(view -> finishActivity());
        // Top padding equal to the status bar height keeps the content below the status bar.
        flContent.setPadding(0, Utils.getStatusHeight(), 0, 0);
        ll_1 = findViewById(R.id.ll_1);
        ll_2 = findViewById(R.id.ll_2);
        ll_3 = findViewById(R.id.ll_3);
        ll_4 = findViewById(R.id.ll_4);
        iv_img = findViewById(R.id.iv_img);
        iv_img_1 = findViewById(R.id.iv_img_1);
        tv_desc = findViewById(R.id.tv_desc);
        tv_name = findViewById(R.id.tv_name);
        tv_uid = findViewById(R.id.tv_uid);
        tv_level = findViewById(R.id.tv_level);
        // The selection comes back through onActivityResult with PictureConfig.CHOOSE_REQUEST.
        ll_1.setOnClickListener(view -> PictureSelectorConfig.initSingleConfig(EditUserInfoActivity.this, 1, selectList, true));
        ll_2.setOnClickListener(view -> FrameListActivity.openActivityForValue(EditUserInfoActivity.this));
        // The name and signature rows open the same screen and differ only in the 0 or 1 argument
        // passed.
        ll_3.setOnClickListener(view -> UpdateNameActivity.openActivityForValue(EditUserInfoActivity.this,0));
        ll_4.setOnClickListener(view -> UpdateNameActivity.openActivityForValue(EditUserInfoActivity.this,1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code does nothing.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : selectList) {
                // 优先取压缩路径，其次真实路径，都为空时取原始路径
                String path = TextUtils.isEmpty(localMedia.getCompressPath()) ? localMedia.getRealPath() : localMedia.getCompressPath();
                filePath = TextUtils.isEmpty(path) ? localMedia.getPath() : path;
                // sendImg reads filePath immediately to build its File, before any network
                // call. Each upload in the loop therefore keeps the path that was set just before
                // it.
                sendImg();
            }
        }
    }

    private void sendImg() {
        File file = new File(filePath);
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_TOOL_QINIUTOKEN).execute(new CommonCallBack<QiNiuTokenModel>() {
            @Override
            public void onSuccess(QiNiuTokenModel model) {
                if (model.code == 200) {
                    // The object key is the current time in milliseconds followed by the file
                    // name, so picking "a.jpg" at 12345 ms gives "12345a.jpg"; the time prefix
                    // keeps repeated uploads of the same name apart. A token reply other than 200
                    // ends the chain without a message.
                    MyApplication.getInstance().uploadManager.put(file, System.currentTimeMillis() + file.getName(), model.data.token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    //response包含key等信息
                                    if (info.isOK()) {
                                        Log.i("qiniu", "Upload Success");
                                        try {
                                            // Without a "key" field the JSONException is only
                                            // printed and the avatar is never updated.
                                            imgUrl = response.getString("key");
                                            setData();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Log.i("qiniu", "Upload Fail");
                                        ToastUtils.toastLong("图片上传失败...");
                                    }
                                    // Logged after both outcomes, with the key, response info and
                                    // JSON response.
                                    Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                                }
                            }, null);

                }
            }
        });
    }

    private void setData(){
        // The loading variant of execute is given this activity for the duration of the request.
        OkGoHttpUtils.post(UrlConstant.URL_MAIN_BASE + UrlConstant.URL_UCENTER_SETAVATAR)
                .params("file",imgUrl)
                .loadingExecute(EditUserInfoActivity.this, new CommonCallBack<SuccessModel>() {
                    @Override
                    public void onSuccess(SuccessModel model) {
                        if (model.code == 200){
                            initUser();
                        }
                        // The server message is shown for both success and failure codes.
                        ToastUtils.toastShort(model.msg);
                    }
                });
    }

}
