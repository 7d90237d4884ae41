/*
 * Implements NotchScreen in three ways: it reads notch dimensions from framework dimension
 * resources, detects a notch from a system property read by reflection, and sets extra window
 * flags by reflection. Every lookup degrades quietly. A missing resource gives a size of 0, and
 * any reflection failure is printed and leaves the default result in place.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
public class NotchScreenSupport implements NotchScreen {

    @Override
    public void getNotchSize(Activity activity, NotchScreen.NotchSizeCallback callback) {
        int notchWidth = 0;
        // getIdentifier returns 0 when the resource is absent, so the size stays 0 instead of
        // throwing.
        int resId = activity.getResources().getIdentifier("notch_width", "dimen", "android");
        if (resId > 0) {
            notchWidth = activity.getResources().getDimensionPixelSize(resId);
        }
        
        int notchHeight = 0;
        resId = activity.getResources().getIdentifier("notch_height", "dimen", "android");
        if (resId > 0) {
            notchHeight = activity.getResources().getDimensionPixelSize(resId);
        }
        
        // Exactly one rect is reported, built from the two sizes; the callback must also be a
        // NotchSizeResultHandler, or the cast throws ClassCastException.
        List notchPositions = Collections.singletonList(NotchUtils.createNotchRect(activity, notchWidth, notchHeight));
        ((NotchSizeResultHandler) callback).onNotchSizes(notchPositions);
    }

    @Override
    public boolean hasNotch(Activity activity) {
        boolean ret = false;
        
        try {
            // 通过反射检查小米刘海屏
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getInt = systemProperties.getMethod("getInt", String.class, int.class);
            // The fallback of 0 means a device without the property reports no notch; only a value
            // of exactly 1 counts.
            int miuiNotch = (Integer) getInt.invoke(null, "ro.miui.notch", 0);
            if (miuiNotch == 1) {
                ret = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        
        return ret;
    }

    @Override
    public void setFullscreenFlags(Activity activity) {
        try {
            // If Window has no addExtraFlags method, NoSuchMethodException is caught and the
            // window is left unchanged.
            Method method = Window.class.getMethod("addExtraFlags", int.class);
            method.invoke(activity.getWindow(),
                    0x00000100 | 0x00000200 | 0x00000400);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
