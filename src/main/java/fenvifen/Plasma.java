/*
 * Canvas showing a fractal plasma: init fills an index buffer once by recursive midpoint
 * displacement, and each paint wraps that buffer in an image through the current palette, draws
 * it, rotates the palette by 4 and sleeps 50 ms, so only the colors cycle. A PlasmaThread runs
 * plasmaInit and then calls repaint while isRunning is set and it is not interrupted; start and
 * stop create and end that thread.
 */
package fenvifen;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.MemoryImageSource;

/**
* the plasma canvas
*/
public class Plasma extends  Canvas
{
	PlasmaThread 	thrPlasma;
	Image			imagePlasma;
	Image 			imageOffScreen;

	int width  = 420;
	int height = 300;

	/**
	 * Width and height are divided by these and paint draws TILEX by TILEY copies; with 1, one
	 * image fills the canvas.
	 */
	private static final int TILEX = 1;
	private static final int TILEY = 1;
	
	private int[] destPixels;
	private int countPixels;

	PaletteGreen palette = new PaletteGreen();

	void debug(String str)
	{
		System.out.println(str);
	}


	/**
	 * Makes init build the buffer once; later sizes are ignored.
	 */
	boolean initOk = false;
	public void plasmaInit()
	{
		Dimension dim = getSize();
		int w = dim.width;
		int h = dim.height;
		
		init(w, h);
	}

	public void init(int w, int h)
	{
		if (initOk)
		{
			return;
		}
		width 	= w  / TILEX;
		height 	= h  / TILEY;
		
		drawBackground();

		initOk = true;
	}

	
	private void drawBackground()
	{
		countPixels = width * height;
		destPixels = new int[countPixels];
		for (int i = 0; i < countPixels; i++)
		{
			destPixels[i] = 0;
		}
		// Corners are seeded at 128; a zero entry means not yet computed, so seeded and shared
		// points are reused rather than redrawn.
		destPixels[0] = 128;
		destPixels[width-1] = 128;
		destPixels[width * (height-1)] = 128;
		destPixels[width * (height-1) + width - 1] = 128;
		// The last argument is the bottom-right corner, the same cell as width*(height-1)+width-1.
		calcPoints(0, 0, width-1, height-1, destPixels[0], destPixels[width-1], destPixels[width * (height-1)], destPixels [height * width -1]);
	}


	private void calcPoints(int x0, int y0, int x1, int y1, int color0, int color1, int color2, int color3)
	{
		// Splits until the rectangle spans at most one pixel in both directions.
		if ((x0 + 1 < x1) || (y0 + 1 < y1))
		{
			int half_x = (x1 - x0) >> 1;
			int half_y = (y1 - y0) >> 1;
			
			int color01;
			// Midpoints on shared edges are computed by whichever rectangle reaches them first, so
			// neighbours agree on edge colors.
			if (destPixels[x0 + half_x + width * y0] == 0)
			{
				color01 = deviate(color0, color1, half_x);
				destPixels[x0 + half_x + width * y0] = color01;
			}
			else
			{
				color01 = destPixels[x0 + half_x + width * y0];
			}
			
			int color02;
			if (destPixels[x0 + width * (y0 + half_y)] == 0)
			{
				color02 = deviate(color0, color2, half_y);
				destPixels[x0 + width * (y0 + half_y)] = color02;
			}
			else
			{
				color02 = destPixels[x0 + width * (y0 + half_y)];
			}
			
			int color13;
			if (destPixels[x1 + width * (y0 + half_y)] == 0)
			{
				color13 = deviate(color1, color3, half_y);
				destPixels[x1 + width * (y0 + half_y)] = color13;
			}
			else
			{
				color13 = destPixels[x1 + width * (y0 + half_y)];
			}
			
			int color23;
			if (destPixels[x0 + half_x + width * y1] == 0)
			{
				color23 = deviate(color2, color3, half_x);
				destPixels[x0 + half_x + width * y1] = color23;
			}
			else
			{
				color23 = destPixels[x0 + half_x + width * y1];
			}
			
			int color0123;
			if (destPixels[x0 + half_x + width * (y0 + half_y)] == 0)
			{
				color0123 = deviate(color01, color23, half_y);
				destPixels[x0 + half_x + width * (y0 + half_y)] = color0123;
			}
			else
			{
				color0123 = destPixels[x0 + half_x + width * (y0 + half_y)];
			}
			
			calcPoints(x0, y0, x0 + half_x, y0 + half_y, color0, color01, color02, color0123);
			calcPoints(x0 + half_x, y0, x1, y0 + half_y, color01, color1, color0123, color13);
			calcPoints(x0, y0 + half_y, x0 + half_x, y1, color02, color0123, color2, color23);
			calcPoints(x0 + half_x, y0 + half_y, x1, y1, color0123, color13, color23, color3);
		}
	}

	
	/**
	 * Returns the mean of c1 and c2 plus a random offset in [j, j+dev), reflected back into
	 * 0..255; for c1 = c2 = 128 and dev 10, j is -5 and the result lies in 123..132, while -3
	 * becomes 3 and 260 becomes 250.
	 */
	private int deviate(int c1, int c2, int dev)
	{
		int result;
		int m = (c1 + c2) / 2;
		int j = -(dev * m) / 255;
		int k = (int) (dev * Math.random()) + j;
		result = m + k;
		if (result < 0)
		{
			result = -result;
		}
		else
		{
			if (result > 255)
			{
				result = 510 - result;
			}
		}
		return result;
	}
	

