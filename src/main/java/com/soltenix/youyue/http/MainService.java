/*
 * Single shared dispatcher for screen requests. addTask records which WebCallback owns a Task,
 * then doTask builds the HttpParam and starts the request that matches the task's UrlEnum. Each
 * request carries a PrivateAction whose NetCallback, on success or failure, calls refresh on the
 * owning callback if it is still listed, then removes the task and lets release drop the callback
 * once it owns no pending task. The map and list are touched by the caller and by request threads,
 * hence the synchronized wrappers and methods.
 */
package com.soltenix.youyue.http;

import android.content.Context;

import com.soltenix.common.http.ApiHtppConn;
import com.soltenix.youyue.data.HomePage1Data;
import com.soltenix.youyue.data.LogInData;
import com.soltenix.youyue.model.CartoonModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：网络请求逻辑处理类
 *
 * 包含功能：
 *
 * doTask: 网络请求逻辑
 * addTask:添加任务的处理
 * 单例模式
 */
public class MainService {
    /**
     * 全局静态定义MainService
     */
    private static volatile MainService mInstance;

    /**
     * mScreenMap  //任务列表
     * mCallbackList //回调列表
     */
    private Map<Task, WebCallback> mScreenMap = Collections.synchronizedMap(new HashMap<Task, WebCallback>());
    /**
     * Holds the callbacks of pending tasks, with no duplicates. A result is delivered only if its
     * callback is in this list.
     */
    private List<WebCallback> mCallbackList = Collections.synchronizedList(new ArrayList<WebCallback>());

    private MainService() {
    }

    /**
     * Double-checked locking; the volatile field stops another thread from seeing a half-built
     * instance.
     */
    public static MainService getInstance() {
        if (mInstance == null) {
            synchronized (MainService.class) {
                if (mInstance == null) {
                    mInstance = new MainService();
                }
            }
        }
        return mInstance;
    }

    /**
     * 向任务列表添加任务
     */
    public synchronized boolean addTask(WebCallback webCallbackInstance, Task task) {
        // A null callback or task is refused with false and nothing is sent. The same Task
        // instance added again before it answers overwrites its map entry, so only the first
        // answer reaches a callback.
        if (webCallbackInstance != null && task != null) {
            mScreenMap.put(task, webCallbackInstance);
            if (!mCallbackList.contains(webCallbackInstance)) {
                mCallbackList.add(webCallbackInstance);
            }
            doTask(task,null);
            return true;
        }
        return false;
    }


    /**
     * 处理任务
     */
    private void doTask(Task task,Context context) {

        HttpParam param = new HttpParam();
        if (task.getParams() != null) {
            // The task's own params are added after the basic ones.
            param = param.addBasicParams().addParam(task.getParams());
        } else {
            param = param.addBasicParams();
        }

        UrlEnum type = task.getTaskId();
        // Cases that reach ApiRequest without a class (filmclassify, fashionFilm, movieinto,
        // moviecontentlist) deliver a JSONArray as result data; homePage1 and log_in deliver
        // parsed objects.
        switch (type) {
            case homePage1:
                new ApiRequest<HomePage1Data>(task.getTaskId(), param, HomePage1Data.class, new PrivateAction<HomePage1Data>(task)).startTask();
                break;
            case filmclassify:
                new ApiRequest<>(task.getTaskId(), param, new PrivateAction<HomePage1Data>(task)).startTask();
                break;
            case fashionFilm:
                new ApiRequest<>(task.getTaskId(), param, new PrivateAction<HomePage1Data>(task)).startTask();
                break;
            case cartoonaround:
                final PrivateAction<CartoonModel> action = new PrivateAction<CartoonModel>(task);
                // This case skips ApiRequest and UrlModel and uses a fixed relative address with
                // its own query; the result data is the model's data field.
                ApiHtppConn.connUrl("Activity?category_id=3&p=0&num=2", false, new ApiHtppConn.HttpModelHandler<CartoonModel>() {

                    @Override
                    protected void onSuccess(CartoonModel cartoonModel) {
                        action.setResultData(cartoonModel.data);
                        action.mlistener.onSuccess();
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // ApiHtppConn passes null when the answer parses to nothing.
                        action.mlistener.onFailure(e == null ? null : e.getMessage());
                    }
                });
                break;
            case movieinto:
                new ApiRequest<HomePage1Data>(task.getTaskId(), param, new PrivateAction<HomePage1Data>(task)).startTask();
                break;
            case moviecontentlist:
                new ApiRequest<>(task.getTaskId(), param, new PrivateAction<HomePage1Data>(task)).startTask();
                break;
            case log_in:
                new ApiRequest<>(task.getTaskId(), param, LogInData.class, new PrivateAction<LogInData>(task)).startTask();
                break;
        }
    }


    /**
     * Drops a callback once none of its tasks is pending, so closed screens are not kept.
     */
    private synchronized void release(WebCallback callback) {
        // Example: a screen with tasks t1 and t2 pending stays listed after t1 answers, since t2
        // still maps to it, and is removed after t2 answers.
        if (!mScreenMap.containsValue(callback)) {
            mCallbackList.remove(callback);
        }
    }

    /**
     * 网络请求回调
     * @param <T>
     */
    class PrivateAction<T> extends ServiceAction<T> {

        public PrivateAction(final Task task) {
            setCallback(new NetCallback() {
                @Override
                public void onSuccess() {
                    // refresh receives the task id first, so one callback can tell apart answers
                    // to several tasks.
                    if (mCallbackList.contains(mScreenMap.get(task))) {
                        mScreenMap.get(task).refresh(task.getTaskId(),
                                true, getResultData());
                    }
                    // This runs even when no refresh happened; for a task already removed,
                    // release(null) changes nothing.
                    release(mScreenMap.remove(task));
                }

                @Override
                public void onFailure(String errorMsg) {
                    if (mCallbackList.contains(mScreenMap.get(task))) {
                        mScreenMap.get(task).refresh(task.getTaskId(), false, errorMsg);
                    }
                    release(mScreenMap.remove(task));
                }
            });
        }

    }

}
