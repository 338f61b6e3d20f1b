package fenvifen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

/**
* the about box canvas
*/
public class AboutPlasma extends  Plasma
{
	Image 		imageAuthor;
	
	String version = "";

	public AboutPlasma()
	{
		setBackground(new Color(128, 228, 255));
	}

	void debug(String str)
	{
		System.out.println(str);
	}


	public void setRelease(String rel)
	{
		version = rel;
	}


	/**
	 * Builds the plasma pixels for the size, as Plasma.init does.
	 */
	public void init(int w, int h)
	{
		super.init(w, h);
	}


	/**
	* awt paint and repaint methods
	*/
	public void update(Graphics g)
	{
		// avoid two flickers
		paint(g);
	}


	/**
	* draw on screen
	* print the texts of the about box
	*/	
	public void makeText(Graphics g)
	{
		Dimension dim = getSize();
		int xpic = dim.width;
		int ypic = dim.height;
		int fontSize = 40;
		int xpos = 54;
		int ypos = 78;
		// Lower lines are placed from the bottom edge. At height 240, ylow is 162, so the version
		// goes at y 176 and the message at y 206.
		int ylow = ypic - ypos;

		Font f = new Font("Dialog", Font.PLAIN, fontSize);

		String title = "Advanced Explorer";
		g.setFont(f);
		g.setColor(Color.black);
		// The black copy sits 2 pixels right of and below the green one and acts as a drop shadow.
		int blackXpos = xpos-8;
		int blackYpos = ypos-6;
		g.drawString(title, blackXpos, blackYpos);
		g.setColor(Color.green.darker());
		g.drawString(title, xpos-10, ypos-8);
		
		
		String subtitle = "www.maker.example";
		Font fsub = new Font("Dialog", Font.BOLD, 22);
		g.setFont(fsub);
		g.setColor(Color.black);
		g.drawString(subtitle, xpos + 62, ypos + 52);

		g.setFont(new Font("Dialog", Font.BOLD, 14));		

		int caractWidth = 8;
		// Assumes 8 pixels per character. A 20-character version on a 460-wide canvas gives 144,
		// so centerSpot is 158 and the text starts at x 166.
		int messageWidth = version.length() * caractWidth - 16;
		int centerSpot = (xpic - messageWidth) / 2;
		g.drawString(version, centerSpot + caractWidth, ylow + 14);

		String message = "Free - Sources available on Vendor's CD";
		int caractWidth2 = 8;
		int messageWidth2 = message.length() * caractWidth2;
		int centerSpot2 = (xpic - messageWidth2) / 2;
		g.drawString(message, centerSpot2 + 20, ylow + 44);

		Color myblack = new Color(0, 0, 0);
		g.setColor(myblack);
		g.drawRect(0, 0, xpic-1, ypic-1); 
	}

	
	public void loadTitle()
	{
		String filename;
		try
		{
			String wd = System.getProperty("user.dir");
			filename = wd + File.separator + "aexplorer.gif";
			imageAuthor = Toolkit.getDefaultToolkit().getImage(filename);
			imageAuthor = imageAuthor.getScaledInstance(320, 50, Image.SCALE_DEFAULT);
		}
		catch (Exception e)
		{
			System.out.println(e);
		}
	}

	public void makeScreen()
	{
		try {
			// Plasma draws the plasma into imageOffScreen; createImage returns null while the
			// canvas is not displayable, and the exception is only printed.
			super.makeScreen();
			Graphics g = imageOffScreen.getGraphics();
			// The title is loaded and scaled once.
			if (imageAuthor == null) loadTitle();
			Dimension dim = getSize();
			int largeur = dim.width;
			// getWidth is -1 until the scaled image has loaded. Passing this as observer repaints
			// once it arrives.
			int longauteur = imageAuthor.getWidth(this);
			int x = (largeur - longauteur) / 2;
			g.drawImage(imageAuthor, x, 50, this);
			makeText(g);
		}
		catch (Exception e)
		{
			System.out.println(e);
		}
	}
}
