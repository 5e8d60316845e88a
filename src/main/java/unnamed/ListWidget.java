/*
 * Shows a vector of items as a paged list made of LayoutEngine segments, draws a page scroll bar
 * beside them, and saves the items to a record store after edits. The constructor records the
 * geometry, fills the bounds array and splits the items into segments at each ResourceInfo. paint
 * then renders every segment, draws the scroll track and the thumb for currentPage, and writes the
 * items back once setItem has marked them dirty. scroll passes a direction to every segment and
 * keeps currentPage within 0..pageCount. The static helpers build and style labels, text items,
 * boxes and screens, and every style setter returns the item it changes so calls can be nested.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public class ListWidget {
   /**
    * One LayoutEngine per ResourceInfo in items, in item order, so its length equals segmentCount.
    */
   private LayoutEngine[] segments;
   /**
    * The caller's Vector itself is kept, not a copy, and setItem edits it in place.
    */
   private Vector items;
   private RecordStoreUtil recordStore;
   private String recordName;
   /**
    * Holds x, y, right and bottom in that order, as filled by updateBounds.
    */
   private int[] bounds;
   /**
    * Set by setItem and cleared by paint when it saves the items.
    */
   private boolean dirty;
   /**
    * The constructor always sets this to true, so segments are built 5 pixels narrower than the
    * widget.
    */
   private boolean showScrollBar;
   /**
    * True when the computed thumb was shorter than trackHeight / 20 and was raised to that size;
    * on the last page the thumb is then drawn at the bottom of the track.
    */
   private boolean overflow;
   private int segmentCount;
   private int x;
   private int y;
   private int right;
   private int bottom;
   private int width;
   private int height;
   private int scrollBarX;
   private int thumbX;
   private int trackWidth;
   private int trackHeight;
   private int thumbWidth;
   private int thumbHeight;
   private int cornerRadius;
   /**
    * Pixels the thumb moves per page, trackHeight / (pageCount + 2), raised to at least 1.
    */
   private int pageStep;
   /**
    * Leftover pixels of trackHeight / (pageCount + 2); pages from index pageCount - remainder on
    * each take one extra pixel, which spreads the leftover along the track.
    */
   private int remainder;
   public int selected;
   /**
    * Kept in 0..pageCount by scroll and used by paint to place the thumb.
    */
   private int currentPage;
   /**
    * The thumb is drawn only while this is above 0.
    */
   public int pageCount;
   public boolean needsRepaint;
   public boolean pressed;
   /**
    * Guards the one-time thumb sizing in paint, so a new pageCount or trackHeight takes effect
    * only after this is reset to false.
    */
   public boolean layoutDone;

   /**
    * Example: x 0 and width 240 give right 235, a track at x 237, a thumb at x 236 and segments
    * 235 wide.
    */
   public ListWidget(Vector items, int x, int y, int width, int height, String recordName, boolean scrollable) {
      this.segments = null;
      this.items = null;
      this.recordName = "";
      this.bounds = new int[4];
      this.dirty = false;
      this.showScrollBar = false;
      this.overflow = false;
      this.segmentCount = 0;
      this.x = 0;
      this.y = 0;
      this.right = 0;
      this.bottom = 0;
      this.width = 0;
      this.height = 0;
      this.scrollBarX = 0;
      this.thumbX = 0;
      this.trackWidth = 2;
      this.trackHeight = 0;
      this.thumbWidth = 4;
      this.thumbHeight = 0;
      this.cornerRadius = 5;
      this.pageStep = 0;
      this.remainder = 0;
      this.selected = 0;
      this.currentPage = 0;
      this.pageCount = 0;
      this.needsRepaint = false;
      this.pressed = false;
      this.layoutDone = false;
      this.items = items;
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      this.right = x + width;
      this.right -= 5;
      this.bottom = y + height;
      this.recordName = recordName;
      this.showScrollBar = true;
      this.recordStore = new RecordStoreUtil();
      // bounds must be filled after x, y, right and bottom have their final values.
      this.updateBounds();
      // Needs items and showScrollBar set first, because segment width depends on showScrollBar.
      this.createSegments();
      this.scrollBarX = x + width - 3;
      this.thumbX = x + width - 4;
      this.trackHeight = height;
   }

   /**
    * Copies the current edges into bounds and so overwrites any values set through setBound.
    */
   public final void updateBounds() {
      this.bounds[0] = this.x;
      this.bounds[1] = this.y;
      this.bounds[2] = this.right;
      this.bounds[3] = this.bottom;
   }

   /**
    * Items before the first ResourceInfo get no segment of their own and join the first one, whose
    * start index stays 0. Example: [A, R1, B, R2, C] gives segment 0 holding A, R1, B from start 0
    * and segment 1 holding R2, C from start 3. With no ResourceInfo the array is empty and nothing
    * is built.
    */
   private void createSegments() {
      int total = this.items.size();
      int count = 0;

      for (int index = 0; index < total; ++index) {
         if (this.items.elementAt(index) instanceof ResourceInfo) {
            ++count;
         }
      }

      this.segmentCount = count;
      this.segments = new LayoutEngine[this.segmentCount];
      int segmentIndex = 0;
      Vector group = new Vector();
      int start = 0;

      // Each ResourceInfo starts a new segment holding the items that follow it.
      for (int index = 0; index < total; ++index) {
         Object element;
         if ((element = this.items.elementAt(index)) instanceof ResourceInfo) {
            // A segment is closed only when the next ResourceInfo arrives; the first ResourceInfo
            // has no earlier segment to close.
            if (segmentIndex != 0) {
               this.segments[segmentIndex - 1] = new LayoutEngine(this, group, segmentIndex - 1, start, this.showScrollBar ? this.width - 5 : this.width, this.height, this.x, this.y);
               // The same Vector object is emptied and refilled for the next segment after being
               // passed to the LayoutEngine.
               group.removeAllElements();
               start = index;
            }

            ++segmentIndex;
         }

         group.addElement(element);
      }

      // Closes the last open group; when there is no ResourceInfo, segmentIndex is still 0 and
      // indexing with -1 has to be avoided.
      if (this.segmentCount > 0) {
         this.segments[segmentIndex - 1] = new LayoutEngine(this, group, segmentIndex - 1, start, this.showScrollBar ? this.width - 5 : this.width, this.height, this.x, this.y);
      }

   }

   /**
    * Replaces one item and queues a save for the next paint; segments are not rebuilt. Vector
    * throws if index is outside 0..size-1.
    */
   public final void setItem(Object item, int index) {
      this.dirty = true;
      this.items.setElementAt(item, index);
   }

   /**
    * Segments are drawn first, then the clip is set to the whole widget area for the scroll bar,
    * and that clip is still in place when the method returns.
    */
   public final void paint(Component graphics) {
      for (int i = 0; i < this.segmentCount; ++i) {
         this.segments[i].render(graphics);
      }

      graphics.setClip(this.x, this.y, this.width, this.height);
      if (this.showScrollBar) {
         graphics.setColor(10066329);
         graphics.drawRoundRect(this.scrollBarX, this.y, this.trackWidth, this.trackHeight, this.cornerRadius, this.cornerRadius);
         if (this.pageCount > 0) {
            // Pages before evenPages sit at page * pageStep; each later page adds one pixel per
            // page past evenPages.
            int evenPages = this.pageCount - this.remainder;
            if (!this.layoutDone) {
               this.overflow = false;
               // Example: trackHeight 103 and pageCount 3 give pageStep 103 / 5 = 20, thumbHeight
               // 40 and remainder 3.
               this.pageStep = this.trackHeight / (this.pageCount + 2);
               // thumbHeight is taken before pageStep is clamped, so a zero step gives a zero
               // thumb, which the minimum check below then raises.
               this.thumbHeight = 2 * this.pageStep;
               if (this.pageStep == 0) {
                  this.pageStep = 1;
               }

               this.remainder = this.trackHeight % (this.pageCount + 2);
               // Example: trackHeight 100 and pageCount 48 give pageStep 2 and a thumb of 4, below
               // 100 / 20 = 5, so the thumb becomes 5 and overflow is set.
               if (this.thumbHeight < this.trackHeight / 20) {
                  this.overflow = true;
                  this.thumbHeight = this.trackHeight / 20;
               }

               this.layoutDone = true;
            }

            graphics.setColor(13687);
            if (this.currentPage == 0) {
               graphics.drawRoundRect(this.thumbX, this.y, this.thumbWidth, this.thumbHeight, this.cornerRadius, this.cornerRadius);
            } else if ((!this.overflow || this.currentPage != this.pageCount - 1) && this.currentPage * this.pageStep + this.thumbHeight + (this.currentPage < evenPages ? 0 : this.currentPage - evenPages) <= this.trackHeight) {
               graphics.drawRoundRect(this.thumbX, this.y + this.currentPage * this.pageStep + (this.currentPage < evenPages ? 0 : this.currentPage - evenPages), this.thumbWidth, this.thumbHeight, this.cornerRadius, this.cornerRadius);
            } else {
               // Pins the thumb so that its bottom meets the bottom of the track.
               graphics.drawRoundRect(this.thumbX, this.y + this.trackHeight - this.thumbHeight, this.thumbWidth, this.thumbHeight, this.cornerRadius, this.cornerRadius);
            }
         }
      }

      // The saved copy, record 1 that the page is read back from, is rewritten once per change.
      if (this.dirty) {
         // Cleared before the write, so a failed save is not tried again until setItem marks the
         // items again.
         this.dirty = false;
         try {
            RecordStoreUtil.writeBytes(this.recordName, CommandEvent.encode(this.items));
         } catch (Exception e) {
            // saving is best effort; failures are ignored
         }
      }

   }

   /**
    * Index 0..3 selects x, y, right or bottom.
    */
   public final int getBound(int index) {
      return this.bounds[index];
   }

   /**
    * Changes only the bounds array; x, y and the drawn area keep their values, and the next
    * updateBounds overwrites this.
    */
   public final void setBound(int index, int value) {
      this.bounds[index] = value;
   }

   /**
    * needsRepaint is reset before the segments run, and every segment sees the direction before
    * the page moves. -2 moves to the next page and -1 to the previous one, clamped to
    * 0..pageCount; any other value leaves the page unchanged.
    */
   public final void scroll(int direction) {
      this.needsRepaint = false;

      for (int i = 0; i < this.segmentCount; ++i) {
         this.segments[i].onScroll(direction);
      }

      switch (direction) {
         case -2:
            ++this.currentPage;
            if (this.currentPage > this.pageCount) {
               this.currentPage = this.pageCount;
            }
            break;
         case -1:
            --this.currentPage;
            if (this.currentPage < 0) {
               this.currentPage = 0;
            }
      }

   }

   /**
    * Leaves every field at its Java default, so bounds, items and segments are null and the bounds
    * and item methods need the full constructor.
    */
   public ListWidget() {
   }

   /**
    * Builds a TextLabel with alignment 1.
    */
   public static TextLabel createLabel(String text, int style) {
      TextLabel label;
      (label = new TextLabel(text)).setAlignment(1);
      return label;
   }

   /**
    * Returns null, after printing the stack trace, when Painter.load throws IOException, so
    * callers must check the result.
    */
   public static TextLabel createFromResource(String name) {
      TextLabel label = null;

      try {
         if (false) {
            throw new IOException();
         }

         label = new TextLabel(Painter.load(name));
      } catch (IOException e) {
         e.printStackTrace();
      }

      return label;
   }

   public static TextLabel createFromStream(Frame stream) {
      return new TextLabel(stream);
   }

   /**
    * When labeled is set, the "Label" style is applied after the editable and focusable flags.
    */
   public static TextItem createHeader(String text, int rows, int style, boolean editable, boolean focusable, boolean labeled) {
      TextItem item;
      (item = new TextItem(text, rows, 320)).setEditable(editable);
      item.setFieldFocusable(focusable);
      if (labeled) {
         item.applyStyle("Label");
      }

      return item;
   }

   /**
    * The header has three rows, is neither editable nor focusable, is labelled, uses the default
    * font both normal and focused, and has fixed background and foreground colors.
    */
   public static KeyHandlerBase createTitleScreen(String title) {
      KeyHandlerBase screen = new KeyHandlerBase(new LayoutSpec(2));
      TextItem header;
      setFont(header = createHeader(title, 3, 320, false, false, true), Fonts.defaultFont);
      setFocusedFont(header, Fonts.defaultFont);
      setBackground(header, 15395562);
      setForeground(header, 9312077);
      screen.addItem(header);
      return screen;
   }

   /**
    * Wraps the command in a box with alignment 4.
    */
   public static ScrollBarVertical createBorderedBox(MenuCommand command) {
      ScrollBarVertical box;
      (box = new ScrollBarVertical(command)).setAlignment(4);
      return box;
   }

   public static TextLabel setBackground(TextLabel item, int color) {
      item.getStyle().setBackgroundColor(color);
      return item;
   }

   public static TextLabel setMargin(TextLabel item, int left, int top, int right, int bottom) {
      item.getStyle().setMargin(left, top, right, bottom);
      return item;
   }

   public static TextLabel setFont(TextLabel item, Font font) {
      item.getStyle().setFont(font);
      return item;
   }

   public static TextItem setFont(TextItem item, Font font) {
      item.getStyle().setFont(font);
      return item;
   }

   /**
    * Maps 0 to 1, 1 to 4 and 2 to 3; any other value becomes 1, the same as 0.
    */
   public static TextItem setAlignment(TextItem item, int alignment) {
      switch (alignment) {
         case 0:
            alignment = 1;
            break;
         case 1:
            alignment = 4;
            break;
         case 2:
            alignment = 3;
            break;
         default:
            alignment = 1;
      }

      item.setAlignment(alignment);
      return item;
   }

   public static TextItem setForeground(TextItem item, int color) {
      item.getStyle().setForegroundColor(color);
      return item;
   }

   public static TextItem setBackground(TextItem item, int color) {
      item.getStyle().setBackgroundColor(color);
      return item;
   }

   public static TextItem setFocusedBackground(TextItem item, int color) {
      item.getFocusedStyle().setBackgroundColor(color);
      return item;
   }

   /**
    * Sets only the normal style's opacity to 0; the focused style keeps its own.
    */
   public static TextItem makeTransparent(TextItem item, int padding) {
      item.getStyle().setOpacity(0);
      return item;
   }

   public static TextItem setFocusedFont(TextItem item, Font font) {
      item.getFocusedStyle().setFont(font);
      return item;
   }

   /**
    * Sets only the normal style's border, built by ColorUtil.encode from 1 and the color;
    * setFocusedBorder does the same for the focused style.
    */
   public static TextItem setBorder(TextItem item, int color) {
      item.getStyle().setBorder(ColorUtil.encode(1, color));
      return item;
   }

   public static TextItem setFocusedBorder(TextItem item, int color) {
      item.getFocusedStyle().setBorder(ColorUtil.encode(1, color));
      return item;
   }

   /**
    * Gives the normal, focused and pressed states the same two colors, so the box looks the same
    * in every state.
    */
   public static ScrollBarVertical setBoxColors(ScrollBarVertical item, int background, int foreground) {
      item.getNormalStyle().setBackgroundColor(background);
      item.getNormalStyle().setForegroundColor(foreground);
      item.getFocusedStyle().setBackgroundColor(background);
      item.getFocusedStyle().setForegroundColor(foreground);
      item.getPressedStyle().setBackgroundColor(background);
      item.getPressedStyle().setForegroundColor(foreground);
      return item;
   }

   /**
    * Touches only the normal style; setFocusedBoxBorder sets the focused and pressed borders and
    * passes 2 to ColorUtil.encode instead of 1.
    */
   public static ScrollBarVertical setBoxBorder(ScrollBarVertical item, int insets, int color) {
      item.getNormalStyle().setBorder(ColorUtil.encode(1, color));
      return item;
   }

   public static ScrollBarVertical setFocusedBoxBorder(ScrollBarVertical item, int margin, int color) {
      item.getFocusedStyle().setBorder(ColorUtil.encode(2, color));
      item.getPressedStyle().setBorder(ColorUtil.encode(2, color));
      return item;
   }

   /**
    * In all three states the first two padding values are fixed at 5 and the last two take margin.
    */
   public static ScrollBarVertical setUniformPadding(ScrollBarVertical item, int padding, int size, int margin) {
      item.getNormalStyle().setPadding(5, 5, margin, margin);
      item.getFocusedStyle().setPadding(5, 5, margin, margin);
      item.getPressedStyle().setPadding(5, 5, margin, margin);
      return item;
   }

   public static KeyHandlerBase setScreenBackground(KeyHandlerBase item, int color) {
      item.getStyle().setBackgroundColor(color);
      return item;
   }

   public static KeyHandlerBase makeScreenTransparent(KeyHandlerBase item, int padding) {
      item.getStyle().setOpacity(0);
      return item;
   }

   public static KeyHandlerBase setScreenMargin(KeyHandlerBase item, int left, int top, int right, int bottom) {
      item.getStyle().setMargin(left, top, right, bottom);
      return item;
   }

   /**
    * Maps 0 to 1, 1 to 3 and any other value to 4.
    */
   public static int toAnchor(int alignment) {
      switch (alignment) {
         case 0:
            return 1;
         case 1:
            return 3;
         default:
            return 4;
      }
   }

   /**
    * Mode 2 gives upper case and mode 3 lower case; any other mode returns the text unchanged.
    */
   public static String applyCase(String text, int caseMode) {
      switch (caseMode) {
         case 2:
            return text.toUpperCase();
         case 3:
            return text.toLowerCase();
         default:
            return text;
      }
   }
}
