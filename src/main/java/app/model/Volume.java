package app.model;

import java.util.ArrayList;

public final class Volume {
   public final String id;
   public final String title;
   public final int elementType;
   /**
    * Both lists are stored and returned by reference, never copied, so changes through getPages or
    * getChapters show in this Volume.
    */
   public final ArrayList<String[]> pages;
   public final ArrayList<String> chapters;
   /**
    * path and cover stay mutable, but only path has a setter. elementType is never checked against
    * pages.
    */
   public String path;
   public String cover;
   public final String author;
   public final String summary;
   public final boolean downloaded;
   public final String language;

   /**
    * language comes before downloaded here, the reverse of the field order, so positional callers
    * must follow this signature.
    */
   public Volume(String id, String title, int elementType, ArrayList<String[]> pages, ArrayList<String> chapters, String path, String cover, String author, String summary, String language, boolean downloaded) {
      this.id = id;
      this.title = title;
      this.elementType = elementType;
      this.pages = pages;
      this.chapters = chapters;
      this.path = path;
      this.cover = cover;
      this.author = author;
      this.summary = summary;
      this.downloaded = downloaded;
      this.language = language;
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

   public final void setPath(String path) {
      this.path = path;
   }

   public final String getCover() {
      return this.cover;
   }

   public final String getAuthor() {
      return this.author;
   }

   public final String getSummary() {
      return this.summary;
   }

   public final boolean isDownloaded() {
      return this.downloaded;
   }

   public final String getLanguage() {
      return this.language;
   }
}
