/*
 * Opaque palette with red and blue zero and green in three ramps: 25 to 109, 0 to 252, then 255
 * down to 0.
 */
package fenvifen;

public class PaletteGreen extends Palette
{
	PaletteGreen()
	{
		super();
	}

	public void fill()
	{
		for (int i = 0; i < red.length; i++)
		{
			alpha[i] = -1;
		 	red[i] = 0;
			green[i] = 0;
		}
		
		for (int i = 0; i < green.length; i++)
		{
			if (i < 85)
				green[i] = (byte) (25 + i);
			else if (i < 170)
				green[i] = (byte)((i - 85) * 3);
			else
				green[i] = (byte)((255 - i) * 3);
		}
	}
 }
