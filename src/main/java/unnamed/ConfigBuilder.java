/*
 * Fills one Item from a protocol-buffer-style stream and hands it out once. newBuilder creates the
 * builder with an empty Item. mergeFrom reads tags until the end of input, or until an unknown
 * field it can't skip, and writes each known field together with its set flag. build returns the
 * Item and clears the builder. Some known tags are read only to be dropped, and three tags carry
 * nested layout parameters that are built by their own builder.
 */
package unnamed;

import java.io.IOException;

public final class ConfigBuilder extends AbstractBuilder {
    /**
     * Null after build; mergeFrom and build both need it set, so each builder yields one Item.
     */
    private Item result;

    private ConfigBuilder() {
    }

    protected final GeneratedMessage getResult() {
        return this.result;
    }

    /**
     * A second call finds result null and throws IllegalStateException rather than returning the
     * same Item twice.
     */
    public final Product build() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        } else {
            Item built = this.result;
            this.result = null;
            return built;
        }
    }

    public final GenericBuilder mergeFrom(CodedInput codedinput, Registry registry) throws IOException {
        while (true) {
            int i = 0;
            // Each tag is the field number times 8 plus the wire type, so 10 is field 1 as a
            // length-delimited string and 816 is field 102 as a varint; tag 0 means the input is
            // exhausted.
            switch(i = codedinput.readTag()) {
            case 0:
                return this;
            case 10:
                Item.setLabel(this.result, codedinput.readString());
                Item.markLabelSet(this.result, true);
                break;
            case 810:
                String s = codedinput.readString();
                Item.extraLabelsOf(this.result).addElement(s);
                break;
            case 816:
                Item.setWidth(this.result, codedinput.readUInt32());
                Item.markWidthSet(this.result, true);
                break;
            case 824:
                Item.setHeight(this.result, codedinput.readUInt32());
                Item.markHeightSet(this.result, true);
                break;
            // 837 is field 104 with wire type 5: four raw bytes that are turned back into the
            // float they encode.
            case 837:
                Item.setAlpha(this.result, Float.intBitsToFloat(codedinput.readFixed32()));
                Item.markAlphaSet(this.result, true);
                break;
            case 1608:
            	Item.setLeft(this.result, codedinput.readInt32());
                Item.markLeftSet(this.result, true);
                break;
            case 1616:
            	Item.setTop(this.result, codedinput.readInt32());
                Item.markTopSet(this.result, true);
                break;
            // These fields are read and thrown away, but reading them is still needed to move the
            // input past their bytes to the next tag.
            case 1626:
                codedinput.readString();
                break;
            case 1632:
                codedinput.readUInt32();
                break;
            case 1640:
            	codedinput.readUInt32();
                break;
            case 1648:
                codedinput.readUInt32();
                break;
            case 1656:
                codedinput.readUInt32();
                break;
            case 2008:                                                                                                
            	Item.setColor(this.result, codedinput.readInt32());
            	Item.markColorSet(this.result, true);
                break;
            case 2016:
                codedinput.readInt32();
                break;
            case 2408:
            	Item.setPaddingLeft(this.result, codedinput.readUInt32());
            	Item.markPaddingLeftSet(this.result, true);
                break;
            case 2416:
            	Item.setPaddingTop(this.result, codedinput.readUInt32());
            	Item.markPaddingTopSet(this.result, true);
                break;
            case 2424:
            	Item.setPaddingRight(this.result, codedinput.readUInt32());
            	Item.markPaddingRightSet(this.result, true);
                break;
            case 2437:
                Float.intBitsToFloat(codedinput.readFixed32());
                break;
            case 2808:
                Item.setBackgroundColor(this.result, codedinput.readInt32());
                Item.markBackgroundColorSet(this.result, true);
                break;
            // If normal parameters already exist they are merged first, so a repeated field 401
            // overlays the earlier values instead of replacing them; 3218 and 3226 do the same for
            // focused and pressed parameters.
            case 3210:
                FloatValueBuilder normalBuilder = DefaultLayoutParams.newBuilder();
                if (this.result.hasNormalParams()) {
                    normalBuilder.mergeFrom(this.result.getNormalParams());
                }
                codedinput.readMessage(normalBuilder, registry);
                DefaultLayoutParams normalParams = (DefaultLayoutParams)normalBuilder.build();
                Item.setNormalParams(this.result, normalParams);
                Item.markNormalParamsSet(this.result, true);
                break;
            case 3218:
                FloatValueBuilder focusedBuilder = DefaultLayoutParams.newBuilder();
                if (this.result.hasFocusedParams()) {
                    focusedBuilder.mergeFrom(this.result.getFocusedParams());
                }
                codedinput.readMessage(focusedBuilder, registry);
                DefaultLayoutParams focusedParams = (DefaultLayoutParams)focusedBuilder.build();
                Item.setFocusedParams(this.result, focusedParams);
                Item.markFocusedParamsSet(this.result, true);
                break;
            case 3226:
                FloatValueBuilder pressedBuilder = DefaultLayoutParams.newBuilder();
                if (this.result.hasPressedParams()) {
                    pressedBuilder.mergeFrom(this.result.getPressedParams());
                }
                codedinput.readMessage(pressedBuilder, registry);
                DefaultLayoutParams pressedParams = (DefaultLayoutParams)pressedBuilder.build();
                Item.setPressedParams(this.result, pressedParams);
                Item.markPressedParamsSet(this.result, true);
                break;
            case 3232:
            	Item.setFontSize(this.result, codedinput.readInt32());
            	Item.markFontSizeSet(this.result, true);
                break;
            case 3240:
                Item.setFontStyle(this.result, codedinput.readUInt32());
            	Item.markFontStyleSet(this.result, true);
            	break;
            case 3613:
                Float.intBitsToFloat(codedinput.readFixed32());
                break;
            // When skipUnknownField reports false, reading stops and the Item keeps whatever was
            // set so far.
            default:
                if(!skipUnknownField(codedinput, i)) {
                    return this;
                }
                break;
            }
        }
    }

    /**
     * The only way to get a builder, since the constructor is private; it attaches a fresh Item
     * for mergeFrom to fill.
     */
    static ConfigBuilder newBuilder() {
    	ConfigBuilder builder = new ConfigBuilder();
        builder.result = new Item();
        return builder;
    }
    
    
}
