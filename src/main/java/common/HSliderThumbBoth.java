package common;

import java.awt.Color;
import java.awt.Graphics;


  /** Thumb pointed at both ends, for ticks on both sides. */
  class HSliderThumbBoth extends HSliderThumb
  {
   void draw( Graphics g, SliderTick t )
    {
     super.initDraw( g, t );

     // zt and zb mark the ends of the straight sides, a fifth of y from each end. Example: y 20
     // gives 4 and 16.
     int zt = y / 5;
     int zb = y - y / 5;

     // white edges, then black and gray shading
     draw( 0, 1, -x, zt );
     draw( -x, zt, -x, zb );
     draw( -x, zb, 0, y );

     g.setColor(Color.black);
     draw( 0, 1, x, zt );
     draw( x, zt, x, zb );
     draw( x, zb, 0, y );

     g.setColor(Color.gray);
     // The gray shading runs one pixel inside the black edge.
     draw( 0, 2, x - 1, zt );
     draw( x - 1, zt, x - 1, zb );
     draw( x - 1, zb, 0, y - 1 );
    }
  }
