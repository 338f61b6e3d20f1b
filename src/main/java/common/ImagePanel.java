/*
 * A panel with no layout manager that paints an image tiled, centred, scaled to fit or at its
 * natural size, with an optional string drawn on top. The image can come from a URL, an Image or a
 * file name. Each way blocks on a MediaTracker until loading finishes. paint clears the panel
 * itself, because update calls paint without AWT's default clear.
 */
package common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.net.URL;

public class ImagePanel extends Panel {

    public final static int IMAGE_TILED  = 0;
    public final static int IMAGE_CENTERED  = 1;
    public final static int IMAGE_SCALED_TO_FIT  = 2;
    /**
     * Shares the value 2 with IMAGE_SCALED_TO_FIT, so both select the same drawing branch.
     */
    public final static int IMAGE_MAPPED  = 2;
    public final static int IMAGE_NORMAL  = 3;
    
    public final static int BORDER_NONE  = 0;
    public final static int BORDER_LINE  = 1;

     public int border;
    private transient Image image;    // image display on screen
    private URL  imageURL;
    /**
     * Any value other than tiled, scaled or normal is drawn centred.
     */
    private int imageStyle;           // how the image is laid out

  // String to display optionally
  public int stringX = 0;
  public int stringY = 0;
  public String iString  = null;

  public ImagePanel() {
        super.setLayout(null);
       image = null;
       border = BORDER_NONE;
       imageStyle = IMAGE_CENTERED;
        }

  public ImagePanel(int b, int st) {
        super.setLayout(null);
        image = null;
        imageStyle = st;
        border = b;

        }

  public void setStyle(int a) {
   imageStyle = a;
  }

  public void setBorder(int a) {
   border = a;
  }

  public void update(Graphics g) {
        paint(g);
        }

  public void paint(Graphics g) {

    Dimension size = this.getSize();
    int x = size.width;
    int y = size.height;

    // Needed because update skips the usual background clear.
    g.clearRect(0,0,x,y);
     // Image should be drawn unless the canvas
    // has an error or the image hasn't been loaded
    if (image != null)
            {

            int bw = image.getWidth(this);
            int bh = image.getHeight(this);

     switch (imageStyle)
     {
      case IMAGE_TILED :
       // The tile counts round up so partial tiles cover the edges; x = 100 and bw = 30 give nx =
       // 4.
       int nx = x / bw;
       if ((x % bw) != 0) nx++;
       int ny = y / bh;
       if ((y % bh) != 0) ny++;

       int yt = 0;
       for (int j=0; j<ny; j++)
        {
        int xt = 0;
        for (int i=0; i<nx; i++)
         {
         g.drawImage(image,xt,yt,bw,bh,this);
         xt += bw;
         }
         yt += bh;
        }
      break;
      case IMAGE_SCALED_TO_FIT :
       int le = 0;
       // A border is a one-pixel black frame, and the image is inset by one pixel on every side to
       // stay inside it.
       if (border != BORDER_NONE)
         { g.setColor(Color.black);
          g.drawRect(0, 0, x-1, y-1);
          le=1;
         }
       g.drawImage(image, le, le, x-(le*2), y-(le*2), this);
       break;
      case IMAGE_NORMAL : 
       g.drawImage (image, 0, 0, this);
       break;
      default :
       // A negative offset means the image is larger than the panel and is cut off evenly on both
       // sides; x = 100 and bw = 60 give w1 = 20.
       int w1 = (x - bw)/2;
       int h1 = (y - bh)/2;
       int le1 = 0;
       if (border != BORDER_NONE)
        { g.setColor(Color.black);
         g.drawRect(w1, h1, bw-1, bh-1);
         le1=1;
        }
       // With a border the image is shrunk by two pixels so that it fits inside the rectangle
       // drawn around its own bounds.
       g.drawImage(image, w1+le1, h1+le1, bw-(le1*2), bh-(le1*2), this);
      }
     }

 // The string is drawn after the image so it appears on top; stringY is the text baseline.
 if (iString != null)
   g.drawString(iString, stringX, stringY);
   super.paint(g);
   }

  public void setImage(URL bURL) {
     // The comparison handles null, so setting the same URL again neither reloads nor repaints.
     if (imageURL == null ? bURL != null : !imageURL.equals(bURL))
      {
       imageURL = bURL;
       if (imageURL != null)
          {
           image = getToolkit().getImage(imageURL);
           if (image != null)
            {
             MediaTracker t = new MediaTracker(this);
             try {
                  t.addImage(image, 0);
                  // Blocks the calling thread until the image finishes loading; an interrupt ends
                  // the wait and keeps whatever has loaded.
                  t.waitForAll();
                 } catch (InterruptedException e) {}
            }
         }
        else
         if (image != null)
          { image.flush();
           image = null;
          }
      repaint();
     }
  }

  /**
   * Does not change imageURL; a null argument keeps the current image and only repaints.
   */
  public void setImage(Image image2) {
     if( image2 != null)
      {
      image = image2;
      MediaTracker t = new MediaTracker(this);
      try {
           t.addImage(image, 0);
           t.waitForAll();
          }
          catch (InterruptedException e) {}
      }
     repaint();
  }

  /**
   * Loads from a file name through the toolkit; null clears the image but, like the Image
   * overload, leaves imageURL unchanged.
   */
  public void setImage(String p) {
     if (p != null)
      setImage(getToolkit().getImage(p));
     else
      {
      if (image != null)
          {
          image.flush();
          image = null;
          repaint();
          }
      }
  }


  public URL getImageURL() {
        return imageURL;
        }

  public Image getImage() {
        return image;
        }

   public void setString(String p, int x, int y) {
       stringX = x;
       stringY = y;
       iString = p;
    }
  }
