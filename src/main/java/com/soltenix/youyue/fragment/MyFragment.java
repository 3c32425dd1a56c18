/*
 * Inflates the profile tab and wires the settings row. The user block is refreshed in onResume, so
 * a login or logout made on another screen shows when the tab returns. User data comes from the
 * user_info preferences with the disk cache as fallback, and then from the Taobao nick and image.
 * The service phone and the business text are read straight from the cache.
 */
package com.soltenix.youyue.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.soltenix.common.utils.CacheUtil;
import com.soltenix.youyue.R;
import com.soltenix.youyue.activity.SettingActivity;
import com.soltenix.youyue.base.BaseFragment;

/**
 * The "my" tab: the logged-in user's avatar and name, the service phone and business contact
 * cached at launch, and the settings entry.
 */
public class MyFragment extends BaseFragment {
    /**
     * Kept from onCreateView so that showUser can find the child views later.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my, container, false);
        view.findViewById(R.id.setting_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started through the activity, so MainActivity gets the settings' result.
                getActivity().startActivityForResult(new Intent(getActivity(), SettingActivity.class), 1);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so view is already set here.
        showUser();
    }

    /**
     * A phone login's number and avatar come first; a Taobao login's nick and avatar otherwise.
     */
    private void showUser() {
        SharedPreferences user = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // The cache value is only a default: the preference wins whenever it holds telephone, and
        // the name stays null when neither source holds it.
        String name = user.getString("telephone", CacheUtil.mCache.getAsString("telephone"));
        String avatar = user.getString("user_img", CacheUtil.mCache.getAsString("user_img"));
        // A null name means no phone login is stored, so the Taobao nick and image replace both
        // the name and the avatar.
        if (name == null) {
            name = CacheUtil.mCache.getAsString("bcNick");
            avatar = CacheUtil.mCache.getAsString("bcImage");
        }
        ((TextView) view.findViewById(R.id.user_name)).setText(name);
        // A null avatar leaves whatever image the view already shows.
        if (avatar != null) {
            ImageLoader.getInstance().displayImage(avatar, (ImageView) view.findViewById(R.id.head_image));
        }
        ((TextView) view.findViewById(R.id.service_telephone)).setText(CacheUtil.mCache.getAsString("phone"));
        ((TextView) view.findViewById(R.id.shangye)).setText(CacheUtil.mCache.getAsString("business"));
    }
}
