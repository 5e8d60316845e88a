/*
 * Loads one image named by a SettingsRecord and places it on a Component, either at fixed
 * coordinates or in the flow managed by a shared LayoutEngine. The constructor reads and decodes
 * the image, shrinks it to the record's limits and applies margins, pushing the reduced width into
 * the engine. paint then chooses between explicit coordinates and the aligned, tiled or centered
 * modes, and reports the occupied area back to the engine. Each renderer paints once: paint drops
 * the image afterwards, and a failed load leaves nothing to draw.
 */
package unnamed;

public final class BackgroundRenderer {
   private Painter image;
   private int originX;
   private int originY;
   private int maxHeight;
   private int maxWidth;
   private SettingsRecord record;
   private boolean measureOnly;
   private LayoutEngine layout;
   private RecordStoreUtil recordStoreUtil;
   private boolean layoutFlag;
   private boolean nested = false;
   private int marginTop;
   private int marginRight;
   private int marginBottom;
   private int marginLeft;
   private int listX;
   private int x;
   private int offsetY;
   private int clipTop;
   private int clipBottom;
   private int availableWidth;
   private int y;

   public BackgroundRenderer(LayoutEngine layoutEngine, SettingsRecord record, int listX, int listY, int x, int y, int availableWidth, int originX, int originY, int maxWidth, int maxHeight, int offsetY, int clipTop, int clipBottom, boolean layoutFlag, boolean nested, boolean measureOnly) {
      // Defaults used when the record gives no margin string.
      this.marginTop = 0;
      this.marginRight = 8;
      this.marginBottom = 8;
      this.marginLeft = 0;
      this.layout = layoutEngine;
      this.record = record;
      this.listX = listX;
      this.availableWidth = availableWidth;
      this.originX = originX;
      this.originY = originY;
      this.maxWidth = maxWidth;
      this.maxHeight = maxHeight;
      this.offsetY = offsetY;
      this.clipTop = clipTop;
      this.clipBottom = clipBottom;
      this.layoutFlag = layoutFlag;
      this.nested = nested;
      this.measureOnly = measureOnly;
      this.recordStoreUtil = new RecordStoreUtil();
      String s = this.record.src;
      int maxImageWidth = this.record.maxWidth;
      int maxImageHeight = this.record.maxHeight;

      try {
         // Image bytes are looked up by the lower-cased source name; any read, decode or scale
         // failure leaves image null, so paint does nothing.
         byte[] bytes = RecordStoreUtil.readBytes(s.toLowerCase());
         this.image = Painter.fromBytes(bytes, 0, bytes.length);
         int width = this.image.getWidth();
         int height = this.image.getHeight();
         int scaledWidth = width;
         int scaledHeight = height;
         // Limits only shrink. A zero or negative limit, or one larger than the image, keeps that
         // dimension, and the image is rescaled only when a dimension actually changed.
         if (maxImageWidth > 0 && maxImageWidth < width) {
            scaledWidth = maxImageWidth;
         }

         if (maxImageHeight > 0 && maxImageHeight < height) {
            scaledHeight = maxImageHeight;
         }

         if (scaledWidth != width || scaledHeight != height) {
            this.image = this.image.scaled(scaledWidth, scaledHeight);
         }
      } catch (Exception ex) {
      }

      s = this.record.margin;
      if (!s.trim().equals("")) {
         // The margin string is "top right bottom left"; vertical values are resolved against
         // maxHeight and horizontal ones against maxWidth.
         String[] split = LayoutEngine.split(s, " ", 4);
         this.marginTop = LayoutEngine.parseSize(split[0], this.maxHeight);
         this.marginRight = LayoutEngine.parseSize(split[1], this.maxWidth);
         this.marginBottom = LayoutEngine.parseSize(split[2], this.maxHeight);
         this.marginLeft = LayoutEngine.parseSize(split[3], this.maxWidth);
      }

      this.x = x + this.marginLeft;
      // The engine's remaining width is updated here, so constructing the renderer already changes
      // the layout state.
      this.layout.remainingWidth = this.availableWidth -= this.marginLeft;
      this.y = y + this.marginTop;
   }

