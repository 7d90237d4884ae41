/*
 * Adds nothing to BaseViewModel, so all of its state and behavior is inherited.
 */
package com.jalralin.collagemaker.viewmodel;

import com.jalralin.collagemaker.fragment.baseFragment.BaseViewModel;

public final class DynamicTextChildFragmentVm extends BaseViewModel {
}
