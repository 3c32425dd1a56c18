/*
 * Base fragment that inflates mLayoutId once, keeps the root view when the view is re-created, and
 * calls initViews at a lifecycle point chosen by mLoadStatus. LOAD_BYCLICK runs it in
 * onCreateView, LOAD_BYONCREATED in onActivityCreated and LOAD_BYONRESUME on every onResume. The
 * default of 0 waits until the fragment becomes visible and then runs initViews on the next
 * onResume, once only.
 */
package com.soltenix.common.web;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class CommFragment extends Fragment {
    public static final int LOAD_BYCLICK = 5;
    public static final int LOAD_BYONCREATED = 6;
    public static final int LOAD_BYONRESUME = 7;
    protected View mRootView;
    protected Activity mActivity;

    protected int mLayoutId;
    /**
     * Apart from the three constants, 0 means unset, 1 means a first load is pending and 2 means
     * it has run; only this class sets the last two.
     */
    protected int mLoadStatus;

    public void setLoadByClick(){
        mLoadStatus = LOAD_BYCLICK;
    }
    public void setLoadByOncreated(){
        mLoadStatus = LOAD_BYONCREATED;
    }
    public void setLoadByOnResume(){
        mLoadStatus = LOAD_BYONRESUME;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A later onCreateView reuses the cached view and clears its old parent's children so it
        // can be attached again; initViews does not run a second time here.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup)mRootView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            return mRootView;
        }
        mRootView = inflater.inflate(mLayoutId, container, false);
        mActivity = getActivity();
        if (mActivity == null){
            // Falls back to the inflater's context, cast to Activity.
            mActivity = (Activity) inflater.getContext();
        }
        // The other modes run initViews later, in onActivityCreated or onResume.
        if (mLoadStatus == LOAD_BYCLICK) {
            initViews();
        }
        return mRootView;
    }

    public abstract void initViews();

    public void refreshViews(){
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Marks the fragment visible before super, so a fragment still at state 0 becomes pending
        // and loads in onResume.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
        if (mLoadStatus == LOAD_BYONCREATED){
            initViews();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 首次可见时标记为待加载，在onResume中加载
        if (isVisibleToUser && mLoadStatus == 0){
            // Only 0 moves to 1; the other modes and later calls leave mLoadStatus unchanged.
            mLoadStatus = 1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLoadStatus == 1){
            // Moving to 2 first keeps later resumes from running initViews again, unlike
            // LOAD_BYONRESUME, which runs it on every resume.
            mLoadStatus = 2;
            initViews();
        }else if (mLoadStatus == LOAD_BYONRESUME){
            initViews();
        }
    }
}
