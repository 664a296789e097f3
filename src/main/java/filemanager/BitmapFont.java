/*
 * Renders text from a bitmap strip. A .props resource lists the glyph x offsets, and the matching
 * .png holds all glyphs side by side; each character is drawn by clipping to its glyph cell and
 * drawing the whole image shifted left. load must succeed first: until then loaded is false, and
 * the drawing and measuring methods print a message and return early. Character codes map to glyph
 * indexes as code minus one, with codes above 1024 first shifted down by 848. For example, 'А'
 * (1040) becomes 192, which is index 191.
 */
package filemanager;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BitmapFont {
    private Image image;
    private int charCount;
    private String fontName;
    private int lineHeight;
    private int[] charX;         // Here we store x-coordinates of symbols
    private byte[] charWidths;   // And here we store widths of symbols
    /**
     * Set only at the end of a complete load; every public method checks it first.
     */
    private boolean loaded;

    public BitmapFont(String fontName) {
        this.fontName = fontName;
        load();
    }

    public int charWidth(char c) {

        if (!loaded) {
            System.out.println("Can't get char width: Font isn't loaded");
            return 0;
        }

        // Ё and ё are mapped before the general shift, so 1025 gives 168 and 1105 gives 184,
        // instead of 177 and 257.
        if (c == 'Ё') c = 168;
        if (c == 'ё') c = 184;
        if (c > 1024) {
            if (c == 1105) {
                c = 'ё';
            } else if (c == 1025) {
                c = 'Ё';
            } else {
                c = (char) (c - 848);
            }
        }
        // The glyph index is the code minus one. char is unsigned, so code 0 wraps to 65535 and
        // fails the charCount check.
        c--;

        if (c < 0 || c >= charCount) {
            System.out.println("Char code " + (int) c + " is invalid");
            return 0;
        } else {
            return charWidths[c];
        }
    }

    private void reset() {
        if (!loaded) return;

        loaded = false;
        image = null;
        charX = null;
        charWidths = null;
        lineHeight = 0;
    }

    public void drawChar(Graphics g, int x, int y, char ch) {
        if (!loaded) {
            g.drawString("Font isn't loaded!", 0, 0, 0);
            System.out.println("Can't draw string: Font isn't loaded");
            return;
        }

        int clipX = g.getClipX(), clipY = g.getClipY();
        int clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
        // the glyph is drawn one pixel right of x and 12 pixels above y
        int curX = x + 1;
        int curY = y - 12;

        // Same mapping as charWidth, done on the int after subtracting one: 1024 is Ё and 1104 is
        // ё, which give 167 and 183.
        int code = ch - 1;
        if (code == 1024) code = 167;
        if (code == 1104) code = 183;
        if (code > 1024) code -= 848;
        if (code < 0 || code >= charCount) {
            System.out.println("Char " + ch + " is invalid");
            return;
        }

        byte currentCharWidth = charWidths[code];
        // Indexes 31 and below (codes 1 to 32) have a width but no drawn glyph.
        if (code > 31) {
            int srcX = charX[code];
            // Clipping to the glyph cell and shifting the image left by srcX shows only this glyph
            // from the strip.
            g.setClip(curX, curY, currentCharWidth, lineHeight);
            g.drawImage(image, curX - srcX, curY, Graphics.LEFT | Graphics.TOP);
        }
        curX += currentCharWidth;

        // Restores the caller's clip, which the glyph clip replaced.
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    public void drawString(Graphics g, int x, int y, String str) {
        if (!loaded) {
            g.drawString("Font isn't loaded!", 0, 0, 0);
            System.out.println("Can't draw string: Font isn't loaded");
            return;
        }
        
        int clipX = g.getClipX(), clipY = g.getClipY();
        int clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
        int curX = x;
        int curY = y;

        int ch;
        for (int i = 0; i < str.length(); i++) {
            ch = str.charAt(i);
            ch--;

            // After the decrement, 9 is code 10, a line feed: the cursor returns to x and moves
            // down one line height.
            if (ch == 9) // New line
            {
                curX = x;
                curY += getLineHeight();
                continue;
            }

            if (ch == 1024) ch = 167;
            if (ch == 1104) ch = 183;
            if (ch > 1024) ch -= 848;
            // Invalid characters are skipped without advancing the cursor.
            if (ch < 0 || ch >= charCount) {
                System.out.println("Char " + i + "(" + (int)ch + ") in string " + str + " is invalid");
                continue;
            }
           
            byte currentCharWidth = charWidths[ch];
            if (ch > 31) {
                int srcX = charX[ch];
                g.setClip(curX, curY, currentCharWidth, lineHeight);
                g.drawImage(image, curX - srcX, curY, Graphics.LEFT | Graphics.TOP);
            }
            curX += currentCharWidth;
        }
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
    
    public int getLineHeight()
    {
    	return this.lineHeight;
    }
    
    /**
     * Little-endian: bytes 0x10 then 0x01 give 16 + 256 = 272; returns -1 if either byte is past
     * the end of the stream.
     */
    private int readShort(InputStream is) throws IOException
    {
        int lowB = is.read();
        int highB = is.read();
        if (lowB < 0 || highB < 0)
        {
            return -1;
        }
        return lowB + highB * 256;
    }
       

    public void load() {
        if (loaded) {
            reset();
        }

        try {
            InputStream is = this.getClass().getResourceAsStream(fontName+".props");
            int currentX;
              
            // A missing resource makes the reads throw, and a count of -1 makes the array size
            // negative; both cases land in the catch with loaded still false.
            charCount = readShort(is);

            charX = new int[charCount];
            charWidths = new byte[charCount];
   
            for (int i = 0; i < charCount; i++) {
                currentX = readShort(is);
                
                charX[i] = currentX;
                if (i > 0) {
                    // Each width is the gap to the next offset, so offsets 0 and 7 give width 7;
                    // the last glyph runs to the image's right edge.
                    charWidths[i - 1] = (byte) (charX[i] - charX[i - 1]);
                }
            }
            is.close();
            image = Image.createImage(fontName+".png");
            // Every glyph is as tall as the whole image.
            lineHeight = image.getHeight();
            charWidths[charCount - 1] = (byte) (image.getWidth() - charX[charCount - 1]);
            loaded = true;
        } catch (Exception ex) {
            System.out.println("Exception when loading font!");
            // loaded is still false here, so reset returns at once and callers see an unloaded
            // font.
            reset();
        }
    }

    public int stringWidth(String str) {
        int width = 0;
        if (!loaded) {
            System.out.println("Can't get string width: Font isn't loaded");
            return width;
        }

        char c;
        for (int i = 0; i < str.length(); i++) {
            c = str.charAt(i);
            if (c == 'Ё') c = 168;
            if (c == 'ё') c = 184;
            if (c > 1024) {
                if (c == 'ё') {
                    c = 184;
                } else if (c == 'Ё') {
                    c = 168;
                } else {
                    c -= 848;
                }
            }
            c--;

            // One invalid character makes the whole width 0, whereas drawString just skips it.
            if (c < 0 || c >= charCount) {
                System.out.println("Char code " + (int) c + " is invalid");
                return 0;
            }

            width += charWidths[c];
        }
        return width;
    }
}
