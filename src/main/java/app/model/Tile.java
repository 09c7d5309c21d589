/*
 * Holds one tile's index, label, url, image and key as fixed values; status is the only field that
 * can change after construction.
 */
package app.model;

import android.graphics.Bitmap;

public final class Tile {
   public final int index;
   public final String label;
   public final String url;
   public final Bitmap image;
   public final String key;
   /**
    * Not final and public, so any holder of the tile can reassign it.
    */
   public String status;

   public Tile(int index, String label, String url, Bitmap image, String key, String status) {
      this.index = index;
      this.label = label;
      this.url = url;
      this.image = image;
      this.key = key;
      this.status = status;
   }
}
