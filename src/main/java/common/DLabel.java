/*
 * Draws one line of text over a filled background with an optional one-pixel border, doing all
 * drawing in paint, which update calls without clearing first. Setters change the text, alignment,
 * bevel and color fields that paint reads. The bevel colors come from Effect and are recomputed
 * only when the background differs from the cached one.
 */
package common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
* A label class that re-implements the java.awt.Label class to 
* support bevelstyle and a few other features.
*/
public class DLabel extends Component
{

    public DLabel()
	{
		this( "", BEVEL_NONE, ALIGN_LEFT, Color.black );
	}

    public DLabel( int style )
	{
		this( "", style, ALIGN_LEFT, Color.black );
	}

	public DLabel( String text )
	{
		this( text, BEVEL_NONE, ALIGN_LEFT, Color.black );
	}

	public DLabel( String text, int style )
	{     
		this(text, style, ALIGN_LEFT, Color.black);
	}

	public DLabel( String text, int style, int align )
	{     
		this(text, style, align, Color.black);
	}

	/**
	* Constructs a label with a given text, bevel style, 
	* text alignment style and text color.
	*/
	public DLabel( String text, int style, int align, Color color )
	{
		sLabel = text;
		textColor = color;
		borderColor = Color.black;
        // Seeds the cache that paint compares the current background against.
        cachedBackground = getBackground();
		alignStyle = align;
		bevelStyle = style;
	}

	/**
	* Sets the alignment style for the label.
	*/
	public void setAlignment( int align )
	{
		alignStyle = align;
		repaint();
	}

	/**
	* Sets the bevel style for the label.
	* @param style BEVEL_RAISED | BEVEL_LOWERED | BEVEL_LINE | BEVEL_NONE
	*/
	public void setBevel( int style )
	{
		bevelStyle = style;
		repaint();
	}

	public void setBorderColor( Color color )
	{
		borderColor = color;
	}
	
	/**
	* Sets the display text for the label.
	*/
	public void setText( String text )
	{
		sLabel = text;
		repaint();
	}

    public String getText()
	{
		return sLabel;
	}

	/**
	* Sets the text color for the label.
	*/
	public void setTextColor( Color color )
	{
		textColor = color;
	}

	public void setStyle(Style style)
	{
		setFont(style.font);
		setBackground(style.background);
		textColor = style.foreground;
	}

	public void update( Graphics g )
	{
		paint( g );
	}

    protected Color cachedBackground = null;

	public void paint( Graphics g )
	{
	    Color bg = getBackground();
		Color hi = null;
		Color lo = null;

	    if (!Tool.objectsEqual(bg,cachedBackground))
		{
		    cachedBackground = bg;
            hilightColor = Effect.hilight(bg);
            shadowColor = Effect.shadow(bg);
		}	
	    Rectangle rect = getBounds();
		g.setFont( getFont() );

		// RAISED puts the highlight on the top and left and the shadow on the bottom and right,
		// and LOWERED swaps them. LINE uses borderColor on all four sides, while NONE and any
		// other value leave hi null, so no sides are drawn.
		switch ( bevelStyle )
		{
			case BEVEL_RAISED:
				hi = hilightColor;
				lo = shadowColor;
				break;
			case BEVEL_LOWERED:
				lo = hilightColor;
				hi = shadowColor;
				break;
			case BEVEL_LINE:
				lo = hi = borderColor;
				break;
		}

		/*
		 * Fill surface
		 */
		g.setColor( getBackground() );
		g.fillRect( 0, 0, rect.width - 1, rect.height - 1 );

		/*
		 * Draw sides
		 */
		if ( hi != null )
		{

			/*** Top ***/
			g.setColor( hi );
			g.drawLine( 0, 0, rect.width - 1, 0 );

			/*** Bottom ***/
			g.setColor( lo );
			g.drawLine( 0, rect.height - 1, rect.width - 1, rect.height - 1 );
		
			/*** Left ***/ 
			g.setColor( hi );
			g.drawLine( 0, 0, 0, rect.height - 1 );
		
			/*** Right ***/
			g.setColor( lo );
			g.drawLine( rect.width - 1, 0, rect.width - 1, rect.height - 1 );

		}

		g.setColor( textColor );
        fm = getFontMetrics(g.getFont());
		// Roughly centers the baseline vertically: a height of 21 with an ascent of 12 gives (20 +
		// 12) / 2 - 2 = 14.
		yTemp = (( rect.height - 1 + fm.getAscent()) / 2) - 2;

		switch (alignStyle)
		{
			case ALIGN_CENTER:
				xTemp = (( rect.width - fm.stringWidth( sLabel ) ) / 2);
				g.drawString( sLabel, xTemp, yTemp);
				break;
			case ALIGN_RIGHT:
				// Takes the right edge minus the text width, then a margin of 6 with a line border
				// or 10 otherwise: a width of 100 and text 40 wide draws at x 54 or x 50.
				xTemp = rect.width - fm.stringWidth( sLabel );
				if (bevelStyle == BEVEL_LINE)
					g.drawString( sLabel, xTemp - 6, yTemp );
				else
					g.drawString( sLabel, xTemp - 10, yTemp );
				break;
			// Left alignment and any unknown alignment value draw at x 4 with a line border, else
			// at x 8.
			default:
				if (bevelStyle == BEVEL_LINE)
					g.drawString( sLabel, 4, yTemp );
				else
					g.drawString( sLabel, 8, yTemp );
				break;
		}
		
	}

	public Dimension getPreferredSize()
	{
		// A size already set on the component is kept when it is larger than the minimum.
		Dimension size = getSize();  // Maybe the user set an LabelSize
		Dimension psize = getMinimumSize();
		return new Dimension(Math.max(size.width, psize.width), Math.max(size.height, psize.height));
	}

	public Dimension getMinimumSize()
	{
		// Falls back to 16 by 8 while no font is available. Otherwise the size is the text width
		// plus 8 on each side and the font height plus 4 on each side, so text 40 wide in a
		// 15-high font gives 56 by 23.
		Dimension size = new Dimension( 16, 8 );
		Font font = getFont();

		if ( font != null )
		{
			fm = getFontMetrics( font );
			size.width  = fm.stringWidth( sLabel ) + ( 8 * 2 );
			size.height = fm.getHeight() + ( 4 * 2 );
		}

		return( size );
	}

	private transient int xTemp;
	private transient int yTemp;
	private transient FontMetrics fm;

	public static final int BEVEL_LOWERED = 3;
	public static final int BEVEL_RAISED = 2;
	public static final int BEVEL_LINE = 1;
	public static final int BEVEL_NONE = 0;

	public static final int ALIGN_LEFT = 0;     
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_RIGHT = 2;

	protected String sLabel;                
	protected int alignStyle;
	protected int bevelStyle;
	protected Color textColor;
	protected Color borderColor;
	protected Color hilightColor;
	protected Color shadowColor;
	
}
