package com.jalralin.collagemaker.fragment.baseFragment;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleObserver;

import com.jalralin.collagemaker.MyApplication;

public class BaseViewModel extends AndroidViewModel implements LifecycleObserver {

    public BaseViewModel() {
        // The parent receives a freshly created MyApplication object, not one supplied by a
        // caller.
        super(new MyApplication());
    }
}
