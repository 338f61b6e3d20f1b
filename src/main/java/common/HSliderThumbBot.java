/*
 * A thumb shape pointing down: flat at the top, straight sides down to z, then meeting at a point
 * at the bottom.
 */
package common;

import java.awt.Color;
import java.awt.Graphics;

  class HSliderThumbBot extends HSliderThumb
  {
   void draw( Graphics g, SliderTick t )
    {
     super.initDraw( g, t );

     // For height 20 and y 14, z = 20 - 6 - 2 = 12.
     int z = height - HSlider.TICK_HEIGHT - 1 - 1 - y / 5;

     // white edges, then black and gray shading
     draw( x, 1, -x, 1 );
     draw( -x, 1, -x, z );
     draw( -x, z, 0, y - 1 );

     g.setColor(Color.black);
     draw( 0, y, x, z );
     draw( x, z, x, 1 );

     g.setColor(Color.gray);
     draw( 0, y - 1, x - 1, z );
     draw( x - 1, z, x - 1, 2 );
    }
  }
