/*
 * Title bar container that, once inflated from XML, looks up its back area, left text, left icon,
 * right text and title children by id. Its setters then update their text, visibility and click
 * listeners. Callers must wait until onFinishInflate has run, because before that the child fields
 * are null, so settitle, setRight and setBar do nothing while setLeft would throw.
 */
package com.zalrevan.ximitu.customui.barstyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.listeners.ListenerSet;

/**
 * 系统标题
 */
public class BarPanel extends RelativeLayout {
    public BarPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    RelativeLayout back;
    TextView words_left;
    SimpleDraweeView icon_left;
    TextView bar_right;
    TextView bar_title;

    @Override
    protected void onFinishInflate() {
        // The layout must contain each of these ids with a matching view type; otherwise a cast
        // fails, or back stays null and the setOnClickListener call below throws.
        back= (RelativeLayout) findViewById(R.id.bar_back);
        words_left= (TextView) findViewById(R.id.bar_words_left);
        icon_left= (SimpleDraweeView) findViewById(R.id.bar_icon_left);
        bar_right= (TextView) findViewById(R.id.bar_right);
        bar_title= (TextView) findViewById(R.id.bar_title);
        // Every click on the back area goes to the shared ListenerSet.back listener.
        back.setOnClickListener(ListenerSet.back);
    }

    /**
     * 仅仅设置中间标题栏
     * @param title
     */
    public void settitle(String title){
        if (bar_title!=null)
            bar_title.setText(title);
    }

    /**
     * 设置右边栏
     * @param right
     * @param code
     * @param rightlistener
     */
    public void setRight(String right,int code,View.OnClickListener rightlistener){
        // code goes straight to setVisibility, so it should be View.VISIBLE, INVISIBLE or GONE.
        if (bar_right!=null){
            bar_right.setVisibility(code);
            bar_right.setOnClickListener(rightlistener);
            bar_right.setText(right);
        }
    }

    /**
     * 设置左边栏
     * @param left
     * @param leftlistener
     */
    public void setLeft(String left,View.OnClickListener leftlistener){
        // An empty left string changes nothing, and a non-empty one hides the icon and shows the
        // text with its listener. There is no null check, so left must be non-null.
        if (left.length()>0){
            icon_left.setVisibility(View.GONE);
            words_left.setText(left);
            words_left.setVisibility(VISIBLE);
            words_left.setOnClickListener(leftlistener);
        }
    }

    /**
     * 设置所有值
     * @param title
     * @param right
     * @param code
     * @param rightlistener
     */
    public void setBar(String title,String right,int code,View.OnClickListener rightlistener){
        if (bar_title!=null)
            bar_title.setText(title);
        if (bar_right!=null){
            bar_right.setVisibility(code);
            bar_right.setOnClickListener(rightlistener);
            bar_right.setText(right);
        }
    }

    public TextView getBar_title() {
        return bar_title;
    }

    /**
     * Replaces only the reference that later setters write to, and the view in the layout is not
     * moved or swapped.
     */
    public void setBar_title(TextView bar_title) {
        this.bar_title = bar_title;
    }

    public TextView getBar_right() {
        return bar_right;
    }

    public void setBar_right(TextView bar_right) {
        this.bar_right = bar_right;
    }

    public RelativeLayout getBack() {
        return back;
    }

    public void setBack(RelativeLayout back) {
        this.back = back;
    }
}
