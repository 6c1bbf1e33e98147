/*
 * Shows one URL, passed under "web" by WebActivity.tiaozhuang, in its own WebView, with a title
 * bar and a back button. init loads that URL with "&type=android" added, and the client keeps
 * every further link inside this WebView. Links without "login" are also stored in web, and
 * onActivityResult reloads that last URL for request code 10 with RESULT_OK. The back button and
 * the back key both step through history and finish the activity once none is left.
 */
package com.selbetra.ycjx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class WebDataActivity extends Activity {
	TextView  txt_title;
	View      btn_back;
	WebView   web_view;
	/**
	 * Holds the current URL: it starts from the intent extra and is replaced by every followed
	 * link that does not contain "login".
	 */
	String    web;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webdata_activity);
		
		Bundle extras = this.getIntent().getExtras();
		// If the key is missing, web stays null.
		if (extras.getSerializable("web") != null) {
			web=extras.getString("web");
		}
		ViewInit();
		init();
	}
	void ViewInit(){
		web_view=(WebView)this.findViewById(R.id.web_view);
		txt_title=(TextView)this.findViewById(R.id.txt_title);
		btn_back=this.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if (web_view.canGoBack()) {
					web_view.goBack(); // goBack()表示返回WebView的上一页面
				} else {
					WebDataActivity.this.finish();
				}
				
			}});
	}
	
	/**
	 * The query part is joined with "&", so the passed URL is expected to carry a query already:
	 * "…/page?id=5" becomes "…/page?id=5&type=android". Only this first load gets the suffix.
	 */
	void init() {

		web_view.getSettings().setJavaScriptEnabled(true);
		
		Map<String, String> extraHeaders = new HashMap<String, String>();
		web_view.loadUrl(web+"&type=android", extraHeaders);
		WebSettings webSettings = web_view.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Uses the same " gosoftapp/android-0" suffix as WebActivity, so pages see both screens
		// alike.
		webSettings.setUserAgentString(webSettings.getUserAgentString()+ " gosoftapp/android-" + 0);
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
		webSettings.setDefaultTextEncodingName("GBK"); 
		web_view.setWebViewClient(new MyWebViewClient());

	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			// At page start the title may still belong to the previous page; onPageFinished sets
			// it again once the new page is in.
			txt_title.setText(view.getTitle());

			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Login URLs are not stored in web, so a later reload goes back to the page reached before
		 * login. For example, "…/list?x=1" is stored and "…/login?r=1" is not. Returning true
		 * keeps the WebView from following the link by itself.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String decodeUrl2=URLDecoder.decode(url);
			System.out.println("url>>>>>>>"+decodeUrl2);
			if (!url.contains("login")) {
				web=url;
				view.loadUrl(url);
				
			}  
			 view.loadUrl(url);
			
			return true;// 返回true,webview就不会重新定向了
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			txt_title.setText(view.getTitle());
			super.onPageFinished(view, url);
		}

	}
	
	/**
	 * The back key uses the same logic as btn_back, and the result is false for every key.
	 */
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	     if (keyCode == KeyEvent.KEYCODE_BACK) {  
	        if (web_view.canGoBack()) {  
	        	web_view.goBack(); // goBack()表示返回WebView的上一页面 
	         } else {  
	             WebDataActivity.this.finish();  
	           }  
	      }  
	     return false;  
	      }  
	/**
	 * Reloads the stored web URL, without the "&type=android" suffix, when request code 10 returns
	 * RESULT_OK.
	 */
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        if (requestCode == 10) {  
            if (resultCode == RESULT_OK) {  
                	
            	Map<String, String> extraHeaders = new HashMap<String, String>();
        		web_view.loadUrl(web, extraHeaders);
            }  
		
	}
}  
}