   public final void paint(Component component) {
      String s = this.record.place;
      boolean endLine = this.record.lineBreak;
      if (this.image != null) {
         int height = this.image.getHeight();
         int width = this.image.getWidth();
         // Integer.MIN_VALUE in record.x or record.y means no explicit position, so the image goes
         // through the flow; tiled and centered images always do.
         if (this.record.x == Integer.MIN_VALUE || this.record.y == Integer.MIN_VALUE || s.equalsIgnoreCase("tiled") || s.equalsIgnoreCase("centered")) {
            // A line that is partly used and too narrow for the image is closed, and drawing
            // continues at the start of the engine's new line.
            if (this.availableWidth != this.maxWidth && this.availableWidth < width) {
               this.layout.newLine();
               this.x = this.layout.left;
               this.y = this.layout.top;
               this.availableWidth = this.layout.remainingWidth;
            }

            this.paintAligned(component, s);
         } else {
            this.x = this.record.x;
            // Explicit coordinates are shifted by offsetY, and the image is drawn only when it
            // overlaps the band between clipTop and clipBottom.
            this.y = this.record.y + this.offsetY;
            if (this.y + height > this.clipTop && this.y < this.clipBottom) {
               component.render(this.image, this.x, this.y);
            }
         }

         // After drawing, the engine is told what space the image took: aligned images through
         // placeAligned, tiled and centered ones by moving the line below the box, and any other
         // place string through addLine.
         if (s.equalsIgnoreCase("left") || s.equalsIgnoreCase("center") || s.equalsIgnoreCase("right")) {
            this.layout.placeAligned(s, this.x, this.y, width, height, this.marginLeft, this.marginRight, this.marginBottom, endLine, this.layoutFlag);
         } else if (s.equalsIgnoreCase("tiled") || s.equalsIgnoreCase("centered")) {
            LayoutEngine engine = this.layout;
            if (s.equalsIgnoreCase("tiled") || s.equalsIgnoreCase("centered")) {
               engine.top = engine.baseY + engine.boxHeight;
               engine.lineEnd = engine.top;
               engine.maxX = engine.boxWidth;
            }
         } else {
            this.layout.addLine(s, this.x, this.y, width, height, this.layoutFlag);
         }

         // Clearing the image makes any further paint call do nothing.
         this.image = null;
      }
   }

   private void paintAligned(Component component, String s) {
      int width = this.image.getWidth();
      int height = this.image.getHeight();
      // Tiling starts at the current x and y and repeats the image in steps of its own size until
      // maxWidth and maxHeight are covered.
      if(s.equalsIgnoreCase("tiled")) {
         int startX = this.x;
         int row = this.y;

         while(row < this.maxHeight) {
            for(int col = startX; col < this.maxWidth; col += width) {
               component.render(this.image, col, row);
            }

            row += height;
         }

      } else if(s.equalsIgnoreCase("centered")) {
         // Centering ignores margins and flow position: maxWidth 240 and width 100 give left 70,
         // and an image wider than the area is pinned to 0.
         int left = (this.maxWidth - width) / 2;
         if(left <= 0) {
            left = 0;
         }

         int top = (this.maxHeight - height) / 2;
         if(top <= 0) {
            top = 0;
         }

         component.render(this.image, left, top);
      } else {
         if(s.equalsIgnoreCase("left")) {
            this.x += this.marginLeft;
         } else if(s.equalsIgnoreCase("center")) {
            // For example, availableWidth 200 and width 60 move x right by 70.
            this.x += (this.availableWidth - width) / 2;
         } else if(s.equalsIgnoreCase("right")) {
            this.x += this.availableWidth - width - this.marginRight;
         } else {
            // explicit position given as "x y" in the alignment string
            String[] parts = LayoutEngine.split(s, " ", 4);

            // Any other place string is read as "x y" coordinates; if parsing fails, whatever was
            // assigned before the failure is kept.
            try {
               this.x = LayoutEngine.parseSize(parts[0], 0);
               this.y = LayoutEngine.parseSize(parts[1], 0);
               // In measuring or nested mode only listX is added and y stays as parsed; otherwise
               // both origin values are added.
               if(this.measureOnly || this.nested) {
                  this.x += this.listX;
               } else {
                  this.x += this.originX;
                  this.y += this.originY;
               }
            } catch (Exception ex) {}
         }

         // The computed position is written back into the record without offsetY and emitted to
         // the engine; measuring outside a nested list emits nothing.
         if(this.measureOnly && this.nested) {
            this.record.x = this.x;
            this.record.y = this.originY + this.y - this.offsetY;
            this.layout.emit(this.record);
         } else if(!this.measureOnly) {
            this.record.x = this.x;
            this.record.y = this.y - this.offsetY;
            this.layout.emit(this.record);
            // Visibility is tested on the scroll-adjusted y, while drawing uses the unadjusted
            // one.
            if(this.y - this.offsetY + height > this.clipTop && this.y - this.offsetY < this.clipBottom) {
               component.render(this.image, this.x, this.y);
               return;
            }
         }
      }

   }
}
