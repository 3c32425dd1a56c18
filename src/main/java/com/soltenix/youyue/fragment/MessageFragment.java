/*
 * Inflates the message tab's layout and adds no behaviour of its own.
 */
package com.soltenix.youyue.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltenix.youyue.R;
import com.soltenix.youyue.base.BaseFragment;

/**
 * The message tab.
 */
public class MessageFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        return inflater.inflate(R.layout.fragment_message, container, false);
    }
}
