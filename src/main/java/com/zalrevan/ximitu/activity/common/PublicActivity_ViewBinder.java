/*
 * Adapts PublicActivity to Butter Knife's ViewBinder interface: bind hands target, finder and
 * source to a new PublicActivity_ViewBinding and returns it as the Unbinder.
 */
package com.zalrevan.ximitu.activity.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PublicActivity_ViewBinder implements ViewBinder<PublicActivity> {
  @Override
  public Unbinder bind(Finder finder, PublicActivity target, Object source) {
    return new PublicActivity_ViewBinding<>(target, finder, source);
  }
}
