/*
 * Template for screens. onCreate sets the layout from getLayoutId and binds ButterKnife fields. It
 * then calls initView, initListener and initData in that order, so all three can use the bound
 * views. onDestroy closes the loading dialog and then unbinds.
 */
package com.melladex.qmst.bbsc.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Screens built from a layout id with ButterKnife bindings: view, listeners, then data.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private ProgressDialog loadDialog;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, since it looks the views up in the content just set.
        unbinder = ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    public void showLoadDialog() {
        // One dialog is created on first use and reused.
        if (loadDialog == null) {
            loadDialog = new ProgressDialog(this);
            loadDialog.setMessage("加载中...");
        }
        loadDialog.show();
    }

    public void dismissLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the screen's window.
        dismissLoadDialog();
        unbinder.unbind();
        super.onDestroy();
    }
}
