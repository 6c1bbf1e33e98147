/*
 * Builds a loading dialog in code, not from a layout file. Its content is one image centered in a
 * horizontal LinearLayout, and both constructors build it.
 */
package com.selbetra.androidutilly.ui.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selbetra.androidutilly.R;

/**
 * 加载对话框
 */
public class SwDialogLoading extends Dialog {
	Context context;

	public SwDialogLoading(Context context, int theme) {
		super(context, theme);
		// Context has to be set before ini, because ini creates every view with it.
		this.context = context;
		ini();
	}

	public SwDialogLoading(Context context) {
		super(context);
		this.context = context;
		ini();
	}

	void ini() {
		LinearLayout lay = new LinearLayout(context);
		lay.setMinimumHeight(60);
		lay.setGravity(Gravity.CENTER);
		lay.setOrientation(LinearLayout.HORIZONTAL);
		ImageView imgView = new ImageView(context);
		// LayoutParams takes raw pixels, so the image is 300 wide and 460 tall whatever the screen
		// density.
		imgView.setLayoutParams(new ViewGroup.LayoutParams(300, 460));
		imgView.setImageResource(R.drawable.jzzpic_324x172);
		lay.addView(imgView);

		setContentView(lay);

	}
	
	// 拦截所有按键，对话框不能被按键关闭
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

}
