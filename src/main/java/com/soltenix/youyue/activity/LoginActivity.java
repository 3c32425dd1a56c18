/*
 * Login screen offering a phone number plus SMS code, or a third-party login through
 * AlibabaSDKManager. The caller string from the "intent" extra decides how the screen closes: for
 * "main" it sets result 2 on back and 1 on success, while phone login from any other caller
 * returns 4 with the incoming intent. Successful phone login stores the user id and profile fields
 * in SharedPreferences and CacheUtil.mCache, and the SDK's activity results are passed on through
 * onActivityResult. A 60-second TimeCount locks the send button after a code is sent.
 */
package com.soltenix.youyue.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.callback.CallbackContext;
import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;
import com.soltenix.common.alibaba.AlibabaSDKManager;
import com.soltenix.common.http.ApiHtppConn;
import com.soltenix.common.utils.CacheUtil;
import com.soltenix.common.utils.JDSchemeUtils;
import com.soltenix.youyue.R;
import com.soltenix.youyue.YouYueApplication;
import com.soltenix.youyue.base.BaseActivity;
import com.soltenix.youyue.model.BaseModel;
import com.soltenix.youyue.model.LoginModel;
import com.soltenix.youyue.model.UnionLoginModel;
import com.soltenix.youyue.util.AndroidUtil;
import com.soltenix.youyue.widget.RoundImageView;

