/*
 * Writes an HTML page that lays image files out as a grid of linked thumbnails, with a row of
 * labels under each row of images. The constructors read display flags from Preferences and keep
 * the panel size, then fill parallel name and size arrays either as given or by filtering a
 * DirBox. setFile must set the shared static output path before createHtml runs. createHtml works
 * out the column count from the width, opens the file and writes rows through createTR, createTD
 * and createTDLabel, each line going out via put. Each image's height comes from loading it and
 * scaling it to the fixed thumbnail width.
 */
package common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

 public
 class Thumbnail extends Component 
{
	boolean bBorder;
	boolean bName;
	boolean bSize;
	boolean bType;
	int imageWidth = Preferences.ThumbWidth;
	/**
	 * Recomputed by resize for each image just before its cell is written, so it always belongs to
	 * the current image.
	 */
	int imageHeight;
	int cellWidth = Preferences.ThumbCell;
	int width;
	/**
	 * Only width is used, to size the rows in createHtml; height is stored but not read here.
	 */
	int height;
	int rowSize;
	int nRows;
	/**
	 * Number of entries in names; it stays 0 when no list was set, and createHtml then writes
	 * nothing.
	 */
	int count;
	String dir = "";
	String [] names;
	long [] sizes;
	FileWriter fw;
	/**
	 * Opened by createHtml and used by put, so put only works once createHtml has opened the file.
	 */
	BufferedWriter bw;
	static int     tableBorder = 2;
	static String  quote = "\"";

	/**
	 * Static, so the output path set by setFile is shared by every Thumbnail.
	 */
	public static String htmlFile = "";
	public static String htmlName = "";
	public static String htmlDir = "";

	public Thumbnail(Dimension d)
	{
		bBorder = Preferences.ThumbBorder;
		bName   = Preferences.ThumbName ;  
		bSize   = Preferences.ThumbSize ;  
		bType   = Preferences.ThumbType ;

		width = d.width;
		height = d.height;
	}
 
	public Thumbnail(Dimension d, String dir,String[] files, long[] sizes)
	{
		this(d);
		setList(dir,files,sizes);
	}
	
	/**
	 * The arrays are stored as passed, and must be parallel: sizes[i] describes names[i].
	 */
	public void setList(String dir, String[] files, long[] sizes)
	{
		this.dir = dir;
		this.names = files;
		this.sizes = sizes ;
		this.count = names.length;
	}

	/**
	 * When nothing in the box is selected or tagged, entries are scanned from index to the end.
	 * Only non-directories with a gif, jpg, bmp, xbm or png extension (any case) are kept, and
	 * each size is taken from the same position in VSize so the arrays stay aligned. If nothing
	 * matches, names stays null and count 0. Otherwise the box's selected items are used.
	 */
	public Thumbnail(Dimension d, DirBox box, int index, String dir)
	{
		this(d);
		this.dir = dir;
		if (!box.isSelected() && !box.isTagged())
		{
			int end = box.items.size();
			int select = 0;
			VectorString   Vnames = new VectorString();
			VectorLong     Vsizes = new VectorLong();
			String item;

			for (int i = index; i < end; i++) {
				item = ((ListItem) box.items.elementAt(i)).sText;
				if ( !(new File(dir,item)).isDirectory() )
				{
					String Ext = Path.getExtension(item);

					if  (Ext.equalsIgnoreCase("gif") ||
					     Ext.equalsIgnoreCase("jpg") ||
					     Ext.equalsIgnoreCase("bmp") ||
					     Ext.equalsIgnoreCase("xbm") ||
					     Ext.equalsIgnoreCase("png"))
					{
						Vnames.addElement(item);
						Vsizes.addElement(box.VSize.elementAt(i));
						select ++;
					}
				}
			}

			if (select > 0)
			{
				names = new String[select];
				Vnames.copyInto(names);

				sizes = new long[select];
				Vsizes.copyInto(sizes);

				count = names.length;
			}
		} else {
			setList(dir,box.getSelectedItems(),box.getSelectedSizes());
		}
	}

	public static void setFile(String dir, String name)
	{
		htmlFile = Path.merge(dir,name);
		htmlDir = dir;
		htmlName = name;
	}

	public String getFile()
	{
		return htmlFile;
	}

	/**
	 * Writes one line. An IOException is printed and writing goes on, so a failed write can leave
	 * the page incomplete.
	 */
	private void put(String s)
	{
		try
		{
			bw.write(s,0,s.length());
			bw.newLine();
		}
		catch (IOException e)
		{
			System.out.println("Enable to write " + s);
		}
	}

