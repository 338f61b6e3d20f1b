/*
 * Keeps a shared static list of base paths in DiskBase, with a flag per entry in DiskType;
 * makeMemoryBase appends the working directory to both, and defaultDriveBase fills a caller's list
 * with default drives.
 */
package common;

public class Windows {

	public static void clearBase(){
		DiskBase.clear();
		DiskType.clear();
	}
	
	public static int makeMemoryBase(){
		DiskBase.addElement(System.getProperty("user.dir")); DiskType.addElement(false);
		return DiskBase.size();
	}
	
	public static void defaultDriveBase(VectorString Base){
		Base.addUnicElement("a:");
		Base.addUnicElement("c:");
		Base.addUnicElement("d:");
		Base.addUnicElement(System.getProperty("user.dir"));
		}
	
	
    public static VectorString getMemoryBase(){
		return DiskBase;
	}
	
	public static VectorString DiskBase = new VectorString();
	public static VectorBoolean DiskType = new VectorBoolean();

	
}
