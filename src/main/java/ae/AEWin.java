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
		System.loadLibrary("AEWin");
		AEWin aexxx = new AEWin();
		System.out.println("Entering AEWin main");
		// Drive 2 is reported as unit C and drive 3 as unit D.
		int c = aexxx.FreeSpace(2);
		int d = aexxx.FreeSpace(3);
		int cc = aexxx.DiskSpace(2);
		int dd = aexxx.DiskSpace(3);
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
