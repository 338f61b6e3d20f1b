/*
 * A horizontal slider built on Slider that draws a framed background, tick marks, a hilite bar and
 * a thumb whose shape depends on the tick style. do_reshape builds the tick array and sizes the
 * thumb, and paint reads that array, so the ticks must exist before paint gets past its early
 * checks. addNotify and removeNotify add and remove the mouse listeners. Those listeners pass the
 * pointer's x position to moveThumb on a press and on each drag.
 */
package common;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.Serializable;


    public class HSlider extends Slider
   {
    public HSlider()
       {
        thumb = new HSliderThumbBoth();
        actionCommand = "HSliderMoved";
        // The preferred width grows with freq times (max + 1), plus a fixed 24 pixels for the
        // margins; the height is a fixed 20.
        width = 24 + freq * (max + 1);
        height = 20;
       }


    protected HSlider(int x, int y )
      {
       // this() must run first so that width and height exist before setBounds uses them.
       this();
        setBounds(x, y, width, height);
      }


   protected HSlider( int x, int y, int v )
      {
        this();
        // The value is set before the bounds, so the bounds come from the sizes the no-arg
        // constructor computed.
        setValue(v);
        setBounds(x, y, width, height);
      }


    /**
     * Makes the next paint lay the ticks out again for the new bounds.
     */
    public void setBounds(int x, int y, int w, int h)
     {
      super.setBounds(x, y, w, h);
      forceCallDoReshape = true;
     }



    public void setTickStyle( int tickStyle )
    {
      // The thumb is rebuilt only when the style really changes, so setting the same style twice
      // keeps the current thumb.
      if( style != tickStyle )
      {
         super.setTickStyle(tickStyle);
         // A new thumb's size fields stay zero until do_reshape calls resize on it.
         switch( tickStyle )
         {
            case 1 :   // ticks below the bar only
              thumb = new HSliderThumbBot();
              break;
            case 2 :   // ticks above the bar only
              thumb = new HSliderThumbTop();
              break;
            default :
              thumb = new HSliderThumbBoth();
         }
         repaint();
       }
     }


   /**
    * Tick mark length in pixels, shared by paint and by the thumb classes to offset the thumb
    * below the top ticks.
    */
   protected static final int TICK_HEIGHT = 4;


   public synchronized void addNotify()
   {
     super.addNotify();

     // The null checks stop a second addNotify from registering the listeners twice.
     if( mouse == null )
      {
       mouse = new Mouse(this);
       addMouseListener(mouse);
      }

     if( mouseMotion == null )
     {
       mouseMotion = new MouseMtn(this);
       addMouseMotionListener(mouseMotion);
     }
   }


   public synchronized void removeNotify()
   {
     if( mouse != null )
     {
       removeMouseListener(mouse);
       // Clearing the field lets the next addNotify create and register a fresh listener.
       mouse = null;
     }
     if( mouseMotion != null )
     {
       removeMouseMotionListener(mouseMotion);
       mouseMotion = null;
     }

     super.removeNotify();
  }


 // implementation of the mouse interfaces


   static class Mouse
       extends MouseAdapter
       implements Serializable
   {
    /**
     * Reference back to the slider, passed in because the class is static.
     */
    private final HSlider this$0;


     Mouse( HSlider hs )
     {
       this$0 = hs;
     }


    public void mousePressed( MouseEvent event )
     {
      // Passes true for a press and false for a drag; only the x coordinate is used.
      this$0.moveThumb( event.getX(), true );
     }
   }


   static class MouseMtn
       extends MouseMotionAdapter
       implements Serializable
   {
      private final HSlider this$0;


      MouseMtn( HSlider hs )
      {
         this$0 = hs;
      }


    public void mouseDragged( MouseEvent event )
     {
        this$0.moveThumb( event.getX(), false );
      }
   }





/**
 * Margins default to 12 pixels horizontally and 8 vertically but shrink to a quarter of the size
 * on small components, e.g. w = 8 gives hMargin1 = 2.
 */
protected void do_reshape(int w, int h)
 {

  int hMargin1 = 12;  // left black margin to hilite bar
  int vMargin1 = 8;   // top black margin to hilite bar

  // impose lower limits
  if( w < hMargin1) hMargin1 = w / 4;
  if( h < vMargin1) vMargin1 = h / 4;

  int startX = hMargin1;
  int startY = vMargin1 + 1;
  int endY = h - vMargin1 - 1;

  // calculate an array of tick-mark positions
  int nTicks = (max - min) / freq + 1;
  tick = new SliderTick[nTicks];

  int xOff = this.tickWidth;     // distance between tick marks

  // Each tick sits tickWidth pixels further right than the one before, starting at the left
  // margin.
  for( int ti = 0; ti < nTicks; ti++ )
   {
    int xTo = ti * xOff;
    tick[ti] = new SliderTick( startY, endY, startX + xTo, xTo );
   }

  // The thumb is 5 pixels wide, and its height is the vertical span between startY and endY less
  // the tick length and one pixel.
  thumb.resize(5, endY - startY - TICK_HEIGHT - 1);
 }


/**
 * Calls paint directly, skipping AWT's default clear before painting, because paint fills the
 * whole area itself.
 */
public void update(Graphics g)
 {
  paint(g);
 }


public void paint(Graphics g)
 {
  if( !notified ) return;

  super.paint(g);

  // tick is set by do_reshape and must not be null here.
  if( tick.length == 0 ) return;

  // just to make the following more readable...
  int w = width - 1;
  int h = height - 1;
  // hi and vi are the inner right and bottom edges, one pixel inside the black outline.
  int hi = w + 1 - 2;
  int vi = h + 1 - 2;

    // paint background color, hilite borders, and SUNKEN border
    g.setColor(Color.black);
    g.drawRect( 0, 0, w, h );

    g.setColor(background);
    g.fillRect( 2, 2,  w - 2 * 2, h - 2 * 2 );

    // Raised uses a light top-left and a dark bottom-right, each two pixels thick; lowered swaps
    // the two colours.
    if( borderStyle == BORDER_RAISED )
     {
      g.setColor(background.brighter());
      g.drawLine(1, 1, hi, 1);
      g.drawLine(1, 1, 1, vi);
      g.drawLine(2, 2, hi - 1, 2);
      g.drawLine(2, 2, 2, vi - 1);
      g.setColor(background.darker());
      g.drawLine(2, vi, hi, vi);
      g.drawLine(hi, 2, hi, vi);
      g.drawLine(2 + 1, vi - 1, hi - 1, vi - 1);
      g.drawLine( hi - 1, 2 + 1, hi - 1, vi - 1);
     }
    else if( borderStyle == BORDER_LOWERED )
     {
      g.setColor(background.darker());
      g.drawLine(1, 1, hi, 1);
      g.drawLine(1, 1, 1, vi);
      g.drawLine(2, 2, hi - 1, 2);
      g.drawLine(2, 2, 2, vi - 1);
      g.setColor(background.brighter());
      g.drawLine(2, vi, hi, vi);
      g.drawLine(hi, 2, hi, vi);
      g.drawLine(2 + 1, vi - 1, hi - 1, vi - 1);
      g.drawLine( hi - 1, 2 + 1, hi - 1, vi - 1);
     }


    g.setColor(Color.black);

    // style 2: ticks on top, 1: ticks at the bottom, 3: both
    if( style > 0 )
      for(int i = 0; i < tick.length; i += tickStep)
       {
        // The first and last ticks start one pixel closer to the edge than the others, so the end
        // ticks come out one pixel longer.
        int f = (i == 0 || i == tick.length - 1) ? 0 : 1;
        SliderTick t = tick[i];

        if(style == TICK_TOP || style == TICK_BOTH)
          g.drawLine( t.x, t.yt + f, t.x, TICK_HEIGHT + t.yt );
        if(style == TICK_BOTTOM || style == TICK_BOTH)
          g.drawLine( t.x, t.yb - TICK_HEIGHT, t.x, t.yb - f );

       }

    SliderTick tt = tick[0];

    // The bar's vertical position is fixed at 9 and does not follow the component height; it
    // reaches 5 pixels past the first and last ticks.
    int barY = 9;    // vertical position of the hilite bar
    int barLeft = tt.x - 5;
    int barRight = tick[tick.length - 1].x + 5;

    // draw hilite bar
    g.drawLine( barLeft, barY, barRight, barY );
    g.drawLine( barLeft, (barY + 1), barRight, (barY + 1) );

    // paint light gray shaddow behind hilite bar
    g.setColor(Color.gray);
    g.drawLine( barRight + 1, barY - 1, barLeft - 1, barY - 1);
    g.drawLine( barLeft - 1, barY - 1, barLeft - 1, barY + 1);

    g.setColor(Color.lightGray);
    g.drawLine( barRight + 1, barY + 1, barRight + 1, barY);

    // draw white gleem beneath shaddow behind hilite bar
    g.setColor(Color.white);
    g.drawLine( barLeft - 1, barY + 2, barRight + 2, barY + 2);
    g.drawLine( barRight + 2, barY + 2, barRight + 2, barY - 1);


     // curPos must be a valid index into tick; prevPos records the position that was painted.
     thumb.draw( g, tick[curPos] );
     prevPos = curPos;
  }


  /**
   * Replaced by setTickStyle, sized in do_reshape and drawn last in paint.
   */
  private HSliderThumb thumb;

  /**
   * Created in addNotify and set back to null in removeNotify.
   */
  private Mouse mouse = null;
  private MouseMtn mouseMotion = null;

}
