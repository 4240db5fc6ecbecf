/*
 * Shows the M cash and points figures from "api/m" on the fragment_sum layout. initView binds two
 * TextViews and sends the request with no parameters. onSuccess parses the reply as a JSON array
 * of ZfbCzBean, passes the first entry to cash() and points() and writes both results with four
 * decimals. Subclasses can override those two protected methods to show other fields with the same
 * parsing and formatting.
 */
package com.melladex.qmst.fragment;

import android.view.View;
import android.widget.TextView;

import com.melladex.qmst.R;
import com.melladex.qmst.mvp.ZfbCzBean;
import com.melladex.qmst.mvp.presenter.BasePresenter;
import com.melladex.qmst.mvp.presenter.IMainPresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedList;

public class SumFragment extends BaseFragment {


    private TextView tv_ye1;
    private TextView tv_tx1;
    double spice;
    double value;



    @Override
    protected void initView(View rootView) {
        tv_ye1 = rootView.findViewById(R.id.tv_ye1);
        tv_tx1 = rootView.findViewById(R.id.tv_tx1);
        HashMap<String, Object> data = new HashMap<>();
        // No parameters are sent, and onSuccess needs backData's string form to be JSON, or Gson
        // throws.
        presenter.StartNum("api/m",data, ZfbCzBean.class);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_sum;
    }

    @Override
    protected BasePresenter initPresenter() {
        return new IMainPresenter();
    }

    @Override
    protected void lazy() {

    }


    @Override
    public void onSuccess(Object backData) {
        String s = backData.toString();
        Gson gson = new Gson();
        // The response body is parsed as a JSON array of ZfbCzBean; without an entry (an empty
        // array or null) the values stay as shown.
        LinkedList<ZfbCzBean> list = gson.fromJson(s, new TypeToken<LinkedList<ZfbCzBean>>() {
        }.getType());
        if (list == null || list.isEmpty()) {
            return;
        }
        double cxjm = cash(list.get(0));
        double cjfm = points(list.get(0));//积分

        // "0.0000" gives exactly four decimals and at least one integer digit, so 2.5 shows as
        // "2.5000" and 0 shows as "0.0000".
        DecimalFormat df = new DecimalFormat("0.0000");
        String cxjms = df.format(cxjm);
        String cjfms = df.format(cjfm);
        // Cash goes to tv_ye1 and points go to tv_tx1.
        tv_ye1.setText(cxjms);
        tv_tx1.setText(cjfms);

    }

    /** The 现金 M value shown; the other total tabs show theirs the same way. */
    protected double cash(ZfbCzBean m) {
        return m.getCXJM();
    }

    /**
     * Supplies the points figure for tv_tx1. It defaults to CJFM and, like cash(), can be
     * overridden.
     */
    protected double points(ZfbCzBean m) {
        return m.getCJFM();
    }

    /**
     * Failures are ignored, so the texts stay as they were.
     */
    @Override
    public void onError(String msg) {

    }
}
