/*
 * Prints the text on its own line and always returns false.
 */
package common;

public class Disp {
	Disp() {}
	//================================
	public static boolean it(String text) {
		System.out.println(text);
		return false;
	}
}
