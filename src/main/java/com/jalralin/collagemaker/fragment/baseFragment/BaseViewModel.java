/*
 * Base view model whose no-argument constructor passes MyApplication's stored application to
 * AndroidViewModel, so subclasses need no constructor arguments.
 */
package com.jalralin.collagemaker.fragment.baseFragment;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleObserver;

import com.jalralin.collagemaker.MyApplication;

public class BaseViewModel extends AndroidViewModel implements LifecycleObserver {

    public BaseViewModel() {
        // The running application, which MyApplication keeps as appContext.
        super((Application) MyApplication.appContext);
    }
}
