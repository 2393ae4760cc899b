/*
 * Assigns RepostActivity's view fields from the layout and clears them again. The constructor
 * looks up eight views by id in the source, casts each to its widget type and stores it on the
 * target. unbind sets the same fields to null and then drops the target, so each binding can be
 * unbound once.
 */
package com.zalrevan.ximitu.ui.weibo.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public class RepostActivity_ViewBinding<T extends RepostActivity> implements Unbinder {
  protected T target;

  public RepostActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: the finder throws for a missing view or a wrong type, naming the
    // quoted field.
    target.mSend = finder.findRequiredViewAsType(source, R.id.idea_send, "field 'mSend'", TextView.class);
    target.mContent = finder.findRequiredViewAsType(source, R.id.idea_content, "field 'mContent'", EditText.class);
    target.mRepostName = finder.findRequiredViewAsType(source, R.id.repost_name, "field 'mRepostName'", TextView.class);
    target.mRepostImg = finder.findRequiredViewAsType(source, R.id.repost_img, "field 'mRepostImg'", ImageView.class);
    target.mCancle = finder.findRequiredViewAsType(source, R.id.idea_cancal, "field 'mCancle'", ImageView.class);
    target.mRepostContent = finder.findRequiredViewAsType(source, R.id.repost_content, "field 'mRepostContent'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.inputType, "field 'title'", TextView.class);
    target.mLimitTextView = finder.findRequiredViewAsType(source, R.id.limitTextView, "field 'mLimitTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSend = null;
    target.mContent = null;
    target.mRepostName = null;
    target.mRepostImg = null;
    target.mCancle = null;
    target.mRepostContent = null;
    target.title = null;
    target.mLimitTextView = null;

    this.target = null;
  }
}
