/*
 * Hosts a MyShortVideoFragment inside the shared fragment-host layout, beneath a bar panel titled
 * for the user's short videos.
 */
package com.zalrevan.ximitu.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.customui.barstyle.BarPanel;
import com.zalrevan.ximitu.fragment.MyShortVideoFragment;
import com.zalrevan.ximitu.interfaces.BarInterface;

public class MyShortVideoActivity extends BaseActivity implements BarInterface {

    @BindView(R.id.barpanel)
    BarPanel barpanel;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBar();
        // A missing "userId" extra falls back to 0. replace leaves only this fragment in the
        // container, including when onCreate runs again after recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_item,
                MyShortVideoFragment.newInstance(getIntent().getIntExtra("userId", 0))).commit();
    }

    @Override
    public void setBar() {
        barpanel.setBar("我的短视频", "", View.GONE, null);
    }
}
