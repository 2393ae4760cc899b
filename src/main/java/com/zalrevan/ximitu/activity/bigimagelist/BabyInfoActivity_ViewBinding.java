/*
 * Looks up eight baby-info views in the source by resource id and assigns them to the target
 * activity's fields, and unbind later nulls those same fields. The constructor must run first, and
 * unbind works only once, because it also drops the stored target.
 */
package com.zalrevan.ximitu.activity.bigimagelist;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.R;

public class BabyInfoActivity_ViewBinding<T extends BabyInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: findRequiredViewAsType fails when the id is missing or the view has
   * another class, and the quoted field name appears in that error.
   */
  public BabyInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.cancle = finder.findRequiredViewAsType(source, R.id.idea_cancal, "field 'cancle'", ImageView.class);
    target.babyPhoto = finder.findRequiredViewAsType(source, R.id.babyinfo_photo, "field 'babyPhoto'", SimpleDraweeView.class);
    target.babyName = finder.findRequiredViewAsType(source, R.id.baby_name, "field 'babyName'", EditText.class);
    target.babySex = finder.findRequiredViewAsType(source, R.id.baby_sex, "field 'babySex'", TextView.class);
    target.babytips = finder.findRequiredViewAsType(source, R.id.babyinfo_tips, "field 'babytips'", TextView.class);
    target.babyBirth = finder.findRequiredViewAsType(source, R.id.baby_birth, "field 'babyBirth'", TextView.class);
    target.babyWeight = finder.findRequiredViewAsType(source, R.id.baby_weight, "field 'babyWeight'", EditText.class);
    target.babySave = finder.findRequiredViewAsType(source, R.id.babyinfo_save, "field 'babySave'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancle = null;
    target.babyPhoto = null;
    target.babyName = null;
    target.babySex = null;
    target.babytips = null;
    target.babyBirth = null;
    target.babyWeight = null;
    target.babySave = null;

    // Clearing the reference releases the activity and makes later calls hit the check above.
    this.target = null;
  }
}
