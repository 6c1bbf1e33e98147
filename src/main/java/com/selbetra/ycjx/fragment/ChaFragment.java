package com.selbetra.ycjx.fragment;

import android.app.Fragment;

/**
 * 查成绩Fragment
 */

public class ChaFragment extends Fragment {


    /**
     * Android needs a public no-argument constructor to recreate the fragment after state loss.
     */
    public ChaFragment() {
        // Required empty public constructor
    }


}
