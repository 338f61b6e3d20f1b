package common;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;

/**
 * Implements a simple button.
 * Doesn't inherit from java.awt.Button ! 
 */
public class DButton extends Component {

  boolean inButton = false;
  boolean pressed = false;
  boolean bFixed = false;
  
  static int DefaultWidth;
  static int DefaultHeight;
  static Font DefaultFont = new Font("Dialog", Font.PLAIN, 14);

  int Width, Height;
  static boolean ADJUSTSIZE = false;
  static boolean ADJUSTMAX = false;
  
  String actionCommand;
  private DMouse mouse = null;
  ActionListener actionListener = null;
  
  public Timer notifyTimer;
  public int notifyDelay;
  public boolean notifyWhilePressed;
  public transient boolean running;
  public transient boolean notified;
  public transient boolean released;

  Tip tip = null;


  /**
   * The starting size comes from the static defaults set by setDefaultSize; these are 0 until that
   * method is called.
   */
  public DButton() {
    Width = DefaultWidth; 
    Height = DefaultHeight;
    pressed = false;
    released = true;
    notifyWhilePressed = false;
    running = false;
    notified = false;
    notifyTimer = null;
    notifyDelay = 1000;
    setFont(DefaultFont);
  }

  /**
   * Creates a button that is drawn raised even when the mouse is not over it.
   *
   * @param bFixed whether the button is always drawn raised
   */
  public DButton(boolean bFixed) {
    this();
    this.bFixed = bFixed;
  }

  /*
   * Construit un bouton sans label et charge une image
   */
  public DButton(Image image) {
    this();
    this.imageNormal = image;
    this.imageGrayed = image;
    setup();
  }

  /**
   * Construit un bouton sans label et avec deux images : une à l'état normal
   * et une à l'état "grisé"
   */
  public DButton(Image imageNormal, Image imageGrayed) {
    this();
    this.imageNormal = imageNormal;
    this.imageGrayed = imageGrayed;
    setup();
  }

  /**
   * Construit un bouton avec un label et une image
   * 
   * On force dans ce cas : labelPosition = 1
   * le label se trouve à droite de l'image
   */
  public DButton(Image image, String label) {
    this();
    this.label = label;
    // Forces the label to the right of the image (EAST).
    labelPosition = EAST;
    this.imageNormal = image;
    this.imageGrayed = image;
    setup();
  }

  /**
   * Construit un bouton avec un label et une image 
   * 
   * @param uriName URI of the image
   * @param label Label
   * @param labelPosition Label position: 0: NONE, 1: EAST, 2: SOUTH, 3: WEST, 4: NORTH, 5: CENTER
   * 
   */
  public DButton(String uriName, String label, int labelPosition) {
    this();
    this.imageNormal = Toolkit.getDefaultToolkit().getImage(uriName);
    this.imageGrayed = imageNormal;
    this.label = label;
    this.labelPosition = labelPosition;
    setup();
  }

  /**
   * Construit un bouton avec un label et une image 
   * 
   * On force dans ce cas : labelPosition = 1
   * le label se trouve à droite de l'image
   * 
   * @param uriName URI of the image
   * @param label Label
   * 
   */
  public DButton(String uriName, String label) {
    this(uriName, label, 1);
  }

  /**
   * Construit un bouton sans label et charge une image
   * 
   * @param uriName URI de l'image
   */
  public DButton(String uriName) {
    this();
    this.imageNormal = Toolkit.getDefaultToolkit().getImage(uriName);
    this.imageGrayed = imageNormal;
    setup();
  }

  /**
   * Construit un bouton avec un label centré, sans image
   * 
   * @param label Label
   * @param bFixed si le bouton est toujours dessiné en relief
   * 
   */
  public DButton(String label, boolean bFixed) {
    this();
    this.label = label;
    // Label-only button, so the label is centred.
    labelPosition = CENTER;
    this.bFixed = bFixed;
  }

  /**
   * Creates a button with an image and a label on its right, drawn raised
   * even when the mouse is not over it if bFixed is set.
   *
   * @param bFixed whether the button is always drawn raised
   */
  public DButton(Image image, String label, boolean bFixed) {
    this(image, label);
    labelPosition = EAST;
    this.bFixed = bFixed;
  }

  final static int NONE = 0;
  final static int EAST = 1;
  final static int SOUTH = 2;
  final static int WEST = 3;
  final static int NORTH = 4;
  final static int CENTER = 5;

  String label;

  int labelPosition = CENTER;

  public void setLabelPosition(int position) {
    // Values outside 0 to 5 are ignored and the current position is kept.
    if (position >= NONE && position <= CENTER) {
      labelPosition = position;
    }
  }

