/*
 * Binds four views of a ReplyCommentActivity into its fields when constructed, looking each up by
 * resource id through the Finder, and releases them in unbind. The binding keeps its target only
 * until unbind, so unbind can succeed once per instance.
 */
package com.zalrevan.ximitu.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;

public class ReplyCommentActivity_ViewBinding<T extends ReplyCommentActivity> implements Unbinder {
  protected T target;

  public ReplyCommentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the view is absent or of another
    // type, so a layout change surfaces here.
    target.mSend = finder.findRequiredViewAsType(source, R.id.search, "field 'mSend'", TextView.class);
    target.mCancle = finder.findRequiredViewAsType(source, R.id.select, "field 'mCancle'", ImageView.class);
    target.mContent = finder.findRequiredViewAsType(source, R.id.inputType, "field 'mContent'", EditText.class);
    target.textLengthLimit = finder.findRequiredViewAsType(source, R.id.textLengthLimit, "field 'textLengthLimit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSend = null;
    target.mCancle = null;
    target.mContent = null;
    target.textLengthLimit = null;

    // Dropping the target makes a second unbind call throw the IllegalStateException above instead
    // of silently succeeding.
    this.target = null;
  }
}
