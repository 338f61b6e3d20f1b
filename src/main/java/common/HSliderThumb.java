/*
 * Base for the slider thumb shapes. resize derives the half-width x and the inner height y from
 * the overall size. Each subclass's draw calls initDraw first, which caches the graphics and tick
 * and fills the body. The protected draw then places each line relative to the tick, below the top
 * tick row.
 */
package common;

import java.awt.Color;
import java.awt.Graphics;
import java.io.Serializable;


  abstract class HSliderThumb implements Serializable
  {
    void resize(int w, int h)
     {
      width = w;
      // With w = 5, x = 2, and h = 20 gives y = 14.
      x = w / 2;
      height = h;
      y  = h - HSlider.TICK_HEIGHT - 1 - 1;
     }


   abstract void draw( Graphics g, SliderTick t );


   /**
    * Uses the g and t cached by initDraw, so it is valid only after initDraw within the same draw
    * call.
    */
   protected void draw( int x1, int y1, int x2, int y2 )
    {
     g.drawLine( t.x + x1, t.yt + y1 + HSlider.TICK_HEIGHT + 1,
                 t.x + x2, t.yt + y2 + HSlider.TICK_HEIGHT + 1 );
    }


   protected void initDraw( Graphics g, SliderTick t )
    {
     this.g = g;
     this.t = t;

     // paint in the current thumb from inside-out
     g.setColor(Color.lightGray);
     g.fillRect( (t.x - x + 1), (t.yt + 2 + HSlider.TICK_HEIGHT + 1),
                 width - 2, y - 2);
     g.setColor(Color.white);
    }


    protected int x;
    protected int y;
    protected int width;
    protected int height;

  /**
   * Transient because they are valid only during one draw call.
   */
  protected transient Graphics g;
  protected transient SliderTick t;

  }
