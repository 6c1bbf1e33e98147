/*
 * Shows the waiting layout in a dialog styled by R.style.waitingDialog that a touch outside cannot
 * dismiss. Its dots animation plays whenever the dialog starts and stops on cancel.
 */
package com.selbetra.androidutilly.util;

import android.app.Dialog;
import android.content.Context;

import com.selbetra.androidutilly.R;

import pl.tajchert.sample.DotsTextView;

//简单的等待对话框。
public class WaitingDialog extends Dialog {
    Context self;
    DotsTextView dots;


    public WaitingDialog(Context context) {
        super(context, R.style.waitingDialog);
        self = context;
        init();
    }

    private void init() {
        this.setContentView(R.layout.waiting);
        dots = (DotsTextView) findViewById(R.id.dots);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (dots != null)
            dots.showAndPlay();
    }

    @Override
    public void cancel() {
        super.cancel();
        // Only cancel stops the animation; dismiss does not pass through here.
        dots.hideAndStop();
    }
}
