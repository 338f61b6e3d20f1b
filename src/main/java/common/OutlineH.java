/*
 * Turns a plain-text outline into a single HTML page with a linked table of content. The
 * constructor fixes the source path and setFile fixes the output path. createHtml then calls load
 * to read every line and runs parseLine over each one to sort it into the header, titles and body
 * lists. Finally it writes the head, header, table and body through put. The lists, the anchor
 * counter titleNo and the open-block flag fermeture are instance state shared by these steps, so
 * setFile has to be called before createHtml to take effect.
 */
package common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
* OutlineH
*
* Creates an outlined htm file from an outline text file.
* The outline text format is as follows
*
* h0 text : introductory text (centered, not in the table of content)
* h1 to h9 text : titles, indented by level in the table of content
* other lines : body text
*
* The page color is taken from the Preferences class
*/
public class OutlineH
    {
    int width;
    int height;
    FileWriter fw;
    BufferedWriter bw;

    /**
     * Double quote used to wrap HTML attribute values.
     */
    static String quote = "\"";

    /**
     * Output path used by createHtml; the default stays unless setFile replaces it.
     */
    String htmlFile = "generated.htm";
    String htmlName = "generated.htm";
    String htmlDir = "";

    String path;
    String name;

    /**
     * Centered introductory lines built from h0 entries; they are written before the table of
     * content.
     */
    VectorString header;

    /**
     * Raw source lines in file order, filled by load and read by parseLine by index.
     */
    VectorString lines;

    /**
     * Page content: anchored headings, their text, and every non-heading line unchanged.
     */
    VectorString body;
    /**
     * Table-of-content entries, one per h1 to h9 heading, in the same order as their anchors in
     * body.
     */
    VectorString titles;
    /**
     * Running total of lines written by putHeader, putTitles and putBody; createHtml returns it.
     */
    int count;

    /**
     * First two characters of the latest heading, e.g. "h2", reused as the HTML tag name so the
     * opening and closing tags match.
     */
    String codeTitle;
    /**
     * Next anchor number; each heading gets "title" plus this value, so the first heading links to
     * "#title0".
     */
    int titleNo;

public OutlineH (String dir, String name)
    {

    this.name = name;
        path = Path.merge (dir, name);

    }

public void setFile (String dir, String name)
    {

    htmlFile = Path.merge (dir, name);
    htmlDir = dir;
    htmlName = name;

    }

/**
 * Reads every line of path into lines until readLine returns null and returns how many were read.
 * A failure to open or read is printed to the console, and the lines read before it are kept, so
 * an unreadable file gives 0.
 */
public int load ()
    {

    String line;
    int count = 0;
    lines = new VectorString (1024,128);
    try {
        FileReader fileReader = new FileReader (path);
        BufferedReader in = new BufferedReader (fileReader);
        do
            {
            line = in.readLine ();
            if (line != null)
                {
                lines.addElement (line);
                count ++;
                }
            }
        while (line != null);
        in.close ();
    }
    catch (IOException e)
        {
        System.out.println ("Enable to read "+path);
        }

    return (count);
    }

/**
 * Writes one string followed by a line separator to the open writer; an IOException is printed and
 * that string is dropped, while page generation goes on.
 */
private void put (String string)
    {
    try {
        bw.write (string, 0, string.length ());
            bw.newLine ();
        }
    catch (IOException e)
        {
        System.out.println ("Enable to write "+string);
        return;
        }
    }


/**
 * True once a heading has opened a <pre> block, so the next heading and the page end know a block
 * must be closed.
 */
boolean fermeture = false;
/**
 * Sorts one source line. A heading needs more than three characters, "h" or "H" first, a digit
 * second and a space character third (a tab is not one). For "h2 Setup" the level is 2 and the
 * title "Setup": a green linked entry indented by two &nbsp; goes to titles, and body gets "<h2><a
 * name="title0"></a>" followed by "Setup</h2> <pre>". Any other line goes to body as it is.
 */
private void parseLine (int index)
    {

    String s = lines.elementAt (index);

    if (s.length () > 3)
    if (Character.isSpaceChar (s.charAt (2)))
    if (s.substring (0,1).equalsIgnoreCase ("h"))
    if (Character.isDigit (s.charAt (1)))
        {
        int level = Integer.parseInt (s.substring (1,2));
        codeTitle = s.substring (0,2);
        String title = s.substring (3);
        // h0 lines only feed the centered header and return early, so they take no anchor number
        // and never reach body.
        if (level == 0)
            {
            header.addElement (new StringBuffer ("<center>")
                .append (title).append ("</center>").toString ());
                return;
            }
        // One &nbsp; per level indents the entry, so h3 is indented by three spaces.
        String tab = "";
        for (int i = 0; i < level; i++)
        tab+= "&nbsp;";
        String ref = "title" + titleNo++;
        String ptitle = new StringBuffer (tab)
            .append ("<a href=").append (quote)
            .append ("#").append (ref)
            .append (quote).append (">")
            .append ("<font color=green>")
            .append (title).append ("</font>").append ("</a>")
            .toString ();
        titles.addElement (ptitle);
        // Closes the block opened by the previous heading, so each heading starts outside <pre>.
        if (fermeture)
            body.addElement ("</pre>");
        body.addElement (new StringBuffer ("<")
            .append (codeTitle).append ("><a name=").append (quote)
            .append (ref).append (quote).append ("></a>")
            .toString ());
        s = new StringBuffer (title).append ("</")
        .append (codeTitle).append ("> <pre>").toString ();
        fermeture = true;
}
    // Adds either the rewritten heading text or the untouched body line.
    body.addElement (s);

    }

private void putHeader (int index)
    {
    put (header.elementAt (index));
    count++;
    }

private void putTitles (int index)
    {
    put (titles.elementAt (index)+" <br>");
    count++;
    }

private void putBody (int index)
    {
    put (body.elementAt (index));
    count++;
    }

/**
 * Builds the whole page: parse all lines first, then write header, table of content and body in
 * that order. Returns 0 when the source is empty or unreadable or the page cannot be made,
 * otherwise the number of content lines written.
 */
public int createHtml ()
    {

    // Parsing needs lines, so load must return at least one line before the output file is
    // created.
    if (load () == 0) return (0);

            header = new VectorString ();
            titles = new VectorString (count/10, 32);
            body = new VectorString (count*9/10, 32);

        try {
              // Opening the FileWriter creates or truncates the output file.
              fw = new FileWriter (htmlFile);
                bw = new BufferedWriter (fw);
                }
        catch (IOException e)
                {
                System.out.println ("Enable to make "+htmlFile);
                return (0);
                }

    // Anchor numbering restarts at title0 for each page.
    titleNo = 0;
    for (int i = 0; i < lines.size (); i++)
        parseLine (i);

    put ("<HTML>");
    put ("<HEAD>");
    put ("<TITLE> Generated by Advanced Explorer - "+
    "www.author.example </TITLE>");
    put ("<STYLE TYPE="+quote+"text/css"+quote+" MEDIA=screen >");
    put ("<!--");
    put (" BODY { font-family: "+quote+"Courrier New"+quote
    +", Courrier, mono, Monospaced, Arial  }");
    put (" TABLE { font-family: "+quote+"Courrier New"+quote
    +", Courrier, mono, Monospaced, Arial  }");
    put (" H3 { font-size: small; color: green }");
    put (" H4 { font-size: small; color: green }");
    put (" H5 { font-size: small; color: green }");
    put (" H6 { font-size: small; color: green }");
    put (" PRE { font-family: "+quote+"Courrier New"+quote
    +", Courrier, mono, Monospaced, Arial  }");
    put ("-->");
    put ("</STYLE>");
    put ("</HEAD>");
    // A page color of "None", in any case, leaves the body tag without a bgcolor attribute; any
    // other value is inserted into the tag as typed.
    if (Preferences.pageColor.equalsIgnoreCase ("None"))
        put ("<BODY>");
    else
        put ("<BODY bgcolor="+Preferences.pageColor+">");

    for (int i = 0; i < header.size (); i++)
        putHeader (i);

    put ("<br><hr>");

    put ("<TABLE align="+quote+"center"+quote
        +" width="+quote+"400"+quote+">");
       put ("<TR>"); put ("<TD>");

    for (int i = 0; i < titles.size (); i++)
        putTitles (i);

    put ("</TD>");
    put ("</TR>");
    put ("</TABLE>");

    put ("<HR><br>");

    for (int i = 0; i < body.size (); i++)
        putBody (i);

    // Closes the block left open by the last heading.
    if (fermeture)
        put ("</PRE>");

    put ("</BODY>");
    put ("</HTML>");

    try {
        // Closing the buffered writer flushes its content and closes the underlying FileWriter.
        bw.close ();
        }
        catch (IOException e)
        {e.printStackTrace ();}

    return (count);

    }

}
