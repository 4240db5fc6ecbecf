/*
 * Shows combined totals from "api/m" on the fragment_rgion layout. initView binds two TextViews
 * and sends the request with no parameters. onSuccess parses the reply as a JSON array of
 * ZfbCzBean, sums three fields of the first entry for each total and writes both totals with four
 * decimals.
 */
package com.melladex.qmst.fragment;

import android.util.Log;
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

public class RgionFragment extends BaseFragment {

    private TextView tv_ye1;
    private TextView tv_tx1;
    private double jf;//积分
    private double xj;//现金

    @Override
    protected void initView(View rootView) {
        tv_ye1 = rootView.findViewById(R.id.tv_ye1);
        tv_tx1 = rootView.findViewById(R.id.tv_tx1);
        HashMap<String, Object> data = new HashMap<>();
        presenter.StartNum("api/m", data, ZfbCzBean.class);

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_rgion;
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
        // backData's string form must be a JSON array; any other text makes Gson throw.
        String s = backData.toString();
        Log.i("TAG00", "读出来" + s);
        Gson gson = new Gson();
        // Without an entry (an empty array or null) the totals stay as shown.
        LinkedList<ZfbCzBean> list = gson.fromJson(s, new TypeToken<LinkedList<ZfbCzBean>>() {
        }.getType());
        if (list == null || list.isEmpty()) {
            return;
        }
        // The points total is JFM + CJFM + DJFM; for example 1.5 + 2 + 0.25 = 3.75, shown as
        // "3.7500". The xj total sums XIM, CXJM and DXJM the same way.
        jf = list.get(0).getJFM() + list.get(0).getCJFM() + list.get(0).getDJFM();
        xj = list.get(0).getXIM() + list.get(0).getCXJM() + list.get(0).getDXJM();
        DecimalFormat df = new DecimalFormat("0.0000");
        String jfs = df.format(jf);
        String xjs = df.format(xj);
        // Points go to tv_tx1 and cash goes to tv_ye1, the reverse of the order in which they are
        // computed.
        tv_tx1.setText(jfs);
        tv_ye1.setText(xjs);
    }


    /**
     * Failures are ignored and both texts stay as they were.
     */
    @Override
    public void onError(String msg) {

    }

}
