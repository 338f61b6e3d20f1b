/*
 * Maps the names Plain, Bold and Italic to Font style constants through two parallel arrays.
 */
package common;

import java.awt.Choice;
import java.awt.Font;

public class StyleList {
  static String nom[]=new String[]{
    "Plain","Bold","Italic"
  };
  static int style[]=new int[]{ Font.PLAIN,Font.BOLD,Font.ITALIC	};
  public static int size() {return nom.length;}
  public static String getString(int i) {return nom[i];}
  public static String[] choiceList() { return nom;}
  /**
   * Matches names case-insensitively; an unknown or null name gives Font.PLAIN.
   */
  public static int getStyle(String s) {
    for(int i=0 ; i <nom.length ; i++)
      if (nom[i].equalsIgnoreCase(s))   return  style[i];
    return Font.PLAIN ;
  }
	public static  void fill(Choice choice) {
	  for(int i=0; i<nom.length; i++) choice.add(nom[i]);
	}
}
