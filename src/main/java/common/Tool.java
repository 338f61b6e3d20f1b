/*
 * Static helpers: a decimal string for a long, splitting on spaces, sleeping, null-aware equality,
 * a beep that can be switched off, file existence checks, percentage checks and drawing a tip box.
 * beepOn is the only shared state.
 */
package common;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.File;
import java.util.StringTokenizer;

public class Tool
{
	static boolean beepOn = true;

	public static String longToString(long number)
	{
		return longToString(number,9);
	}

	/**
	 * size is only the buffer's starting capacity, with no padding. The result is the magnitude
	 * with no sign, so -42 gives "42".
	 */
	public static String longToString(long number, int size)
	{
		StringBuffer buf = new StringBuffer(size);

		// Working on the negative value handles Long.MIN_VALUE, whose negation would overflow.
		long num = number > 0 ? -number : number;

		// Digits come out least significant first and are reversed below. Example: 305 becomes
		// -305, appends 5 and 0, leaves -3, appends 3, giving "503" and then "305".
		while (num <= -10)
		{
			long digit = -(num % 10);
			buf.append(Character.forDigit((int) digit, 10));
			num /= 10;
		}
		buf.append(Character.forDigit((int) -num, 10));

		int size1 = buf.length();
		int j = size1;
		char [] chars = new char[size1];

		for (int i = 0; i < size1; i++)
		{
			chars[i] = buf.charAt(--j);
		}

		return new String(chars);
	}

	public static String [] Tokenize(String line)
	{
		// Only spaces separate tokens; runs of spaces yield no empty tokens.
		StringTokenizer tk = new StringTokenizer(line," ");
		VectorString vString = new VectorString();

		while (tk.hasMoreTokens())
		{
			String tk2 = tk.nextToken();
			vString.addElement(tk2);
		}

		return vString.toArray();
	}

	public static void delay(int millis)
	{
		// An interrupt is swallowed and the sleep simply ends early.
		try { Thread.sleep(millis); } catch (
		InterruptedException e) {}
	}

	public static boolean objectsEqual(Object a, Object b)
	{
		if (a == null)
		{
			return b == null;
		} else {
			return a.equals(b);
		}
	}

	public static void setBeep(boolean state)
	{
		beepOn = state;
	}

	public static void beep() 
	{
		if (beepOn)
			Toolkit.getDefaultToolkit().beep();
	}

	public static boolean exists(String dest)
	{
		File destFile = new File(dest);
		return destFile.exists();
	}

	/**
	 * True only when the file exists and both its length and last-modified time match exactly.
	 */
	public static boolean exists(String dest, long length, long date)
	{
		File destFile = new File(dest);
		if (destFile.exists())
		{
			if ( destFile.length() != length )
				return false ;
			else if ( destFile.lastModified() != date )
				return false ;
			return true ;
		} else
			return false;
	}

	public static void checkValidPercent(double percent)
	{
		// Both 0 and 1 are accepted.
		if ((percent > 1) || (percent < 0))
			throw new IllegalArgumentException(percent + " is not a valid percentage value. It should be <= 1 && >= 0");
	}

	static void drawTip(Graphics g, int x, int y, String text)
	{
		FontMetrics fm = g.getFontMetrics();
		int A = fm.getAscent();
		int D = fm.getHeight() - fm.getAscent();
		// The box is the text height plus 2 and the text width plus twice the descent plus 2, with
		// the baseline one pixel below the ascent.
		int h = A+D+2;
		int w = fm.stringWidth(text) + 2*D + 2;

		g.setColor(Color.yellow);
		g.fillRect(x,y,w,h);
		g.setColor(Color.black);
		g.drawRect(x,y,w,h);
		g.drawString(text,x+D+1,y+A+1);
	}
}