  String imageURL;
  Image image;
  Image imageNormal;
  Image imageGrayed;

  int ImageZoneWidth = 0;
  int ImageZoneHeight = 0;

  public static void setDefaultFont(Font font) {
    DefaultFont = font;
  }

  public void setImage(Image img) {
    // paint shows imageNormal or imageGrayed, so the new picture takes both places.
    this.image = this.imageNormal = this.imageGrayed = img;
    // getWidth and getHeight return -1 until the image is loaded, so setImage blocks until loading
    // completes to get real dimensions.
    if (image.getWidth(this) == -1 || image.getHeight(this) == -1) {
      ensureImageLoaded(image);
    }
    repaint();
  }

  public void setLabel(String label) {
    setLabel(label, false);
  }

  /**
   * Permet de changer le label de ce bouton. Le redimensionnement n'est
   * effectué que si le paramètre ajust vut true.
   */
  public void setLabel(String label, boolean ajust) {
    this.label = label;
    // note si : null, on verra plu de texte
    if (ajust) {
      // A null label throws here, because stringWidth is called on it; it is only safe when ajust
      // is false.
      setSize(getFontMetrics(getFont()).stringWidth(this.label) + 8, Height);
    }
    repaint();
  }

  private void neededSize(Graphics g) {
    int w = 0;
    int h = 0;
    int wi = 0;
    int hi = 0;

    // Sizing only changes Width and Height when the static ADJUSTSIZE flag is set; otherwise the
    // stored size is kept as is.
    if (!ADJUSTSIZE) {
      return;
    }
    if (image != null) {
      w = image.getWidth(this) + 4;
      wi = Width > w ? Width : w;
      h = image.getHeight(this) + 4;
      hi = Height > h ? Height : h;
    }
    // With no image, wi and hi stay 0, so the size comes from the label alone. With no label
    // either, the size becomes 0x0 unless ADJUSTMAX keeps the larger previous value.
    w = wi;
    h = hi;
    if (label != null) {
      g.setFont(getFont());
      FontMetrics fm = g.getFontMetrics();
      int hl = fm.getHeight() + 4;
      int wl = fm.stringWidth(label) + 6;
      if (labelPosition == EAST) {
        w = wl + wi;
        h = hi > hl ? hi : hl;
      } else if (labelPosition == SOUTH) {
        w = wi > wl ? wi : wl;
        h = hi + hl;
      }
    }
    // With ADJUSTMAX the size only grows and never shrinks below the current Width and Height.
    if (ADJUSTMAX) {
      if (w > Width) {
        Width = w;
      }
      if (h > Height) {
        Height = h;
      }
    } else {
      Width = w;
      Height = h;
    }
  }

  private void CalculateZones(int wi, int hi, int wl, int hl) {
    ImageZoneWidth = 0;
    ImageZoneHeight = 0;
    if (labelPosition == EAST) {
      // The image's share of the width is in proportion to its own width against the label's. For
      // example, Width 100, wi 20 and wl 50 give 100*20/79, which is 25. The +8+1 keeps the
      // divisor positive even when both widths are 0.
      ImageZoneWidth = Width * wi / (wi + wl + 8 + 1);
    } else if (labelPosition == SOUTH) {
      // Same split as for EAST, applied vertically between the image height and the label height.
      ImageZoneHeight = Height * hi / (hi + hl + 8 + 1);
    }
  }

  public Dimension adjustSize(Graphics g) {
    if (g != null) {
      neededSize(g);
    }
    return new Dimension(Width, Height);
  }

  public void setSize(int width, int height) {
    Width = width;
    Height = height;
    if (ADJUSTSIZE) {
      neededSize(getGraphics());
    }
    super.setSize(Width, Height);
  }

  public void setBounds(int x, int y, int width, int height) {
    Width = width;
    Height = height;
    if (ADJUSTSIZE) {
      neededSize(getGraphics());
    }
    // The original width and height are passed on here, not the values adjusted by neededSize,
    // unlike in setSize.
    super.setBounds(x, y, width, height);
  }

  /**
   * update paints over the background without clearing it first; paint fills the background
   * itself.
   */
  public void update(Graphics g) {
    paint(g);
  }

