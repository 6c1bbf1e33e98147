package com.selbetra.ycjx.fragment;

import android.app.Fragment;

/**
 * 约考Fragment
 */
public class YuekaoFragment extends Fragment {

    /**
     * Android needs a public no-argument constructor to recreate the fragment after state loss.
     */
    public YuekaoFragment() {
        // Required empty public constructor
    }


}
