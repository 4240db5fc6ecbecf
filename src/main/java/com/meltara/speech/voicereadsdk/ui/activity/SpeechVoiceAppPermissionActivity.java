/*
 * Lists the advertised app's permissions from the "data" extra in a vertical list, with a back
 * button and a continue button whose listeners take this page.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import app.recycler.BaseRecyclerAdapter;
import app.recycler.BaseSpeechActivity;
import app.webview.BackClickListener;
import app.webview.PermissionAdapter;
import app.webview.PermissionContinueListener;

/**
 * The permissions the advertised app asks for, opened from its info page; continuing downloads it.
 */
public class SpeechVoiceAppPermissionActivity extends BaseSpeechActivity {

    public SingleAdDetailResult adDetail;

    public static void open(Activity activity, SingleAdDetailResult adDetail) {
        activity.startActivity(new Intent(activity, SpeechVoiceAppPermissionActivity.class).putExtra("data", adDetail));
    }

    /**
     * BaseRecyclerAdapter is used as a raw type, so setData with the permission list is unchecked.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.xlx_voice_activity_app_permission);
        // The ad comes from its JSON parcel; its advertAppInfo must be present, as its permissions
        // are read below.
        adDetail = getIntent().getParcelableExtra("data");
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(adDetail.adName);
        RecyclerView list = findViewById(R.id.xlx_voice_rv_permission);
        list.setLayoutManager(new LinearLayoutManager(this));
        BaseRecyclerAdapter adapter = new PermissionAdapter(this, R.layout.xlx_voice_item_permission);
        // Each AppPermission becomes one row built from the permission item layout.
        adapter.setData(adDetail.advertAppInfo.permissions);
        list.setAdapter(adapter);
        findViewById(R.id.xlx_voice_iv_back).setOnClickListener(new BackClickListener(this));
        // Continue hands this page to the listener that carries on from the permission list.
        findViewById(R.id.xlx_voice_tv_continue).setOnClickListener(new PermissionContinueListener(this));
    }
}
