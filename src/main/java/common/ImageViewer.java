/*
 * Shows one image in an AWT panel, drawn at the origin, stretched, tiled or centered. Images load
 * synchronously through a MediaTracker into a model, and the model's natural size is kept as the
 * original. The drawn image is either the model or a scaled copy that keeps the aspect ratio and
 * fits the panel. During paint, a panel-size change since the previous paint can make the centered
 * style rebuild or restore that copy. Releasing the mouse sends a "full" action to registered
 * listeners.
 */
package common;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

public class ImageViewer extends Panel implements MouseListener{
  /**
   * Paint styles. CENTERED has the same value (2) as SCALED, and any value other than NORMAL,
   * TEXTURE or TILED falls into paint's default branch, which centers the image.
   */
  public final static int NORMAL = 0;
  public final static int TEXTURE = 1;
  public final static int CENTERED = 2;
  public final static int TILED = 4;

  protected int imageStyle;

  public final static int NONE = 0;
  public final static int SCALED = 2;

  public int scaleMode;

  /**
   * Set by paint when the panel size differs from the previous paint or the model differs from
   * oldModel. Only the centered branch reads it, to decide whether to rebuild the drawn copy.
   */
  public boolean newSize = false;
  /**
   * Size at the previous paint. Because it starts at 0x0, the first paint on a panel with a real
   * size counts as a new size.
   */
  Dimension oldSize;
  Dimension dim;
  /**
   * originW/originH hold the model's natural size, set only by setModel. imageW/imageH hold the
   * size the image is drawn at, which resize shrinks to fit the panel.
   */
  public int originW, originH, imageW, imageH;

  public transient Image image = null;
  protected String fileName = null;
  protected URL url;
  public String name = null;

  protected transient Image model;
  protected transient Image oldModel;

  ActionListener imgAL;

  public ImageViewer(){
    this.url = null;
    this.imageStyle = SCALED;
    this.scaleMode = NONE;
    this.oldSize = new Dimension(0,0);
    addMouseListener(this);
  }

  public ImageViewer(String name){
    this();
    setImage(name);
  }

  public ImageViewer(URL url){
    this();
    setURL(url);
  }

  public ImageViewer(Image img){
    this();
    setImage(img);
  }

  void error(String msg){
    System.out.println(msg);
  }

  public void nameIt(String s){
    name = s;
  }

/** set the image style: NORMAL, TEXTURE, CENTERED or TILED */
  public void setStyle(int iStyle){
    imageStyle = iStyle;
  }

/** set the scale mode : NONE, SCALED */
  public void setScaleMode(int m){
    this.scaleMode = m;
  }

  public Dimension getDimension(){
    return new Dimension(this.imageW, this.imageH);
  }

/** get the image style: NORMAL, TEXTURE, CENTERED or TILED */
  public int getStyle(){
    return imageStyle;
  }

  public Image getImage(){
    return image;
  }

  public Image getModel(){
    return model;
  }

  public Image loadImage(String f){
    return loadImage(getToolkit().getImage(f));
  }

  /**
   * Blocks the caller until the tracker finishes with the image, so the width and height read
   * afterwards are known. Returns null if the wait is interrupted.
   */
  public Image loadImage(Image f){
    MediaTracker tracker = new MediaTracker(this);
    tracker.addImage(f,0);
    try{
      tracker.waitForAll();
    }catch(InterruptedException e){
      return null;
    }
    return f;
  }

  /**
   * oldModel is set to the new model here, so paint's newSize afterwards comes from a panel-size
   * change.
   */
  public void setModel(Image img){
    model = loadImage(img);
    oldModel = model;
    imageW = model.getWidth(this);
    imageH = model.getHeight(this);
    originW = imageW;
    originH = imageH;
  }

  public void setModel(String name){
    this.fileName = name;
    setModel(getToolkit().getImage(name));
  }

  /**
   * Fits the original inside sizeW x sizeH, keeping its proportions. For example, 800x600 into
   * 400x400 first tries h=400, w=533; 533 exceeds 400, so the result is w=400, h=300.
   */
  public static Image resize(Image image2, int origW, int origH, int sizeW, int sizeH) {
    int h = sizeH;
    int w = (int)((float)origW * sizeH / origH);
    if(w > sizeW) {
      w = sizeW;
      h = (int)((float)origH * sizeW / origW);
    }
    image2 = image2.getScaledInstance(w, h, Image.SCALE_DEFAULT);
    return image2;
  }

  /**
   * The same fit as the static resize, but against the panel's current size, and it stores the
   * result in imageW/imageH for paint to center. For example, a 200x100 original in a 150x300
   * panel tries 600x300, then settles on 150x75.
   */
  public Image resize(Image image2){
    int w = getWidth();
    int h = getHeight();
    imageH = h;
    imageW = (int)((float)originW * h / originH);
    if(imageW > w){
      imageW = w;
      imageH = (int)((float)originH * w / originW);
    }
    return image2.getScaledInstance(imageW, imageH, Image.SCALE_DEFAULT);
  }

  /**
   * An original equal to the panel in either dimension also counts as needing a scale; a panel not
   * sized yet needs none, and paint scales once it has a size.
   */
  boolean scaleNeeded(){
    if(getWidth() <= 0 || getHeight() <= 0) return false;
    return (originW >= getWidth()) || (originH >= getHeight());
  }

