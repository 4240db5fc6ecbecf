/*
 * A placeholder tab: newInstance returns a fresh instance and onCreateView only inflates
 * fragment_home_second, with no data or listeners. HomeThirdFragment reuses it through
 * inheritance.
 */
package com.melladex.qmst.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melladex.qmst.R;

/**
 * Home tab that is not open yet; shows "暂未开放,敬请期待".
 */
public class HomeSecondFragment extends Fragment {

    public static HomeSecondFragment newInstance() {
        return new HomeSecondFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_home_second, container, false);
    }
}
