/*
 * Single-use builder that fills a ConfigMessage either from another message or from protobuf-style
 * tagged input, then hands it over once. create makes the message, and each setter writes a field
 * and marks it present. buildPartial releases the message and clears the builder, so a second
 * build fails.
 */
package unnamed;

import java.io.IOException;

public final class EventBuilder extends AbstractBuilder {
   private ConfigMessage message;

   private EventBuilder() { }

   protected final GeneratedMessage getMessage() {
      return this.message;
   }

   public final Product buildPartial() {
      if(this.message == null) {
         throw new IllegalStateException("build() has already been called on this Builder.");
      } else {
         ConfigMessage result = this.message;
         this.message = null;
         return result;
      }
   }

   public final GenericBuilder mergeFrom(GeneratedMessage other) {
      // Merging the shared default instance does nothing; otherwise only fields the source marks
      // as present overwrite this builder's values.
      if(other == ConfigMessage.getDefault()) {
         return this;
      } else {
         ConfigMessage source = (ConfigMessage)other;
         if(source.hasLabel()) {
            this.setName(source.getLabel());
         }

         if(source.hasHint()) {
            this.setDescription(source.getHint());
         }

         if(source.hasStartIndex()) {
            this.setStart(source.getStartIndex());
         }

         if(source.hasCount()) {
            this.setEnd(source.getCount());
         }

         if(source.hasLimit()) {
            this.setCount(source.getLimit());
         }

         return this;
      }
   }

   public final GenericBuilder mergeFrom(CodedInput input, Registry registry) throws IOException {

      while(true) {
         int tag;
         // Tags follow the protobuf wire format, field number times 8 plus wire type: 10 and 18
         // are length-delimited fields 1 and 2, and 24, 32 and 40 are varint fields 3 to 5.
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
         case 40:
            this.setCount(input.readInt());
            break;
         // Tag 0 signals the end of input.
         case 0:
            return this;
         default:
            // Unknown fields are handed to parseUnknown; reading stops when it returns false.
            if(!this.parseUnknown(input, tag)) {
               return this;
            }
         }
      }
   }

   /**
    * Each setter also sets the field's presence flag, which mergeFrom(GeneratedMessage) checks on
    * the source.
    */
   private EventBuilder setName(String value) {
      ConfigMessage.setLabel(this.message, value);
      ConfigMessage.markLabelSet(this.message, true);
      return this;
   }

   private EventBuilder setDescription(String value) {
      ConfigMessage.setHint(this.message, value);
      ConfigMessage.markHintSet(this.message, true);
      return this;
   }

   private EventBuilder setStart(int value) {
      ConfigMessage.setStartIndex(this.message, value);
      ConfigMessage.markStartIndexSet(this.message, true);
      return this;
   }

   private EventBuilder setEnd(int value) {
      ConfigMessage.setCount(this.message, value);
      ConfigMessage.markCountSet(this.message, true);
      return this;
   }

   private EventBuilder setCount(int value) {
      ConfigMessage.setLimit(this.message, value);
      ConfigMessage.markLimitSet(this.message, true);
      return this;
   }

   /**
    * The only way to get a builder, since the constructor is private; each call starts from a new
    * empty message.
    */
   static EventBuilder create() {
      EventBuilder builder;
      (builder = new EventBuilder()).message = new ConfigMessage();
      return builder;
   }
}
