/*
 * Runs one API call on its own thread. startTask starts a new Thread on this Runnable, and run
 * resolves the UrlEnum to a full address through UrlModel, posts the HttpParam map with
 * HttpConnect and parses the reply. The reply is decoded into clazz or into classType; when the
 * constructor set neither, it is kept as the JSONArray under "data". The outcome reaches the
 * ServiceAction through setResultData followed by mlistener.onSuccess, or through
 * mlistener.onFailure with a message.
 */
package com.soltenix.youyue.http;

import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.soltenix.youyue.base.DtoWrapper;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ApiRequest<T> implements Runnable {

    /**
     * 返回成功的状态码
     */
    protected static final String CODE_SUCCESS = "1";

    public enum Method {
        get,
        post;
    }

    private UrlEnum url;

    private ServiceAction<T> action;

    private Class<T> clazz;

    private HttpParam httpParam;

    private boolean authority;

    private Method method;

    private Type classType;

    /**
     * Neither clazz nor classType is set, so a successful reply yields the raw JSONArray under
     * "data".
     */
    public ApiRequest(UrlEnum url, HttpParam httpParam, ServiceAction<T> action) {
        this.url = url;
        this.httpParam = httpParam;
        this.action = action;
        method = Method.post;
    }

    public ApiRequest(UrlEnum url, HttpParam httpParam, Class<T> cls, ServiceAction<T> action) {
        this.url = url;
        this.httpParam = httpParam;
        method = Method.post;
        this.action = action;
        clazz = cls;
    }

    /**
     * Takes a reflective Type, such as a parameterized list type, which a plain Class cannot
     * express.
     */
    public ApiRequest(UrlEnum url, HttpParam httpParam, Type type, ServiceAction<T> action) {
        this.url = url;
        this.httpParam = httpParam;
        method = Method.get;
        this.action = action;
        this.classType = type;
    }

    public ApiRequest setAuthority(boolean authority) {
        this.authority = authority;
        return this;
    }

    public ApiRequest setMethod(Method method) {
        this.method = method;
        return this;
    }

    /**
     * Each call starts a fresh thread, so calling it twice sends the same request twice.
     */
    public void startTask() {
        Thread t = new Thread(this);
        t.start();
    }

    @Override
    public void run() {
        // Gives this worker thread a message queue so callbacks that need a Looper can run here.
        // loop() at the end serves what they posted to that queue, then the thread ends.
        Looper.prepare();
        String rUrl = UrlModel.getUrl(url);
        // getUrl returns null only for a key missing from its table; the failure is reported at
        // once and the thread returns without entering the loop.
        if (rUrl == null) {
            action.mlistener.onFailure("null pointer");
        } else {
            Log.d("newbid", "url =" + rUrl);
            HttpConnect.HttpCallBack callBack = new HttpConnect.HttpCallBack() {

                @Override
                public void onSuccess(String result) {
                    /**
                     返回格式:
                     status  状态
                     info    信息
                     data    数据
                     */
                    try {
                        Log.d("newbid", "result =" + result);
                        if (clazz != null) {
                            // The wrapper is parsed without its type argument, so its data is
                            // turned back into JSON and parsed again as clazz to get a real T.
                            DtoWrapper<T> dto = new Gson().fromJson(result, DtoWrapper.class);
                            // A null status throws here and lands in the catch below as a failure.
                            if (dto.getStatus().equals(CODE_SUCCESS)) {
                                T data = new Gson().fromJson(new Gson().toJson(dto.getData()), clazz);
                                action.setResultData(data);
                                action.mlistener.onSuccess();
                            } else {
                                action.mlistener.onFailure(dto.getInfo());
                            }
                        } else if (classType != null) {
                            DtoWrapper<T> dto = new Gson().fromJson(result, DtoWrapper.class);
                            if (dto.getStatus().equals(CODE_SUCCESS)) {
                                T data = new Gson().fromJson(new Gson().toJson(dto.getData()), classType);
                                action.setResultData(data);
                                action.mlistener.onSuccess();
                            } else {
                                action.mlistener.onFailure(dto.getInfo());
                            }
                        } else {
                            JSONObject serverDatas = new JSONObject(result);
                            if (serverDatas.getString("status").equals(CODE_SUCCESS)) {
                                // The data field must be an array; an object or a missing field
                                // throws JSONException, which is reported as a failure.
                                action.setResultData(serverDatas.getJSONArray("data"));
                                action.mlistener.onSuccess();
                            } else {
                                action.mlistener.onFailure(serverDatas.getString("info"));
                            }
                        }

                    } catch (Exception e) {
                        // An exception thrown by the listener's own onSuccess is also caught here,
                        // so onFailure is then called after onSuccess.
                        action.mlistener.onFailure(e.toString());
                    }
                }

                @Override
                public void onFailure(String error) {
                    Log.i("ApiRequest", error);
                    action.mlistener.onFailure(error);
                }
            };

            try {
                HttpConnect.PostConnect(rUrl, httpParam.getParamsMap(), callBack);
            } catch (Exception e) {
                e.printStackTrace();
                // Errors thrown while sending become failures carrying the exception text; the
                // loop below still runs.
                action.mlistener.onFailure(e.toString());
            }
            Looper.myLooper().quitSafely();
            Looper.loop();
        }
    }

}
