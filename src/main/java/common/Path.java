package common;

import java.io.File;

/**
* Path is used to split a fully qualified file name.
*/
public final class Path {

public static String Drive; // Drive letter
public static String Dir; // Directory name
public static String ADir; // Directory name with drive
public static String Filename; // File name
public static String Node; // Node name
public static String Extension; // File extension

/** Get the current user directory.
    @return the current user directory.
 */
public static String getCurDir ( )           //cur dir, on windows drive include
{
  String path = System.getProperty("user.dir");
  return path;
} // End getCurDir.

/** Get the current user directory.
    @return the current user directory.
 */
public static String getUserDir ( )           //cur dir, on windows drive include
{
  return getCurDir();
} // End getUserDir.

/** Get the current path.
    @return the current path.
 */
public static String getCurPath ( )           //cur dir, on windows drive include
{
  return getCurDir();
} // End getCurPath.

/** Get the system path. It is the same as the current path.
    @return the system path.
 */
public static String getSysPath ( )           //cur dir, on windows drive include
{
  return getCurDir();
} // End getSysPath.

/** Get current drive letter and colon.
    @return the current drive colon.
 */
public static String getCurDrive ( )           //cur drive letter & colon
{
  // Everywhere except Windows the root "/" stands in for a drive.
  if(!OS.isWindows()) return "/";
  String path = System.getProperty("user.dir");
  return splitDrive(path);
} // End getCurDrive.

public static boolean hasExtension(String path)
{
  // A dot anywhere counts, including one in a directory name, so "a.b/file" gives true.
  return path.indexOf('.') != -1;
} // End hasExtension.

//get name extension
public static String getExtension(String path)
{
  int pos = path.lastIndexOf('.');
  // With no dot the result is "", so "readme" gives "".
  if(pos == -1) return "";
  return path.substring(pos+1);
} // End getExtension.


//replace extension
public static String changeExt(String path,String newExt)
{
  int pos = path.lastIndexOf('.');
  // A name without a dot gets one added: changeExt("data","txt") gives "data.txt".
  if(pos==-1)return path + "." + newExt;
  // The dot is kept and only the text after the last one is replaced: "a.tar.gz" with "zip" gives
  // "a.tar.zip".
  return path.substring(0,pos+1) + newExt;
} // End changeExt.

//remove extension
public static String removeExt(String path)
{
  int pos = path.lastIndexOf('.');
  if(pos==-1) return path;
  return path.substring(0,pos);
} // End removeExt.

public static boolean isDrive(String path)     //is in the form x:
{
  if(!OS.isWindows()) return false;
  if(path == null) return false;
  if(path.length()==0)return false;
  // One trailing separator is stripped first, so "c:\" counts as a drive just as "c:" does.
  if(path.endsWith(File.separator))path = noSuffixed(path);
  return ((path.length()==2) && (path.charAt(1) == ':'));
} // End isDrive.


public static boolean isDirectory(String path)     //dir or drive
{
  File file = new File(path);
  return file.isDirectory();
} // End isDirectory.


public static String merge(String path,String name)  //merge path and filename
{
  if (name == null) return path;
  // A null path is treated as empty, and then the name is returned unchanged.
  if(path==null)path = ""; //prevent input null path
  if(path.length()==0) return name;
  // No separator is doubled when the path already ends with one.
  if(path.endsWith(File.separator))return path + name ;
  return path+File.separator+name;
} // End merge.

public static String pastePath(String path,String file)
{
  return merge(path,file);
} // End paste Path.

public static String merge(String d,String p,String name) //d=drive p=path
{
  if(name==null) name="";
  if(p==null) p="";
  if(d==null) d="";
  // A separator always follows the drive and the path, so merge("c:","","x") gives "c:\\x", and
  // empty parts still leave separators behind.
  if(!d.endsWith(File.separator))d= d+File.separator;
  if(!p.endsWith(File.separator))p= p+File.separator;
  return d+p+name;
} // End merge.

//split the drive letter from the path or set default
public static String splitDrive(String path) //on windows cut disk letter
{
  if(!OS.isWindows()) return "/";
  // Only a colon past the first character counts, so ":x" yields "".
  int pos = path.indexOf(":");
  if (pos > 0)
    return path.substring(0,pos+1);
  else
    return "";
} // End splitDrive.

public static int getUnit(String path)     //only if windows
{
  if(!OS.isWindows()) return 0;
  String drive = splitDrive(path).toLowerCase();
  // The drive letter becomes an index from zero: "c:" gives 2. A path with no drive makes
  // splitDrive return "", and charAt(0) then throws.
  return drive.charAt(0)-'a'; //a = 0
} // End getUnit.

//get last name from a path or file
public static String splitFile(String path)
{
  return getFile(path);
} // End splitFile.


//don't add colon or drive letter !!!
//a directory returns an empty string
//get last name from a path or file
public static String getFile(String path)
{
  // This checks the file system, so an existing directory gives "" even when its name would
  // otherwise be returned.
  if (new File(path).isDirectory()) return "";
  // Both the platform separator and '/' are looked at, and a colon is also taken as a boundary:
  // "c:x.txt" gives "x.txt".
  int pos = Math.max(path.lastIndexOf(File.separator)+1,path.lastIndexOf('/')+1);
  int pos2 = path.lastIndexOf(":")+1;
  pos = pos > pos2 ? pos : pos2;
  if (pos > 0 )
    return path.substring(pos);
  else
    return path;
} // End getFile.

public static String splitLast(String path) //return last dirname or file name
{
  // Unlike getFile, only the platform separator and the colon count here, and the file system is
  // never checked.
  int pos = path.lastIndexOf(File.separator)+1; //works also on unix
  int pos2 = path.lastIndexOf(":")+1;
  pos = (pos > pos2) ? pos : pos2;

  String last = (pos > 0) ? path.substring(pos) : path;
  if(last.equals(File.separator)) last="";
  return last;
} // End splitLast.

//split a fully qualified name in drive/path/name.ext
public static void split(String Path)       //split path drive/dir/name.ext
{
  // The result lands in Drive, Dir, ADir, Filename, Node and Extension. Path must not be empty,
  // because charAt(pos1) would throw.
  int pos1 = 0;
  int len = Path.length();

  //get disk drive
  pos1 = Path.indexOf(":");
  // Outside Windows a colon is still skipped over, but Drive is set to "/".
  if (pos1 > 0)
  {
    pos1 = pos1 +1;
    if(OS.isWindows())
      Drive = Path.substring(0,pos1);
    else
      Drive = "/";
  }
  else
  {
    pos1 = 0;
    if(OS.isWindows())
      Drive = "";
    else
      Drive = "/";
  }

  // may be "/" or "/usr"
  if (Path.charAt(pos1) == File.separatorChar)
    pos1++; //it was \ or / !!!!!

  // get directory
  int pos2 = Path.lastIndexOf(File.separatorChar);
  // Dir is the text between the root and the last separator: "c:\\a\\b\\f.x" gives Dir "a\\b" and
  // Filename "f.x".
  if(pos2 > pos1)
  {
    Dir = Path.substring(pos1,pos2);
    Filename = Path.substring(pos2+1,len);
  }
  else
  {
    Dir="";
    Filename = Path.substring(pos1,len);
  }

  //get filename and node extension
  pos1 = Filename.indexOf('.');
  if (pos1 == -1)
  {
    Node = Filename;
    Extension = "";
  }
  else
  {
    Node = Filename.substring(0,pos1);
    Extension = Filename.substring(pos1+1);
  }
  // A separator is inserted unless the drive ends with one, as "/" does on Unix.
  ADir = Drive.endsWith(File.separator) ? Drive + Dir : Drive + File.separator + Dir;
} // End split.

//get last name without extension from a path or file
public static String splitNode(String path)
{
  return getNode(path);
} // End splitNode.

//get last name without extension from a path or file
public static String getNode(String path)
{
  int pos = path.lastIndexOf(File.separatorChar);
  if(pos!=-1) path = path.substring(pos+1);
  // The last dot ends the node here, so "f.tar.gz" gives "f.tar". split() would give "f".
  int pos2 = path.lastIndexOf('.');
  if(pos2 !=-1) path = path.substring(0,pos2);
  return path;
} // End getNode.

//split a fully qualified name in drive/path/name.ext
public static String splitRelativePath(String path)       //return path/name.ext
{
  return getRelativePath(path);
} // End splitRelativePath.

//strip leading drive letter and slash
public static String getRelativePath(String path)       //return path/name.ext
{
  // The last colon is used, and then one leading separator is dropped. An empty path, or one
  // ending in a colon, throws in charAt.
  int pos1 = path.lastIndexOf(":");
  if (pos1 > 0)
    pos1 = pos1 +1;
  else
    pos1 = 0;
  if (path.charAt(pos1) == File.separatorChar) pos1++;

  return path.substring(pos1);
} // End getRelativePath.

//split a fully qualified name in drive/path/name.ext
public static String splitPath(String path)       //return dir (or drive)
{
  return getPath(path);
} // End splitPath.

public static String getPath(String path)       //return dir (or drive)
{
  //if ends with separator strip it
  if(path.endsWith(File.separator)) return noSuffixed(path); //rimuovi fine slash

  //else get last separator
  int pos1 = path.lastIndexOf(File.separator);                      //last subdir
  //check directory or join path
  if((path.lastIndexOf('*')==-1)&&(new File(path).isDirectory()))return path;
  // A separator at index 0 is ignored here, so "\\x" falls through to the drive and root checks.
  if(pos1>0)                                            //path chiede Subdir \\*.java
    return  path.substring(0,pos1);                //return path\*.java of Subdir
  int pos2 = path.indexOf(":");
  if (pos2 > 0)
    return path.substring(0,pos2+1);
  if(OS.isWindows())return "";
  return "/";

} // End getPath.

public static String makeWinRoot(String path)
{
  if(OS.isWindows() && path.endsWith(":"))path=path+File.separator; //only on windows add any slash root c:/
  return path;
} // End makeWinRoot.

public static String makeJavaRoot(String path)
{
  if(path.endsWith(File.separator))
  {
  // The lone root "/" is kept as it is, because stripping it would leave an empty string.
  if("/".equals(path)) return "/";
  path = path.substring(0,path.length()-File.separator.length());
  }
  return path;
} // End makeJavaRoot.

public static String noSuffixed(String dir)     //no final backslash remove it if exists
{
  if("/".equals(dir))return dir;
  if(!dir.endsWith(File.separator))return dir;
  return dir.substring(0,dir.length()-File.separator.length());
} // End noSuffixed.

public static String suffixed(String path)    //add a final backslash if it does not exist
{
  if(path.endsWith(File.separator)) return path;
  return path+File.separator;
} // End suffixed.

public static String setCanonical(String pathname)
{
  int n = pathname.length();
  char slash = File.separatorChar;

  char[] normalized = new char[n];
  // convert backslashes to slashes
  pathname.getChars(0, n, normalized, 0);
  // Both '\\' and '/' are turned into the platform separator. On Unix this means a backslash
  // inside a name also becomes '/'.
  for (int i = 0; i < n; i++) if ((normalized[i] == '\\') || (normalized[i] == '/')) normalized[i] = slash;

  // on windows strip trailing separators
  if(OS.isWindows()) for(;n>0 && normalized[n-1]==slash;n--);

  return new String(normalized, 0, n);

} // End setCanonical.

public static boolean isValidDrive(String path)
{
  if("/".equals(path)) return true;
  // On any platform other than Windows every string is accepted.
  if(!OS.isWindows()) return true;
  if(path.length()<2 || path.charAt(1)!=':')return false;
  if(path.length()>2)return false;
  if(!Character.isLetter(path.charAt(0)))return false;
  return true;
} // End isValidDrive.

public static boolean equals(String first,String second)
{
  // Windows names compare without regard to case. Both arguments must be non-null.
  if(OS.isWindows()) return first.equalsIgnoreCase(second);
  return first.equals(second);
} // End equals.

//check two files being equal in size and modification
public static boolean sameVersion(String first,String second)
{
  File filea = new File(first);
  File fileb = new File(second);
  // Both size and timestamp have to match. Two missing files both report 0 and 0, so they compare
  // as the same version.
  return (filea.length()==fileb.length()) && (filea.lastModified()==fileb.lastModified());
} // End sameVersion.

//check whether first file is newer than second one
public static boolean newVersion(String first,String second)
{
  File filea = new File(first);
  File fileb = new File(second);
  // A missing file reports 0, so any existing file counts as newer than a missing one.
  return filea.lastModified()>fileb.lastModified();
} // End newVersion.

} // End Path class
