/*
 * Mutable holder pairing the listener to notify with the result set for a request; the result is
 * stored as Object, so readers cast it themselves.
 */
package com.soltenix.youyue.http;

/**
 * Holds a request's result and the callback told about it.
 */
public class ServiceAction<T> {
    public NetCallback mlistener;
    private Object mResultData;

    public void setCallback(NetCallback callback) {
        mlistener = callback;
    }

    public void setResultData(Object resultData) {
        mResultData = resultData;
    }

    public Object getResultData() {
        return mResultData;
    }
}
