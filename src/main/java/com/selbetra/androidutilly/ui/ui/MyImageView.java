/*
 * ImageView subclass that adds nothing; the two constructors let it be made in code and inflated
 * from XML layouts.
 */
package com.selbetra.androidutilly.ui.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
