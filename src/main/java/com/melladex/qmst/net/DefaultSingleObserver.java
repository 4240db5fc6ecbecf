package com.melladex.qmst.net;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * The answer of one call: onSuccess with its value, or onError.
 */
public abstract class DefaultSingleObserver<T> extends DisposableSingleObserver<T> {
}
