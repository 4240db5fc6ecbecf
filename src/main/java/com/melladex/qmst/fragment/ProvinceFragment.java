/*
 * Shows two figures from the "api/m" response on the fragment_sum layout. initView binds the two
 * TextViews and sends the request with an empty parameter map. onSuccess parses the reply as a
 * JSON array of ZfbCzBean and writes the first entry's pXFM and pJFM, each with four decimals.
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

public class ProvinceFragment extends BaseFragment {


    private TextView tv_ye1;
    private TextView tv_tx1;
    double spice;
    double value;



    @Override
    protected void initView(View rootView) {
        tv_ye1 = rootView.findViewById(R.id.tv_ye1);
        tv_tx1 = rootView.findViewById(R.id.tv_tx1);
        HashMap<String, Object> data = new HashMap<>();
        // The empty map adds no parameters, and onSuccess expects backData's string form to be a
        // JSON array, or Gson throws.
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
        LinkedList<ZfbCzBean> list = gson.fromJson(s, new TypeToken<LinkedList<ZfbCzBean>>() {
        }.getType());
        // No entry (an empty array or null): the balances stay as shown.
        if (list == null || list.isEmpty()) {
            return;
        }
        double pxfm = list.get(0).getpXFM();
        double pjfm = list.get(0).getpJFM();

        // The pattern "0.0000" always keeps at least one integer digit and exactly four decimals,
        // with no grouping: 0.5 becomes "0.5000" and 12.3 becomes "12.3000".
        DecimalFormat df = new DecimalFormat("0.0000");
        String pxfms = df.format(pxfm);
        String pjfms = df.format(pjfm);
        // tv_ye1 gets pXFM and tv_tx1 gets pJFM.
        tv_ye1.setText(pxfms);
        tv_tx1.setText(pjfms);

    }

    /**
     * Failures are ignored, so both TextViews keep their current text.
     */
    @Override
    public void onError(String msg) {

    }
}
