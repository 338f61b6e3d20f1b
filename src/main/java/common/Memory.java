/*
 * Saves and restores user interface state in a memory file of KEY=value lines: the source and
 * destination path boxes, the source and destination combo histories, three file lists, the last
 * open tab and extension-to-program pairs. save turns the components into lines, and load parses
 * them back and refills the components. setComponents must be called before save, load or
 * addDrives, because all three use the stored components. The file name lives in a static field,
 * so the one-argument constructor changes it for every instance.
 */
package common;

/*=============== Memory ================================================*/
public class Memory {
	/**
	 * Static, so the last value given to the one-argument constructor applies to all instances.
	 */
	static String AEListFile	= "AE.Memory";

	DComboBox comboSrc,comboDst;
	FileList  progDyn,textDyn,lastDyn;
	CardPanel cardPanel;	// cardPanel holding the system tabs
	DComboBox comboExt, comboAss;

	/**
	 * Filled as text from the SPN line by load; it stays "0" when the file has no SPN line.
	 */
	public String SetupPanel = "0";	// Contient le numero du Panel a afficher au depart


	public String srcPath, dstPath;
	
	public Memory() {		// Constructeur par defaut
		}


	public Memory(String ListFile) {	// Choisir le fichier memoire
		AEListFile = ListFile;
		}


    public void setComponents(	DComboBox comSrc, DComboBox comDst, FileList prog, FileList Text, FileList last, CardPanel Panel,
    							DComboBox Ext, DComboBox Ass)
		{
		comboSrc	= comSrc;
		comboDst	= comDst;
		progDyn		= prog;
		textDyn		= Text;
		lastDyn		= last;
		cardPanel   = Panel;
		comboExt	= Ext;
		comboAss	= Ass;
		}


	/**
	 * On systems other than Windows this returns Preferences.MemBaseSize; on Windows it counts the
	 * entries that Path.isDrive accepts, so three entries with two accepted give 2.
	 */
	public static int getBaseSize(VectorString drivesPath) {
		int i,base=0;
	
		if(!OS.isWindows())
			return(Preferences.MemBaseSize); // number of none memorized items
		
		for(i=0;i<drivesPath.size();i++)
			if(Path.isDrive(drivesPath.elementAt(i)))
				base++;
		return(base);
		}
     
     
  	public int save(String AEPath) {
   		String SRC[],DST[];	// combo arrays
   		int i;
   		int endSRC,endDST;
	
		SRC=comboSrc.getListItems();
		
		DST=comboDst.getListItems();
		
		// Each combo history is capped at Preferences.MemorySize lines, so with 12 items and a
		// size of 10 only the first 10 are written.
		endSRC = SRC.length;if(endSRC>Preferences.MemorySize) endSRC=Preferences.MemorySize;
		endDST = DST.length;if(endDST>Preferences.MemorySize) endDST=Preferences.MemorySize;
		
		VectorString Lines = new VectorString();		
		
		// String concatenation writes a null path as the text null, which load later reads back as
		// that text.
		Lines.addElement("SEB="+ srcPath);
		Lines.addElement("DEB="+ dstPath);

		for(i=0;i<endSRC;i++) 
			Lines.addElement("SRC="+SRC[i]);
		for(i=0;i<endDST;i++)
			Lines.addElement("DST="+DST[i]);
		// Each list's index is the count of filled entries, so only those are written.
		for(i=0;i<progDyn.index;i++)
			Lines.addElement("PRG="+progDyn.get(i));
		for(i=0;i<textDyn.index;i++)
			Lines.addElement("TXT="+textDyn.get(i));
		for(i=0;i<lastDyn.index;i++)
			Lines.addElement("REC="+lastDyn.get(i));
		
		Lines.addElement("SPN="+new Integer(cardPanel.getTab()).toString());  // Garde en memoire le numero du dernier panel ouvert
		
		String[] Ext = comboExt.getListItems();
		String[] Ass = comboAss.getListItems();
		// Extensions and programs pair up by position, so comboAss must hold at least as many
		// items as comboExt.
		int count = comboExt.countItems();
		
		for(i=0;i<count;i++)
			Lines.addElement("ASS="+Ext[i]+" "+Ass[i]);
		
		// The result of Disk.saveLines is passed back unchanged.
		return(Disk.saveLines(AEPath, AEListFile, Lines));
		}