  public void paint(Graphics g) {
    if (!isShowing()) // only when on screen
    {
      return;
    }
    if (!isEnabled()) {
      // A disabled button never shows the hover or pressed look.
      inButton = false;
      pressed = false;
    }
    Dimension size = getSize();
    
    int w = size.width - 2;
    int h = size.height - 2;
    // Width and Height are overwritten on every paint with the drawable size, which is the
    // component size minus 2. Later calls to adjustSize return these values.
    Width = w; // pour que les coordonnées puissent
    Height = h; // être récupérées
    Color tc = null, bc = null; // couleurs du haut et du bas en relief
    boolean enliefde = false;
    int combien;
    Color bgmenu = getBackground();
    Color bgsup = Effect.darken(bgmenu,0.1);
    g.setColor(bgmenu);

    if (inButton == true && pressed == false && isEnabled()) {// le bouton
      // a le focus
      // mais n'a pas
      // été pressé
      enliefde = true;
      tc = bgmenu.brighter();
      bc = bgmenu.darker();
      combien = -1;
    } else if (inButton == true && pressed == true && isEnabled()) {
      enliefde = true;
      // Pressed look: the bevel colours are swapped so the button appears sunk in, and the
      // background uses the darker bgsup shade.
      tc = bgmenu.darker();
      bc = bgmenu.brighter();
      g.setColor(bgsup);
      combien = 0;
    } else if (bFixed) {
      enliefde = true;
      tc = bgmenu.brighter();
      bc = bgmenu.darker();
      combien = -1;
    } else {
      combien = 0;
    }
    // le fond
    g.fillRect(1, 1, w - 2, h - 2);
    if (enliefde) {
      int xb = 1;
      int yb = 1;
      xb += (w - 1);
      yb += (h - 1);
      // contour noir
      g.setColor(Color.black);
      g.drawRect(1 - 1, 1 - 1, xb + 1, yb + 1);
      // bords en relief :
      g.setColor(tc); // haut et gauche
      g.drawLine(1, 1, xb, 1);
      g.drawLine(1, 1, 1, yb);
      g.setColor(bc); // bas et droite
      g.drawLine(1, yb, xb, yb);
      g.drawLine(xb, 1, xb, yb);
    }
    boolean drawLabel = false;
    int wl = 0;
    int hl = 0;
    if (label != null) {
      if (label.length() > 0) {
        drawLabel = true;
        g.setFont(getFont());
        FontMetrics fm = g.getFontMetrics();
        hl = fm.getHeight();
        wl = fm.stringWidth(label) + 6;
      }
    }
    int wi, hi, xi, yi;
    xi = 0;
    yi = 0; // placement de l'image
    if (isEnabled()) {
      image = imageNormal;
    } else {
      image = imageGrayed;
    }
    if (image != null) {
      wi = image.getWidth(this) + 4;
      hi = image.getHeight(this) + 4;
      if (drawLabel) {
        CalculateZones(wi, hi, wl, hl);
        if (labelPosition == EAST) {
          xi = (ImageZoneWidth - wi) / 2 + 4;
          yi = (h - hi) / 2 + 2;
        } else if (labelPosition == SOUTH) {
          xi = (w - wi) / 2 + 4;
          yi = (ImageZoneHeight - hi) / 2 + 2;
        }
      }
      else {
        xi = (w - wi) / 2 + 4;
        yi = (h - hi) / 2 + 4;
      }
      if (!isEnabled() && (!drawLabel)) {
        // Disabled button without a label: the image is drawn at three quarters of its size, and
        // the position is scaled by 4/3 to roughly recentre it. combien shifts drawing one pixel
        // up-left for the raised states; it is 0 for the pressed and flat states.
        g.drawImage(image, xi * 4 / 3 + combien - 1, yi * 4 / 3 + combien - 1, wi * 3 / 4, hi * 3 / 4, this);
      } else {
        g.drawImage(image, xi + combien, yi + combien, this);
      }
    }
    if (drawLabel) {
      int x, y;
      x = 0;
      y = 0;
      // The baseline offset uses a fixed 14, the size of the default font, rather than the current
      // font's ascent.
      int fontsize = 14;
      if (labelPosition == SOUTH) {
        x = (w - wl) / 2 + 3;
        y = ImageZoneHeight + (h - ImageZoneHeight - hl) / 2 + fontsize + 2;
      } else {
        y = (h - hl) / 2 + fontsize + 2;
        if (labelPosition == EAST) {
          x = ImageZoneWidth + (w - ImageZoneWidth - wl) / 2 + 3;
        } else if (labelPosition == CENTER) {
          x = (w - wl) / 2 + 4;
        }
      }
      if (isEnabled()) {
        g.setColor(getForeground());
        g.drawString(label, x + combien, y + combien);
      } else { // effet de regrisage
        g.setColor(Color.white);
        g.drawString(label, x + combien + 1, y + combien + 1);
        g.setColor(getBackground().darker());
        g.drawString(label, x + combien, y + combien);
      }
    }
  }