import java.util.Random;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back;  
	private EditText mobile;  //手机号码
	private EditText code;    //验证码
	
	private ImageView weichat;
	private ImageView taobao;
	private ImageView hezuo;

	/**
	 * Default avatars; initView shows one chosen at random.
	 */
	private int []pic={R.drawable.default_head_icon0,R.drawable.default_head_icon1,
			R.drawable.default_head_icon2,R.drawable.default_head_icon3,
			R.drawable.default_head_icon4,R.drawable.default_head_icon5,
			R.drawable.default_head_icon6};
	/**
	 * Value of the "intent" extra; null when the extra is missing, which the close paths treat
	 * like an unknown caller.
	 */
	String caller=null;
	
	private RoundImageView image;
	private Button send_message;
	private Button login;
	private TextView user_deal;
	private TimeCount time;
	private Handler handler=new Handler();
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
	}

	
	
	private void initView() {
		
		Intent intent = getIntent();
		caller=intent.getStringExtra("intent");
		/**检测是否提供淘宝登录功能*/
		hezuo = (ImageView) findViewById(R.id.hezuo_id);
		
		back=(ImageView)findViewById(R.id.back_view); 
		user_deal=(TextView)findViewById(R.id.user_deal);
		send_message=(Button)findViewById(R.id.send_message);
		login=(Button)findViewById(R.id.login_bt);
		mobile=(EditText)findViewById(R.id.moble_et);
		code=(EditText)findViewById(R.id.code_et);
		
		image=(RoundImageView)findViewById(R.id.head_image);
		
		weichat=(ImageView)findViewById(R.id.weichat_image);
		taobao=(ImageView)findViewById(R.id.taobao_image);
		
		// nextInt(pic.length) gives 0 to 6, always a valid index into pic.
		Random random=new Random();
		int i=random.nextInt(pic.length);
		Drawable mDrawable = getResources().getDrawable(pic[i]);
		image.setImageDrawable(mDrawable);
		
		// 60000 ms in 1000 ms steps: the countdown ticks about once a second for a minute.
		time=new TimeCount(60000, 1000);
		send_message.setOnClickListener(this);
		login.setOnClickListener(this);
		
		taobao.setOnClickListener(this);
		back.setOnClickListener(this);
		user_deal.setOnClickListener(this);
		
		// Posted so the check runs after onCreate finishes. When "unitelogin" is absent the
		// buttons keep their layout visibility; "no" hides both, any other value shows them.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				// 判断是否提供淘宝登录功能
				if (CacheUtil.mCache.getAsString("unitelogin")!=null) {
					if (CacheUtil.mCache.getAsString("unitelogin").equals("no")) {
						taobao.setVisibility(View.GONE);
						hezuo.setVisibility(View.GONE);
					}else{
						taobao.setVisibility(View.VISIBLE);
						hezuo.setVisibility(View.VISIBLE);
					}
				}
				
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//控制结束Activity
		case R.id.back_view:
			
			// Only a "main" caller gets result code 2; the other branches finish without setting a
			// result.
			if (caller!=null&&caller.equals("main")) {
				int resultCode = 2;
				Intent intent = new Intent();
				setResult(resultCode, intent);
				finish();
			}else if (caller!=null&&caller.equals("shop")) {
				finish();
			}else {
				finish();
			}
			
			break;
		//发送验证码
		case R.id.send_message:
			sendData();
			break;
		
		//登录
		case R.id.login_bt:
			getServerData();
				break;
		//用户协议
		case R.id.user_deal:
			String url="zmbb://www.app-host.example/jump?url=http%3A%2F%2Fh5.sample-host.example%2Findex.php%2FH5%2FIndex%2Fagreement.html&nav=1&noshare=1&display=0";
			// Opens the fixed scheme URL through JDSchemeUtils with this activity as context.
			JDSchemeUtils.openScheme( getActivity(), url);
			break;
		//淘宝登录
		case R.id.taobao_image:
			getTaobao();
			break;
		}
	}

	private void sendData() {
		// The number is URL-encoded into the query; the countdown starts only when the reply has
		// status 1, so a rejected request leaves the button usable.
		ApiHtppConn.connUrl("Mobile/send?token=movie_date&mobile="+Uri.encode(mobile.getText().toString()), true, new ApiHtppConn.HttpModelHandler<BaseModel>() {
			@Override
			protected void onSuccess(BaseModel baseModel) {
				Toast.makeText(LoginActivity.this, baseModel.info, Toast.LENGTH_SHORT).show();
		
				if (baseModel.status==1) {
					time.start();
					
				}
			}

			@Override
			protected void onFailure(Exception e) {
				Toast.makeText(LoginActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
			
			}
		});
		
	
		
		
	}




	/*
	 * 手机登录
	 */
	private void getServerData() {
		// Both fields are URL-encoded; an empty field is still sent as an empty value.
		ApiHtppConn.connUrl("AppUser?mobile="+Uri.encode(mobile.getText().toString())+"&rand_code="+Uri.encode(code.getText().toString())
				,true,new ApiHtppConn.HttpModelHandler<LoginModel>() {

					@Override
					protected void onSuccess(LoginModel loginModel) {
						// 登录成功
						if (loginModel.status==1) {
							Toast.makeText(LoginActivity.this, loginModel.info, Toast.LENGTH_SHORT).show();
							
							
							YouYueApplication.getInstance().mLoginModel = loginModel;
							
							int resultCode = 1;
							// Written to the user_info preferences and to the cache under the same
							// three keys, so both hold id, mobile and avatar.
							SharedPreferences preferences = getSharedPreferences("user_info",MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("user_id", loginModel.data.id);
							editor.putString("telephone",loginModel.data.mobile);
							editor.putString("user_img",loginModel.data.avatar);
							// commit writes synchronously before the screen closes.
							editor.commit();
							
							CacheUtil.mCache.put("user_id", loginModel.data.id);
							CacheUtil.mCache.put("telephone", loginModel.data.mobile);
							CacheUtil.mCache.put("user_img", loginModel.data.avatar);
							
							
							if (caller!=null&&caller.equals("main")) {
								Intent intent = new Intent();
								getActivity().setResult(resultCode, intent);
								finish();
							}else {
								// Non-main callers receive code 4 along with the intent that
								// started this screen.
								int resultCode1 = 4;
								Intent intent = getIntent();
								getActivity().setResult(resultCode1, intent);
								finish();
							}
							
						}else {
							Toast.makeText(LoginActivity.this, loginModel.info, Toast.LENGTH_SHORT).show();
							
							
						}
						
						
					}

					// A network failure is shown and the screen stays open.
					@Override
					protected void onFailure(Exception e) {
						Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
						
					}
					
		});
		
		
	}

	/*
	 * 淘宝登录
	 */
	private void getTaobao() {
		//得到sessionid
		AlibabaSDKManager.showLogin(this, new LoginCallback() {
            @Override
            public void onSuccess(Session session) {
            	// Shown as soon as the SDK session exists, before the server login.
            	Toast.makeText(LoginActivity.this, "成功", Toast.LENGTH_SHORT).show();
            	//登录接口，得到用户id
            	ApiHtppConn.connUrl("AppUser/unionLogin?open_id="+Uri.encode(session.getUserId())+"&app_plateform=2"+"&user_nick="+Uri.encode(session.getUser().nick)+"&avatar="+Uri.encode(session.getUser().avatarUrl)
						+"&from=2"+"&device_id="+Uri.encode(AndroidUtil.getIMEI(getActivity())),true,new ApiHtppConn.HttpModelHandler<UnionLoginModel>() {

							@Override
							protected void onSuccess(UnionLoginModel unionLoginModel) {
								
								// Only a "main" caller gets result 1 and has user_id cached; other
								// callers just close.
								if (caller!=null&&caller.equals("main")) {
									int resultCode = 1;
									Intent intent = new Intent();
									CacheUtil.mCache.put("user_id", unionLoginModel.data.id);
									getActivity().setResult(resultCode, intent);
									finish();
								}else {
									finish();
								}

							}

							@Override
							protected void onFailure(Exception e) {
								Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
								
							}
							
				});
            	// These run right after the request is started, not after it answers, so nick and
            	// avatar are cached even if the union login fails.
            	CacheUtil.mCache.put("bcNick", session.getUser().nick);
            	CacheUtil.mCache.put("bcImage", session.getUser().avatarUrl);

            }


            @Override
            public void onFailure(int code, String message) {
            	Toast.makeText(LoginActivity.this, "失败", Toast.LENGTH_SHORT).show();
            }
        });
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//当按下返回键的时候就销毁当前页面
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Mirrors the back button for "main" and "shop"; with any other caller the key is left
			// to super.onKeyDown.
			if (caller!=null&&caller.equals("main")) {
				int resultCode = 2;
				Intent intent = new Intent();
				setResult(resultCode, intent);
				finish();
			}else if (caller!=null&&caller.equals("shop")) {
				finish();
			} 
			
			
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Countdown that disables the send button while running and restores it with the login_button
	 * background when done.
	 */
	class TimeCount extends CountDownTimer{

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}


		@Override
		public void onFinish() {
			send_message.setText("重新发送");
			send_message.setClickable(true);
			send_message.setBackgroundResource(R.drawable.login_button);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			send_message.setClickable(false);
			// Integer division floors: 59400 ms left shows "59秒".
			send_message.setText(millisUntilFinished/1000+"秒");
			send_message.setBackgroundResource(R.drawable.verify_button);
		}
		
	}



	@Override
	protected void onDestroy() {
		// A countdown still running would go on touching this closed screen.
		time.cancel();
		super.onDestroy();
	}

	/**
	 * 处理activity的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Hands the result to the SDK so its login callback can fire; any exception is printed
			// and swallowed.
			CallbackContext.onActivityResult(requestCode,resultCode,data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
