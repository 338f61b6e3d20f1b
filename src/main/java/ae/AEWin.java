/*
 * Wraps two native methods reporting free and total space for a numbered drive; main loads the
 * library, queries drives 2 and 3, and prints them.
 */
package ae;

public class AEWin
{
	AEWin()
	{
	}
	/**
	 * Implemented in native code, in the AEWin library that main loads.
	 */
	public native int NFreeSpace(int drive);
	public native int NDiskSpace(int drive);
	
	public static void main(String[] args)
	{
		// Must run before any native call, otherwise those calls throw UnsatisfiedLinkError.
		System.loadLibrary("AEWin");
		AEWin aeWin = new AEWin();
		System.out.println("Entering AEWin main");
		int c = aeWin.FreeSpace(2);
		int d = aeWin.FreeSpace(3);
		int cc = aeWin.DiskSpace(2);
		int dd = aeWin.DiskSpace(3);
		System.out.println("Unit C  " + c + " free, out of " + cc);
		System.out.println("Unit D  " + d + " free, out of " +  dd);
	}

	public int FreeSpace(int drive)
	{
		return (NFreeSpace(drive));
	}

	public int DiskSpace(int drive)
	{
		return (NDiskSpace(drive));
	}

}
