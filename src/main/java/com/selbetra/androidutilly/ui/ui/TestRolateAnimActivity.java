/*
 * Activity whose onCreate only calls the superclass; it sets no content and never assigns joke.
 */
package com.selbetra.androidutilly.ui.ui;

import android.app.Activity;
import android.os.Bundle;

public class TestRolateAnimActivity extends Activity {

	MyImageView joke;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
