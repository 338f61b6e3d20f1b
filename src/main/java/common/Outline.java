/*
 * Turns a plain-text file into one HTML manual page. load reads every line of the file found by
 * merging basePath and baseName. parseLine sorts each line into title, blank, heading or text, and
 * addLine routes it into the title, summary or body lists. createHtml then writes the head and
 * style, the centred titles, a summary table linking to each heading's anchor, and the body.
 * setFile must be called first, because htmlFile is otherwise empty. Status, previousStatus, no
 * and fermeture carry state from one line to the next.
 */
package common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class Outline {
	int width, height;
	// File I/O
	FileWriter fw;
	BufferedWriter bw;
	static String quote="\"";
	public String htmlFile="", htmlName="", htmlDir="";
	String path,name;

	VectorString title;
	VectorString lines;
	VectorString body;
	VectorString summary;


	/**
	 * The codes 0 to 5 equal the number of leading spaces of a heading, so parseLine can assign
	 * that count to status directly.
	 */
	static final int TEXT	= 16;
	static final int INDENT0	= 0;
	static final int INDENT1	= 1;
	static final int INDENT2	= 2;
	static final int INDENT3	= 3;
	static final int INDENT4	= 4;
	static final int INDENT5	= 5;
	static final int TITLE		= 15;
	static final int BLANK		= 32;

	int previousStatus,status,count;
	String codeTitle;
	int no;
	

	/**
	 * True once a heading has opened a pre block; the next heading closes it, and createHtml
	 * closes the last one.
	 */
	boolean fermeture = false;

	public Outline(String basePath, String baseName) {
		name = baseName;
		path = Path.merge(basePath, baseName);
		}



	public void setFile(String pageDir,String pageName)
		{
		htmlFile= Path.merge(pageDir,pageName);
		htmlDir = pageDir;
		htmlName= pageName;
		}


	/**
	 * Returns the number of lines read; on an IOException it prints a message and returns the
	 * count read so far, which is 0 for a missing file.
	 */
	public int load() {
		int count=0;

		lines=new VectorString(1024,128);

		try {
			String ligne;
			BufferedReader br =new BufferedReader(new FileReader(path));

			do
				{
				ligne=br.readLine();
				if(ligne!=null)
					{
					lines.addElement(ligne);
					count++;
					}
				}
			while (ligne!=null);

			br.close();
			}
		catch (IOException e)
			{
			System.out.println("Enable to read "+path);
			}

		return(count);
		}

	
	private void put(String line) {
		 
		try {
			bw.write(line, 0, line.length());
			bw.newLine();
			}
		catch (IOException e)
			{
			System.out.println("Enable to write "+line);
			} 
		}

	

	/**
	 * Takes the anchor name from no and increments it, so headings become title0, title1 and so
	 * on. For example, INDENT2 gives two &nbsp;, an 11pt summary link and an h4 heading.
	 */
	void  indent(String line, int offset, int space, String Fsize) {
		String esp="";
		codeTitle = "h"+ Integer.toString(space);

		for(int i=0;i< offset;i++)
			esp  += "&nbsp;";

		String label = "title"+ no++;

		String summaryLine= esp
			+ "<a href="+quote+"#"+label+quote+">"
			+ "<span style=\"font-size:"+Fsize+";"
			+ "color:green\">"+ line +"</span>"
			+ "</a>";
		summary.addElement(summaryLine);

		if(fermeture)
			body.addElement("</pre>");

		body.addElement( "<"
			+ codeTitle + "><a name=" + quote+label+quote + "></a>");

		body.addElement(line
			+ "</" + codeTitle +"> <pre>");
		fermeture = true;
		}


	/**
	 * TEXT is not a case, so plain lines fall to the default branch, which records TEXT as the
	 * previous status.
	 */
	private void addLine(String line) {
		if(line==null) return;
		previousStatus=status;
		switch(status){
			case INDENT0:	indent(line,0,3,"14pt");
					break;
			case INDENT1:	indent(line,1,3,"12pt");
							break;
			case INDENT2:	indent(line,2,4,"11pt");
							break;
			case INDENT3:	indent(line,3,5,"10pt");
							break;
			case INDENT4:	indent(line,4,6,"9pt");
							break;
			case INDENT5:	indent(line,5,6,"9pt");
							break;
			case TITLE:		title.addElement("<center>"+line+"</center>");
							break;
			case BLANK:		body.addElement(line);
							break;
			default:		previousStatus = TEXT;
							body.addElement(line);
							break;
			}
		}


	/**
	 * Character.isSpaceChar accepts only Unicode space separators, so a tab counts as text, while
	 * an empty line counts as blank.
	 */
	private boolean isBlank(String line) {
		int len = line.length();
		for(int i=0;i<len;i++)
			if(!Character.isSpaceChar(line.charAt(i)))
				return(false);
		return(true);
		}


	private boolean isBlank(int l) {
		return(isBlank(lines.elementAt(l)));
		}


	/**
	 * A line with six leading spaces and more text becomes a title only before the first heading
	 * is made. A line counts as a heading only if it follows a blank line and is either the last
	 * line or followed by another blank line. For example, "   Setup" between two blank lines has
	 * three spaces, so it becomes INDENT3: an h5 heading at 10pt.
	 */
	private void parseLine(int l) {
		String line = lines.elementAt(l);
		if(summary.size()==0  && line.length()>6 && (line.substring(0,6)).equals("      "))
			{
			status=TITLE;
			addLine(line);
			return;
			}
		if(isBlank(line))
			{
			status=BLANK;
			addLine(line);
			return;
			}

		if(previousStatus!=BLANK)
			{
			status=TEXT;
			addLine(line);
			return;
			}

		if(l<lines.size() && (l>=lines.size()-1 || isBlank(l+1)))
			{
			// count leading spaces (at most 5) to determine indentation
			int spaces;
			int len= line.length();

			// The count stops at the first non-space character or at 5.
			for(spaces=0; spaces< Math.min(len,5) && Character.isSpaceChar(line.charAt(spaces)); spaces++)
				;
			status=spaces;
			addLine(line);
			}
		else
			{
			status=TEXT;
			addLine(line);
			}
		}



	/**
	 * Only the put helpers for titles, summary and body add to count, so the fixed header and
	 * footer lines are not counted in the result.
	 */
	private void putTitle(int l) {
		put(title.elementAt(l));
		count++;
		}

	private void putSummary(int l) {
		put(summary.elementAt(l) +"<br>");
		count++;
		}


	private void putBody(int l) {
		put(body.elementAt(l));
		count++;
		}


	/**
	 * Returns the number of lines written, or 0 when the source is empty or the page cannot be made.
	 */
	public int createHtml() {
		// An empty or unreadable source returns 0 before any output file is created.
		if(load()==0) return(0);
		title	= new VectorString();
		summary	= new VectorString(count/10, 32);
		body	= new VectorString(count*9/10, 32);

		/* file creation
		 *
		 */
		try
			{
			// FileWriter creates htmlFile or overwrites it if it exists.
			fw = new FileWriter(htmlFile);
			bw = new BufferedWriter(fw);
			}
		catch (IOException e)
			{
			System.out.println("Enable to make "+htmlFile );
			return(0);
			} 

		// Resets the anchor counter so this page's anchors start at title0.
		no=0;
		for(int i=0;i<lines.size();i++)
			parseLine(i);

		put("<HTML>");
		put("<HEAD>");
		put("<TITLE> Manual </TITLE>");
		put("<STYLE TYPE="+quote+"text/css"+quote+" MEDIA=screen >");
		put("<!--");
		put(" BODY { font-family: "+quote+"Courrier New"+quote+", Courrier, mono, Monospaced, Arial }");
		put(" TABLE { font-family: "+quote+"Courrier New"+quote+", Courrier, mono, Monospaced, Arial  }");
		put(" H3 { font-size: 12pt; color: green }");
		put(" H4 { font-size: 11pt; color: green }");
		put(" H5 { font-size: 10pt; color: green }");
		put(" H6 { font-size: 9pt; color: green }") ;
		put(" H7 { font-size: 9pt; color: green }") ;
		put(" PRE { font-family: "+quote+"Courrier New"+quote+", Courrier, mono, Monospaced, Arial  }");
		put(" A:link { text-decoration: none }");
		put(" A:visited { text-decoration: none }");
		put(" A:hover { text-decoration: none }");
		put("-->");
		put("</STYLE>");
		put("</HEAD>");

		// A page colour of None, in any letter case, leaves out bgcolor.
		if (Preferences.pageColor.equalsIgnoreCase("None"))
			put("<BODY>");
		else
			put("<BODY bgcolor="+Preferences.pageColor+">");
		for(int i=0;i<title.size();i++)
			putTitle(i);

		put("<br><hr>");

		put("<TABLE align="+quote+"center"+quote+" width="+quote+"500"+quote+">" 	);
		put("<TR><TD>"									);

		for(int i=0;i<summary.size();i++)
			putSummary(i);

		put("</TD></TR>");
		put("</TABLE>");
		put("<HR><br>");

		for(int i=0;i<body.size();i++)
			putBody(i);

		// Closes the pre block left open by the last heading.
		if(fermeture)
			put("</PRE>");

		put("</BODY>");
		put("</HTML>");

		// File closing
		try {bw.close();} catch(IOException e){e.printStackTrace();} 

		return(count);
		}

	}  											 /* class */



/*EOF*/
