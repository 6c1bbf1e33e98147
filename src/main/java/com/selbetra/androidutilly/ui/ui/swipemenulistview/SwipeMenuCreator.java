/*
 * Callback interface whose single method, create, receives a SwipeMenu.
 */
package com.selbetra.androidutilly.ui.ui.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
