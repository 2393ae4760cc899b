/*
 * Sets five view fields of a TMPictureManaActivity (an image view, three TextViews and a GridView)
 * from views found by id in the given source, and sets them back to null in unbind. The
 * constructor does all lookups at once, and unbind can succeed only once per binding.
 */
package com.zalrevan.ximitu.activity;

import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.R;

public class TMPictureManaActivity_ViewBinding<T extends TMPictureManaActivity> implements Unbinder {
  protected T target;

  public TMPictureManaActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: the finder fails, naming the quoted field in its message, if the id
    // is absent or the view is of another type.
    target.cancle = finder.findRequiredViewAsType(source, R.id.bar_icon_left, "field 'cancle'", SimpleDraweeView.class);
    target.selectAll = finder.findRequiredViewAsType(source, R.id.tm_manage_selectall, "field 'selectAll'", TextView.class);
    target.delete = finder.findRequiredViewAsType(source, R.id.tm_manage_delete, "field 'delete'", TextView.class);
    target.select = finder.findRequiredViewAsType(source, R.id.bar_right, "field 'select'", TextView.class);
    target.gridview = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This check catches a second unbind, because the last step below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancle = null;
    target.selectAll = null;
    target.delete = null;
    target.select = null;
    target.gridview = null;

    this.target = null;
  }
}
