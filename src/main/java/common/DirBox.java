package common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * List box of folder entries with per-row file details. VType, VSize and VDate run parallel to the
 * items and must be added and removed together, or the paint and size lookups read the wrong row.
 */
public class DirBox extends DListBox
{
	VectorBoolean VType;
	VectorLong VSize;
	VectorLong VDate;
	
	public long TotalSize, TaggedSize;

	int namePos = 20;
	int sizePos;
	int datePos;
	int endPos;
	int charWidth = 8;
	int dateWidth;
	int sizeWidth;
	static final int sizeLen = 9;// digits of the size column
	static final int dateLen = 11;
	static DateFormat df = DateFormat.getDateTimeInstance(
		DateFormat.SHORT, DateFormat.SHORT);
	int oldWidth = 0;

	boolean restarted = true;
	int fullLineLength;
	//=====================================
	//~F DirBox - extended list box constructor
	//     This is called by the empty constructor below.
	//
	// Parameters:
	//
	//            multiple              The multiple Selection property
	//=====================================
	DirBox(boolean multiple)
	{
		super(multiple);
	}

	//=====================================
	//~F DirBox - empty constructor, single selection
	//=====================================
	DirBox()
	{
		this(false);
	}

	public void crossOut(int idx)
	{
		if (validIndex(idx))
		{
			ListItem item = (ListItem)items.elementAt(idx);
			item.deleted = true;
			item.bDirty = true;
		}
	}

	public void crossOut(int idx, boolean b)
	{
		if (validIndex(idx))
		{
			ListItem item = (ListItem)items.elementAt(idx);
			item.deleted = b;
			item.bDirty = true;
		}
	}

	public boolean isCrossOut(int idx)
	{
		if (validIndex(idx))
		{
			return ((ListItem)items.elementAt(idx)).deleted;
		}

		return false;
	}

