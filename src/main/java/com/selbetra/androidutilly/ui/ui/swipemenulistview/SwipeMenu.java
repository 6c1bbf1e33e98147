package com.selbetra.androidutilly.ui.ui.swipemenulistview;

/**
 * The menu that a SwipeMenuCreator fills.
 */
public class SwipeMenu {
}
