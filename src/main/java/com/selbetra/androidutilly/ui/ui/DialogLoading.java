/*
 * Shows a loading dialog whose text and button depend on a LoadingStatus value, Loading by
 * default. onCreate inflates the layout and calls init, which looks up txt_status and btn_show and
 * applies the current status. setStatus stores a new status and reruns init. The click listener is
 * kept in a field so it can be attached whenever the button exists.
 */
package com.selbetra.androidutilly.ui.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selbetra.androidutilly.R;

public class DialogLoading extends Dialog {
	LoadingStatus loadingStatus=LoadingStatus.Loading;
	
	View.OnClickListener onClickListener;
	
	TextView txt_status,btn_show;
	
	public static enum LoadingStatus{
		Loading,NoWeb,waiting
	}
	
	public DialogLoading(Context context) {
		super(context);
		
	}
	
	public DialogLoading(Context context,LoadingStatus loadingStatus){
		super(context);
		this.loadingStatus=loadingStatus;
		
	}
	
	public void setOnClickListener(View.OnClickListener onClickListener){
		this.onClickListener=onClickListener;
		// btn_show stays null until init runs from onCreate, so before that the listener is only
		// stored here and init attaches it later.
		if (btn_show!=null) {
			btn_show.setOnClickListener(onClickListener);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		init();
	}
	
	
	
	/**
	 * 初始化
	 * @return void
	 */
	void init(){
		txt_status = (TextView) findViewById(R.id.txt_status);
		btn_show=(TextView) findViewById(R.id.btn_show);
		// Only NoWeb and waiting end with btn_show visible and get the stored listener. In waiting
		// the button is hidden and then shown again, so it ends up visible.
		switch (loadingStatus) {
		case Loading:
			btn_show.setVisibility(View.GONE);
			txt_status.setText("加载中...");
			break;
		case NoWeb:
			txt_status.setText("连接失败！");
			btn_show.setVisibility(View.VISIBLE);
			if (onClickListener!=null) { 
				btn_show.setOnClickListener(onClickListener);
			}
			
			break;
		case waiting:
			btn_show.setVisibility(View.GONE);
			txt_status.setText("连接中...");
			
			btn_show.setVisibility(View.VISIBLE);
			if (onClickListener!=null) { 
				
				btn_show.setOnClickListener(onClickListener);
			}
			break;
		}
	}
	
	/**
	 * Rerunning init updates the text and button straight away for the new status.
	 */
	public void setStatus(LoadingStatus loadingStatus){
		this.loadingStatus=loadingStatus;
		init();
	}
	
	public LoadingStatus getStatus(){
		return loadingStatus;
	}
}
