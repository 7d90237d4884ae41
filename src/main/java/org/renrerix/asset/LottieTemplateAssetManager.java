/*
 * Contract for a manager of template assets of one type. It adds assets, looks them up by fid,
 * removes them singly or by pre-composition id, and exposes renderers.
 */
package org.renrerix.asset;

import androidx.annotation.RequiresApi;

import java.util.Collection;
import java.util.List;

import unnamed.AssetRenderer;

/**
 * Lottie 素材管理
 */
@RequiresApi(api = 17)
public interface LottieTemplateAssetManager<A extends LottieTemplateAsset>
{
  Collection<? extends AssetRenderer> renders();

  List<A> assets();

  boolean addAsset(A asset);

  boolean removeAsset(A asset);

  A assetOf(String fid);

  void destory();

  boolean removeAssetByPreComId(long preComId);
}