	/**
	 * MediaTracker blocks until the image is loaded, so getWidth and getHeight report real sizes.
	 * Example: a 400x300 image with imageWidth 100 gives imageHeight 300*100/400 = 75.
	 */
	public void resize(Image img)
	{
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(img, 0);
		try {
			tracker.waitForAll();
		} catch (InterruptedException ie) { ie.printStackTrace(); }
		int width = img.getWidth(null);
		imageHeight = (int)((float)img.getHeight(null) * imageWidth / width);
	}

	public void resize(String name)
	{
		// A directory leaves imageHeight at the previous image's value.
		if ((new File(name)).isDirectory()) return;
		Image img = getToolkit().getImage(name);
		resize(img);
	}

	/**
	 * resize runs first, so the IMG tag gets this image's height. The link and the source are bare
	 * file names, so they resolve against the page's own directory.
	 */
	public void createTD(int i) 
	{
		resize(Path.merge(dir, names[i]));
	  	put("<TD width="+quote+cellWidth+quote+"><br>");
		if (bBorder)
		{
			put("<TABLE border ="+quote+tableBorder+quote+"> <TD>");
		}
		put("<A HREF="+quote+names[i]+quote+"> <IMG SRC="+quote+names[i]+quote+" WIDTH="+quote+imageWidth+quote+" HEIGHT="+quote+imageHeight+quote+" BORDER="+quote+"0"+quote+"> </A>");
		if (bBorder)
		{
			put("</TD></TABLE>");
		}
		put("</TD>");
	}

	public void createTDLabel(int i)
	{
		try
		{
			// The base name is the text before the last dot: "photo.jpg" gives "photo", and the
			// type line shows "jpg". A name with no dot makes substring throw before any TD is
			// written, so that cell is printed as a stack trace and left out.
			int pos = names[i].lastIndexOf(".");
			String base = names[i].substring(0,pos);

			put("<TD width="+quote+cellWidth+quote+">");

			if (bName)
			{
				put("<FONT SIZE="+quote+"1"+quote+">");
				put("<b> " + base + " </b></FONT>");
			}

			if (bType || bSize)
			{
				put("<FONT SIZE="+quote+"-3"+quote+">");

				if (bType)
				{
					put("<br>"+names[i].substring(pos+1));
				}

				if (bSize)
				{
					put("<br>"+sizes[i]);
				}

				put("</FONT>");
			}

			put("</TD>");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes two table rows for one grid row, images and then labels, over the same column indices
	 * so each label sits under its image. Indices past count are skipped in the last row.
	 */
	public void createTR(int index)
	{ 
		put("<TR align="+quote+"center"+quote+"> ");
		for (int i=0; i<rowSize; i++) 
		{
			if ( index + i < count ) createTD(index+i);
		}
		put("</TR>");

		put("<TR align="+quote+"center"+quote+"> ");
		for (int i=0; i<rowSize; i++) 
		{
			if ( index + i < count ) createTDLabel(index+i);
		}
		put("</TR>");
	}

	public int createHtml()
	{
		int index = 0;
		if (count == 0) return index;

		// Example: width 840 and cellWidth 200 give 800/200 = 4 columns. With count 10, nRows =
		// (10+4)/4 = 3, and the rows start at 0, 4 and 8, the last holding two images.
		rowSize = Math.max(1, (width - 40) / cellWidth);
		nRows = Math.max(1, (count + rowSize) / rowSize);

		System.gc();

		try {
		fw = new FileWriter(htmlFile);
		bw = new BufferedWriter(fw);
		} catch (IOException e) {
		System.out.println("Enable to make " + htmlFile);
		// Returns 0 when the file cannot be opened, and count after a full page.
		return 0;
		}

		put("<HTML>");          
		put("<HEAD>");          
		put("<TITLE>Thumbnail</TITLE>");          

		put("<STYLE TYPE="+quote+"text/css"+quote+" MEDIA=screen >");          
		put("<!--");          
		put(" BODY { font-family: "+quote+"Courrier New"+quote+", Courrier, mono, Monospaced, Arial  }");
		put("-->");          
		put("</STYLE>");          
		put("</HEAD>"); 

		// The value "None", in any case, leaves out the bgcolor attribute.
		if(Preferences.pageColor.equalsIgnoreCase("None")) {
		put("<BODY>");          
		} else {
		put("<BODY bgcolor="+Preferences.pageColor+">");
		}

		put("<TABLE CELLSPACING="+quote+"4"+quote+" CELLPADDING="+quote+"0"+quote+" BORDER="+quote+"0"+quote+" >");  
		for (int i=0; i<nRows; i++) 
		{
			createTR(index);
			index += rowSize;
		}
		put("</TABLE>");
		put("</BODY>"); 
		put("</HTML>");          

		try
		{
			// Closing flushes the buffered writer; without it the buffered lines may never reach
			// the file.
			bw.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return count;
	}
}
