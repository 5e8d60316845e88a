/*
 * Breaks text into lines that fit a pixel width under a given Font, collecting them in a Vector.
 * wrap advances the end index word by word to the next space or newline and emits a line when the
 * next word would overflow. Words too wide for any line go to wrapSegment, which cuts them by
 * character. start, end, the line list and the line count persist across calls, so reset must run
 * before wrapping new text.
 */
package unnamed;

import java.util.Vector;

public class TextWrapper {
   /**
    * Accumulates across wrap calls until reset; wrap returns this same Vector.
    */
   private Vector lines;
   private int start = 0;
   private int end = -1;
   private int columnLimit = -1;
   private int lineCount = 0;
   private int trimLength = 0;
   private int maxWidth = 0;
   /**
    * Set when an over-wide word was already cut inside the inner loop, so the outer loop emits
    * nothing for that pass.
    */
   private boolean split = false;
   private boolean trimSet = false;

   public TextWrapper() {
      this.lines = new Vector();
   }

   public Vector wrap(String text, Font font, int width, char separator) {
      this.maxWidth = width;
      // Null or blank text adds no lines.
      if(text != null && !text.trim().equals("")) {
         int length = text.length();

         boolean more = true;
         while(more) {
            int lineEnd;
            while(true) {
               if((lineEnd = this.end) >= length - 1) {
                  more = false;
                  break;
               }

               int space = text.indexOf(' ', lineEnd + 1);
               int newline = text.indexOf('\n', lineEnd + 1);
               int next;
               if(space == -1 && newline == -1) {
                  next = length - 1;
               } else if(space < newline) {
                  if(space == -1) {
                     next = newline;
                  } else {
                     next = space;
                  }
               } else if(newline != -1) {
                  next = newline;
               } else {
                  next = space;
               }

               this.end = next;
               int segmentWidth;
               // The check is skipped while no break exists yet (lineEnd is -1). A word that
               // overflows an empty line is split by character; a longer line falls back to its
               // last break.
               if((segmentWidth = font.substringWidth(text, this.start, this.end - this.start + 1)) > this.maxWidth && lineEnd != -1) {
                  if(this.start == lineEnd + 1) {
                     this.wrapSegment(text.substring(this.start, this.end + 1), font, this.maxWidth, false);
                     this.split = true;
                  } else {
                     this.end = lineEnd;
                  }
                  break;
               }

               // Only a newline forces the line to end here; after a space the loop keeps adding
               // words.
               if(this.end != newline || this.end == -1) {
                  continue;
               }

               if(segmentWidth <= this.maxWidth || this.start == lineEnd + 1) {
                  lineEnd = this.end;
               }
               break;
            }

            if(!this.split) {
               String line = text.substring(this.start, lineEnd + 1);
               // Separator characters are not break points, so words joined by them stay together
               // and become spaces only in the output.
               if(separator != ' ') {
                  line = line.replace(separator, ' ');
               }

               int lineWidth;
               // A line that is still too wide is cut by character; its tail is added only when it
               // ends the text, and is otherwise re-measured together with the following words.
               if((lineWidth = font.stringWidth(line)) > this.maxWidth && lineEnd + 1 == 0 || lineWidth > this.maxWidth) {
                  if(lineEnd + 1 == length) {
                     this.wrapSegment(line, font, this.maxWidth, true);
                  } else {
                     this.wrapSegment(line, font, this.maxWidth, false);
                  }
               } else if(this.start != lineEnd + 1) {
                  this.addLine(line);
                  this.start = lineEnd + 1;
               }
            } else {
               this.split = false;
            }
         }

         return this.lines;
      } else {
         return this.lines;
      }
   }

   public Vector wrap(String text, Font font, int width) {
      return this.wrap(text, font, width, ' ');
   }

   /**
    * For example, with a monospace font of w pixels per character, width 3w and segment "abcdefg",
    * the lines "abc" and "def" are added, and "g" is either added or left at start for the next
    * pass.
    */
   private void wrapSegment(String segment, Font font, int width, boolean addRest) {
      int length = segment.length();
      int lineStart = 0;

      for(int i = 1; i < length; ++i) {
         if(font.substringWidth(segment, lineStart, i - lineStart + 1) > width) {
            this.addLine(segment.substring(lineStart, i));
            lineStart = i;
         }
      }

      if(addRest) {
         this.addLine(segment.substring(lineStart, length));
      }

      this.start += lineStart;
      this.end = this.start - 1;
   }

   private void addLine(String line) {
      this.lines.addElement(line);
      ++this.lineCount;
      // Once columnLimit lines exist and a positive trim length has been set, later lines are
      // measured against trimLength instead of the original width.
      if(this.columnLimit != -1 && this.lineCount == this.columnLimit && this.trimLength > 0 && this.trimSet) {
         this.maxWidth = this.trimLength;
      }

   }

   public void reset() {
      if(this.lines != null) {
         this.lines.removeAllElements();
      }

      this.start = 0;
      this.end = -1;
      this.columnLimit = -1;
      this.lineCount = 0;
      this.trimLength = 0;
   }

   public void setColumnLimit(int columnLimit) {
      this.columnLimit = columnLimit;
   }

   public void setTrimLength(int trimLength) {
      this.trimSet = true;
      this.trimLength = trimLength;
   }
}
