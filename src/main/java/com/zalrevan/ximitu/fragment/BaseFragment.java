package com.zalrevan.ximitu.fragment;

import android.support.v4.app.Fragment;

/**
 * 所有页面 Fragment 的基类
 */
public class BaseFragment extends Fragment {
}
