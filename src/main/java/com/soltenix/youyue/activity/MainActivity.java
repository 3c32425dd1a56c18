/*
 * Hosts four tabs in one content container and shows one fragment at a time as the radio group
 * changes. mCheckChangeListener maps each RadioButton id to a tab index, and switchTab creates the
 * matching fragment when first needed and hands it to actionChange. The fourth tab may first
 * launch LoginActivity for a result. onActivityResult passes results to the Alibaba callback
 * context and the my fragment, then uses result codes 1 and 2 to pick a tab. The back key goes
 * through exit(), whose isExit flag mHandler clears after a delay.
 */
package com.soltenix.youyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.sdk.android.callback.CallbackContext;
import com.soltenix.common.alibaba.AlibabaSDKManager;
import com.soltenix.common.utils.CacheUtil;
import com.soltenix.youyue.R;
import com.soltenix.youyue.base.BaseFragment;
import com.soltenix.youyue.base.BaseFragmentActivity;
import com.soltenix.youyue.fragment.HomeFragment;
import com.soltenix.youyue.fragment.MessageFragment;
import com.soltenix.youyue.fragment.MyFragment;
import com.soltenix.youyue.fragment.ShopFragment;


public class MainActivity extends BaseFragmentActivity {

    /**
     * The four fragment fields start null and are filled on first use by switchTab, so later
     * switches reuse the same instance.
     */
    private HomeFragment mHomeFragment;

    private MyFragment mMyFragment;

    private ShopFragment mShopFragment;

    private MessageFragment mMessageFragment;

    private RadioButton home, my;

    /**
     * Set by the first back press and cleared by mHandler two seconds later; exit() reads it to
     * choose between warning and finishing.
     */
    private boolean isExit = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initView();
    }

    private void initView() {
        home = (RadioButton) findViewById(R.id.first_page_radio_btn);
        my = (RadioButton) findViewById(R.id.my_radio_btn);
        RadioGroup mRadioGroup = (RadioGroup) findViewById(R.id.mRadio_group);
        mRadioGroup.setOnCheckedChangeListener(mCheckChangeListener);
        // Shows the home tab at startup without waiting for a check change.
        switchTab(0);
    }

    private RadioGroup.OnCheckedChangeListener mCheckChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // Ids not listed here fall to default and leave the current fragment in place.
            switch (checkedId) {
                case R.id.first_page_radio_btn:
                    switchTab(0);
                    break;
                case R.id.message_radio_btn:
                    switchTab(1);
                    break;

                case R.id.shopping_car_radio_btn:
                    switchTab(2);
                    break;
                case R.id.my_radio_btn:
                    switchTab(3);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Flag values outside 0 to 3 match no case, so nothing changes.
     */
    public void switchTab(int flag) {
        switch (flag) {
            case 0:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                }
                actionChange(mHomeFragment);
                break;

            case 1:
                if (mMessageFragment == null) {
                    mMessageFragment = new MessageFragment();
                }
                actionChange(mMessageFragment);
                break;
            case 2:
                if (mShopFragment == null) {
                    mShopFragment = new ShopFragment();
                }
                actionChange(mShopFragment);
                break;

            case 3:
                // When the Alibaba SDK reports no login, the app's own cached user_id is checked
                // next.
                if (AlibabaSDKManager.checklogin()) {
                    if (mMyFragment == null) {
                        mMyFragment = new MyFragment();
                    }
                    actionChange(mMyFragment);
                } else {
                    // not logged in anywhere: ask for login first
                    if (CacheUtil.mCache.getAsString("user_id") == null) {
                        // Started for a result with request code 0. The "main" extra tells the
                        // login screen where it came from. The result comes back through
                        // onActivityResult.
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("intent", "main");
                        startActivityForResult(intent, 0);
                    }
                    // The my fragment is shown whether or not the login screen was launched.
                    if (mMyFragment == null) {
                        mMyFragment = new MyFragment();
                    }
                    actionChange(mMyFragment);
                }

                break;

        }
    }


    /**
     * replace removes whatever fragment is in R.id.content before adding this one, so only one tab
     * fragment is attached at a time.
     */
    public void actionChange(BaseFragment mBaseFragment) {
        FragmentTransaction mActionChange = getSupportFragmentManager().beginTransaction();
        mActionChange.replace(R.id.content, mBaseFragment);
        mActionChange.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The Alibaba SDK gets every result first, inside try/catch, so an exception there
            // does not stop the forwarding and tab switching below.
            CallbackContext.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mMyFragment != null) {
            // Forwarded by hand because the fragment is only told about results if the activity
            // passes them on.
            mMyFragment.onActivityResult(requestCode, resultCode, data);
        }
        // Code 2 is the result SettingActivity sets after logout, so the app returns to home.
        // Checking a RadioButton can also fire mCheckChangeListener when the checked tab changes.
        switch (resultCode) {
            case 1:
                my.setChecked(true);
                // A new MyFragment replaces the cached one so the tab is built again after the
                // result.
                mMyFragment = new MyFragment();
                actionChange(mMyFragment);
                break;
            case 2:
                home.setChecked(true);
                switchTab(0);
                actionChange(mHomeFragment);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // The back key never reaches super, so the default finish does not run; exit() decides
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    // a second back press within two seconds closes the app
    public void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出应用", Toast.LENGTH_SHORT).show();
            // Message 0 arrives after 2000 ms and resets isExit. For example, presses at 0 s and
            // 1.5 s finish the activity, but a press at 2.5 s only shows the toast again.
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 is handled, which matches the single message exit() posts.
            if (msg.what == 0) {
                isExit = false;
            }
        }
    };
}
