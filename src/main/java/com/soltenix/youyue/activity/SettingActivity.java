/*
 * Settings screen with three actions, dispatched by view id in one onClick. The actions are
 * opening the user agreement through a custom-scheme URL, clearing the image loader's disk cache,
 * and logging out. Logout asks for confirmation in a custom dialog. It clears the cached user_id
 * and the user_info preferences, then calls the Alibaba SDK logout. On either outcome it finishes
 * with result code 2, which MainActivity handles by returning to the home tab.
 */
package com.soltenix.youyue.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.login.callback.LogoutCallback;
import com.soltenix.common.alibaba.AlibabaSDKManager;
import com.soltenix.common.utils.CacheUtil;
import com.soltenix.common.utils.JDSchemeUtils;
import com.soltenix.youyue.R;
import com.soltenix.youyue.base.BaseActivity;
import com.soltenix.youyue.util.BackView;
import com.nostra13.universalimageloader.core.ImageLoader;


public class SettingActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        initView();
    }

    private void initView() {
        LinearLayout user_deal = (LinearLayout) findViewById(R.id.user_deal);
        LinearLayout clear_cache = (LinearLayout) findViewById(R.id.clear_cache);
        BackView.setBack(this);
        Button exit = (Button) findViewById(R.id.exit);
        exit.setOnClickListener(this);
        user_deal.setOnClickListener(this);
        clear_cache.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_deal:
                // Custom-scheme URL with an encoded page address, handed to JDSchemeUtils to open.
                String url = "zmbb://www.app-host.example/jump?url=http%3A%2F%2Fh5.app.example%2Findex.php%2FH5%2FIndex%2Fagreement.html&nav=1&noshare=1&display=0";
                JDSchemeUtils.openScheme(this, url);
                break;
            case R.id.clear_cache:
               // Only the disk cache of the universal image loader is cleared; the success toast
               // is shown without checking the outcome.
               ImageLoader.getInstance().clearDiskCache();
                Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.exit:
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                // The dialog is shown before setContentView because an AlertDialog builds its own
                // layout on show, which would replace content set earlier.
                alertDialog.show();
                Window window = alertDialog.getWindow();
                window.setContentView(R.layout.dialog_clear);
                TextView text = (TextView) window.findViewById(R.id.text_dialog);
                text.setText("是否退出登入");
                TextView no = (TextView) window.findViewById(R.id.no);
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();

                    }
                });
                TextView yes = (TextView) window.findViewById(R.id.yes);
                yes.setText("确定");
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();

                        // This is the same user_id key MainActivity checks before launching the
                        // login screen, so removing it makes that check send the user to login
                        // again.
                        CacheUtil.mCache.remove("user_id");
                        SharedPreferences sp = getSharedPreferences("user_info", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.clear();
                        // commit writes the cleared preferences synchronously, before the SDK
                        // logout starts.
                        edit.commit();
                        AlibabaSDKManager.logout(SettingActivity.this, new LogoutCallback() {
                            @Override
                            public void onSuccess() {
                                Toast.makeText(SettingActivity.this, " 淘宝退出登录成功", Toast.LENGTH_SHORT).show();
                                // Both callbacks set result code 2 and finish. The local login
                                // data is already gone, so a failed Alibaba logout still counts as
                                // logged out. Only the toast text differs between the two.
                                int result = 2;
                                Intent intent = new Intent();
                                getActivity().setResult(result, intent);
                                getActivity().finish();
                            }
                            @Override
                            public void onFailure(int i, String s) {
                                Toast.makeText(SettingActivity.this, " 用户退出登录成功", Toast.LENGTH_SHORT).show();
                                int result = 2;
                                Intent intent = new Intent();
                                getActivity().setResult(result, intent);
                                getActivity().finish();
                            }
                        });

                    }
                });
                break;

        }
    }
}
