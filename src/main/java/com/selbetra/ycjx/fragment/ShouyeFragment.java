package com.selbetra.ycjx.fragment;

import android.app.Fragment;

/**
 * 首页Fragment
 */

public class ShouyeFragment extends Fragment {


    /**
     * Android needs a public no-argument constructor to recreate the fragment after state loss.
     */
    public ShouyeFragment() {
        // Required empty public constructor
    }


}
