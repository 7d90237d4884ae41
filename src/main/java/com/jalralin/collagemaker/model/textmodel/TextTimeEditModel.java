package com.jalralin.collagemaker.model.textmodel;

import com.jalralin.collagemaker.fragment.baseFragment.BaseViewModel;

import unnamed.Lazies;
import unnamed.Lazy;

public final class TextTimeEditModel extends BaseViewModel {
    /**
     * DaoProvider.INSTANCE supplies the EditDatabase value this holds.
     */
    public final Lazy dao$delegate = Lazies.lazy(DaoProvider.INSTANCE);

}
