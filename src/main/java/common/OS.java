package common;

/** Which operating system this runs on, from the os.name property. */
public class OS {
	/**
	 * Lower-cased once at class load, so the checks below ignore case.
	 */
	static String name = System.getProperty("os.name", "").toLowerCase();

	public static boolean isWindows() {
		return name.startsWith("windows");
	}

	public static boolean isWindowsNT() {
		// Windows 95, 98 and Me are told apart by the end of the name; every other Windows counts
		// as NT.
		return isWindows() && !(name.endsWith("95") || name.endsWith("98") || name.endsWith(" me"));
	}

	public static boolean isMacintosh() {
		return name.startsWith("mac");
	}

	/** AWT draws the first child of a container over the later ones. */
	public static boolean isFirstDrawnOverSecond() {
		return true;
	}
}
