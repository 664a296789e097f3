/*
 * Full-screen viewer for one picture from the file browser list. showPicture loads the file,
 * reloads it scaled when it exceeds the screen, marks wide pictures for rotation, and wraps the
 * result in a Sprite centred on the screen. paint draws that over black, with an optional info
 * bar. The next and previous keys walk main.fileBrowser from the current index to the next entry
 * of file type 2 or 9, update the browser's selection and call showPicture again.
 */
package filemanager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class PictureViewer extends Canvas {
    int screenWidth, screenHeight;
    private Sprite sprite;
    private Image image = null;
    private int imageWidth;
    private int imageHeight;
    String picturePath;
    private int offsetX;
    private int offsetY;
    private Displayable returnScreen;
    private boolean showInfo = true;
    private boolean scaled;
    private boolean rotated;
    int currentIndex;

    PictureViewer() {
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
    }

    /**
     * Per-picture state is reset first so nothing from the previous picture carries over. The full
     * image is tried first, and each later check reloads a scaled version when the latest result
     * is null, taller than the screen or wider than it.
     */
    public void showPicture(String file, Displayable nextScreen) {
        serviceRepaints();
        returnScreen = nextScreen;
        currentIndex = main.fileBrowser.getSelectedIndex();
        picturePath = file;
        image = null;
        imageWidth = -1;
        imageHeight = -1;
        offsetX = 0;
        offsetY = 0;
        scaled = false;
        rotated = false;
        image = loadImage(file, false);
        if (image == null || image.getHeight() > screenHeight || image.getWidth() > screenWidth) {
            scaled = true;
            image = loadScaledImage(file, 0, screenWidth);
        }
        if (image != null && image.getHeight() > screenHeight) {
            image = loadScaledImage(file, screenHeight, 0);
        } else if (image != null && image.getWidth() > this.getWidth()) {
            image = loadScaledImage(file, 0, screenWidth);
        }
        // A picture still wider than tall and wider than the screen is reloaded by screen height
        // and drawn rotated; rotated stays false on a square screen.
        if (image != null && image.getHeight() < image.getWidth() && image.getWidth() > screenWidth) {
            image = loadScaledImage(file, screenHeight, 0);
            rotated = screenWidth != screenHeight;
        }
        if (image != null) {
            imageWidth = image.getWidth();
            imageHeight = image.getHeight();
            sprite = new Sprite(image);
            // The sprite is drawn turned 270 degrees, so its on-screen width and height are the
            // image's height and width; swapping them keeps the centering and the size text right.
            if (rotated) {
                swapDimensions();
            }
            centerSprite();
        }
        repaint();
    }

    protected void keyPressed(int keyCode) {
        // The pound key toggles the info bar, and the other listed codes step to another picture
        // or return to returnScreen.
        switch (keyCode) {
            case (-62):
            case (-60):
                showNext();
                break;
            case (-61):
            case (-59):
                showPrevious();
                break;
            case Canvas.KEY_POUND:
                showInfo = !showInfo;
                repaint();
                break;
            case (-12):
                Display.getDisplay(main.instance).setCurrent(returnScreen);
                break;
            default:
                break;
        }
    }

    private void showNext() {
        image = null;
        repaint();
        boolean searching = true;
        // Index 0 is never visited: stepping past the last entry wraps to 1, and showPrevious
        // wraps from below 1 to the last entry.
        int maxRange = main.fileBrowser.size() - 1;
        while (searching) {
            currentIndex += 1;
            if (currentIndex > maxRange) {
                currentIndex = 1;
            }
            picturePath = main.currentPath + main.fileBrowser.getString(currentIndex);
            if (FileUtils.getFileType(picturePath) == 2 || FileUtils.getFileType(picturePath) == 9) {
                searching = false;
            }
        }
        main.fileBrowser.setSelectedIndex(currentIndex, true);
        showPicture(picturePath, returnScreen);
    }

    protected void paint(Graphics graphics) {
        if (image != null) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            if (rotated) {
                sprite.setTransform(Sprite.TRANS_ROT270);
            }
            centerSprite();
            sprite.setPosition(offsetX, offsetY);
            sprite.paint(graphics);
        } else {
            // A null image means a load is under way or failed, so the first wait icon is shown
            // centred instead.
            graphics.drawImage(main.images.waitIcons[0], screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
        if (showInfo) {
            graphics.drawRegion(main.images.playerUiImage, 0, 146, screenWidth / 2, 30, Sprite.TRANS_NONE, 0, screenHeight - 30, Graphics.LEFT | Graphics.TOP);
            graphics.drawRegion(main.images.playerUiImage, 132 - screenWidth / 2, 146, screenWidth / 2, 30, Sprite.TRANS_NONE, screenWidth - screenWidth / 2, screenHeight - 30, Graphics.LEFT | Graphics.TOP);
            String name = main.fileBrowser.getString(currentIndex);
            main.fontRed.drawString(graphics, screenWidth / 2 - (main.fontRed.stringWidth(name) / 2), screenHeight - 26, name);
            String infoString = imageWidth + " x " + imageHeight + (scaled ? main.strings.scaledTag : "");
            main.fontBlue.drawString(graphics, screenWidth / 2 - (main.fontBlue.stringWidth(infoString) / 2), screenHeight - 13, infoString);
        }
    }

    /**
     * Puts the image centre on the screen centre. For a 132x176 screen and a 100x50 image, offsetX
     * = 66 - 50 = 16 and offsetY = 88 - 25 = 63; images larger than the screen get negative
     * offsets.
     */
    private void centerSprite() {
        offsetX = -1 * (imageWidth / 2);
        offsetX += this.getWidth() / 2;
        offsetY = -1 * (imageHeight / 2);
        offsetY += this.getHeight() / 2;
    }

    private void showPrevious() {
        image = null;
        repaint();
        boolean searching = true;
        int maxRange = main.fileBrowser.size() - 1;
        while (searching) {
            currentIndex -= 1;
            if (currentIndex < 1) {
                currentIndex = maxRange;
            }
            picturePath = main.currentPath + main.fileBrowser.getString(currentIndex);
            if (FileUtils.getFileType(picturePath) == 2 || FileUtils.getFileType(picturePath) == 9) {
                searching = false;
            }
        }
        main.fileBrowser.setSelectedIndex(currentIndex, true);
        showPicture(picturePath, returnScreen);
    }

    /**
     * Returns null instead of throwing on any failure, and showPicture treats that null as a
     * reason to try a scaled load.
     */
    public final Image loadImage(String imagePath, boolean onlyHeader) {
        Image theImage = null;
        try {
            theImage = com.siemens.mp.lcdui.Image.createImageFromFile(imagePath, onlyHeader);
        } catch (Exception e) {
            theImage = null;
        }
        return theImage;
    }

    public final Image loadScaledImage(String imagePath, int scaleWidth, int scaleHeight) {
        Image theImage = null;
        try {
            theImage = com.siemens.mp.lcdui.Image.createImageFromFile(imagePath, scaleWidth, scaleHeight);
        } catch (Exception e) {
            theImage = null;
        }
        return theImage;
    }

    private void swapDimensions() {
        int height = imageHeight;
        imageHeight = imageWidth;
        imageWidth = height;
    }
}
