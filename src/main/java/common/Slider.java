package common;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Base class for tick-based sliders: the value is curPos * freq + min, and subclasses lay out the
 * tick array in do_reshape().
 */
public abstract class Slider extends Canvas {

  // Funciones que se pueden ejecutar sobre sliders:
  //
  //   * Consultar el valor
  //   * Consultar el máximo y el mínimo
  //   * Recibir eventos cuando el usuario lo mueve
  //   * Consultar el estilo y el borde


  public final static int TICK_NONE   = 0;
  public final static int TICK_LEFT   = 1;
  public final static int TICK_RIGHT  = 2;
  /**
   * The bottom and top constants share values with left and right, so the same style value serves
   * both orientations.
   */
  public final static int TICK_BOTTOM = 1;
  public final static int TICK_TOP    = 2;
  public final static int TICK_BOTH   = 3;

  public final static int BORDER_NONE    = 0;
  public final static int BORDER_LOWERED = 1;
  public final static int BORDER_RAISED  = 2;

  //
  // Attributes
  //

  protected int style = 0;
  protected int freq;
  protected int min;
  protected int max;
  protected int prevPos;
  protected int curPos;
  protected ActionListener actionListener = null;
  protected String actionCommand = "Slider Moved";

  //
  // Transient attributes
  //

  protected transient SliderTick[] tick = null;

  //
  // Constants
  //

  protected static final int BORDER_X = 12;
  protected static final int BORDER_Y = 8;

  //
  // Variables
  //

  public int borderStyle = BORDER_NONE;
  protected int tickWidth = 1;

  protected int tickStep = 5;

  String slidername;



  /**
   * Constructs a slider.
   */
  protected Slider() {
    min = 0; max = 255; freq = 1; curPos = 0; prevPos = 0;
    tick = null;
  }

  public void setTickStyle( int style ) {
    this.style = style;
    // The reshape is deferred to the next paint(), which calls do_reshape().
    forceCallDoReshape = true;
  }

  public int getTickStyle() {
    return this.style;
  }

  public void setBorderStyle( int borderStyle ) {
    switch( borderStyle ) {
      case BORDER_NONE:
      case BORDER_LOWERED:
      case BORDER_RAISED:
        this.borderStyle = borderStyle;
        break;
      default:
        break;
    }
  }

  public void setMinValue( int min ) {
    // Negative bounds are clamped to zero; min is not checked against max.
    if( min < 0 ) min = 0;
    this.min = min;
    forceCallDoReshape = true;
    repaint();
  }

  public int getMinValue() {
    return min;
  }

  public void setMaxValue( int max ) {
    if( max < 0 ) max = 0;
    this.max = max;
    forceCallDoReshape = true;
    repaint();
  }

  public int getMaxValue() {
    return max;
  }

  public void setTickFreq( int freq ) {

    if ( this.freq != freq ) {
      // freq is clamped into [min, max] and kept at 1 or more, as the division below needs.
      if ( freq > max ) freq = max;
      if ( freq < min ) freq = min;
      if ( freq < 1 ) freq = 1;

      // Move the pointer to its old postion:
      // (to recalculate ticks and set curPos in correct position (freq could've changed))
      int oldValue = ( curPos * this.freq ) + min;

      this.freq = freq;

      doMove((oldValue - min) / this.freq, false);
      forceCallDoReshape = true;
      repaint();
    }
  }

  public int getTickFreq() {
    return freq;
  }

  public void setValue(int value) {
    if(value < getMinValue()) {
        value = getMinValue();
    } else if(value > getMaxValue()) {
        value = getMaxValue();
    }
    // Integer division snaps the value down to a tick; for example, min 0, freq 5 and value 12
    // give curPos 2, so getValue() returns 10.
    this.doMove((value - min) / freq, false);
    forceCallDoReshape = true;
    repaint();
  }

  public int getValue() {
    return( curPos * freq ) + min;
  }

  public void setActionCommand(String actionCommand) { this.actionCommand = actionCommand; }

  public String getActionCommand() { return this.actionCommand; }

  //
  // Abstract functions
  //

  protected abstract void do_reshape( int width, int height );

  //
  // Protected functions
  //

  protected void doMove( int curPos, boolean forceRepaint ) {
    // Before ticks exist, the position is stored without a bound check, repaint or event.
    if( tick == null ) {
      prevPos = this.curPos = curPos; return;
    }
    // Avoid moving too far to the right:
    if( curPos >= tick.length ) curPos = tick.length - 1;

    // Comprobar si se ha movido el ratón:
    // - Si no es así, salir de la función.
    // - Si es así, actualizar la información
    //   necesaria (prevPos, curPos), y continuar.
    if( (curPos != this.curPos) || forceRepaint ) {
      prevPos = this.curPos;
      this.curPos = curPos;
    } else return;

    Graphics graphics = getGraphics();
    if( graphics != null ) {
      paint( graphics );
      graphics.dispose();
    }


    // Listeners are notified only when the position changed or forceRepaint was set.
    sourceActionEvent();
  }

  /**
   * Evita el caso por defecto: borrar el applet, y dibujar.
   * Ahora no se borrará, sino que se dibujará directamente.
   */
  public void update(Graphics graphics) {
    paint(graphics);
  }

  public void paint( Graphics graphics ) {
    Dimension size = getSize();
    boolean redoTicks = false;
    // A size change forces the ticks to be recomputed in do_reshape().
    if( width != size.width ) { width = size.width; redoTicks = true; }
    if( height != size.height ) { height = size.height; redoTicks = true; }
    if( forceCallDoReshape || redoTicks ) {
      do_reshape( width, height );
      forceCallDoReshape = false;
    }

  }

  /**
   * Calculate the nearest tick position from the specified x position
   * and move the thumb to that position.
   */
  protected void moveThumb( int x, boolean forceRepaint ) {
    // Caso especial: sólo se tiene un tick (el mínimo):
    if( tick.length > 1 ) {
      int spacing = tick[1].x - tick[0].x;
      if( spacing == 0 ) return;        /*** Control muy pequeño ****/
      // Obtener el siguiente tick:
      int tickIndex = (x - tick[0].x) / spacing;
      //
      // Hay que controlar los casos en los que se intente ir más
      // allá de los bordes:
      if( tickIndex < 0 ) tickIndex = 0;
      // - Si el incremento es menos de la mitad del
      //   espacio entre los ticks, el tickIndex es correcto.
      // - Si es más de la mitad, moverse al siguiente tick:
      if( (x - tick[0].x) % spacing > (spacing / 2) ) {
        tickIndex++;
      }
      doMove( tickIndex, forceRepaint );
    }
  }

  public void addActionListener( ActionListener l) {
    actionListener = AWTEventMulticaster.add(actionListener, l);
  }

  public void removeActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.remove(actionListener, l);
  }

  protected void sourceActionEvent() {
    if (actionListener != null) {
      actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionCommand));
    }
  }

  Color background=Color.lightGray;
  protected int width, height;

  public void setBackground(Color color) { background = color; }

  public Color getBackground() { return background; }

  public void addNotify() {
    super.addNotify();
    // Set once the native peer exists.
    notified = true;
  }

  //
  // State flags:
  //

  boolean notified = false;
  protected boolean forceCallDoReshape = false;

}
