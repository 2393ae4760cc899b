/*
 * Finds five required views in the source by resource ID and stores them on the activity's fields,
 * then nulls those fields on unbind. The constructor fills the fields, and unbind works only once,
 * because it clears target and a second call throws.
 */
package com.zalrevan.ximitu.ui.weibo.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;

public class CommentWeiboActivity_ViewBinding<T extends CommentWeiboActivity> implements Unbinder {
  protected T target;

  public CommentWeiboActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the view is missing or of another class, and the quoted string names
    // the field in that error.
    target.mSend = finder.findRequiredViewAsType(source, R.id.idea_send, "field 'mSend'", TextView.class);
    target.mContent = finder.findRequiredViewAsType(source, R.id.idea_content, "field 'mContent'", EditText.class);
    target.title = finder.findRequiredViewAsType(source, R.id.inputType, "field 'title'", TextView.class);
    target.cancle = finder.findRequiredViewAsType(source, R.id.idea_cancal, "field 'cancle'", ImageView.class);
    target.mLimitTextView = finder.findRequiredViewAsType(source, R.id.limitTextView, "field 'mLimitTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSend = null;
    target.mContent = null;
    target.title = null;
    target.cancle = null;
    target.mLimitTextView = null;

    this.target = null;
  }
}
