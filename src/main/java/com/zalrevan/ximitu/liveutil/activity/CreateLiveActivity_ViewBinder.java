/*
 * Gives ButterKnife a binder that binds a CreateLiveActivity by building a
 * CreateLiveActivity_ViewBinding from the target, finder and source.
 */
package com.zalrevan.ximitu.liveutil.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateLiveActivity_ViewBinder implements ViewBinder<CreateLiveActivity> {
    @Override
    public Unbinder bind(Finder finder, CreateLiveActivity target, Object source) {
        return new CreateLiveActivity_ViewBinding<>(target, finder, source);
    }
}
