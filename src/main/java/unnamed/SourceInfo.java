/*
 * AutoValue value type describing a source. It has optional order, title, background, layers and
 * cover, plus required start and end times; the generated subclass supplies the fields and value
 * equality.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class SourceInfo {
  public abstract @Nullable Integer getOrder();

  public abstract @Nullable String getTitle();

  public abstract long getEndTime();

  public abstract long getStartTime();

  public abstract @Nullable BackgroundInfo getBackground();

  public abstract @Nullable List<LayerInfo> getLayers();

  public abstract @Nullable CoverInfo getCover();
}
