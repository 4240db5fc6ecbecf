package com.melladex.qmst.mvp.presenter;

import com.melladex.qmst.mvp.contract.IContract;

/**
 * The app's presenter for the MVP screens.
 */
public class IMainPresenter extends BasePresenter<IContract.IView> {
}
