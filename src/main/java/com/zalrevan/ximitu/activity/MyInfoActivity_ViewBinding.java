/*
 * Looks up six views of MyInfoActivity by resource id in the constructor and stores them in the
 * activity's fields. unbind later nulls those same fields and drops the target, so binding comes
 * first and unbinding runs once.
 */
package com.zalrevan.ximitu.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.R;

public class MyInfoActivity_ViewBinding<T extends MyInfoActivity> implements Unbinder {
  protected T target;

  public MyInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view is not of the
    // given class, and the quoted text names the field in that failure.
    target.photo = finder.findRequiredViewAsType(source, R.id.myinfo_photo, "field 'photo'", SimpleDraweeView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.myinfo_name, "field 'name'", EditText.class);
    target.sex = finder.findRequiredViewAsType(source, R.id.myinfo_sex, "field 'sex'", TextView.class);
    target.sign = finder.findRequiredViewAsType(source, R.id.myinfo_sign, "field 'sign'", EditText.class);
    target.save = finder.findRequiredViewAsType(source, R.id.babyinfo_save, "field 'save'", TextView.class);
    target.cancle = finder.findRequiredViewAsType(source, R.id.idea_cancal, "field 'cancle'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photo = null;
    target.name = null;
    target.sex = null;
    target.sign = null;
    target.save = null;
    target.cancle = null;

    // Nulling target marks these bindings as spent and releases the activity reference.
    this.target = null;
  }
}
