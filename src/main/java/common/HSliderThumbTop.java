/*
 * A thumb shape pointing up: its apex is at the top, it widens down to z, and it has a flat base
 * at y.
 */
package common;

import java.awt.Color;
import java.awt.Graphics;


  class HSliderThumbTop extends HSliderThumb
  {
  void draw( Graphics g, SliderTick t )
   {
    super.initDraw( g, t );

    // For y = 14, z = 2, so the sloped part takes the top fifth.
    int z = y / 5;

    // white edges, then black and gray shading
    draw( -x, y, -x, z );
    draw( -x, z, 0, 1 );

    g.setColor(Color.black);
    draw( 0, 1, x, z );
    draw( x, z, x, y );
    draw( x, y, -x, y );

    g.setColor(Color.gray);
    draw( 0, 2, x - 1, z );
    draw( x - 1, z, x - 1, y - 1 );
    draw( x - 1, y - 1, 1 - x, y - 1 );
   }
 }