	/**
	* awt paint and repaint methods
	*/
	public void update(Graphics g)
	{
		// avoid two flickers
		paint(g);
	}
  
	public void paint(Graphics g)
	{
		try
		{
			makeScreen();
			// makeScreen leaves this null when the canvas cannot create images yet.
			if (imageOffScreen == null)
				return;
			if (palette == null)
				return;
			
			for (int i = 0; i < TILEX; i++)
			{
				for (int j = 0; j < TILEY; j++)
				{
					g.drawImage(imageOffScreen, i * width, j * height, this);
				}
			}
		
			// The pixels stay the same; rotating and rebuilding the color model makes the next
			// makePlasma show shifted colors.
			palette.rotate(4);
			palette.setColorModel();
			// Paces frames, since the thread asks for a repaint continuously.
			Thread.sleep(50L);
		}
		catch (InterruptedException e)
		{
			System.out.println("InterruptedException: " + e);
			isRunning = false;
		}

	}
	

	/**
	* use the color palette to draw the plasma image
	*/
	void makePlasma()
	{
		try
		{
			// Each buffer value is a palette index, read row by row with a scan width of width.
			imagePlasma = createImage(new MemoryImageSource(width, height, palette.getColorModel(), destPixels, 0, width));
			MediaTracker tracker = new MediaTracker(this);
			try
			{
				tracker.addImage(imagePlasma, 0);
				// Blocks until the image is fully produced; failures here are ignored.
				tracker.waitForAll();
			}
			catch (Exception e)
			{
			}
		}
		catch (Exception e)
		{
			System.out.println(e);
			isRunning = false;
		}
	}
	
	
	void makeScreen()
	{
		try 
		{
			// If createImage returns null, getGraphics throws, which is caught below and stops the
			// loop.
			imageOffScreen = createImage(width, height);
			Graphics g = imageOffScreen.getGraphics();
			
			makePlasma();
			g.drawImage(imagePlasma, 0, 0, this);
		}
		catch (Exception e)
		{
			System.out.println(e);
			isRunning = false;
		}
	}


	/**
	* the plasma thread
	*/
	static class PlasmaThread extends Thread
	{
		private final Plasma plasma;
		
		PlasmaThread(Plasma plasma)
		{
			this.plasma = plasma;
		}

		public void run()
		{
			plasma.plasmaInit();
			plasma.isRunning = true;
			// stop may come before the flag is set above; its interrupt still ends the loop.
			while (plasma.isRunning && !isInterrupted())
			{
				plasma.repaint();
			}
		}
	}
	
   
	public void start()
	{
		// Only the first start creates a thread; later calls just set the flag again for the
		// existing one.
		if (thrPlasma == null)
		{
			isRunning = true;
			thrPlasma = new PlasmaThread(this);
			thrPlasma.start();
		}
		
		isRunning = true;
	}
	
	
	public void stop()
	{
		isRunning = false;
		if (thrPlasma != null)
		{
			// Dropping the reference lets the next start create a fresh thread.
			thrPlasma.interrupt();
			thrPlasma = null;
		}
	}


	/**
	 * Volatile because the AWT thread writes it while the plasma thread reads it in its loop.
	 */
	private volatile boolean isRunning = false;
}
