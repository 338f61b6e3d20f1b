/*
 * Keeps a style as five strings (background, foreground, font name, style name and size) and the
 * Font and Colors built from them. set or tokenize fills the strings, then init builds the
 * objects; getString writes the comma-separated form that tokenize reads back.
 */
package common;

import java.awt.Color;
import java.awt.Font;
import java.util.StringTokenizer;

public class Style {
	public String sBackground,sForeground,sFont,sStyle,sSize;
	public Font font;
	public Color background,foreground;
	ColorList colorlist= new ColorList();
	public Style() {}
	public Style(String ssbackground,String ssforeground,String ssfont,int ssstyle,int sssize) {
		set(ssbackground, ssforeground,ssfont,ssstyle,sssize );
		init();
		}
	public void set(String ssbackground,String ssforeground,String ssfont,int ssstyle,int sssize) {
		sBackground=ssbackground;
		sForeground=ssforeground;
		sFont=ssfont;
		// The style is stored by its StyleList name, as makeFont and StylePanel read it; the Font
		// constants PLAIN, BOLD and ITALIC are the indexes of their names.
		sStyle=StyleList.getString(ssstyle);
		sSize=new Integer(sssize).toString();
		}
	public void init() {makeFont();makeColors();}
	public void makeFont() {font =new Font(sFont,StyleList.getStyle(sStyle),new Integer(sSize).intValue());}
	public void makeColors() {makeColors(true);}
	/**
	 * With monchoix true, equal background and foreground become light gray and black so the text
	 * stays visible.
	 */
	public void makeColors(boolean monchoix) {
		background=ColorList.getColor(sBackground);
		foreground=ColorList.getColor(sForeground);
		if (monchoix)
			if (background.equals(foreground)) {
				System.out.println("Style error bg = fg");
				background=Color.lightGray;foreground=Color.black;
				}
		}
	/**
	 * With fewer than five tokens the exception is swallowed and the remaining fields keep their
	 * earlier values.
	 */
	public void tokenize(String l) {
		StringTokenizer st=new StringTokenizer(l,",");
		try {
			sBackground=st.nextToken();
			sForeground=st.nextToken();
			sFont=st.nextToken();
			sStyle=st.nextToken();
			sSize=st.nextToken();
			} catch (Exception e) {}
		}
	/**
	 * Copies only the strings; s1 needs init to build a matching Font and Colors.
	 */
	public void copyInto(Style s1) {
		s1.sBackground=sBackground; s1.sForeground=sForeground; s1.sFont=sFont; s1.sStyle=sStyle; s1.sSize=sSize;
		}
	public String getString(){
		return new StringBuffer() .append(sBackground).append(",").append(sForeground).append(",")
			.append(sFont).append(",").append(sStyle).append(",").append(sSize) .toString();
		}
	/**
	 * init must have built font and both colors first.
	 */
	public String toString(){
		return new StringBuffer() .append( font.toString()).append(",").append(background.toString()).append(",").append(foreground.toString()).append(",").toString();
		}
	}
