/*
 * Abstract base for template assets. It keeps a weak reference to the owning LottieTemplate, so
 * the asset does not keep the template reachable. It also holds a string-keyed map of extra data
 * and a native pointer. Subclasses supply the type, the placeholder flag, the pre-composition id
 * and the fid.
 */
package org.renrerix.asset;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.renrerix.suit.LottieTemplate;

/**
 * Lottie 模版资源模型
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
public abstract class LottieTemplateAsset
{
  private HashMap<String, Object> mExtData = new HashMap<>();
  /**
   * Stays null when the constructor gets a null template, and template() then returns null.
   */
  private WeakReference<LottieTemplate> mTemplateWeakReference;
  public long mNativePtr;

  public LottieTemplateAsset(LottieTemplate template) {
    if (template != null) {
      mTemplateWeakReference = new WeakReference<>(template);
    }
  }

  public abstract LottieTemplateAssetType assetType();

  public abstract boolean isPlaceholderAsset();

  public abstract long preComId();

  public abstract String fid();

  /**
   * Unchecked cast: asking for the wrong type D gives a ClassCastException at the caller's
   * assignment, not here.
   */
  public <D> D getExtData(String key) {
    return (D) mExtData.get(key);
  }

  public <D> boolean putExtData(String key, D data) {
    // Empty or null keys and null values are rejected with false and leave the map unchanged.
    if (TextUtils.isEmpty(key) || data == null) {
      return false;
    }
    mExtData.put(key, data);
    return true;
  }

  public LottieTemplate template() {
    if (mTemplateWeakReference == null) {
      return null;
    }
    return mTemplateWeakReference.get();
  }

  public enum LottieTemplateAssetType {
    None,
    Text,
    Audio,
    Image,
    Video,
    Attachment
  }
}
