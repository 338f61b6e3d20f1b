package common;

/**
 * Plain list box with cross-off marks and bulk selection; the constructor gives it a null layout
 * and zero size, so its owner must set bounds.
 */
public class DirSimple extends DListBox
{
	public DirSimple(boolean multiple)
	{
		super(multiple);
		setLayout(null);
		setSize(0, 0);
	}

	//=====================================
	//~I DirSimple(empty constructor)
	//=====================================
	public DirSimple()
	{
		// Defaults to multiple selection, unlike the DirBox empty constructor.
		this(true);
	}

	//----------------------------
	//	Crossed-off status (set)
	//----------------------------
	public void crossOff(int n)
	{
		if (this.validIndex(n))
		{
			ListItem item = (ListItem)items.elementAt(n);
			item.deleted = true;
			// Marking the item dirty makes the next paint clear and redraw that row.
			item.bDirty = true;
		}
	}

	public void crossOff(int n, boolean b)
	{
		if (this.validIndex(n))
		{
			ListItem item = (ListItem)items.elementAt(n);
			item.deleted = b;
			item.bDirty = true;
		}
	}

	//----------------------------
	//	Crossed-off status (get)
	//----------------------------
	public boolean isCrossedOff(int n)
	{
		if (this.validIndex(n))
		{
			return ((ListItem)items.elementAt(n)).deleted;
		}
		return false;
	}

	public boolean isCrossedOff()
	{
		int nCount = items.size();
		for (int i = 0; i < nCount; i++)
		{
			if (((ListItem)items.elementAt(i)).deleted)
			{
				return true;
			}
		}
		return false;
	}
	//~C selectAllFiles
	//   Selects all enabled cells from the given index on, unless multiple
	//   selections are not allowed.
	//~<
	public synchronized void selectAllFiles(int nStart)
	{
		if (!this.bMultipleSelections)
		{
			return;
		}
		int nCount = items.size(), selected = 0;
		// Rows selected before nStart stay selected and are counted too.
		for (int i = 0; i < nCount; i++)
		{
			ListItem item = (ListItem)items.elementAt(i);
			if (i >= nStart && item.bEnabled)
			{
				item.bSelected = true;
			}
			if (item.bSelected)
			{
				selected++;
			}
		}
		countSelected = selected;
		lastSelected = nCount - 1;
		this.repaint();
	}
}
