/*
 * Flow layout of tags built from a TagAdapter, with single selection: setAdapter rebuilds all
 * children and gives each a click handler. A click unselects every child and clears the stored
 * set, then selects the clicked tag unless it was already selected, and reports the result to the
 * listener.
 */
package com.zalrevan.ximitu.customui.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zalrevan.ximitu.customui.gridview.FlowLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * 标签流式布局（单选）：点击选中，再点取消
 */
public class TagFlowLayout extends FlowLayout {
    private Set<Integer> mSelected = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        mSelected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before clearing, since the loop below also unselects this view.
                    boolean checked = !v.isSelected();
                    for (int j = 0; j < getChildCount(); j++) {
                        getChildAt(j).setSelected(false);
                    }
                    mSelected.clear();
                    v.setSelected(checked);
                    if (checked) mSelected.add(position);
                    if (mOnTagClickListener != null) {
                        // The listener's boolean return value is ignored.
                        mOnTagClickListener.onTagClick(v, position, checked, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers cannot change the stored selection; it holds at most one
        // index.
        return new HashSet<>(mSelected);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, boolean checked, FlowLayout parent);
    }
}
