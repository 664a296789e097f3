// Stand-in for the Siemens firmware class com.siemens.mp.lcdui.Image: loads a picture straight
// from a phone path ("0:/Pictures/a.png"), whole or scaled down to fit.
package com.siemens.mp.lcdui;

import hoststubs.PhoneFileSystem;

import java.io.IOException;
import java.nio.file.Files;

public class Image
{
	/** The picture at full size; onlyHeader makes no difference here (the whole file is read). */
	public static javax.microedition.lcdui.Image createImageFromFile(String path, boolean onlyHeader) throws IOException
	{
		byte[] data = Files.readAllBytes(PhoneFileSystem.resolve(path).toPath());
		return javax.microedition.lcdui.Image.createImage(data, 0, data.length);
	}

	/**
	 * The picture shrunk, keeping its aspect ratio, to at most maxHeight pixels high and maxWidth
	 * pixels wide; 0 leaves that side free. PictureViewer calls (path, 0, screenWidth) to fit the
	 * width and (path, screenHeight, 0) to fit the height. A picture that already fits is kept.
	 */
	public static javax.microedition.lcdui.Image createImageFromFile(String path, int maxHeight, int maxWidth) throws IOException
	{
		javax.microedition.lcdui.Image full = createImageFromFile(path, false);
		int width = full.getWidth();
		int height = full.getHeight();
		double scale = 1.0;
		if (maxWidth > 0 && width > maxWidth)
		{
			scale = Math.min(scale, (double) maxWidth / width);
		}
		if (maxHeight > 0 && height > maxHeight)
		{
			scale = Math.min(scale, (double) maxHeight / height);
		}
		if (scale >= 1.0)
		{
			return full;
		}
		int newWidth = Math.max(1, (int) Math.round(width * scale));
		int newHeight = Math.max(1, (int) Math.round(height * scale));
		if (maxWidth > 0)
		{
			newWidth = Math.min(newWidth, maxWidth);
		}
		if (maxHeight > 0)
		{
			newHeight = Math.min(newHeight, maxHeight);
		}

		int[] source = new int[width * height];
		full.getRGB(source, 0, width, 0, 0, width, height);
		int[] scaled = new int[newWidth * newHeight];
		for (int y = 0; y < newHeight; y++)
		{
			int sourceRow = (y * height / newHeight) * width;
			for (int x = 0; x < newWidth; x++)
			{
				scaled[y * newWidth + x] = source[sourceRow + x * width / newWidth];
			}
		}
		return javax.microedition.lcdui.Image.createRGBImage(scaled, newWidth, newHeight, true);
	}
}
