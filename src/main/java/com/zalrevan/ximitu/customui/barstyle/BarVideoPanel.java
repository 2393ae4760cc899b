/*
 * Video title bar that, after inflation, finds its title, select and search children by id. setBar
 * then fills the title, sets the select button's visibility and listener, and sets the search
 * listener in one call.
 */
package com.zalrevan.ximitu.customui.barstyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.ximitu.R;

/**
 * 视频栏
 */
public class BarVideoPanel extends RelativeLayout {
    public BarVideoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    ImageView select;
    TextView bar_title;
    ImageView search;
    @Override
    protected void onFinishInflate() {
        search= (ImageView) findViewById(R.id.search);
        select= (ImageView) findViewById(R.id.select);
        bar_title= (TextView) findViewById(R.id.bar_title);
    }

    /**
     *
     * @param title   标题
     * @param code     选择按钮的可见性
     * @param selectlistener  选择按钮点击
     * @param rightlistener   搜索按钮点击
     */
    public void setBar(String title,int code,View.OnClickListener selectlistener,View.OnClickListener rightlistener){
        if (bar_title!=null)
            bar_title.setText(title);

        // Only the select button takes the visibility code, and search stays as laid out. Each
        // child is skipped if it has not been found yet.
        if (select!=null){
            select.setVisibility(code);
            select.setOnClickListener(selectlistener);
        }
        if (search!=null){
            search.setOnClickListener(rightlistener);
        }
    }

}
