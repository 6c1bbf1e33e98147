package com.selbetra.ycjx.fragment;

import android.app.Fragment;

/**
 * 个人Fragment
 */

public class GerenFragment extends Fragment {


    /**
     * Android needs a public no-argument constructor to recreate the fragment after state loss.
     */
    public GerenFragment() {
        // Required empty public constructor
    }

}