  private final void ensureImageLoaded(Image img) {
    MediaTracker mt = new MediaTracker(this);
    mt.addImage(img, 0);
    try {
      // An interrupt ends the wait silently and the image may still be incomplete.
      mt.waitForAll();
    } catch (InterruptedException ex) {
    }
  }

  private final void setup() {
    // The constructors set imageNormal; it is loaded here so the button can size itself to it.
    image = imageNormal;
    if ((image != null) && ((image.getWidth(this) == -1) || image.getHeight(this) == -1)) {
      ensureImageLoaded(image);
    }
  }

  public static void setDefaultSize(int dw, int dh) {
    DefaultWidth = dw;
    DefaultHeight = dh;
  }

  static class DMouse extends MouseAdapter implements Serializable {

    private final DButton owner;

    DMouse(DButton pt) {
      owner = pt;
    }

    public void mousePressed(MouseEvent e) {
      owner.notified = false;
      if (owner.notifyTimer != null && owner.notifyWhilePressed && !owner.running) {
        owner.running = true;
        owner.notifyTimer.start();
      }
      owner.pressed = true;
      owner.released = false;
      if (owner.tip != null) {
        owner.tip.hideIt();
      }
      owner.repaint();
    }

    public void mouseReleased(MouseEvent e) {
      if (owner.notifyTimer != null && owner.running) {
        owner.running = false;
        owner.notifyTimer.stop();
      }
      // pressed is cleared by mouseExited, so a release outside the button fires no action.
      if (owner.pressed) {
        owner.pressed = false;
        // The release fires an action unless a repeating timer already notified during this press.
        // This stops a timed notification from being followed by a duplicate on release.
        if (!owner.notifyWhilePressed || !owner.notified) {
          owner.sourceActionEvent();
        }
      }
      owner.released = true;
      if (owner.tip != null) {
        owner.tip.hideIt();
      }
      if (owner.inButton) {
        owner.repaint();
      }
    }

    public void mouseEntered(MouseEvent e) {
      owner.inButton = true;
      // If the mouse left while the button was held and comes back before release, the pressed
      // state and the repeat timer are restored. pressed is cleared on exit, but released stays
      // false until the mouse is released.
      if (!owner.released) {
        owner.pressed = true;
        if (owner.notifyTimer != null && owner.notifyWhilePressed && !owner.running) {
          owner.running = true;
          owner.notifyTimer.start();
        }
      }
      owner.repaint();
      if (owner.tip != null) {
        owner.tip.showIt();
      }
    }

    public void mouseExited(MouseEvent e) {
      owner.inButton = false;
      owner.pressed = false;
      if (owner.notifyTimer != null && owner.running) {
        owner.running = false;
        owner.notifyTimer.stop();
      }
      if (owner.tip != null) {
        owner.tip.hideIt();
      }
      owner.repaint();
    }
  } // Ferme DMouse

  public void sourceActionEvent() {
    if (actionListener != null) {
      // actionCommand is never assigned in this class, so the command string is null unless it is
      // set elsewhere.
      actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
    }
  }

  public void addActionListener(ActionListener listener) {
    // AWTEventMulticaster chains the listeners, so every registered listener receives the event.
    actionListener = AWTEventMulticaster.add(actionListener, listener);
  }

  public void removeActionListener(ActionListener listener) {
    actionListener = AWTEventMulticaster.remove(actionListener, listener);
  }

  public void addNotify() {
    super.addNotify();
    Dimension d = getSize();
    // A button added with no size takes its size from adjustSize. getGraphics may be null here, in
    // which case the stored Width and Height are used as they are.
    if (d.width == 0 || d.height == 0) {
      setSize(adjustSize(getGraphics()));
    }
    // The listener is created only once per attach, so repeated addNotify calls do not register
    // duplicate mouse listeners; removeNotify clears it so the next attach registers again.
    if (mouse == null) {
      mouse = new DMouse(this);
      addMouseListener(mouse);
    }
  }

  public void removeNotify() {
    if (mouse != null) {
      removeMouseListener(mouse);
      mouse = null;
    }
    super.removeNotify();
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  public Dimension getPreferredSize() {
    // When no size has been set yet, the computed size is reported instead of 0x0; once a size is
    // set, it is returned unchanged.
    if (getSize().width == 0 || getSize().height == 0) {
      return adjustSize(getGraphics());
    }
    return getSize();
  }

  boolean state = true;
  public void setEnabled(boolean e) {
    // state starts as true to match a newly created component, so calls that do not change the
    // enabled state cause no repaint.
    if (state!=e)
    {
      state = e;
      super.setEnabled(e);
      repaint();
    }
  }

  public void setTip(String tip) {
    this.tip = new Tip(this, tip);
  }
} // ferme la classe qu'est DButton
