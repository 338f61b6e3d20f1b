/*
 * Manages a scratch directory named "AE$$$.Temporary", under the working directory or a given
 * directory, into which a single file is extracted from an archive and later removed. The expected
 * order is setNames, or open with arguments, then open, which runs make, Archiver.extractFile and
 * isCreated in turn. The tomake* fields hold planned names, the created* fields are set only as
 * those steps succeed, and kill deletes what was created and sets message.
 */
package common;

import java.io.File;


public class Temporary {
  String createdPath;
  String createdDir;
  String createdFile;

  String tomakeFile;
  String tomakeDir;
  String tomakePath;

  /**
   * open and kill store their outcome text here, and a failed open sets result to false.
   */
  String message = "ok";
  boolean result = true;
  
  static String defaultDir = 
	  System.getProperty( "user.dir") 
      + File.separator 
      + "AE$$$.Temporary";

  String arcDir;
  String arcName;
  String fileRead;


   /**
    * clear must run first because it resets tomakeDir to null.
    */
   public Temporary( String dir) {
    clear();
    tomakeDir = dir + File.separator + "AE$$$.Temporary";
  }

  public Temporary() {
    clear();
    tomakeDir = defaultDir;
  }

    

  public  void clear() {
    tomakeFile = null;
    tomakeDir = null;
    tomakePath = null;
    createdPath = null;
    createdDir = null;
    createdFile = null;
  }


  /**
   * Only the file-name part of path is kept, so the copy sits directly in tomakeDir. createdDir is
   * set only when the directory already exists or mkdirs succeeds.
   */
  public boolean make( String path) {

    tomakeFile = Path.splitFile( path);
    tomakePath = Path.merge( tomakeDir, tomakeFile);

    File d = new File( tomakeDir);
    if ( ! d.exists()) {
      if ( ! d.mkdirs()) {
        return false;
      }
    }
    
    createdDir = tomakeDir;
    return true;
  }


  /**
   * Checks the planned location, whether or not make has run.
   */
  public boolean alreadyCopied() {
    File f = new File( tomakeDir, tomakeFile);
    return f.exists();
  }


  /**
   * Run after make, since it looks in createdDir; createdFile and createdPath are filled only when
   * the file is found.
   */
  public boolean isCreated() {
    File newf = new File( createdDir, tomakeFile);
    if ( newf.exists()) {
      createdFile = tomakeFile;
      createdPath = tomakePath;
    } else return false;
    return true;
  }


  /**
   * Needs createdPath from a successful isCreated. It returns true only when the file exists and
   * is not writable.
   */
  boolean isRunning() {
    File f = new File( createdPath);
    if ( ! f.exists()) return false;
    if ( f.canWrite()) return false;
    return true;
  }


  public boolean kill() {
    // This local result is separate from the field, which kill leaves unchanged.
    boolean result = true;

    if ( createdPath != null) {
      if ( ! Deleter.delete( createdPath)) result = false;
    }  
    
    // Returns false without setting message when make never set createdDir. A deleteDir result
    // below 1 counts as a failure.
    if ( createdDir == null) return false;
    if ( Deleter.deleteDir( createdDir) < 1) result = false;

    if ( ! result) {
      message = "Temporary files not deleted";
    } else {
      message = createdFile + " successfully achieved";
    }

    return result;
  }


  /**
   * Removes only the default directory, not one built from a directory passed to the constructor.
   */
  public static void clean() {
    Deleter.deleteDir( defaultDir);
  }


  public void setNames( String arcDir, String arcName, String fileRead) {
    this.arcName = arcName;
    this.arcDir = arcDir;
    this.fileRead = fileRead;
  }

  /**
   * Each step's failure sets message and result and stops; extraction targets createdDir, which
   * make has just set.
   */
  public boolean open() {
    if ( ! make( fileRead)) {
      message = "Enable to make the temporary directory...";
      result = false;
      return false;
    }

    if ( ! Archiver.extractFile( Path.merge( arcDir, arcName),
                                fileRead,
                                createdDir,
                                false)) {
      message = Archiver.getMessage();
      result = false;
      return false;
    }

    if ( ! isCreated()) {
      message = "Error when creating temporary file";
      result = false;
      return false;
    }

    return true;
  }

  public boolean open( String arcDir, String arcName, String fileRead) {
    setNames( arcDir, arcName, fileRead);
    return open();
  }
}
