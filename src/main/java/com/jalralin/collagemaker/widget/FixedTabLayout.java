/*
 * TabLayout whose internal page change listener is replaced through reflection on its private
 * field. The replacement forwards scroll offsets only between a drag start and the following idle
 * state. Page selection and scroll-state changes still reach the base listener unchanged.
 */
package com.jalralin.collagemaker.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public final class FixedTabLayout extends TabLayout {

    public FixedTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Swap in a page change listener that only follows scroll offsets while dragging
        try {
            Field field = TabLayout.class.getDeclaredField("mPageChangeListener");
            field.setAccessible(true);
            field.set(this, new TabPageChangeListener(this));
        } catch (NoSuchFieldException e) {
            // If the field is not found, the error is printed and the default listener stays in
            // place.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    public static final class TabPageChangeListener extends TabLayout.TabLayoutOnPageChangeListener {

        /**
         * True from a drag start until the pager next reports idle.
         */
        public boolean isDragging;

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // 1 is ViewPager's dragging state and 0 is idle. State 2 (settling) leaves the flag as
            // it is, so a fling that began with a drag keeps forwarding offsets until idle.
            if (state == 1) {
                this.isDragging = true;
            } else if (state == 0) {
                this.isDragging = false;
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (this.isDragging) {
                // Scrolls not started by a drag, such as setting the current item in code, do not
                // move the indicator through intermediate offsets.
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

        }

        public TabPageChangeListener(TabLayout tabLayout) {
            super(tabLayout);
        }
    }
}
