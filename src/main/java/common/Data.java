/*
 * Static helpers that read and write whole files, either as raw bytes or as ints in the 4-byte
 * big-endian form of DataInputStream and DataOutputStream, and that report a file's size. Failures
 * are printed to standard output through dispError instead of being thrown. The caller therefore
 * sees a zero size, a null or partly filled array, false, or a short count. Sizes come from
 * FileInputStream.available(), which for a regular file is the number of bytes left to read.
 */
package common;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Data holds static routines for loading and saving byte and int arrays
 *  and for reading file sizes.
 *  
 * 
 * These file writers do not add EOL signals.
 */

public class Data
{
 //------------------------------------------------------------------------
 static void dispError(String file, String message){
 System.out.println(file+"  "+ message);
 }

 //------------------------------------------------------------------------
 public static int getSize(String path){

 FileInputStream inFile;
 int size=0;

 try {
   inFile = new FileInputStream(path);
   // On a freshly opened stream this is the whole length; a file that cannot be opened leaves size
   // at 0.
   size = inFile.available();
   inFile.close();
 }
 catch (IOException e) {}
 return size;
 }
 //-----------------------------------------------------------loading
 public static byte[] bLoad(String file){
 // 32768 bytes per read call.
 int blocksize = 1024 * 32;
 int  size=0;
 int expected=0;
 int startIndex = 0;
 int ln=1;
 byte[] data=null;

 try {
   FileInputStream inFile = new FileInputStream(file);
   size = inFile.available();
   expected = size;
   data = new byte[size];
   // read block by block until a read returns nothing or the file is in
   while (ln>0){
     // For a 70000-byte file the reads ask for 32768, 32768 and then 4464 bytes; size then reaches
     // 0, so ln is set to -1 and the loop stops.
     int bytes = Math.min(size, blocksize);
     if(bytes>0){
       // The next block starts where this read ended, so a short read leaves no gap.
       ln = inFile.read (data, startIndex, bytes);
       startIndex += ln;
       size -= ln;
     }
     else ln = -1;
   }
   inFile.close();
 }
 catch (IOException e){
  // If opening fails, data is still null; if a later read fails, the array keeps its size but is
  // only partly filled.
  dispError(file,"read error");
 }

  if(data!=null && data.length!=expected)
  System.out.println(
  "Data load error: size "+data.length+" must be "+expected
   );
  return data;

 }
 //----------------------------------------------------------- saving
 public static boolean bSave(String path, byte[] data){
 boolean okflag = false;
 try {
   FileOutputStream outFile = new FileOutputStream(path);
   outFile.write(data);
   outFile.close();
   // Set only after both write and close succeed, so false means nothing or only part of the data
   // was saved.
   okflag= true;
 }
 catch (IOException er) {
   dispError(path, "enable to save");
 }
 return okflag;
 }

 //---------------------------------------------------------------------
 public static int [] iLoad(String path){
 int data[] = null;
 try {
   DataInputStream  inFile = new DataInputStream
   (new FileInputStream(path));
   // The count rounds down, so the 1 to 3 trailing bytes of a 10-byte file are ignored and 2 ints
   // are read.
   data = new int [inFile.available() /4];
   for (int i = 0; i < data.length; i++)
   try{
     data[i] = inFile.readInt();
   }
   catch (IOException e) {
   // A failed element stays 0 and the loop goes on to the next index.
   dispError(path, "error in array");
   }
   inFile.close();
 }
 catch (IOException ex) {
  dispError(path, "enable to open");
 }
 return data;
 }
 //-----------------------------------------------------------------------
 public static int iSave(String path, int [] data){
 int count = 0;
 // A null array throws NullPointerException here, before any file is created.
 int l=data.length;
 DataOutputStream iFile;
 try {
   iFile=new DataOutputStream(new FileOutputStream(path));
   for (int i = 0; i < l; i++)
   try{
     // Each int takes 4 bytes, so a full save writes 4*count bytes, which iLoad reads back in
     // order.
     iFile.writeInt(data[i]);
     count++;
   }
   catch (IOException ez) {
   dispError(path, "error in array");
   }
   iFile.close();
 }
 catch (IOException et) {
   dispError(path, "enable to write");
 }
 System.out.println("saved "+count);
 return count;
 }

 //-----------------------------------------------------------------------
}
