/*
 * Holds one message's name, title, description, flag and a list of items, and keeps a separate
 * "has" flag for each optional value so that a field that was never set can be told apart from one
 * that holds its default. Package-level static setters write the fields and their flags on a given
 * instance, and each returns the stored value. `newBuilder` delegates to `Builder.newBuilder`.
 * `getDefaultInstance` hands out one shared instance.
 */
package unnamed;

import java.util.Vector;

public final class MessageInfo extends GeneratedMessage {

   /**
    * Created once at class load with empty strings, `unknownFields` from
    * `ListMessage.getInstance()` and an empty items vector, and returned unchanged by every
    * `getDefaultInstance` call.
    */
   private static final MessageInfo DEFAULT_INSTANCE = new MessageInfo((byte) 0);
   /**
    * Each "has" flag is set independently of its value, so `hasNameSet` stays false after
    * `setName` until `setHasName` is also called.
    */
   private boolean hasName;
   private String name = "";
   private boolean hasTitle;
   private String title = "";
   private boolean hasDescription;
   private String description = "";
   private boolean hasFlag;
   private ListMessage unknownFields;
   /**
    * A raw Vector: `getItem` casts elements to `SettingsMessage`, so storing any other type makes
    * that call throw `ClassCastException`.
    */
   private Vector items;

   /**
    * The byte parameter only selects this constructor. The strings already start as "" from their
    * initialisers.
    */
   private MessageInfo(byte b) {
      unknownFields = ListMessage.getInstance();
      items = new Vector();
   }

   public static MessageInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final boolean hasNameSet() {
      return hasName;
   }

   public final String getName() {
      return name;
   }

   public final boolean hasTitleSet() {
      return hasTitle;
   }

   public final String getTitle() {
      return title;
   }

   public final boolean hasDescriptionSet() {
      return hasDescription;
   }

   public final String getDescription() {
      return description;
   }

   public final boolean hasFlagSet() {
      return hasFlag;
   }

   public final ListMessage getUnknownFields() {
      return unknownFields;
   }

   /**
    * Returns the live vector held by the message, so changes made through it alter this message.
    */
   public final Vector getItems() {
      return items;
   }

   public final int getItemCount() {
      return items.size();
   }

   /**
    * `elementAt` throws `ArrayIndexOutOfBoundsException` unless the index is in the range 0 to
    * `getItemCount()` - 1.
    */
   public final SettingsMessage getItem(int index) {
      return (SettingsMessage) items.elementAt(index);
   }

   /**
    * There is no separate flag value, so the result is exactly `hasFlag`, which only `setHasFlag`
    * turns on.
    */
   public final boolean isFlagged() {
      if (!hasFlag) {
         return false;
      }
      return true;
   }

   public final boolean isEnabled() {
      return isFlagged();
   }

   public static Builder newBuilder() {
      return Builder.newBuilder();
   }

   /**
    * Chains to the private constructor so both creation paths start from the same initial state.
    */
   MessageInfo() {
      this((byte) 0);
   }

   /**
    * Returns the stored value so a caller can assign the field and go on using the value in one
    * expression.
    */
   static String setName(MessageInfo message, String value) {
      message.name = value;
      return value;
   }

   // the flag argument is ignored; the field is always set to true
   static boolean setHasName(MessageInfo message, boolean flag) {
      message.hasName = true;
      return true;
   }

   static String setTitle(MessageInfo message, String value) {
      message.title = value;
      return value;
   }

   static boolean setHasTitle(MessageInfo message, boolean flag) {
      message.hasTitle = true;
      return true;
   }

   static String setDescription(MessageInfo message, String value) {
      message.description = value;
      return value;
   }

   static boolean setHasDescription(MessageInfo message, boolean flag) {
      message.hasDescription = true;
      return true;
   }

   static ListMessage setUnknownFields(MessageInfo message, ListMessage value) {
      message.unknownFields = value;
      return value;
   }

   static boolean setHasFlag(MessageInfo message, boolean flag) {
      message.hasFlag = true;
      return true;
   }

   static Vector itemsOf(MessageInfo message) {
      return message.items;
   }

   static Vector setItems(MessageInfo message, Vector value) {
      message.items = value;
      return value;
   }
}