	public boolean isCrossOut()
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
	public synchronized void selectAllFiles(int from)
	{
		if (!bMultipleSelections)
		{
			return;
		}

		int nCount = items.size(), selected = 0;

		// Rows selected before from stay selected and are counted too.
		for (int i=0; i < nCount; i++)
		{
			ListItem item = (ListItem)items.elementAt(i);

			if (i >= from && item.bEnabled)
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
		repaint();
	}

	//~C setFont
	//   This method is called if the setFont method from base class is called
	//			It flags paint a need to measure font again work out 
	//	the width allocated for file details (size & datetime) 
	//~<
	public void setFont(Font f)
	{
		super.setFont(f);
		// Font width is measured lazily on the next adjustWidth, where the component's font
		// metrics are used.
		restarted = true;
	}
	//~C adjustFontWidth
	//   This method measures the width allocated for file details 
	//		(size & datetime) 
	//~<
	public void adjustFontWidth()
	{
		FontMetrics fm = getFontMetrics(getFont());
		charWidth = fm.charWidth('0');
		// Nine characters, matching sizeLen, the digit count of the size column.
		sizeWidth = 9 * charWidth;
		// The sample string fixes the date column width; a formatted date longer than this sample
		// may overlap the right edge.
		dateWidth = fm.stringWidth("00/00/2010 00:00");
		restarted = false;
	}
	//~C adjustWidth
	//   This method recalculate width allocated for file details 
	//		(size & datetime) and its position inside the line 
	//		(fullLineLength)
	//~<
	public void adjustWidth()
	{
		Dimension d = getSize();

		if (restarted) adjustFontWidth();
		
		fullLineLength = this.longestLineValue;
		// Width left for the name column after the scroll bar, a 4 pixel margin, the size and date
		// columns and their 12 and 28 pixel gaps. For example a width of 600 with a bar of 16,
		// sizeWidth 72 and dateWidth 120 leaves 348.
		int x = d.width - barSize - 4 - (sizeWidth + dateWidth + 12 + 28);
		// Names always get at least 20 characters, even if the details then run past the visible
		// width.
		if (x < 20 * charWidth)
		{
			//have enough space for minimal file names
			x = 20 * charWidth;
		}
		// Short names are padded to the available width so the details align at the right edge.
		if (fullLineLength + 4 < x)
		{
			//line size smaller than the width of the list
			fullLineLength = x;
		}
		sizePos = fullLineLength;
		datePos = sizePos + sizeWidth + 12;
		endPos = datePos + dateWidth + 28;
		// The total line length sets the horizontal scroll range in paint.
		fullLineLength = endPos - 4;
	}

	public String[] getFiles(String path)
	{
		int nCount = countItems();
		VectorString dirs = new VectorString(nCount);
		
		for (int i=0; i<nCount; i++)
		{
			String file = this.getText(i);
			if (!new File(path, file).isDirectory())
			{
				dirs.addElement(this.getText(i));
			}
		}
		return dirs.toArray();
	}
	//=====================================
	//~F update
	//		Delegates to the base class update.
	//=====================================
	public void update(Graphics g)
	{
		super.update(g);
	}	
	//=====================================
	//~F paint - paints the extended list box
	//
	// Parameters:
	//
	//            g                    The graphics object to paint on
	//=====================================
	public synchronized void paint(Graphics g)
	{
		int cellTop;
		int cellBot;
		int x;
		int off;

		if (listChanged) //check if any files has been changed
		{
			// Columns are recomputed only when the list has changed since the last paint.
			adjustWidth();
		}
		Color backgroundColor = getBackground();

		if (!Tool.objectsEqual(backgroundColor, cachedBackground))
		{
			cachedBackground = backgroundColor;
			calculateBorderColors(PanelColor);
		}

		Rectangle r = getBounds();
		font = g.getFont();
		fm = g.getFontMetrics(font);
		fontHeight = fm.getHeight();
		fontDescent = fm.getDescent();

		int nCount = items.size();

		if (bCellBorders)
		{
			cellHt = fontHeight + 5;
		}
		else
		{
			cellHt = fontHeight + 1;
		}

		if (nCount == 0)
		{
			nTopRow = 0;
			visibleRows = 0;
			off = 0;
			xCoord = 0;
		}
		else
		{
			// Calculate if either scroll bar is needed
			off = 0;
			boolean bNeedVBar = false;
			boolean bNeedHBar = false;

			if (bAllowShowHBar && fullLineLength > r.width - borderWidth)
			{
				bNeedHBar = true;
				off = barSize;
			}

			// Rows that fit after the border, the vertical adjustment and any horizontal bar.
			int rows = (r.height - off - (borderWidth) - yAdj) / cellHt;

			if (bAllowShowVBar && nCount > rows)
			{
				bNeedVBar = true;
				x = barSize;

				// A vertical bar narrows the view, which can make a horizontal bar needed after
				// all; the row count is then recomputed for the lost height.
				if (!bNeedHBar && bAllowShowHBar &&
					fullLineLength > r.width - borderWidth - x)
				{
					bNeedHBar = true;
					off = barSize;
					rows = (r.height - off - (borderWidth) - yAdj) / cellHt;
				}
			}
			else
			{
				x = 0;
			}

			// A change in row count forces every visible cell to be cleared and redrawn.
			if (visibleRows != rows)
			{
				visibleRows = rows;
				bAllDirty = true;
			}

			// Show and position (horizontal and vertical) scroll bars if they are needed

			if (bNeedVBar)
			{
				VBar.setBounds(r.width - barSize - halfBorderWidth, halfBorderWidth,
					barSize, r.height - borderWidth - off);

				VBar.setValues(nTopRow, visibleRows, 0, nCount);
				VBar.setBlockIncrement(visibleRows);
				lWidth = r.width - x - borderWidth;

				if (!bVBarVisible)
				{
					bVBarVisible = true;
					VBar.setVisible(true);
				}
			}
			else
			{
				lWidth = r.width - borderWidth;

				if (bVBarVisible)
				{
					bVBarVisible = false;
					VBar.setVisible(false);
				}
			}

			if (bNeedHBar)
			{
				HBar.setBounds(halfBorderWidth, r.height - barSize - halfBorderWidth,
					r.width - borderWidth - x, barSize);

				// xCoord is zero or negative when scrolled right, so its negation is the scroll
				// position.
				HBar.setValues(-xCoord, lWidth, 0, fullLineLength);
				HBar.setBlockIncrement(lWidth);

				if (!bHBarVisible)
				{
					bHBarVisible = true;
					HBar.setVisible(true);
				}
			}
			else if (bHBarVisible)
			{
				bHBarVisible = false;
				HBar.setVisible(false);
			}
		}

		//Paint a border around the panel

		if (borderType == BORDER_REGULAR)
		{
			g.setColor(borderDarkerColor);
			g.drawLine(0, 0, r.width - 1, 0);
			g.drawLine(0, 0, 0, r.height - 1);
			g.setColor(borderDarkColor);
			g.drawLine(1, 1, r.width - 2, 1);
			g.drawLine(1, 1, 1, r.height - 2);
			g.setColor(borderLightColor);
			g.drawLine(1, r.height - 2, r.width - 2, r.height - 2);
			g.drawLine(r.width - 2, 1, r.width - 2, r.height - 2);
			g.setColor(borderLighterColor);
			g.drawLine(0, r.height - 1, r.width - 1, r.height - 1);
			g.drawLine(r.width - 1, 0, r.width - 1, r.height - 1);
		}

		g.clipRect(halfBorderWidth, halfBorderWidth, lWidth, r.height - borderWidth);

		if (nTopRow >= nCount)
		{
			// If the list shrank below the top row, scroll back by a page plus one, not above the first.
			nTopRow = Math.max(0, nTopRow - (visibleRows + 1));
		}

		int max = nTopRow;
		int range = Math.min(nTopRow + visibleRows, nCount);
		int idx = 0;

		while (max < range)
		{
			cellTop = idx * cellHt + yAdj + halfBorderWidth;
			cellBot = (idx + 1) * cellHt + yAdj + halfBorderWidth;
			ListItem listItem = (ListItem)items.elementAt(max);
			String text = listItem.sText;
			int imgLeft = halfBorderWidth;

			if (listItem.bDirty || bAllDirty)
			{
				listItem.bDirty = false;
				g.clearRect(halfBorderWidth, cellTop, lWidth, cellHt);
			}

			if (listItem.image != null)
			{
				imgLeft = halfBorderWidth + 20 + 2;
			}

			int barOffset = listItem.bCellBorder ? 2 : 0;
			int hx = lWidth - xCoord - 20 - 2;

			if (listItem.bSelected)
			{
				g.setColor(textHighlight);
				g.fillRect(xCoord + imgLeft + barOffset, cellTop, hx, cellHt);
				g.setColor(textHighlightText);
			}
			else
			{
				g.setColor(enabledColor);
			}

			int textLeft = xCoord + imgLeft + barOffset + 2;
			int baseline = cellBot - fontDescent;

			x = 0;
			g.drawString(text, textLeft, baseline);

			// Only file rows have details; folders added by addItemDir are stored as false.
			if (VType.elementData[max])
			{
				try
				{
					text = Tool.longToString (VSize.elementAt(max), sizeLen);
					String date = df.format(new Date(VDate.elementAt(max)));
					// The size text is right aligned in its column: for sizeWidth 72, charWidth 8
					// and a 4 character string the offset is 40.
					x = sizeWidth - text.length() * charWidth;
					g.drawString(text, textLeft + sizePos + x, baseline);
					g.drawString(date, textLeft + datePos, baseline);
				}
				catch (ArrayIndexOutOfBoundsException e)
				{
					e.printStackTrace();
				}
			}
			
			if (listItem.image != null)
			{
				g.drawImage(listItem.image, xCoord + halfBorderWidth + barOffset + 2, cellTop + 2, 20, cellHt - 3, this);
			}

			if (listItem.deleted)
			{
				g.setColor(Color.red);
				x = cellTop + cellHt / 2;
				g.drawLine(xCoord + halfBorderWidth + barOffset + 2, x, lWidth, x);
			}

			if (listItem.tagged)
			{
				g.setColor(textHighlight);
				g.drawRect(xCoord + imgLeft + barOffset, cellTop + 1, hx - xCoord - 2, cellHt - 2);
			}
			max++;
			idx++;
		}

		bAllDirty = false;
		listChanged = false;
	}
	public long getTaggedSize()
	{
		// Recomputed from scratch on each call; folders add 0, as their stored size is 0.
		TaggedSize = 0;
		for (int i = 0; i < this.countItems(); i++)
		{
			if (this.isSelected(i))
			{
				TaggedSize += VSize.elementAt(i);
			}
		}
		return TaggedSize;
	}
	//=====================================
	//~F clear - resets the list and the file details
	//=====================================
	public void clear(int nLen)
	{
		super.clear(nLen);
		// The detail vectors are replaced along with the items so all four stay the same length.
		VType = new VectorBoolean(nLen, 16);
		VSize = new VectorLong(nLen, 16);
		VDate = new VectorLong(nLen, 16);
		TotalSize = 0;
	}
	//=====================================
	//~F addItemDir - add folder
	//=====================================
	public synchronized void addItemDir(int order)
	{
		this.addItem(order);//folder has no image
		VType.addElement(false);
		VSize.addElement(0L);
		VDate.addElement(0L);
	}
	//=====================================
	//~F addItemFile - add file
	//=====================================
	public void addItemFile(Image m_Image, int order,
		long size, long date)
	{
		this.addItem(m_Image, order);//file image
		VType.addElement(true);
		VSize.addElement(size);
		VDate.addElement(date);
		TotalSize += size;
	}
	//=====================================
	//~F delItem - delete item and its file details
	//=====================================
	public void delItem(int index)
	{
		super.delItem(index);
		// TotalSize is reduced using the size still stored at this index, before the detail
		// entries are removed.
		TotalSize -= VSize.elementAt(index);
		VType.removeElementAt(index);
		VSize.removeElementAt(index);
		VDate.removeElementAt(index);
	}
	//=====================================
	//~F getSelectedSizes - sizes of selected or tagged items
	//=====================================
	public long[] getSelectedSizes()
	{
		// The result length is countSelected, which counts selections only; tagged items also fill
		// slots, and the loop stops as soon as the array is full.
		long[] temp = new long[countSelected];
		if (countSelected > 0)
		{
			int j = 0;
			int nCount = items.size();
			for (int i = 0; i < nCount; i++)
			{
				ListItem item = (ListItem)items.elementAt(i);
				if (item.bSelected || item.tagged)
				{
					temp[j++] = VSize.elementAt(i);
					if (j == countSelected)
					{
						break;
					}
				}
			}
		}
		return temp;
	}
}
