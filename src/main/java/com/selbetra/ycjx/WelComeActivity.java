/*
 * Shows the splash screen, copies Config's url, AppId and AppToken into BaseConfig, then starts
 * UpdateManger's update check. Its listener either finishes the splash (stopActivity) or binds
 * baseClass and starts a worker thread (startActivity). The worker waits out the minimum splash
 * time and posts message 52 to myHandler. The handler then opens WebActivity on the main thread
 * and finishes the splash.
 */
package com.selbetra.ycjx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selbetra.androidutilly.config.BaseConfig;
import com.selbetra.androidutilly.util.UpdateManger;
import com.selbetra.ycjx.config.Config;
import com.selbetra.ycjx.core.BaseClassUtil;

import java.util.Date;

public class WelComeActivity extends BaseActivity {
	 /**
	  * Set when the object is built, before onCreate, so the measured time covers setup and the
	  * update check.
	  */
	 Date loadDefTime=new Date();
	 Config config;
	/**
	 * Built on the main thread during construction, so handleMessage runs on the main thread,
	 * where activities may be started.
	 */
	private Handler myHandler = new Handler() {
		// 重写消息处理函数
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 52 is the only message acted on; any other "what" is just logged.
			switch (msg.what) {
			// 确定启动主页面
			case 52:
				loadActivity();
				break;

			default:
				Log.e("msg", "other");
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		self = this;
	    config =new Config();
		BaseConfig.url = Config.url;
		BaseConfig.appId = Config.AppId;
		BaseConfig.appToken = Config.AppToken;
		initView();
	
	}
	
	void initView(){
		UpdateManger mUpdateManger = new UpdateManger(self);
		mUpdateManger.setUpdateListener(new UpdateManger.UpdateListener() {

			@Override
			public void stopActivity() {
				self.finish();
			}

			@Override
			public void startActivity() {
				BaseClassUtil.BindBaseClass(baseClass);
				
				// 启动页至少停留约三秒后再进入主页面
				new Thread(new Runnable() {
					@Override
					public void run() {
							Date now = new Date();
							long time = now.getTime()
									- loadDefTime.getTime();
							System.out.println("加载时间"+time);
							// The sleep happens only when less than 1000 ms have passed: after 400
							// ms it sleeps 2600 ms, making about 3000 in total. At 1500 ms it goes
							// on at once. Because time is below 1000 here, 3000 - time is always
							// above 2000 and never negative.
							if (time / 1000 < 1) {
								try {
									Thread.sleep(3000 - time);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							myHandler.sendEmptyMessage(52);
					}
				}).start();
				
				
			
			}
		});
		mUpdateManger.checkUpdateInfo();
	}
	//打开主页面
		void loadActivity() {

					// The splash is finished after WebActivity starts, so back from the main page
					// does not return to it.
					Intent intent = new Intent(self, WebActivity.class);
					startActivity(intent);
					finish();
		
		}
	
	

}
