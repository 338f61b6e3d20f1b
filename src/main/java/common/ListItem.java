package common;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Image;
import java.io.Serializable;
import java.net.URL;

/**
 * An item of a list, which can carry color, an image and a URL
 *
 */

public class ListItem implements Serializable {
	/**
	 * Stays null unless the constructor that takes a URL is used.
	 */
	URL url = null;
	// the image
	transient Image	image;
	// the String value
	String		sText;
	// the enabled/disabled state
	boolean		bEnabled;
	// the selected state
	boolean		bSelected;
	// flags whether or not this item has changed
	transient boolean		bDirty;
	// the color of the String
	Color		color;
	// the fonts width of the String
	int		lineWidth;
        // border?
        boolean bCellBorder;
        Color cellBorderColor;
        boolean bEdited = false;
        boolean deleted = false;
      	boolean tagged = false;
//constructors
	public ListItem(Image image, String s, boolean bEnabled, FontMetrics fontMetrics, boolean bBorder) {
		this.image	= image;
		this.sText	= s;
		this.bEnabled	= bEnabled;
		this.bSelected	= false;
		// New items start dirty and unselected. bDirty and image are transient, so after
		// deserialization bDirty reads false and image is null.
		this.bDirty	= true;
		this.color	= null;
                this.bCellBorder   = bBorder;
                this.cellBorderColor = Color.black;
		// lineWidth is measured from sText only here and in updateWidth; call updateWidth again
		// after the text or font changes. Null metrics give 0.
		updateWidth(fontMetrics);
	}

	public ListItem(Image image, URL url, String s, boolean bEnabled, FontMetrics fontMetrics, boolean bBorder) {
		this(image,s,bEnabled,fontMetrics,bBorder);
		this.url = url;
	}

	public void updateWidth(FontMetrics fontMetrics) {
		if (fontMetrics != null)
			lineWidth	= fontMetrics.stringWidth(sText);
		else
			lineWidth	=0;
	}

	public String toString() {
		String temp	="ListItem "+sText;
		if (image!=null)
			temp	+=" [Image]";
		// Reference comparison with Color.black; the constructor leaves color null, which is
		// reported as colored.
		if (color != Color.black)
			temp	+= " [Colored]";
		if (bEnabled)
			temp	+= " [Enabled]";
		else
			temp	+= " [Disabled]";
		if (bSelected)
			temp	+= " [Selected]";
		else
			temp	+=" [Not Selected]";
		if (bDirty)
			temp	+=" [Dirty]";
		return temp;
	}

}