	public boolean load(String AEPath) {
		int fmax,f;
		String inText,head,text;
		VectorString SRCdrives,DSTdrives;

		SRCdrives=new VectorString();
		DSTdrives=new VectorString();
		
		VectorString Lines = new VectorString();
		
		Disk.loadUnicLines(AEPath, AEListFile, Lines);
		fmax = Lines.size();
		for (f=0; f<fmax; f++) {
			inText   = Lines.elementAt(f);  
			// A line needs a key before its first '=', so lines without '=' or starting with it
			// are skipped, and the value may itself contain '='.
			int  pos = inText.indexOf("=");

			if(pos > 0)
				{
				head = inText.substring(0,pos);
				text = inText.substring(pos+1,inText.length()); 

				if(head!=null && text!=null) {
					// An empty value such as "SRC=" is reported on the console and ignored.
					if(text.length() < 1)
						System.out.println(head+" Error: Empty field");
					else if (head.equals("SRC"))		SRCdrives.addElement(text);
					else if (head.equals("DST"))		DSTdrives.addElement(text);
					else if (head.equals("SEB"))		srcPath = text;	 // Source Edit Box
					else if (head.equals("DEB"))		dstPath = text;	 // Destination Edit Box
					else if (head.equals("PRG"))		progDyn.add(text);
					else if (head.equals("TXT"))		textDyn.add(text);
					else if (head.equals("REC"))		lastDyn.add(text);
					else if (head.equals("SPN"))		SetupPanel=text;   // Numero du Panel a afficher
					else if (head.equals("ASS"))
						{
						
						// The split is at the first space, so "txt my editor" gives the extension
						// "txt" and the program "my editor".
						int sep = text.indexOf(" ");  //Seperate extension and associated software
					
						int len = text.length();
						if ((sep>0) && (sep<len))
							{
							comboExt.addItem(text.substring(0,sep));
							comboAss.addItem(text.substring(sep+1,len));
							}
						}
					}
				}
			}
		
		// Both combos are emptied and capped even when the file gave no lines, and in that case
		// load returns false.
		comboSrc.clear();	comboSrc.setMaxItems(Preferences.MemorySize);
		comboDst.clear();	comboDst.setMaxItems(Preferences.MemorySize);

		if(fmax<1) 	return(false);	// Load failed

		int base;
		// The value returned by separeDrives becomes each combo's base size, and the base size is
		// set before the entries are added.
		base = SRCdrives.separeDrives();
		comboSrc.setBaseSize(base);
		base = DSTdrives.separeDrives();
		comboDst.setBaseSize(base);
		
		
		
		for (f=0;f<SRCdrives.size();f++)
			comboSrc.addItem(SRCdrives.elementAt(f));

		for (f=0;f<DSTdrives.size();f++)
			comboDst.addItem(DSTdrives.elementAt(f));

		return(true);	// Load done

		}


	/**
	 * Each drive path is added to both combos through addUnicItem, and then the base size is
	 * applied. When the base exceeds Preferences.MemorySize, that global value is raised, which
	 * also changes how many lines save writes and the combo cap used by load.
	 */
	public void addDrives(VectorString drivesPath) {
		int i,base;
		String drive;
		for(i=0;i<drivesPath.size();i++)
			{
			drive = drivesPath.elementAt(i);
			comboSrc.addUnicItem(drive);
			comboDst.addUnicItem(drive);
			}

		base = getBaseSize(drivesPath);
		if(base>Preferences.MemorySize)
			Preferences.MemorySize = base; // base is necessary far
		comboSrc.setBaseSize(base);
		comboSrc.separeDrives();
		comboDst.setBaseSize(base);
		comboDst.separeDrives();

	}

}

/*EOF*/
