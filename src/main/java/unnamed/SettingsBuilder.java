/*
 * Follows the same build-once pattern as EventBuilder, for ListValue with four fields: name,
 * description, start and end. Values come from another ListValue or from tagged input, and each
 * setter records presence alongside the value.
 */
package unnamed;

import java.io.IOException;

/**
 * Builder for ListValue. It can be used for one build only.
 */
public final class SettingsBuilder extends AbstractBuilder {
   private ListValue message;

   private SettingsBuilder() { }

   protected final GeneratedMessage getMessage() {
      return this.message;
   }

   /**
    * Returns the message itself and nulls the field, so any later build throws.
    */
   public final Product buildPartial() {
      if(this.message == null) {
         throw new IllegalStateException("build() has already been called on this Builder.");
      } else {
         ListValue result = this.message;
         this.message = null;
         return result;
      }
   }

   public final GenericBuilder mergeFrom(GeneratedMessage other) {
      // The default instance is skipped outright; otherwise unset source fields leave this
      // builder's values intact.
      if(other == ListValue.getDefaultInstance()) {
         return this;
      } else {
         ListValue source = (ListValue)other;
         if(source.hasName()) {
            this.setName(source.getName());
         }

         if(source.hasDescription()) {
            this.setDescription(source.getDescription());
         }

         if(source.hasStart()) {
            this.setStart(source.getStart());
         }

         if(source.hasEnd()) {
            this.setEnd(source.getEnd());
         }

         return this;
      }
   }

   public final GenericBuilder mergeFrom(CodedInput input, Registry registry) throws IOException {

      while(true) {
         int tag;
         // Each tag is field number times 8 plus wire type: 10 and 18 are strings in fields 1 and
         // 2, 24 and 32 are varints in fields 3 and 4, and 0 ends the input.
         switch(tag = input.readTag()) {
         case 10:
            this.setName(input.readString());
            break;
         case 18:
            this.setDescription(input.readString());
            break;
         case 24:
            this.setStart(input.readInt());
            break;
         case 32:
            this.setEnd(input.readInt());
            break;
         case 0:
            return this;
         default:
            // Unrecognized tags are skipped by parseUnknown; a false result ends parsing.
            if(!this.parseUnknown(input, tag)) {
               return this;
            }
         }
      }
   }

   private SettingsBuilder setName(String value) {
      ListValue.setName(this.message, value);
      ListValue.markNameSet(this.message, true);
      return this;
   }

   private SettingsBuilder setDescription(String value) {
      ListValue.setDescription(this.message, value);
      ListValue.markDescriptionSet(this.message, true);
      return this;
   }

   private SettingsBuilder setStart(int value) {
      ListValue.setStart(this.message, value);
      ListValue.markStartSet(this.message, true);
      return this;
   }

   private SettingsBuilder setEnd(int value) {
      ListValue.setEnd(this.message, value);
      ListValue.markEndSet(this.message, true);
      return this;
   }

   /**
    * Each builder gets a fresh ListValue, so builders never share a message.
    */
   static SettingsBuilder create() {
      SettingsBuilder builder;
      (builder = new SettingsBuilder()).message = new ListValue();
      return builder;
   }
}
