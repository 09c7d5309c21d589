/*
 * Bundles a volume's id, title, pages, chapters, caption and path data into one object. Each
 * getter returns its field directly, so getPages and getChapters hand back the same list instances
 * the constructor received. Changes made through those lists, by the caller or anyone else, show
 * up in this object.
 */
package app.model;

import java.util.ArrayList;

public final class Volume {
   public final String id;
   public final String title;
   public final int elementType;
   /**
    * Each entry is one page as a String array; nothing here fixes its length or content.
    */
   public final ArrayList<String[]> pages;
   public final ArrayList<String> chapters;
   /**
    * path and extraData stay mutable, but only path has a setter. elementType is never checked
    * against pages.
    */
   public String path;
   public String extraData;
   public final String captionImage;
   public final String captionText;
   public final boolean required;
   public final String description;

   /**
    * description comes before required here, the reverse of the field order, so positional callers
    * must follow this signature.
    */
   public Volume(String id, String title, int elementType, ArrayList<String[]> pages, ArrayList<String> chapters, String path, String extraData, String captionImage, String captionText, String description, boolean required) {
      // No argument is checked, so any field, id included, may end up null.
      this.id = id;
      this.title = title;
      this.elementType = elementType;
      this.pages = pages;
      this.chapters = chapters;
      this.path = path;
      this.extraData = extraData;
      this.captionImage = captionImage;
      this.captionText = captionText;
      this.required = required;
      this.description = description;
   }

   public final String getId() {
      return this.id;
   }

   public final String getTitle() {
      return this.title;
   }

   public final int getElementType() {
      return this.elementType;
   }

   public final ArrayList<String[]> getPages() {
      return this.pages;
   }

   public final ArrayList<String> getChapters() {
      return this.chapters;
   }

   public final String getPath() {
      return this.path;
   }

   /**
    * Overwrites path with no check, so null or an empty value is accepted.
    */
   public final void setPath(String path) {
      this.path = path;
   }

   public final String getExtraData() {
      return this.extraData;
   }

   public final String getCaptionImage() {
      return this.captionImage;
   }

   public final String getCaptionText() {
      return this.captionText;
   }

   /**
    * Reads the constructor's last argument, not the one in its position among the fields.
    */
   public final boolean isRequired() {
      return this.required;
   }

   public final String getDescription() {
      return this.description;
   }
}
