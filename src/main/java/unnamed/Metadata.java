/*
 * Stores one record of eight strings, two ints and a ready flag. Public getters read the fields.
 * Package-level static setters take the target instance, store one value and return it, so a
 * single call both assigns the value and yields it. defaults() returns what
 * MetadataBuilder.newBuilder() gives, not a Metadata.
 */
package unnamed;

/**
 * GeneratedMessage subclass holding one set of fields. String fields start empty and int fields start at
 * zero, so a getter returns null only after a setter stored null.
 */
public final class Metadata extends GeneratedMessage {
   /**
    * False until setReady is called.
    */
   private boolean ready;
   private String title;
   private String subtitle;
   private String author;
   private int version;
   private String url;
   private int size;
   private String summary;
   private String category;
   private String source;
   private String extra;

   // An instance is created when the class loads; the result is not kept.
   static {
      new Metadata((byte) 0);
   }

   private Metadata(byte marker) {
      this.title = "";
      this.subtitle = "";
      this.author = "";
      this.version = 0;
      this.url = "";
      this.size = 0;
      this.summary = "";
      this.category = "";
      this.source = "";
      this.extra = "";
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getSubtitle() {
      return this.subtitle;
   }

   public final String getAuthor() {
      return this.author;
   }

   public final int getVersion() {
      return this.version;
   }

   public final String getUrl() {
      return this.url;
   }

   public final int getSize() {
      return this.size;
   }

   public final String getSummary() {
      return this.summary;
   }

   public final String getCategory() {
      return this.category;
   }

   public final String getSource() {
      return this.source;
   }

   public final String getExtra() {
      return this.extra;
   }

   public final boolean isReady() {
      return this.ready;
   }

   /**
    * Returns a builder from MetadataBuilder.newBuilder(), not an instance of this class.
    */
   public static MetadataBuilder defaults() {
      return MetadataBuilder.newBuilder();
   }

   /**
    * Package-level entry point to the private constructor, so instances can be created only within
    * the package.
    */
   Metadata() {
      this((byte) 0);
   }

   /**
    * No check is done, so an empty or null title is stored exactly as given.
    */
   static String setTitle(Metadata metadata, String title) {
      metadata.title = title;
      return title;
   }

   static boolean setReady(Metadata metadata, boolean ready) {
      metadata.ready = true;
      return true;
   }

   static String setSubtitle(Metadata metadata, String subtitle) {
      metadata.subtitle = subtitle;
      return subtitle;
   }

   static String setAuthor(Metadata metadata, String author) {
      metadata.author = author;
      return author;
   }

   /**
    * Any int is accepted, negative values included; setSize behaves the same way.
    */
   static int setVersion(Metadata metadata, int version) {
      metadata.version = version;
      return version;
   }

   static String setUrl(Metadata metadata, String url) {
      metadata.url = url;
      return url;
   }

   static int setSize(Metadata metadata, int size) {
      metadata.size = size;
      return size;
   }

   static String setSummary(Metadata metadata, String summary) {
      metadata.summary = summary;
      return summary;
   }

   static String setCategory(Metadata metadata, String category) {
      metadata.category = category;
      return category;
   }

   static String setSource(Metadata metadata, String source) {
      metadata.source = source;
      return source;
   }

   static String setExtra(Metadata metadata, String extra) {
      metadata.extra = extra;
      return extra;
   }
}
