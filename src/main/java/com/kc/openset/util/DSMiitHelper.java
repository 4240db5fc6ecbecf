package com.kc.openset.util;

import android.content.Context;

import com.kc.openset.support.MiitIdListener;

import java.lang.reflect.Proxy;

/**
 * Asks the MIIT (MSA) library for the OAID. The library is found by name, as OSETSDK probes it;
 * when it is missing or fails the listener gets no id.
 */
public class DSMiitHelper {

    public final MiitIdListener listener;

    public DSMiitHelper(MiitIdListener listener) {
        this.listener = listener;
    }

    public void getDeviceIds(Context context) {
        try {
            Class<?> callbackType = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Object callback = Proxy.newProxyInstance(callbackType.getClassLoader(), new Class<?>[]{callbackType},
                    (proxy, method, args) -> {
                        // The callback's second argument is the id supplier; without it the OAID
                        // is reported empty.
                        Object supplier = args != null && args.length > 1 ? args[1] : null;
                        listener.onOaid(supplier == null ? "" : (String) supplier.getClass().getMethod("getOAID").invoke(supplier));
                        return null;
                    });
            // Reflection keeps the library optional; a missing class or a failing call lands in
            // the catch.
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper")
                    .getMethod("InitSdk", Context.class, boolean.class, callbackType)
                    .invoke(null, context, true, callback);
        } catch (Exception e) {
            // Any failure still answers the listener, with an empty OAID.
            listener.onOaid("");
        }
    }
}
