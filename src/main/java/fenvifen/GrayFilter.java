/*
 * Maps each pixel to a gray level, then pulls it toward white or black by a percentage while
 * keeping alpha; createDisabledImage applies it brighter at 50 percent.
 */
package fenvifen;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

/**
* Filter to gray out images.
*/

public class GrayFilter extends RGBImageFilter
{
	private boolean brighter;
	private int percent;

	public GrayFilter(boolean b, int p)
	{
		brighter = b;
		percent = p;
		// Lets the filter convert palette entries instead of every pixel, which works because
		// filterRGB ignores x and y.
		canFilterIndexColorModel = true;
	}

	public int filterRGB(int x, int y, int rgb)
	{
		// The weighted sum is divided again by 3, so white gives (76+150+28)/3 = 84, and brighter
		// at 50 percent then gives 255 - 171*50/100 = 170.
		int gray = (((rgb >> 16) & 0xff) * 30 / 100 + ((rgb >> 8) & 0xff) * 59 / 100 + (rgb & 0xff) * 11 / 100) / 3;
		if (brighter)
		{
			gray = 255 - (((255 - gray) * (100 - percent)) / 100);
		}
		else
		{
			gray = (gray * (100 - percent)) / 100;
		}
		if (gray < 0)
			gray = 0;
		
		if (gray > 255)
			gray = 255;

		return (rgb & (~0xffffff)) | (gray << 16) | (gray << 8) | (gray << 0);
	}

	public static Image createDisabledImage(Image i)
	{
		GrayFilter filter = new GrayFilter(true, 50);
		FilteredImageSource prod = new FilteredImageSource(i.getSource(), filter);
		Image grayImage = Toolkit.getDefaultToolkit().createImage(prod);
		return grayImage;
	}
}
