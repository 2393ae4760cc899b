/*
 * Binds a LoginActivity's views and click handlers. The constructor looks up each required view by
 * resource id, stores it in the activity's fields and attaches debounced click listeners to three
 * of them. unbind reverses this by nulling the fields and detaching the listeners. It can run only
 * once after construction, because a second call throws.
 */
package com.zalrevan.ximitu.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.zalrevan.ximitu.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * These three view fields are kept only so that unbind can remove the listeners set on them.
   */
  private View view2131755262;

  private View view2131755248;

  private View view2131755250;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.editLoginAccount = finder.findRequiredViewAsType(source, R.id.edit_login_account, "field 'editLoginAccount'", EditText.class);
    target.editLoginPassword = finder.findRequiredViewAsType(source, R.id.edit_login_password, "field 'editLoginPassword'", EditText.class);
    target.editLoginName = finder.findRequiredViewAsType(source, R.id.edit_login_name, "field 'editLoginName'", ClearableEditTextWithIcon.class);
    View view;
    // A required lookup fails instead of returning null when the id is absent, so the later cast
    // and setOnClickListener calls always get a view.
    view = finder.findRequiredView(source, R.id.getcode, "field 'Mcode' and method 'onClick'");
    target.Mcode = finder.castView(view, R.id.getcode, "field 'Mcode'", TextView.class);
    view2131755262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The code view calls the no-argument onClick, while both check boxes pass the clicked
        // view to onClick(View).
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.wechatcircle_share, "field 'wechatcircleShare' and method 'onClick'");
    target.wechatcircleShare = finder.castView(view, R.id.wechatcircle_share, "field 'wechatcircleShare'", CheckBox.class);
    view2131755248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sina_share, "field 'sinaShare' and method 'onClick'");
    target.sinaShare = finder.castView(view, R.id.sina_share, "field 'sinaShare'", CheckBox.class);
    view2131755250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of dereferencing the
    // cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editLoginAccount = null;
    target.editLoginPassword = null;
    target.editLoginName = null;
    target.Mcode = null;
    target.wechatcircleShare = null;
    target.sinaShare = null;

    // Removing the listeners drops the anonymous handlers, which capture target, so the views no
    // longer hold the activity.
    view2131755262.setOnClickListener(null);
    view2131755262 = null;
    view2131755248.setOnClickListener(null);
    view2131755248 = null;
    view2131755250.setOnClickListener(null);
    view2131755250 = null;

    // Clearing target last marks the binding as released, which the check at the top of unbind
    // detects.
    this.target = null;
  }
}
