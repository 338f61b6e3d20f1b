package common;

import java.awt.Choice;
import java.awt.Color;
import java.awt.SystemColor;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;

public class ColorList
{
	static ColorModel colorModel=null;
	
	static final int			MAXCOL=40;
	/* Noms des couleurs possibles */
	static String nom[]={
			"control","controlText","window","windowText",
			"black","blue","green","cyan","red","magenta","brown","lightGray",
			"gray","lightBlue","lightGreen","lightCyan","lightRed","lightMagenta","yellow","white",
			"orange","pink","sepia",
			"slate","slateLight","aubergine",
    			"pumpkin", "sand", "sandLight", "picea", "piceaLight",
                        "lilac",
			"user"
	};
	/**
	 * The arrays hold MAXCOL (40) entries, but only the first couleur.length entries are filled;
	 * the rest stay 0, which is black in the color model.
	 */
	static byte r[]=new byte[MAXCOL];
	static byte g[]=new byte[MAXCOL];
	static byte b[]=new byte[MAXCOL];
	/* Couleurs possibles */
	static Color couleur[]={
			SystemColor.control,	
			SystemColor.controlText,	
			SystemColor.window,
			SystemColor.windowText,
			Color.black,
			new Color(0,0,164),
			new Color(0,164,0),
			Color.cyan.darker(),
			new Color(164,0,0),
			new Color(164,0,164),
			new Color(160,128,64),
			Color.lightGray,
			Color.gray,
			Color.blue,
			Color.green,
			Color.cyan,
			Color.red,
			Color.magenta,
			Color.yellow,
			Color.white,
			Color.orange,
			Color.pink,
			new Color(192,192,128),
			new Color(160,184,200),
			new Color(168,200,224),
			new Color(144,176,168),
			new Color(240,216,160),
			new Color(216,208,184),
			new Color(224,224,208),
			new Color(160,200,168),
			new Color(168,224,184),
			new Color(176,168,216),
			new Color(195,195,195)
	};
	
	public ColorList()
	{
		int i;
		for(i=0;i<couleur.length;i++) setComponents(i);		
		setModel();
	}

	static void setModel()
	{
	    // The model is rebuilt from all 40 entries each time, so any index from 0 to 39 gives a
	    // color.
	    colorModel = new  IndexColorModel(8, r.length, r,g, b);
	}

	static void setComponents(int n)
	{
	    int RGB=couleur[n].getRGB();
	    // Splits packed ARGB into bytes, dropping alpha; for example 0xFFA08040 gives r=160,
	    // g=128, b=64.
	    r[n]=(byte)((RGB>>16)&0xff);
	    g[n]=(byte)((RGB>>8)&0xff);
	    b[n]=(byte)(RGB&0xff);
	}

	// Number of colors possible
	public static int Size()
	{
		return nom.length;
	}
	
	// Get color label
	public static String GetString(int p)
	{
		return nom[p];
	}
	
	// Choice list for colors
	public static String[] ChoiceList()
	{
		return nom;
	}
	
	// Get a Color from his index in the list
	static Color getColor(int p)
	{		
	    // The model is built lazily, with the arrays filled by the constructor, so getColor works
	    // before any ColorList is constructed.
	    if ( colorModel == null ) new ColorList();
	    int red=colorModel.getRed(p);
	    int green=colorModel.getGreen(p);
	    int blue=colorModel.getBlue(p);
	    return new Color(red,green,blue);
	}
	
	// Get a Color from its name
	public static Color getColor(String nomCouleur)
	{
		int p=0;
		while(p<nom.length)
		{
			if( nom[p].equalsIgnoreCase(nomCouleur) )
				return getColor(p);
			p++;
		}
		// An unknown name gives lightGray instead of null.
		return Color.lightGray;
	}
	
	// Fill a list by colors
	public static void fillChoice(Choice dest)
	{
		int p=0;
		while(p<nom.length)
			dest.add(nom[p++]);
	}
	
	// Get index in color list
	public static int getIndex(String s)
	{
		int p=0;
		while(p<nom.length)
		{
			if( nom[p].equalsIgnoreCase(s) )
				return p;
			p++;
		}
		return -1;
	}
	
	// Change a color
	public static void changeColor(int pos,Color newColor)
	{	    
	    // A name not found by getIndex gives -1, which lands here and is only reported.
	    if(pos>=0 && pos<couleur.length) 
	    {
		couleur[pos]=newColor;
		setComponents(pos);
		setModel();
	    }
	    else
		System.out.println("Bad color index "+pos);
	}
	
	// Change a color
	public static void changeColor(String s,Color newColor)
	{
		changeColor(getIndex(s),newColor);
	}
	
	// Get name of a color
	public static String getName(Color c)
	{
		int RGB=c.getRGB();
		int i=0;
		while ( i<couleur.length )
		{
			// Lookup is by exact RGB including alpha; the first match wins, so duplicate colors
			// resolve to the lower index.
			if ( i<nom.length && RGB==couleur[i].getRGB() )
				return nom[i];
			i++;
		}
		return "LightGray";
	}
}