  public void setImage(String name){
    setModel(name);
    if(scaleNeeded())
      image = resize(model);
    else
      image = model;
  }

  /**
   * fileName is cleared after setModel because no file backs an Image passed in directly.
   */
  public void setImage(Image img){
    setModel(img);
    if(scaleNeeded())
      image = resize(model);
    else
      image = model;
    fileName = null;
  }

  /**
   * With SCALED, the style also becomes CENTERED, so later paints rebuild the scaled copy whenever
   * newSize is set.
   */
  public void setImage(String name, int scaleMode){
    this.scaleMode = scaleMode;
    setModel(name);
    switch(scaleMode){
      case SCALED:
        image = resize(model);
        imageStyle = CENTERED;
        break;
      default:
        break;
    }
    image = model;
  }

  public String getFileName(){
    return fileName;
  }

  public void setURL(URL url){
    Image img = null;
    this.url = url;
    this.fileName = null;
    if(this.url != null) img = getToolkit().getImage(this.url);
    // With no URL the viewer shows nothing.
    if(img == null) image = model = null; else setImage(img);
    repaint();
  }

  public URL getURL(){
    return url;
  }

  public void clear(){
    Graphics g = getGraphics();
    Dimension d = getSize();
    g.setColor(getBackground());
    g.fillRect(0, 0, d.width, d.height);
  }

  /**
   * Calls paint directly, skipping the background fill that the default update does first; paint
   * decides for itself when to clear.
   */
  public void update(Graphics g){
    paint(g);
  }

  public void paint(Graphics g){
    super.paint(g);
    // The area is cleared only when imageW plus imageH is under 512. For example, 200x200 (400)
    // clears, while 300x300 (600) is drawn over the old pixels. The method returns before drawing
    // when no image is set.
    dim = getSize();
    int w = dim.width;
    int h = dim.height;
//clear area
    if(imageW+imageH < 512)
      g.clearRect(0, 0, w, h);
//nothing to paint
    if(image == null) return;
    if(model != null)
      newSize = !model.equals(oldModel) || !oldSize.equals(dim);
    switch(imageStyle){
      case NORMAL:
        g.drawImage(image, 0, 0, this);
        break;
      case TEXTURE:
//stretch the image to fill the container
        g.drawImage(image, 0, 0, w, h, this);
        break;
      case TILED :
        int X,Y,X1,Y1,i,j;
//how  many frames do we need to cover the imageviewer
        i = w/imageW;
        if(w%imageW!=0) i++;
        j = h/imageH;
        if(h%imageH!=0) j++;
        Y = 0;
        for(Y1=0;Y1<j;Y1++){
          X = 0;
          for(X1=0;X1<i;X1++){
            g.drawImage(image, X, Y, imageW, imageH, this);
            X += imageW;
          }
          Y += imageH;
        }
        break;
      default:
        // In SCALED mode, every new size rescales. Otherwise, an original at least as large as the
        // panel in either dimension is shrunk, and a smaller original that was shrunk earlier goes
        // back to the model at its natural size.
        if(scaleMode == SCALED){
          if(newSize) image = resize(model);
        }else
        if(newSize){
          if((originW >= w) || (originH >= h))
            image = resize(model);
          else
          if((imageW != originW) || (imageH != originH)){
            image = model;
            imageW = originW;
            imageH = originH;
          }
        }
        // Offsets center the drawn size. For example, a 300-wide image in a 400-wide panel starts
        // at left=50; an image wider than the panel gets a negative offset.
        int left = (w-imageW)/2;
        int top = (h-imageH)/2;

        g.drawImage(image, left, top, imageW, imageH, this);
        break;
      }
    // Remembered so the next paint can tell whether the panel was resized.
    oldSize = dim;
  }

  /**
   * Uses the current drawn image's size, or 10x10 when there is none.
   */
  public Dimension getPreferredSize(){
    if(image != null)
      return new Dimension(image.getWidth(this), image.getHeight(this));
    else
      return new Dimension(10, 10);
  }

  public Dimension getMinimumSize(){
    return getPreferredSize();
  }

  public void addActionListener(ActionListener l){
    imgAL = AWTEventMulticaster.add(imgAL, l);
  }

  public void removeActionListener(ActionListener l){
    imgAL = AWTEventMulticaster.remove(imgAL, l);
  }


	/**
	 * imgAL is an AWTEventMulticaster chain, so each registered listener receives the event
	 * carrying the given command; with none registered, nothing happens.
	 */
	public void sendAction(String what) {
		if (imgAL != null) {
			imgAL.actionPerformed(new ActionEvent(this,
				ActionEvent.ACTION_PERFORMED, what));
		}
	} 

	protected void sendResizeEvent() {
		sendAction("Resized");
	}

//===========MOUSELISTENER
public void mouseClicked(MouseEvent e) {
}
public void mousePressed(MouseEvent e) {
}
public void mouseReleased(MouseEvent e) {
	// Every mouse release on the panel sends "full", whatever the button or position.
	sendAction("full");
}
public void mouseExited(MouseEvent e) {
}
public void mouseEntered(MouseEvent e) {
}
}
