/*
 * Gathers file-system and process helpers: recursive disk-occupation totals, a byte-level probe of
 * executable headers, byte-by-byte comparison of two directory trees, and launching of external
 * programs. Much state is static and shared. fileSize and fileNumber accumulate across scanDir and
 * folderSize until occupation resets them. The executable flags are set by exeTest and read back
 * by isCOMMAND and isWIN31. The tree-comparison counters are reset by treeComp, which needs
 * setDialog called first so cd is set. Instance methods report through message, messnum and an
 * ActionEvent to the registered listeners, and launches wait for the child process, on a
 * ProgThread when started by LaunchPrgFile or sound.
 */
package common;

import java.awt.AWTEventMulticaster;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DirTools {
    /**
     * Running totals shared by scanDir and folderSize. Only occupation zeroes them, so a direct
     * caller of the other two must reset them first or the counts add to the previous run.
     */
    public static long fileSize = 0;
    public static int fileNumber = 0;
    /**
     * Last status text, written by occupation, Message and dispTip. Listeners must read it here
     * because the fired ActionEvent carries an empty command.
     */
    public static String message = "";
    public final static int SELECT = 0;
    public final static int FULL = 1;
    public static String base;

    /**
     * Walks every subfolder depth-first, adding each plain file's length and a count of one to the
     * static totals.
     */
    public static void scanDir(String sDir) {
        String[] files = new File(sDir).list();
        // A folder that cannot be listed adds nothing.
        if(files == null)
            return;
        for(int i = 0; i < files.length; i++) {
            File file = new File(sDir, files[i]);
            if(file.isDirectory())
                scanDir(Path.merge(sDir, files[i]));
            else {
                // This counts file bytes only; directories themselves add nothing.
                fileSize += file.length();
                fileNumber++;
            }
        }
    }

    /**
     * Handles one entry of a folder: a directory is walked through scanDir, and anything else is
     * added to the totals directly.
     */
    public static void folderSize(String sDir, String sFile) {
        File file = new File(sDir, sFile);
        if(file.isDirectory())
            scanDir(Path.merge(sDir, sFile));
        else {
            fileSize += file.length();
            fileNumber++;
        }
    }

    /**
     * With SELECT the message names the single entry, or "tagged list" when there are several; any
     * other style names only the folder. An empty array just sets "No files" and leaves the totals
     * at zero.
     */
    public static void occupation(String sDir, String[] sFiles, int style) {
        String sSelector = null;
        fileNumber = 0;
        fileSize = 0;

        if(sFiles.length == 0) {
            message = "No files";
            return;
        }

        // package for messages
        if(style ==  SELECT) {
            if(sFiles.length == 1)
                sSelector = sFiles[0];
            else
                sSelector = "tagged list";
        }
        else
            sSelector = "";

        for(int i = 0; i < sFiles.length; i++)
            folderSize(sDir, sFiles[i]);

        base = " bytes";
        // The two checks run in turn, so the size is divided at most twice, with integer division.
        // Example: 20,000,000 bytes becomes 19531 "k. bytes", which is still above 10240, so it
        // becomes 19 "mega bytes"; 8000 stays in bytes.
        if(fileSize > 10240) {
            fileSize /= 1024;
            base = " k. bytes";
        }
        if(fileSize > 10240) {
            fileSize /= 1024;
            base = " mega bytes";
        }

        sSelector = Path.merge(sDir, sSelector);
        String plu = "";
        // Only counts above one take the plural, so the message ends with "0 file" or "1 file".
        if(fileNumber > 1)
            plu = "s";
        message = sSelector + ", disk occupation is " + fileSize + base +
                            "   " + fileNumber + " file" + plu;
    }

    // WARNING PORTABILITY
    // Non standard integer and short types conversion
    public static int intConvert(int longint) {
        // Reverses the four bytes, e.g. 0x11223344 becomes 0x44332211. This turns a little-endian
        // field read by DataInputStream, which reads big-endian, into its value.
        int b1 = (longint) & 0xff;
        int b2 = (longint >> 8) & 0xff;
        int b3 = (longint >> 16) & 0xff;
        int b4 = (longint >> 24) & 0xff;

        return b1 << 24 | b2 << 16 | b3 << 8 | b4;
    }

    public static short shortConvert(short shortint) {
        // Swaps the two bytes, e.g. 0x1234 becomes 0x3412.
        int b1 = (shortint) & 0xff;

        int b2 = (shortint >> 8) & 0xff;
        return (short) (b1 << 8 |b2);
    }

    /**
     * Filled by exeTest and kept until the next probe, so isCOMMAND and isWIN31 report on the last
     * file probed.
     */
    public static boolean EXECUTABLE = false;
    public static boolean MSDOS = false;
    public static boolean COMMANDLINE = false;
    public static boolean WIN31 = false;
    public static boolean WIN95 = false;

    /*
     * Win31: "NE" signature
     * Win95: "PE" signature
     */

    public static void exeTest(String fileName) {
        // Cleared first so that a short, missing or unreadable file leaves every flag false.
        EXECUTABLE = false;
        MSDOS = false;
        WIN31 = false;
        COMMANDLINE = false;
        WIN95 = false;

        try {
            DataInputStream is =
                new DataInputStream(new FileInputStream(fileName));
            // The 28 bytes checked here are exactly those read through offset 27. Later reads can
            // still reach end of file, which the inner catch reports while keeping the flags
            // already set.
            if(is.available() >= 28) {
                try {
                    // readShort puts the first byte in the high half, so c1 is the byte at offset
                    // 0 and c2 the byte at offset 1.
                    short signature = is.readShort();
                    byte c1 = (byte) (signature >> 8);
                    byte c2 = (byte) signature;
                    EXECUTABLE = (c1 == 'M') && (c2 == 'Z');

                    is.readInt();
                    // Reads the byte-swapped shorts at offsets 6 and 8. A swapped value of 0x8000
                    // or more turns negative when widened to int.
                    int lastPageSize = shortConvert(is.readShort());
                    int numberOfPages = shortConvert(is.readShort());
                    MSDOS = numberOfPages < 3 || lastPageSize > 0;

                    is.readInt();
                    is.readInt();
                    is.readInt();
                    is.readShort();

                    // Offsets 10 to 23 are skipped, so this reads offset 24, and offset 26 is
                    // skipped after it.
                    int headerSize = is.readShort();
                    headerSize = shortConvert((short) headerSize);

                    MSDOS |= headerSize < 64;

                    // Example: values 5 and 0 from offsets 6 and 8, with 64 here, give MSDOS
                    // false, so the extended header is probed.
                    MSDOS |= lastPageSize == 0 && headerSize != 64;

                    is.readShort();
                    if(!MSDOS) {
                        for(int i = 0; i < 8; i++)
                            is.readInt();

                        // Offset of the new-executable header
                        int index = is.readInt();

                        // convert this weird order packing
                        index = intConvert(index);

                        // The stream now stands at offset 64, so this skips up to the offset just
                        // read. When that offset is 64 or less, nothing is skipped.
                        for(int i = 64; i < index; i++)
                            is.readByte();

                        c1 = is.readByte();
                        c2 = is.readByte();
                        if(c1 == 'N' && c2 == 'E')
                            WIN31 = true;
                        else {
                            if(c1 == 'P' && c2 == 'E')
                                WIN95 = true;

                            // Skips 18 bytes past the two signature bytes, so the next short comes
                            // from offset index+20.
                            for(int i = 2; i < 20; i++)
                                is.readByte();

                            short headerSizeX = is.readShort();
                            headerSizeX  = shortConvert(headerSizeX);

                            is.readShort();

                            c1 = is.readByte();
                            c2 = is.readByte();
                            // A mismatch only prints the two bytes, and probing continues.
                            if(c1 != 11 || c2 != 1)
                                System.out.println("Magic number not found " + c1 + " " + c2);

                            // Skipping 66 more bytes puts the byte tested below at offset
                            // index+92.
                            if(headerSizeX > 68) {
                                for(int i = 2; i < 68; i++)
                                    is.readByte();
                                byte bite = is.readByte();
                                if(bite == 3)
                                    COMMANDLINE = true;
                            }
                        }
                    }
                } catch (IOException ex) { ex.printStackTrace();}
            }
            is.close();
        } catch(IOException ex) { ex.printStackTrace();}

    }

    public static boolean isMSDOS(String sDir, String sFile) {
        return isMSDOS(Path.merge(sDir, sFile));
    }

    public static boolean isMSDOS(String fileName) {
        // Off Windows this returns false without probing, so the executable flags keep their
        // values from the last probe.
        boolean winFlag = OS.isWindows();
        if(!winFlag)
            return false;
        exeTest(fileName);
        return EXECUTABLE & MSDOS;
    }

    public static boolean isCOMMAND() {
        return COMMANDLINE;
    }

    public static boolean isWIN31() {
        return WIN31;
    }

    /**
     * Decides by extension only, ignoring case, and always returns false off Windows.
     */
    public static boolean isExecutable(String sFile) {
        String sLower = sFile.toLowerCase();
        boolean winFlag = OS.isWindows();
        if(winFlag) {
            if(sLower.endsWith(".exe"))
                return true;
            if(sLower.endsWith(".pif"))
                return true;
            if(sLower.endsWith(".com"))
                return true;
            return false;
        }
        return false;
    }

    /**
     * The caller must keep n within both arrays; compare passes the count of bytes actually read.
     */
    public static boolean compareBytes(byte bits1[], byte bits2[], int n) {
        for(int i = 0; i < n; i++)
            if(bits1[i] != bits2[i])
                return false;
        return true;
    }

    /**
     * Files of different lengths fail at once without opening either one.
     */
    public static boolean compare(String Path1, String Path2) {
        if(stopFlag)
            return false;
        File file1 = new File(Path1);
        File file2 = new File(Path2);
        long length1 = file1.length();
        long length2 = file2.length();
        if(length1 != length2) {
            return false;
        }
        long counting = 0;
        try {
            FileInputStream is1 = new FileInputStream(file1);
            FileInputStream is2 = new FileInputStream(file2);
            byte[] bits1 = new byte[32 * 1024];
            byte[] bits2 = new byte[32 * 1024];

            int nb = 0;
            // The second stream is read with the same buffer size, and a short read on it counts
            // as a difference even when the data match. A difference leaves the loop with counting
            // below the length, and both streams are closed.
            while((nb = is1.read(bits1, 0, bits1.length)) > 0) {
                if(is2.read(bits2, 0, bits2.length) != nb)
                    break;
                if(!compareBytes(bits1, bits2, nb))
                    break;
                counting += nb;
            }
            is1.close();
            is2.close();
        } catch (FileNotFoundException fnf) { fnf.printStackTrace(); }
          catch (IOException ioe) { ioe.printStackTrace(); }

        // Equal only when matched bytes add up to the full length. Example: 70,000-byte files are
        // read as 32768 + 32768 + 4464. Two empty files compare equal because counting stays 0.
        return length1 == counting;
    }

    /**
     * Tree-comparison counters: count counts the files checked or missing, and dirNoFound counts
     * missing target directories, which are not descended into.
     */
    static int countnf = 0;
    static int countok = 0;
    static int countbad = 0;
    static int count = 0;
    static int dirNoFound;
    /**
     * Receives progress and results. It must be set through setDialog before treeComp or dirComp
     * runs.
     */
    static Comparing cd;
    static boolean stopFlag = false;

    /**
     * Compares each named entry of Path1 with the same name under Path2 and recurses into
     * directories present on both sides. After every entry, the running totals are pushed to cd. A
     * DialogUpdate is also given each missing entry through add and each differing file through
     * replace.
     */
    public static void dirComp(String Path1, String Path2, String[] files) {
        // A folder that cannot be listed has no files to compare.
        if(stopFlag || files == null) {
            return;
        }
        for(int i = 0; i < files.length; i++) {
            try {
                String sFile = files[i];
                File fileSource = new File(Path1, sFile);
                File fileTarget = new File(Path2, sFile);
                String sSource = Path.merge(Path1, sFile);
                cd.setSource(sSource);
                if(!fileTarget.exists()) {
                    cd.setTarget("");
                    cd.setResult(sSource + " skipped, no found in target");
                    if(cd instanceof DialogUpdate) ((DialogUpdate) cd).add(fileSource, fileTarget);
                    if(fileSource.isDirectory())
                        dirNoFound++;
                    else {
                        countnf++;
                        count++;
                    }
                }
                else {
                    String sTarget = Path.merge(Path2, sFile);
                    cd.setTarget(sTarget);
                    if(fileSource.isDirectory()) {
                        dirComp(sSource, sTarget, fileSource.list());
                    }
                    else {
                        count++;

                        if(compare(sSource, sTarget))
                            countok++;
                        else {
                            cd.setResult(sSource + " and " + sTarget + " *** differ");
                            countbad++;
                            if(cd instanceof DialogUpdate) ((DialogUpdate) cd).replace(fileSource, fileTarget);
                        }
                    }
                }
            } catch(ArrayIndexOutOfBoundsException ae) { ae.printStackTrace();}
            cd.setTotal(count);
            cd.setGood(countok);
            cd.setSkip(countnf);
            cd.setBad(countbad);
        }

    }

    public static void setDialog(Object cd2) {
        cd = (Comparing) cd2;
    }

    /**
     * Resets all counters and stopFlag, then runs the recursive comparison. It returns only the
     * first summary line, while every line goes to cd.
     */
    public static String treeComp(Frame frame, String Path1, String Path2, String[] files) {
        countnf = 0;
        countok = 0;
        countbad = 0;
        count = 0;
        dirNoFound = 0;
        stopFlag = false;

        cd.setSource(Path1);
        cd.setTarget(Path2);

        dirComp(Path1, Path2, files);
        String s = null;
        if(stopFlag) {
            s = "Interrupted by user...";
            cd.setResult(s);
            return s;
        }

        s = "Files identical: " + countok + " / " + count;
        cd.setResult(s);
        cd.setResult("Files not found: " + countnf);
        cd.setResult("Files different: " + countbad);
        cd.setResult("Directories not found: " + dirNoFound);
        // Reports a perfect copy only when no file is missing, no file differs and no directory is
        // missing.
        if(countnf + countbad + dirNoFound == 0)
            cd.setResult("PERFECT COPY or BURNING");
        else
            cd.setResult("There are errors");

        return s;
    }

    public final static int MESSAGE = 0;
    public final static int TIP = 1;
    public static int messnum = 0;

    /**
     * Stores the text in the shared message and marks it as MESSAGE, or as TIP in dispTip, before
     * notifying listeners.
     */
    public void Message(String text) {
        message = text;
        messnum = MESSAGE;
        sourceActionEvent();
    }

    public void dispTip(String text) {
        message = text;
        messnum = TIP;
        sourceActionEvent();
    }

    ActionListener actionListener = null;
    static Process process;

    protected void sourceActionEvent() {
        if(actionListener == null) {
            return;
        }
        // Listeners get this object as the source and an empty command string.
        actionListener.actionPerformed(
                              new ActionEvent(this,
                                               ActionEvent.ACTION_FIRST,
                                               ""));
    }

    public void addActionListener(ActionListener l) {
        // The multicaster chains listeners, so each one added is called in turn.
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public void Run(String sAction, String sStart, boolean displayTip) {
        // The start argument is passed whole, spaces included, and the output goes to this
        // program's, so the wait cannot fill a pipe.
        ProcessBuilder builder = new ProcessBuilder(sAction);
        if(sStart != null)
            builder.command().add(sStart);
        if(displayTip)
            dispTip("Launching " + sAction);
        try {
            // start throws IOException when the program cannot be launched, which sends the PATH
            // message. An interrupted wait is ignored.
            process = builder.inheritIO().start();
            try {
                process.waitFor();
            } catch(InterruptedException ie) {}
        } catch(IOException ioe) {
            Message(sAction + " not in PATH, update AUTOEXEC.BAT");
        }
    }

    public void Launch(String sStart, String file) {
        boolean done = false;
        String msg = "Enable to run " + sStart;
        try {
            // The path is the program itself, spaces included.
            process = new ProcessBuilder(sStart).inheritIO().start();
            try {
                process.waitFor();
            } catch(InterruptedException ie) {}
            // Only reached when the start succeeded, so the failure message appears only for a
            // launch error, not for the program's own result.
            done = true;
        } catch(IOException ioe) {ioe.printStackTrace(); }
        if(!done) {
            Message(msg);        
        }
    }
    
    public void runJava(String sStart, String file) {
        String extension = Path.getExtension(file).toLowerCase();
        // For a .jar file " -jar" follows the given start string. Any extension other than jar or
        // class launches nothing.
        if(extension.compareTo("jar") == 0) {
            // Example: start string "java" and file "app.jar" produce the command "java -jar"
            // followed by the quoted node of the file.
            sStart = sStart + " -jar";
        }
        else if(extension.compareTo("class") != 0) {
            return;
        }
        String myFile = Path.getNode(file);

        Message("Launching java program: " + myFile);

        String myFile2 = "\"" + myFile + "\"";
        System.out.println("Process " +  sStart + " " + myFile2);
        LaunchPrgFile(sStart, myFile2);
    }

    // Use threads because the call to execute waits for the process, the parent
    // must to wait before regaining the control, and it shouldn't.

    public static class ProgThread extends Thread implements Runnable {
        private final DirTools tools;

        public ProgThread(DirTools tools) {
            this.tools = tools;
        }

        public void run() {
            result = tools.ProgAction(prog, path, dispmess);
        }
        String path = null;
        String prog = null;
        boolean dispmess = true;
        boolean result = false;
    }

    /**
     * Builds one command string: the program, a space, then the path in double quotes. Example:
     * "notepad.exe" and "a.txt" give notepad.exe "a.txt". When the program's file is winhelp.exe,
     * the path is left unquoted.
     */
    private String enclose(String prog, String path) {
        String fileStart = Path.getFile(prog);
        String command = "\"";
        if(fileStart.equalsIgnoreCase("winhelp.exe")) {
            command = "";
        }
        return prog + " " + command + path + command;
    }

    boolean actionresult = true;

    /**
     * Runs the command and waits for it to exit. The result is false only when exec throws, and it
     * is also stored in actionresult for LaunchPrgFile.
     */
    boolean ProgAction(String prog, String path, boolean dispmess) {
        boolean result = true;
        String msg = "Enable to run " + prog + " with " + path;
        try {
            process = Runtime.getRuntime().exec(enclose(prog, path));
            try {
                process.waitFor();
            } catch(InterruptedException ie) {}
            msg = "Launched " + prog + " with " + path;
        } catch(IOException e) { e.printStackTrace(); result = false; }
        if(dispmess) {
            Message(msg);        
        }
        actionresult = result;
        return result;
    }

    // The launch runs asynchronously, so this returns the result of the last finished launch
    public boolean LaunchPrgFile(String prog, String path) {
        // Each call starts a new thread. The returned value comes from an earlier finished launch,
        // or is true before any has finished.
        ProgThread threader = new ProgThread(this);
        threader.prog = prog;
        threader.path = path;
        threader.dispmess = true;
        threader.start();
        return actionresult;
    }

    ProgThread tSound = null;

    public void sound(String sDir, String sFile) {
        dispTip("Playing " + sFile);
        // process is static and shared by every launch method, so this ends whatever program was
        // started last, not only a previous sound.
        if(process != null)
            process.destroy();
        tSound = new ProgThread(this);
        tSound.prog = "sndrec32.Exe /play /embedding";
        // The thread is given sDir as its path; sFile only appears in the tip.
        tSound.path = sDir;
        tSound.dispmess = false;
        tSound.start();
    }

    public void free() {
        Runtime rt = Runtime.getRuntime();
        // Both figures are sampled before gc. gc is only a request, so the reported free memory
        // need not grow.
        long oldMem = rt.freeMemory();
        long totlMem = rt.totalMemory();
        rt.gc();
        dispTip("Free memory now increased from " + oldMem + " to " +
                       rt.freeMemory() + " bytes, out of " +
                       totlMem + " bytes.");
    }

    /**
     * kk gives the hour from 1 to 24.
     */
    public static SimpleDateFormat fileDate = new SimpleDateFormat("EEEE d MMMM yyyy   kk:mm:ss");

    public static String info(String source) {
        File file = new File(source);
        // A missing file yields length 0 and modification time 0, shown as the epoch date.
        long len = file.length();
        long lastMod = file.lastModified();
        String slen = Tool.longToString(len);
        String smod = fileDate.format(new Date(lastMod));

        String result =  Path.getFile(source) +
                         ",  " + slen +
                         " bytes" + ",  " + smod;

        return result;
    }

    public void console(String sDir) {
        String sShell = "cmd.exe";
        String sArgs = "/C";
        String sDo = "cd";
        // Only Windows gets a shell; on any other system nothing runs.
        if(OS.isWindowsNT())
            sShell = "cmd.exe";
        else if(OS.isWindows())
            sShell = "command.com";
        else
            return;

        String commands[] = {sShell, sArgs, sDo};
        Runtime r = Runtime.getRuntime();
        try {
            // Runs "cd" through the shell in sDir without reading its output, and any launch error
            // is ignored. Run then starts dosprmpt.pif with no argument and waits for it.
            r.exec(commands, null, new File(sDir));
        } catch(Exception ie) { }
        Run("dosprmpt.pif", null, false);
    }
}
