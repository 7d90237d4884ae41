/*
 * Uploads a bitmap as a texture for a FilterItem, first cropping an odd width down to an even one.
 * The item's size fields end up matching the uploaded pixels, and update is called last.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Objects;

public class BitmapFilterTask implements Runnable {
   public final FilterItem target;
   public final Bitmap bitmap;
   public final boolean highQuality;

   public BitmapFilterTask(FilterItem dl, Bitmap bitmap, boolean highQuality) {
      target = dl;
      this.bitmap = bitmap;
      this.highQuality = highQuality;
   }

   @Override
   public void run() {
      Bitmap croppedBitmap = null;
      // Odd widths are cropped by one pixel before loading
      if (this.bitmap.getWidth() % 2 == 1) {
         croppedBitmap = Bitmap.createBitmap(this.bitmap.getWidth() - 1, this.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(croppedBitmap);
         // The new bitmap is cleared to transparent, then drawn at the origin, so the source's
         // last column falls outside and is clipped.
         canvas.drawARGB(0, 0, 0, 0);
         canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, null);
         Objects.requireNonNull(this.target);
      } else {
         Objects.requireNonNull(this.target);
      }

      // The original size is stored first and overwritten below when a crop happened, so 301x200
      // ends as 300x200.
      this.target.width = this.bitmap.getWidth();
      this.target.height = this.bitmap.getHeight();
      Bitmap source;
      FilterItem item = this.target;
      if (croppedBitmap != null) {
         source = croppedBitmap;
      } else {
         source = this.bitmap;
      }

      // The current texture id goes in and the returned id replaces it.
      item.textureId = BitmapHelper.loadTexture(source, item.textureId, this.highQuality);
      if (croppedBitmap != null) {
         this.target.width = croppedBitmap.getWidth();
         this.target.height = croppedBitmap.getHeight();
         // Only the temporary crop is recycled, never the bitmap passed in.
         croppedBitmap.recycle();
      }

      this.target.update();
   }
}
