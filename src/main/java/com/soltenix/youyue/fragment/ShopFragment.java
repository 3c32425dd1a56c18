/*
 * Shows a shop image that opens the cart page through JDSchemeUtils when the user counts as logged
 * in, either by the Alibaba SDK check or by a cached user_id. Otherwise it opens LoginActivity for
 * a result. A result code of 4 raises goshopFlag, and onResume, which Android runs after
 * delivering that result, then opens the cart once and clears the flag.
 */
package com.soltenix.youyue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltenix.common.alibaba.AlibabaSDKManager;
import com.soltenix.common.config.JDConfig;
import com.soltenix.common.utils.CacheUtil;
import com.soltenix.common.utils.JDSchemeUtils;
import com.soltenix.youyue.R;
import com.soltenix.youyue.activity.LoginActivity;
import com.soltenix.youyue.base.BaseFragment;

public class ShopFragment extends BaseFragment {
    private View view;
    private ImageView shopimage;
    /**
     * 1 means the cart should open on the next resume; only onActivityResult sets it and only
     * onResume resets it to 0.
     */
    private int goshopFlag=0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shop,container,false) ;

        shopimage= (ImageView) view.findViewById(R.id.shop_image);
        shopimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checklogin = AlibabaSDKManager.checklogin();
                if(checklogin){
                    String shopUrl = JDConfig.SCHEME + "://www.sample-store.example/bc/showCart";
                    JDSchemeUtils.processBaicuanUrl(null, getActivity(), null, shopUrl);
                }else{
                    // A cached user id also counts as logged in, so the cart opens even when the
                    // SDK check fails.
                    String userId = CacheUtil.mCache.getAsString("user_id");
                    if(userId ==null){
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("intent","shop");
                        startActivityForResult(intent,12);
                    }else{
                        String shopUrl = JDConfig.SCHEME + "://www.sample-store.example/bc/showCart";
                        JDSchemeUtils.processBaicuanUrl(null, getActivity(), null, shopUrl);
                    }


                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag first makes the cart open once per login, not again on every later
        // resume.
        if(goshopFlag==1){
            goshopFlag=0;
            String shopUrl = JDConfig.SCHEME + "://www.sample-store.example/bc/showCart";
            JDSchemeUtils.processBaicuanUrl(null, getActivity(), null, shopUrl);
        }
        
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is tested, not request code 12; any other code, such as a cancelled
        // login, leaves the flag at 0.
        switch (resultCode){
            case 4:
                goshopFlag=1;
                break;
        }

    }
}
