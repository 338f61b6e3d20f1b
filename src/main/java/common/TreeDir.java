/*
 * Directory tree that loads children on demand. init adds the roots: on Windows one node per drive
 * that driveIdent finds, elsewhere "/". setSub marks a node expandable as soon as it has a
 * subdirectory. When an incomplete node is opened, complete rebuilds its path by joining node
 * texts up to the root, and makeBranch inserts its subdirectories, checking each with setSub.
 * Disks and maxUnits are static and shared by all instances.
 */
package common;

import java.awt.Cursor;
import java.awt.Dimension;
import java.io.File;

public class TreeDir extends DTreeView
{
	/**
	 * Indexed by drive: starting at 2 skips "a" and "b".
	 */
	static String letters = "abcdefghijklmnopqrstuvwxyz";
	static VectorString Disks = new VectorString();
	static int maxUnits = 0 ;

	public TreeDir()
	{
		super();
	}

	public TreeDir(VectorString VDisks)
	{
		this();
		// Replaces the shared static list for every instance.
		Disks = VDisks;
	}

	/**
	 * Appends to the list, so repeated names are kept.
	 */
	static void setDisks(String [] disks)
	{
		for (int i=0;i<disks.length;i++)
		{
			Disks.addElement(disks[i]);
		}
	}

	/**
	 * Only on Windows, it rebuilds Disks and maxUnits by probing each letter's root, such as
	 * "c:\". Example: if only C: and D: exist, Disks becomes ["c:","d:"] and maxUnits 2. Elsewhere
	 * both are left as they were.
	 */
	void driveIdent()
	{
		if (OS.isWindows())
		{
			int start = 0;
			int end = letters.length();
			maxUnits = 0 ;
			Disks.clear();

			// skip the floppy drives A: and B:
			if (!Preferences.FLOPPIES)
			{
				start = 2;
			}

			for (int i=start; i< end; i++)
			{
				String drive = letters.charAt(i)+":";
				File disk = new File(drive+File.separatorChar);
				if (disk.exists())
				{
					Disks.addElement(drive);
					maxUnits ++;
				}
			}
		}
	}

	/**
	 * Marks the node expandable as soon as one subdirectory is found, then stops scanning. A
	 * directory that cannot be listed is left unexpandable.
	 */
	void setSub(DTreeNode parent, String dir)
	{
		String [] branch = new File(dir,File.separator).list();
		if (branch == null) return;
		int end = branch.length;

		for (int i=0;i<end; i++)
		{
			File file = new File(dir,branch[i]);
			// Plain files are passed over; the first directory found decides the result.
			if (!file.isDirectory()) continue;
			parent.isDirectory = true;
			parent.isExpandable = true;
			return;
		}
	}

	public void init()
	{
		if (OS.isWindows())
		{
			driveIdent();
			// maxUnits and Disks were just filled by driveIdent, so the loop covers exactly the
			// drives found.
			for (int i=0;i<maxUnits; i++)
			{
				String unit = Disks.elementAt(i);
				DTreeNode parent = new DTreeNode(unit, DirIcons.IconDrive, DirIcons.IconDrive, this);
				append(parent);
				setSub(parent,unit);
			}
		} else {
			DTreeNode parent = new DTreeNode("/", this);
			append(parent);
			setSub(parent,"/");
		}
	}

	protected void complete(DTreeNode node, int x, int y)
	{
		// Nodes already filled are left alone, so calling complete again adds no duplicate
		// children.
		if (!node.isIncomplete()) return;
		DTreeNode parent = node;
		String dir = "";

		Dimension d = getSize();
		if (x == 0 && y == 0)
		{
			x = d.width/3 - 64;
			y = d.height/2 - 8;
		}

		if (y + 32 > d.height) y -= 48;

		setCursor(new Cursor(Cursor.WAIT_CURSOR));

		// Each ancestor's text is merged in front, building the path from the root down; for
		// "docs" under "c:" the last step is Path.merge("c:", "docs").
		while (parent != null)
		{
			dir = Path.merge(parent.getText(),dir);
			parent = parent.getParent();
		}

		makeBranch(node,dir);
		setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Lists the sorted entries and keeps only directories. The first is inserted with level 0
	 * against the given parent, and each later one with level 2 against the node inserted just
	 * before it, because parent is reassigned after each insert. A NullPointerException skips only
	 * that entry.
	 */
	public void makeBranch(DTreeNode parent, String dir)
	{
		boolean bNoPlus = true;
		String javaDir = Path.makeJavaRoot(dir);

		String [] branch = new File(javaDir,File.separator).list();
		SortDir.sortList(branch, 0, branch.length);
		String name;
		int level;
		DTreeNode node = parent;

		for (int i=0; i< branch.length; i++)
		{
			name = branch[i];

			try
			{
				File file = new File(javaDir,name);
				if (!file.isDirectory()) continue;

				node = new DTreeNode(name, DirIcons.IconDir, DirIcons.Expanded, this);

				if (bNoPlus) {level = 0; bNoPlus = false;} else level = 2;
				insert(node, parent, level);
				setSub(node,javaDir+File.separator+name);
				parent = node;
			}
			catch (NullPointerException npe)
			{
			}
		}
	}

	/**
	 * Joins node texts from the selected node up to the root, as complete does, and gives "" when
	 * nothing is selected.
	 */
	public String getSelectedPath()
	{
		DTreeNode node = getSelectedNode();
		String path = "";

		while (node != null)
		{
			path = Path.merge(node.getText(),path);
			node = node.getParent();
		}
		return path;
	}
}
