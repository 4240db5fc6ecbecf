package com.melladex.qmst.fragment;

/**
 * Home tab that is not open yet, as HomeSecondFragment.
 */
public class HomeThirdFragment extends HomeSecondFragment {

    public static HomeThirdFragment newInstance() {
        // Inherits the layout; only the class differs from HomeSecondFragment.
        return new HomeThirdFragment();
    }
}
