/*
 * Derives related colours from a base colour: darker or lighter shades, a blend between two
 * colours, and a highlight or shadow chosen by the base colour's lightness. lightness feeds the
 * choice in hilight and shadow, which then call darken or lighten; none of the methods keep any
 * state.
 */
package common;

import java.awt.Color;

/**
 * Some Color Effects
 */

public class Effect {
	
	/**
	 * Each channel is scaled by (1 - factor) and clamped below at 0, so (200,100,50) darkened by
	 * 0.25 gives (150,75,37); a negative factor can push a channel past 255, which the Color
	 * constructor rejects.
	 */
	public static Color darken(int r, int g, int b, double factor) {
		return new Color(
			Math.max((int) (r * (1 - factor)), 0),
			Math.max((int) (g * (1 - factor)), 0),
			Math.max((int) (b * (1 - factor)), 0));
	}
			
	public static Color darken(Color color, double factor) {
		return darken( color.getRed(), color.getGreen(), color.getBlue(), factor);
			
	}
		
	/**
	 * Each channel moves toward 255 by the given fraction, so 100 lightened by 0.6 becomes 100 +
	 * 93 = 193; the factor must stay within 0..1 to keep channels in 0..255.
	 */
	public static Color lighten(int r, int g, int b, double factor) {
		return new Color(
			(r + (int) ((255 - r) * factor)),
			(g + (int) ((255 - g) * factor)),
			(b + (int) ((255 - b) * factor)));
	}			
	
	public static Color lighten(Color color, double factor) {
		return lighten(color.getRed(), color.getGreen(), color.getBlue(), factor);
	}			
	
	public static Color fade(Color color1, Color color2, double rate) {
	    // Fade from color1 to color2 e.g. 
	    // color1-------------------------------------color2
		// rate = 0..1
		// rate = 0 -> color1; rate=1 -> color2
		
		int r1 = color1.getRed();
		int g1 = color1.getGreen();
		int b1 = color1.getBlue();
		int r2 = color2.getRed();
		int g2 = color2.getGreen();
		int b2 = color2.getBlue();	
		int r;
		int g;
		int b;
		// For red 200 fading to 100 at rate 0.5, r = 100 + (int)(100 * 0.5) = 150.
		if( r1 > r2) r=r2+(int)((r1-r2)*(1-rate));
		else r=r2-(int)((r2-r1)*(1-rate)); 
		if( g1 > r2) g=g2+(int)((g1-g2)*(1-rate));
		else g=g2-(int)((g2-g1)*(1-rate)); 
		if( b1 > b2) b=b2+(int)((b1-b2)*(1-rate));
		else b=b2-(int)((b2-b1)*(1-rate)); 
		
		return new Color(r,g,b);
	}	
	
    public static double lightness(Color color) {
    	if ( color == null ) return 0d;
    	double r = color.getRed();
    	double g = color.getGreen();
        double b = color.getBlue();
        // Averages the largest and smallest channels, each scaled to 0..1; pure red (255,0,0)
        // gives 0.5.
        return Math.max(r, Math.max(g, b)) / 255 / 2 + Math.min(r, Math.min(g, b))  / 255 / 2;
    }
    
    public static Color hilight(Color color) {
    	if ( color == null ) return null;
        double lightness = lightness(color);
        // Colours at 0.9 or above are darkened by 0.1; every other colour is lightened by 0.6.
        if (lightness >= 0.9)
          return darken(color, 0.1);
        else if (lightness <= 0.2)
          return lighten(color, 0.6);
        else
          return lighten(color, 0.6);
    }     
    
    public static Color shadow(Color color) {
    	if ( color == null ) return null;
    	double lightness = lightness(color);
        // Very light colours are darkened and very dark ones (0.2 or below) lightened by 0.2, so
        // the shadow still differs from the base; the middle range is darkened by 0.25.
        if (lightness >= 0.9)
          return darken(color, 0.25);
        else if (lightness <= 0.2)
          return lighten(color, 0.2);
        else
          return darken(color, 0.25);
    }
	
}
