package common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Crée une fenêtre(Window) sans barre de titre utilisé pour la présentation de qualix
 */
public class Splash extends Window implements MouseListener,KeyListener
{
  ImagePanel bigImage;

  public Splash (Frame parent) { super(parent); }

  public Splash (Frame parent,Image image) {
	  super(parent);
	  setLayout(new GridLayout());
	  setVisible( false );
	  bigImage=new ImagePanel(ImagePanel.BORDER_LINE,ImagePanel.IMAGE_SCALED_TO_FIT);
	  bigImage.setBackground (Color.white);
	  bigImage.addMouseListener (this);
	  bigImage.addKeyListener (this);
	  addKeyListener (this);
	  add(bigImage);
	  Dimension ecran = getToolkit().getScreenSize();
	  int w=ecran.width; int h=ecran.height;
	  // The size is known only once the image is loaded.
	  java.awt.MediaTracker tracker = new java.awt.MediaTracker(this);
	  tracker.addImage(image, 0);
	  try { tracker.waitForAll(); } catch (InterruptedException e) {}
	 	int wimg = image.getWidth (null);
		int himg = image.getHeight (null);
		// The image is scaled when scaling is preferred or when it is larger than the screen, so a
		// small image may be enlarged.
		if (Preferences.FScale || (wimg > w)  || (himg > h)) {
	  	Dimension newSize = getNewSize(image, wimg, himg, w, h);
		  wimg = newSize.width; himg = newSize.height;
  		image = image.getScaledInstance(wimg, himg, Image.SCALE_DEFAULT);
	   }
    // Place au centre de l'ecran l'image agrandi  si necessaire
	  setLocation ((w - wimg)/2, (h - himg)/2);
	  // Window size includes the insets so the full image stays visible.
	  setSize (getInsets().left+getInsets().right+wimg,
		   getInsets().top+getInsets().bottom+himg);
	  bigImage.setImage (image);

	}
  public boolean isFocusable() { return true; }
  /**
   * retourne les dimensions de l'image ajustee a l'ecran en gardant ses proportions
   */
  public static Dimension getNewSize(Image image,int w,int h,int ecranW,int ecranH)
	{
    // on ajuste l'image a la hauteur
    int hh = ecranH;
    // Fits the height first and then the width, keeping the aspect ratio. For an 800x400 image on
    // a 1280x1024 screen, ww becomes 2048, which is too wide, so the result is 1280x640.
    int ww = (int )(hh*(float )w/h);
    if (ww > ecranW) {  // si l'image est plus large -> ajuste l'image a la largeur
      ww = ecranW;
      hh = (int )(ww*(float )h/w);
    }
    return new Dimension (ww, hh);
  }
  /**
   * dessine sans effacer le fond
   */
  public void update(Graphics g) { this.paint(g); }

  public void mousePressed(MouseEvent e) {}
  /**
   * Any mouse release or typed key on the image closes and disposes the splash.
   */
  public void mouseReleased(MouseEvent e) { setVisible(false); dispose(); }
  public void mouseExited(MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public  void  mouseClicked(MouseEvent event) {}
  public  void  keyTyped(KeyEvent event) { setVisible(false); dispose(); }
  public  void  keyReleased(KeyEvent event) {}
  public  void  keyPressed(KeyEvent event) {}
}
