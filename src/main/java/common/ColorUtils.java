/*
 * Static colour helpers that pass each request on to Effect. Only fade checks its argument first:
 * a rate outside 0 to 1 throws IllegalArgumentException before Effect sees it.
 */
package common;

import java.awt.Color;

/** Colour helpers used by the controls; hands on to Effect. */
public class ColorUtils {

	public static Color lighten(Color color, double factor) {
		return Effect.lighten(color, factor);
	}

	public static Color darken(Color color, double factor) {
		return Effect.darken(color, factor);
	}

	public static Color fade(Color color1, Color color2, double rate) {
		if (rate < 0 || rate > 1) throw new IllegalArgumentException("rate " + rate + " outside 0..1");
		return Effect.fade(color1, color2, rate);
	}

	public static Color calculateHilightColor(Color color) {
		return Effect.hilight(color);
	}

	public static Color calculateShadowColor(Color color) {
		return Effect.shadow(color);
	}

	/**
	 * Returns the same Effect.shadow result as calculateShadowColor.
	 */
	public static Color shadow(Color color) {
		return Effect.shadow(color);
	}
}
