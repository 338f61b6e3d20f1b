package common;

import java.awt.Image;
import java.awt.image.BufferedImage;

/** Button icons; the art is missing, so each is a blank 16x16 placeholder. */
public class Icons {
	public static Image New = blank(), Save = blank(), Locate = blank(), Cancel = blank(),
		DirOpen = blank(), DirHome = blank(), DirParent = blank(), DirMake = blank(), DirDel = blank();

	static Image blank() {
		// A new ARGB image starts with every pixel zero, so each icon is fully transparent and
		// each field has its own image.
		return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
	}
}
