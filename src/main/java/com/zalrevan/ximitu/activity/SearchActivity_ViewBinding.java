/*
 * Fills SearchActivity's @BindView fields with views looked up in the given source and clears them
 * again on unbind. The constructor resolves each id through the Finder with a type check. unbind
 * nulls every field and then the stored target, so a second unbind throws IllegalStateException.
 */
package com.zalrevan.ximitu.activity;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.customui.gridview.FlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * The quoted string given with each lookup names the target field, for use in the error raised
   * when a required view is missing or has the wrong class.
   */
  public SearchActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.search_index = finder.findRequiredViewAsType(source, R.id.search_index, "field 'search_index'", EditText.class);
    target.clearText = finder.findRequiredViewAsType(source, R.id.iv_clear_edittext, "field 'clearText'", ImageView.class);
    target.mCancle = finder.findRequiredViewAsType(source, R.id.inputType, "field 'mCancle'", TextView.class);
    target.suggestList = finder.findRequiredViewAsType(source, R.id.suggestlist, "field 'suggestList'", FlowLayout.class);
    target.clearList = finder.findRequiredViewAsType(source, R.id.btn_clear, "field 'clearList'", TextView.class);
    target.searchList = finder.findRequiredViewAsType(source, R.id.searchlist, "field 'searchList'", FlowLayout.class);
    target.initLayout = finder.findRequiredViewAsType(source, R.id.search_init, "field 'initLayout'", LinearLayout.class);
    target.searchResultLayout = finder.findRequiredViewAsType(source, R.id.search_result, "field 'searchResultLayout'", LinearLayout.class);
    target.selectUser = finder.findRequiredViewAsType(source, R.id.button_user, "field 'selectUser'", RadioButton.class);
    target.selectWeibo = finder.findRequiredViewAsType(source, R.id.button_weibo, "field 'selectWeibo'", RadioButton.class);
    target.selectShortVideo = finder.findRequiredViewAsType(source, R.id.button_shortvideo, "field 'selectShortVideo'", RadioButton.class);
    target.buttonSelect = finder.findRequiredViewAsType(source, R.id.button_select, "field 'buttonSelect'", RadioGroup.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.seeding_page, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, which is what makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity no longer holds references to the bound views.
    target.search_index = null;
    target.clearText = null;
    target.mCancle = null;
    target.suggestList = null;
    target.clearList = null;
    target.searchList = null;
    target.initLayout = null;
    target.searchResultLayout = null;
    target.selectUser = null;
    target.selectWeibo = null;
    target.selectShortVideo = null;
    target.buttonSelect = null;
    target.mViewPager = null;

    this.target = null;
  }
}
