package fenvifen;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;

/**
* Hold the palette of a 256 color image<br>
* Enable to modify the red, green and blue values<br>
* and then create a special color model.<br>
* Base class to create more palettes.
*
*/
public class Palette
{
	protected ColorModel colorModel;
	protected byte alpha[] = new byte[256];
	protected byte red[] = new byte[256];
	protected byte green[] = new byte[256];
	protected byte blue[] = new byte[256];
	int transparent = 7;

	/**
	 * fill runs here, before a subclass's own instance fields are set, so overrides may use only
	 * the arrays and static fields.
	 */
	Palette()
	{
		fill();
		setColorModel();
	}

	public void setColorModel()
	{
		// Reads the arrays as they are now. Later changes show in getColor and in images only
		// after this runs again.
		colorModel = new IndexColorModel(8, red.length, red, green, blue, alpha);
	}

	public ColorModel getColorModel()
	{
		return colorModel;
	}

	public void fill()
	{
		for (int i = 0; i < alpha.length; i++)
		{
			alpha[i] = -1;
			red[i] = (byte) i;
			green[i] = (byte) i;
			blue[i] = (byte) i; 
		}
		// Index 7 is transparent by default. A subclass whose fill omits this keeps every entry
		// opaque.
		alpha[transparent] = 0;
	}
	
	public void setTransparent(int t)
	{
		transparent = t;
		// This model uses the transparent index rather than the alpha array. The alpha array keeps
		// its old values for the next setColorModel.
		colorModel = new IndexColorModel(8, red.length, red, green, blue, t);
	}

	public int getRGB(int i)
	{
		// The masks read the signed bytes as 0..255, so alpha -1 gives 255.
		int a = 0xff & alpha[i];
		int r = 0xff & red[i];
		int g = 0xff & green[i];
		int b = 0xff & blue[i];
		return (a << 24) | (r << 16) | (g << 8) | b;
	}

	public Color getColor(int i)
	{
		Color c;
		int r = colorModel.getRed(i);
		int g = colorModel.getGreen(i);
		int b = colorModel.getBlue(i);
		c = new Color(r, g, b);
		return c;
	}

	public Color[] getColors()
	{
		int TabSize = red.length;
		Color TabColors[] = new Color[TabSize];
		for (int i = 0; i < TabSize; i++)
			TabColors[i] = getColor(i);
		return TabColors;
	}

	/**
	* Change a color in the table
	*/
	public void changeColor(int i, Color c)
	{
		int rgb = c.getRGB();
		red[i] = (byte) ((rgb >> 16) & 0xFF); 
		green[i] = (byte) ((rgb >> 8) & 0xFF); 
		// Alpha is untouched. Call setColorModel for the change to show.
		blue[i] = (byte) (rgb & 0xFF);
	}

	/**
	* Draw the palette as a 16x16 color grid
	*/
	public void display(Graphics g, int x, int y, int width, int length)
	{
		// Cell size is rounded down. With width 100 the cells are 6 pixels and 4 pixels on the
		// right stay unpainted.
		int xwidth = width / 16;
		int ylength = length / 16;
		for (int i = 0; i < 16; i++)
		{
  			for (int j = 0; j < 16; j++)
  			{
  				g.setColor(getColor(j + i * 16));
  				g.fillRect(x + j * xwidth, y + i * ylength, xwidth, ylength);
  			}
		}
		g.setColor(Color.black);
		g.drawRect(x, y, width, length);
	}

	/**
	 * inc must be 0..255: 0 does nothing, and larger or negative values index outside the arrays.
	 * For each start j from inc down to 1, it swaps entries inc apart along j, j+inc, … modulo 256
	 * until back at j. For example, inc 4 gives 4 passes of 64 swaps. Alpha is not moved.
	 */
	public void rotate(int inc)
	{
		byte save;
		int i, j, k = 0;

		i = inc; //skip inc colors
		j = inc; //stop after inc colors
		int max = red.length;
		while (j != 0)
		{
			k = i;
			i = (i + inc) % max;
			save = red[k]; 
			red[k] = red[i]; 
			red[i] = save;
			save = green[k]; 
			green[k] = green[i]; 
			green[i] = save;
			save = blue[k]; 
			blue[k] = blue[i]; 
			blue[i] = save;
			if (i == j)
				i = --j;
		}
	}

	/**
	 * Same walk as rotate, on red only.
	 */
	public void rotateRed(int inc)
	{
		byte save;
		int i, j, k = 0;

		i = inc; //skip inc colors
		j = inc; //stop after inc colors
		int max = red.length;
		while (j != 0)
		{
			k = i;
			i = (i + inc) % max;
			save = red[k]; 
			red[k] = red[i]; 
			red[i] = save;
			if (i == j)
				i = --j;
		}
	}

	/**
	 * Same walk as rotate, on green only.
	 */
	public void rotateGreen(int inc)
	{
		byte save;
		int i, j, k = 0;

		i = inc; //skip inc colors
		j = inc; //stop after inc colors
		int max = red.length;
		while (j != 0)
		{
			k = i;
			i = (i + inc) % max;
			save = green[k]; 
			green[k] = green[i]; 
			green[i] = save;
			if (i == j)
				i = --j;
		}
	}

	/**
	 * Same walk as rotate, on blue only.
	 */
	public void rotateBlue(int inc)
	{
		byte save;
		int i, j, k = 0;

		i = inc; //skip inc colors
		j = inc; //stop after inc colors
		int max = red.length;
		while (j != 0)
		{
			k = i;
			i = (i + inc) % max;
			save = blue[k]; 
			blue[k] = blue[i]; 
			blue[i] = save;
			if (i == j)
				i = --j;
		}
	}
 }
