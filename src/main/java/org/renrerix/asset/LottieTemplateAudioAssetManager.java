/*
 * Manages a template's audio assets keyed by fid. Each asset gets an AudioTrackRenderer,
 * registered with the mixer of one AudioAssetsRenderer, which renders() exposes as its single
 * renderer. Assets whose fid matches an image-manager asset take the video sound volume, the
 * others take the external volume, and the dub volume overwrites all of them. loadAudio rebuilds a
 * renderer when its asset is flagged for reload. destory sets the assets renderer to null, so
 * calls that reach the mixer must come before it.
 */
package org.renrerix.asset;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.renrerix.suit.LottieTemplate;

import unnamed.AssetRenderer;
import unnamed.AudioAssetsRenderer;
import unnamed.AudioMixer;
import unnamed.AudioTrackRenderer;

public class LottieTemplateAudioAssetManager implements LottieTemplateAssetManager<LottieTemplateAudioAsset>
{
  /**
   * One renderer per fid; adding another asset with the same fid replaces the entry.
   */
  private HashMap<String, AudioTrackRenderer> mRendererMap = new HashMap<>(5);
  private HashMap<String, LottieTemplateAudioAsset> mExteranalAssetMap = new HashMap<>();
  private AudioAssetsRenderer mAudioAssetsRender = new AudioAssetsRenderer();
  private float mDubVolume = 1f;
  private float mVideoSoundVolume = 1;
  private float mExteranalVolume = 1;

  public LottieTemplateAudioAssetManager(LottieTemplate template) {
    // Default assets whose resolved path does not exist on disk are skipped.
    List<LottieTemplateAudioAsset> defaultAssets = template.audioAssets();
    for (LottieTemplateAudioAsset asset : defaultAssets) {
      if (!new File(asset.assetPath()).exists()) {
        continue;
      }
      addAsset(asset);
    }
  }

  public List<LottieTemplateAudioAsset> assets() {
    ArrayList<LottieTemplateAudioAsset> assets = new ArrayList<>();
    // Returns a fresh list, so changing it does not change the manager.
    assets.addAll(mExteranalAssetMap.values());
    return assets;
  }

  public void destory() {
    for (AudioTrackRenderer r : mRendererMap.values()) {
      r.destory();
    }
    if (mAudioAssetsRender != null) {
      if (mAudioAssetsRender.mixer != null) {
        mAudioAssetsRender.mixer.destory();
      }
      mAudioAssetsRender.mixer = null;
    }
    mAudioAssetsRender = null;
  }

  public float dubVolume() {
    return mDubVolume;
  }

  public float exteranalVolume() {
    return mExteranalVolume;
  }

  public void finalize() throws Throwable {
    super.finalize();
    destory();
  }

  public void loadAudio(String fid) {
    AudioTrackRenderer renderer = mRendererMap.get(fid);
    // Returns early when a renderer exists and its asset is not flagged, or when no asset is
    // registered under the fid.
    if (renderer != null && !renderer.asset.needRelaod()) {
      return;
    }
    final LottieTemplateAudioAsset audioTrack = mExteranalAssetMap.get(fid);
    if (audioTrack == null) {
      return;
    }
    if (renderer != null) {
      // The old renderer is removed from the assets renderer and destroyed before its replacement
      // is added.
      mAudioAssetsRender.removeAsset(renderer.asset);
      renderer.destory();
    }
    renderer = new AudioTrackRenderer(audioTrack);
    mAudioAssetsRender.mixer.addRenderer(renderer);
    mRendererMap.put(fid, renderer);
    // Clearing the flag makes later calls do nothing until the path changes again.
    audioTrack.setNeedReload(false);
  }

  public AudioMixer mixer() {
    return mAudioAssetsRender.mixer;
  }

  public boolean removeAssetByPreComId(long preComId) {
    Set<Map.Entry<String, LottieTemplateAudioAsset>> entrySet = mExteranalAssetMap.entrySet();
    // Removing through the iterator allows deletion during iteration without a
    // ConcurrentModificationException. The method returns true whether or not anything matched.
    for (Iterator<Map.Entry<String, LottieTemplateAudioAsset>> iterator = entrySet.iterator(); iterator.hasNext();) {
      Map.Entry<String, LottieTemplateAudioAsset> entry = iterator.next();
      if (entry.getValue().preComId() == preComId) {
        mAudioAssetsRender.removeAsset(entry.getValue());
        iterator.remove();
      }
    }
    return true;
  }

  public Collection<AssetRenderer> renders() {
    ArrayList<AssetRenderer> renders = new ArrayList<>(1);
    renders.add(mAudioAssetsRender);
    return renders;
  }

  public  LottieTemplateAudioAssetManager setDubVolume(float dubVolume) {
    // Clamps to [0, 1], so 1.4 becomes 1 and -0.2 becomes 0. It then overwrites every asset's
    // volume, including volumes set by the other two setters.
    mDubVolume = Math.min(Math.max(0, dubVolume), 1);
    for (LottieTemplateAudioAsset asset : assets()){
      asset.setVolume(mDubVolume);
    }
    return this;
  }

  public void setExteranalVolume(float volume) {
    mExteranalVolume = Math.min(Math.max(0, volume), 1);
    for (LottieTemplateAudioAsset audioAsset : mExteranalAssetMap.values()) {
      // Applies only to assets with no matching image-manager asset, which is the complement of
      // setVideoSoundVolume's set.
      if (audioAsset.template().imageAssetManager().assetOf(audioAsset.fid()) == null) {
        audioAsset.setVolume(mExteranalVolume);
      }
    }
  }

  public  LottieTemplateAudioAssetManager setVideoSoundVolume(float vf) {
    mVideoSoundVolume = Math.min(Math.max(0, vf), 1);
    for (LottieTemplateAudioAsset asset : assets()) {
      if (asset.template().imageAssetManager().assetOf(asset.fid()) != null) {
        asset.setVolume(mVideoSoundVolume);
      }
    }
    return this;
  }

  public float videoSoundVolume() {
    return mVideoSoundVolume;
  }

  @Override
  public boolean addAsset(LottieTemplateAudioAsset asset) {
    if (asset == null) {
      return false;
    }
    AudioTrackRenderer renderer = new AudioTrackRenderer(asset);
    mAudioAssetsRender.mixer.addRenderer(renderer);
    mRendererMap.put(asset.fid(), renderer);
    mExteranalAssetMap.put(asset.fid(), asset);
    // Reapplies both volumes so the new asset gets the one its fid calls for; the two sets are
    // disjoint, so their order does not matter.
    setVideoSoundVolume(mVideoSoundVolume);
    setExteranalVolume(mExteranalVolume);
    return true;
  }

  @Override
  public LottieTemplateAudioAsset assetOf(String fid) {
    // Returns null when no asset has that fid.
    LottieTemplateAudioAsset asset = mExteranalAssetMap.get(fid);
    if (asset != null) {
      return asset;
    }
    return mExteranalAssetMap.get(fid);
  }

  @Override
  public boolean removeAsset(LottieTemplateAudioAsset asset) {
    if (asset == null) {
      return false;
    }
    // Removes the asset from the assets renderer and from the map by its current fid.
    mAudioAssetsRender.removeAsset(asset);
    mExteranalAssetMap.remove(asset.fid());
    return true;
  }
}
