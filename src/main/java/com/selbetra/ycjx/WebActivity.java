/*
 * Runs the app's main page in a WebView that opens on Config.urlsy and, only when Config.isguang
 * is set, shows a four-tab bottom bar. Tapping a tab recolours the icons and labels in
 * ChangeSelectView, then either reloads this WebView (urlsy, urlgr) or passes a URL to
 * WebDataActivity through tiaozhuang. Clicked links go through MyWebViewClient, which in isguang
 * mode keeps only those two URLs here, sends "login" URLs to LoginActivity with request code 10
 * and pushes the rest out to WebDataActivity. A RESULT_OK for code 10 reloads urlsy, and "tel:"
 * links open the dialer through bohao.
 */
package com.selbetra.ycjx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbetra.ycjx.config.Config;
import com.selbetra.ycjx.loginandreg.LoginActivity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class WebActivity extends Activity {

	View    area_shouye, area_yuekao, area_chengji, area_geren,view_bottom;
	ImageView img_shouye, img_yuekao, img_chengji, img_geren;
	TextView txt_shouye, txt_yuekao, txt_chengji, txt_geren;
	WebView web_view;
	Activity self;
	Config config;
	/**
	 * ViewInit must run before init, because init reads web_view, which ViewInit looks up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		config=new Config();
		// The anonymous listeners and the inner client below use self as their Context, since
		// "this" inside them is not the activity.
		self = this;
		ViewInit();
		init(Config.urlsy);
		

	}
	
	void ViewInit() {
		area_shouye = findViewById(R.id.area_shouye);
		area_yuekao = findViewById(R.id.area_yuekao);
		area_chengji = findViewById(R.id.area_chengji);
		area_geren = findViewById(R.id.area_geren);
		view_bottom=findViewById(R.id.view_bottom);

		img_shouye = (ImageView) findViewById(R.id.img_shouye);
		img_yuekao = (ImageView) findViewById(R.id.img_yuekao);
		img_chengji = (ImageView) findViewById(R.id.img_chengji);
		img_geren = (ImageView) findViewById(R.id.img_geren);

		txt_shouye = (TextView) findViewById(R.id.txt_shouye);
		txt_yuekao = (TextView) findViewById(R.id.txt_yuekao);
		txt_chengji = (TextView) findViewById(R.id.txt_chengji);
		txt_geren = (TextView) findViewById(R.id.txt_geren);

		web_view = (WebView) findViewById(R.id.web_view);
		
		// One listener serves all four areas; it only forwards the id, so the tabs are told apart
		// in ChangeSelectView.
		View.OnClickListener onclick = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (view.getId() == R.id.area_shouye) {
					ChangeSelectView(view.getId());
				} else if (view.getId() == R.id.area_yuekao) {
					ChangeSelectView(view.getId());
				} else if (view.getId() == R.id.area_chengji) {
					ChangeSelectView(view.getId());
				} else if (view.getId() == R.id.area_geren) {
					ChangeSelectView(view.getId());
				}
			}
		};
		area_shouye.setOnClickListener(onclick);
		area_yuekao.setOnClickListener(onclick);
		area_chengji.setOnClickListener(onclick);
		area_geren.setOnClickListener(onclick);
		// With the bar gone there is no way to switch tabs, so navigation depends on links inside
		// the page.
		if(!Config.isguang){//非 isguang 模式时隐藏底部菜单
			view_bottom.setVisibility(View.GONE);
		}
	}

	/**
	 * Each case gives exactly one tab its *_2 drawable and the lan colour and resets the other
	 * three to *_1 and hei, so only one tab looks selected. The first and last cases reload this
	 * WebView, while the middle two open WebDataActivity and leave this page as it is. Any other
	 * id falls to default and changes nothing.
	 */
	void ChangeSelectView(int viewid) {
		switch (viewid) {
		case R.id.area_shouye:
			img_shouye.setBackgroundResource(R.drawable.ico_home_2);
			txt_shouye.setTextColor(getResources().getColor(R.color.lan));
			
			img_chengji.setBackgroundResource(R.drawable.ico_cha_1);
			txt_chengji.setTextColor(getResources().getColor(R.color.hei));
			
			img_yuekao.setBackgroundResource(R.drawable.ico_yue_1);
			txt_yuekao.setTextColor(getResources().getColor(R.color.hei));
			
			img_geren.setBackgroundResource(R.drawable.ico_setting_1);
			txt_geren.setTextColor(getResources().getColor(R.color.hei));
			Map<String, String> extraHeaders = new HashMap<String, String>();
			web_view.loadUrl(Config.urlsy, extraHeaders);
			break;
		case R.id.area_yuekao:
			img_shouye.setBackgroundResource(R.drawable.ico_home_1);
			txt_shouye.setTextColor(getResources().getColor(R.color.hei));
			
			img_chengji.setBackgroundResource(R.drawable.ico_cha_1);
			txt_chengji.setTextColor(getResources().getColor(R.color.hei));
			
			img_yuekao.setBackgroundResource(R.drawable.ico_yue_2);
			txt_yuekao.setTextColor(getResources().getColor(R.color.lan));
			
			img_geren.setBackgroundResource(R.drawable.ico_setting_1);
			txt_geren.setTextColor(getResources().getColor(R.color.hei));
			tiaozhuang(Config.urlyk);
			break;
		case R.id.area_chengji:
			img_shouye.setBackgroundResource(R.drawable.ico_home_1);
			txt_shouye.setTextColor(getResources().getColor(R.color.hei));
			
			img_chengji.setBackgroundResource(R.drawable.ico_cha_2);
			txt_chengji.setTextColor(getResources().getColor(R.color.lan));
			
			img_yuekao.setBackgroundResource(R.drawable.ico_yue_1);
			txt_yuekao.setTextColor(getResources().getColor(R.color.hei));
			
			img_geren.setBackgroundResource(R.drawable.ico_setting_1);
			txt_geren.setTextColor(getResources().getColor(R.color.hei));
			tiaozhuang(Config.urlcha);
			break;
		case R.id.area_geren:
			img_shouye.setBackgroundResource(R.drawable.ico_home_1);
			txt_shouye.setTextColor(getResources().getColor(R.color.hei));
			
			img_chengji.setBackgroundResource(R.drawable.ico_cha_1);
			txt_chengji.setTextColor(getResources().getColor(R.color.hei));
			
			img_yuekao.setBackgroundResource(R.drawable.ico_yue_1);
			txt_yuekao.setTextColor(getResources().getColor(R.color.hei));
			
			img_geren.setBackgroundResource(R.drawable.ico_setting_2);
			txt_geren.setTextColor(getResources().getColor(R.color.lan));

			Map<String, String> extraHeaders1 = new HashMap<String, String>();
			web_view.loadUrl(Config.urlgr, extraHeaders1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * WebDataActivity reads the URL back under the same "web" key in its onCreate and loads it
	 * with "&type=android" added.
	 */
	void tiaozhuang(String url){
		Intent intent = new Intent(self, WebDataActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("web", url);	
		intent.putExtras(mBundle);
		startActivity(intent);
	}

	/**
	 * Every "tel:" is removed and then one is put back, so "tel:123" and "123" both become
	 * "tel:123". ACTION_DIAL only fills in the dialer and does not place the call.
	 */
	void bohao(String phone) {
		phone = phone.replace("tel:", "");
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * JavaScript is switched on before the first load is requested; the remaining settings and
	 * both clients are set after loadUrl returns.
	 */
	void init(String web) {

		web_view.getSettings().setJavaScriptEnabled(true);

		Map<String, String> extraHeaders = new HashMap<String, String>();
		web_view.loadUrl(web, extraHeaders);
		WebSettings webSettings = web_view.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The literal 0 ends the suffix, so the agent becomes "<system agent>
		// gosoftapp/android-0", which the served pages can check for.
		webSettings.setUserAgentString(webSettings.getUserAgentString() + " gosoftapp/android-" + 0);
		// 设置可以支持缩放
		webSettings.setSupportZoom(true);
		// 设置出现缩放工具
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setAllowContentAccess(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		web_view.setWebChromeClient(new WebChromeClient() {
			// Shows the page's alert as a native dialog with an empty title. It cannot be
			// cancelled, so the only way out is OK, which calls confirm() and lets the page's
			// script go on. Returning true tells the WebView the alert was handled here.
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(self).setTitle("").setMessage(message)
						.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						}).setCancelable(false).create().show();
				return true;
			}
		});
		// GBK is used only for pages that declare no encoding of their own.
		webSettings.setDefaultTextEncodingName("GBK"); 
		web_view.setWebViewClient(new MyWebViewClient());

	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Always returns true, so the WebView never follows a link by itself; a page changes only
		 * through the explicit loadUrl calls here. The decoded string is used only for the log
		 * line. In isguang mode, a link equal to urlgr reloads here, "…/login?from=x" opens
		 * LoginActivity, and "tel:123" skips both inner branches and is dialled below. Tab URLs
		 * are matched exactly, so urlsy with an extra query parameter is sent to WebDataActivity.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String decodeUrl2=URLDecoder.decode(url);
			System.out.println("url>>>>>>>"+decodeUrl2);
			if(Config.isguang){// isguang 模式下的处理
			if ((!url.equals(Config.urlsy))&&(!url.equals(Config.urlgr))){
				if (url.contains("login")) {
					Intent intent = new Intent(self, LoginActivity.class);
					startActivityForResult(intent, 10);
				} else if (!url.contains("tel:")) {
					tiaozhuang(url);
				}
			} else{
				view.loadUrl(url);
			}
			// A non-tab "tel:" link is skipped by the branches above, so this is the only place it
			// gets dialled.
			if (url.contains("tel:")) {
				bohao(url);
			}
			}else{
			if (url.contains("tel:")) {
				bohao(url);
			}else {
view.loadUrl(url);
			    }
			}
			return true;// 返回true,webview就不会重新定向了
		}

		@Override
		public void onPageFinished(WebView view, String url) {
		
			super.onPageFinished(view, url);
		}

	}

	/**
	 * The back key first walks back through WebView history.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (web_view.canGoBack()) {
				web_view.goBack(); // goBack()表示返回WebView的上一页面
			} else {
				// The "取消" text is on the positive button and does nothing, while "确定" is on the
				// negative button and finishes the activity.
				new AlertDialog.Builder(self).setTitle("提示").setMessage("确认退出？").setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton("取消", new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							}
						}).setNegativeButton("确定", new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								self.finish();

							}
						}).show();
				// Consumed so the system does not close the activity while the dialog is open.
				return true;
			}

		}
		return false;
	}

	/**
	 * Code 10 matches the login request in shouldOverrideUrlLoading. Only RESULT_OK reloads urlsy;
	 * any other result leaves the current page.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10) {
			if (resultCode == RESULT_OK) {

				Map<String, String> extraHeaders = new HashMap<String, String>();
				web_view.loadUrl(Config.urlsy, extraHeaders);
				
			}

		}
	}

}
