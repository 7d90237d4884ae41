/*
 * View model holding a Lazy delegate that uses DaoProvider.INSTANCE as its factory; getDao returns
 * the delegate, not the EditDatabase itself.
 */
package com.jalralin.collagemaker.model.textmodel;

import com.jalralin.collagemaker.fragment.baseFragment.BaseViewModel;

import unnamed.Lazy;
import unnamed.SynchronizedLazy;

public final class TextTimeEditModel extends BaseViewModel {
    public final Lazy dao$delegate = new SynchronizedLazy<>(DaoProvider.INSTANCE, null, 2);

    public Lazy getDao() {
        return dao$delegate;
    }

}
