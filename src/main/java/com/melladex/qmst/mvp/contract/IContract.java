package com.melladex.qmst.mvp.contract;

/**
 * What a presenter tells its view.
 */
public interface IContract {

    interface IView {

        /**
         * Called on the main thread; the type of data depends on the presenter call.
         */
        void onSuccess(Object data);

        void onError(String msg);
    }
}
