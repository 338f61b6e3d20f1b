/*
 * Fills the 256 entries as 16 rows of 16: row 0 holds fixed base colors and rows 1 to 15 are ramps
 * from shade with per-row red, green and blue steps. Palette's constructor runs this fill before
 * building the color model, so every entry is opaque and no transparent index is set.
 */
package fenvifen;

import java.awt.Color;

// Palette made of a first row of base colors
// and 15 shaded rows

public class PaletteShaded extends Palette
{
	final static int inc1 = 4;
	final static int inc2 = 8;
	final static int inc3 = 12;
	final static int inc4 = 16;
	final static int increment = 2;
	
	// shade a row of 16 colors, adding the given values
	// to the red, green and blue components at each step
	public void shade(int rank, int sred, int sgreen, int sblue)
	{
		int index, r, v, b, ired, igrn, iblu;
		ired = igrn = iblu = 0;
		v = b = r = 0;
		// Rank must be 0 to 15, or the writes below go past the 256-entry arrays.
		int pos = rank * 16; 
		for (index = 0; index < 16; index++)
		{
			// Index 0 starts from zero plus one step; from index 1 each component restarts at
			// 0x40.
			if (index == 1)
				r = v = b = 0x40;
			   
			// From index 12 on, each component gains 4 on top of its step; shade(1, 12, 12, 12)
			// gives 12, 76, 88, ... 196 at index 11, then 212, 228, 244, and 260 capped to 255.
			if (index > inc3 - 1)
			{
				r += 4;
				v += 4;
				b += 4;
			}
			r += sred;
			if (r > 255)
				r = 255;
			v += sgreen;
			if (v > 255)
				v = 255;
			b += sblue;
			if (b > 255)
				b = 255;
			
			if (index > 6)
			{
				if (ired > 0)
				{
					if (++sred > increment)
						sred = increment;
				}
				if (igrn > 0)
				{
					sblue++;
					if (sgreen > increment)
						sgreen = increment;
				}
				if (iblu > 0)
				{
					sgreen++;
					if (sblue > increment)
						sblue = increment;
				}
			}
			// Values 128 to 255 become negative bytes, which IndexColorModel reads back as
			// unsigned.
			red[pos + index] = (byte) r;
			green[pos + index] = (byte) v;
			blue[pos + index] = (byte) b;
		}
	}

	/**
	 * Row 0 is fixed colors and each later row is one ramp, so index row*16+column picks a shade.
	 */
	public void fill()
	{
   		for (int i = 0; i < alpha.length; i++) // null colors
   			alpha[i] = -1;
   			          
		fillFirstRow();

		shade(1, inc3, inc3, inc3);
		shade(2,    0,    0, inc4);
		shade(3,    0, inc4,    0);
		shade(4,    0, inc4, inc4);

		shade(5, inc4,    0,    0);
		shade(6, inc4,    0, inc4);

		shade(7, inc4, inc2, inc1);
		shade(8, inc2, inc1, inc1);

		shade(9,    inc1, inc2, inc4);
   		shade(10, inc1, inc2, inc1);
   		shade(11, inc1, inc3, inc2);

		shade( 12, inc3, inc1, inc1);
		shade( 13, inc3, inc2, inc4);
		shade( 14, inc4, inc4,    0);
		shade( 15, inc3, inc4, inc2);
	}

	void fillRow(int row, int index, int r, int v, int b)
	{
		// Narrows each int to a byte, so values above 255 wrap around.
		fillRow(row, index, (byte) r, (byte) v, (byte) b);
	}

	void fillRow(int row, int index, byte r, byte v, byte b)
	{
		int pos = row * 16;
		int i = pos + index;
		red[i] = r;
		green[i] = v;
		blue[i] = b;
	}

	void fillFirstRow()
	{
			changeColor(0, new Color(0, 0, 0));
			changeColor(1, new Color(0 , 0, 128));
			changeColor(2, new Color(0, 128, 0));
			changeColor(3, new Color(0, 128, 128));
			changeColor(4, new Color(128, 0, 0));
			changeColor(5, new Color(128, 0, 128));
			changeColor(6, new Color(128, 128, 0));
			changeColor(7, new Color(192, 192, 192));
			changeColor(8, new Color(128, 128, 128));
			changeColor(9, new Color(0, 0, 255));
			changeColor(10, new Color(0, 255, 0));
			changeColor(11, new Color(0, 255, 255));
			changeColor(12, new Color(255, 0, 0));
			changeColor(13, new Color(255, 0, 255));
			changeColor(14, new Color(255, 255, 0));
			changeColor(15, new Color(255, 255, 255));					
	}
	
	public void another()
	{
		// This local shadows the class constant inc1 of 4 within this method.
		int inc1 = 16;

		fillFirstRow();
		
		for (int i = 0; i < 16; i++)
		{
			fillRow(1, i, i, i, i);
			fillRow(2, i, inc1 + (i * 2), inc1 + (i * 2), inc1 + (i * 2)); 
			fillRow(3, i, i * 2, 0, 0);
			fillRow(4, i, inc1 + (i * 2), i * 1, i);

			fillRow(5 , i, 0, i * 1, 0);

			fillRow(6, i, i, inc1 * 1, i);

			fillRow(7, i, 0, 0, i);

			fillRow(8, i, i, i * 1, inc1 );

			fillRow(9 , i, i, 0, i);

			fillRow(10, i, inc1, i * 1, inc1);

			fillRow(11, i, inc1, i * 1, 0);

			// red -> yellow
			fillRow(12, i, inc1, inc1 * 1, i);

			fillRow(13, i, 0, i * 1, i);

			fillRow(14, i, i, inc1 * 1, inc1);

			fillRow(15, i, inc1, 0, i);
		}
	}

}
