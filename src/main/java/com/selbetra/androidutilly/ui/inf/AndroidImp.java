/*
 * Declares a single onCreate(Bundle) callback that implementing classes must provide.
 */
package com.selbetra.androidutilly.ui.inf;

import android.os.Bundle;

/**
 * 此处约定 所有的activity 需要实现onCreate
 */
public interface AndroidImp {
    public void onCreate(Bundle bundle) ;
}
