/*
 * A lightweight component that draws a tree of DTreeNode as fixed 18-pixel rows. Nodes link
 * through their child and sibling fields. rows is a flat list of the visible nodes in display
 * order; painting, mouse hit tests and arrow keys all read it. It is rebuilt by triggerRedraw,
 * which append and insert call. A collapsed node marked incomplete is filled in by complete just
 * before it expands.
 */
package common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/** Draws a tree of DTreeNode rows; the mouse or arrow keys select a row, a click on the expander or Enter toggles it. */
public class DTreeView extends Component {
	static final int ROW = 18, INDENT = 16;
	DTreeNode root;
	DTreeNode selected;
	Vector rows = new Vector();

	public DTreeView() {
		setFocusable(true);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				requestFocus();
				// The row comes straight from y: y = 40 gives row 2 (40 / 18), the third row.
				// Clicks below the last row are ignored.
				int i = e.getY() / ROW;
				if (i < 0 || i >= rows.size()) return;
				DTreeNode node = (DTreeNode) rows.elementAt(i);
				selected = node;
				// A double click anywhere toggles the node. So does a single click left of the
				// icon and text, which begin at depth * 16 + 16.
				if (e.getClickCount() == 2 || e.getX() < node.depth * INDENT + INDENT)
					toggle(node, e.getX(), e.getY());
				repaint();
			}
		});
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// indexOf gives -1 when nothing is selected, so Down then selects the first row
				// and Up does nothing.
				int i = rows.indexOf(selected);
				switch (e.getKeyCode()) {
				case KeyEvent.VK_UP: i--; break;
				case KeyEvent.VK_DOWN: i++; break;
				case KeyEvent.VK_ENTER:
					if (selected != null) toggle(selected, 0, 0);
					return;
				default: return;
				}
				if (i >= 0 && i < rows.size()) selected = (DTreeNode) rows.elementAt(i);
				repaint();
			}
		});
	}

	/** Fills in the children of a node that has none yet; subclasses that build the tree lazily override it. */
	protected void complete(DTreeNode node, int x, int y) {
	}

	void toggle(DTreeNode node, int x, int y) {
		if (!node.isExpanded() && node.isIncomplete()) complete(node, x, y);
		node.toggle();
	}

	public void append(DTreeNode node) {
		// An appended node becomes top-level: its parent and depth are reset and it goes after the
		// last root sibling.
		node.parent = null;
		node.depth = 0;
		if (root == null) root = node;
		else last(root).sibling = node;
		triggerRedraw();
	}

	/** Inserts node as the first child of ref (pos 0) or as the last sibling after ref (any other pos). */
	public void insert(DTreeNode node, DTreeNode ref, int pos) {
		// With pos 0, ref becomes the parent. Otherwise the node joins ref's own parent at the end
		// of ref's sibling chain, with depth one below that parent, or 0 at top level.
		DTreeNode parent = (pos == 0) ? ref : ref.parent;
		node.parent = parent;
		node.depth = (parent == null) ? 0 : parent.depth + 1;
		if (pos == 0) {
			node.sibling = ref.child;
			ref.child = node;
		} else {
			last(ref).sibling = node;
		}
		if (parent != null) parent.numberOfChildren++;
		triggerRedraw();
	}

	static DTreeNode last(DTreeNode node) {
		while (node.sibling != null) node = node.sibling;
		return node;
	}

	public DTreeNode getSelectedNode() {
		return selected;
	}

	public void triggerRedraw() {
		rows.removeAllElements();
		for (DTreeNode n = root; n != null; n = n.sibling) addRows(n);
		repaint();
	}

	void addRows(DTreeNode node) {
		// Pre-order: each node is listed before its children, and a collapsed subtree adds only
		// its top node.
		rows.addElement(node);
		if (node.isExpanded())
			for (DTreeNode c = node.child; c != null; c = c.sibling) addRows(c);
	}

	public Dimension getPreferredSize() {
		// Always at least one row high, so an empty tree still takes up space.
		return new Dimension(200, Math.max(rows.size(), 1) * ROW);
	}

	public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		Color fg = getForeground();
		for (int i = 0; i < rows.size(); i++) {
			DTreeNode node = (DTreeNode) rows.elementAt(i);
			// The expander is an 8-by-8 box with a minus line; a vertical bar is added when the
			// node is collapsed, turning it into a plus.
			int x = node.depth * INDENT, y = i * ROW;
			g.setColor(fg);
			if (node.isExpandable()) {
				g.drawRect(x + 3, y + 5, 8, 8);
				g.drawLine(x + 5, y + 9, x + 9, y + 9);
				if (!node.isExpanded()) g.drawLine(x + 7, y + 7, x + 7, y + 11);
			}
			x += INDENT;
			Image image = node.getImage();
			if (image != null) {
				g.drawImage(image, x, y + 1, this);
				x += image.getWidth(this) + 4;
			}
			if (node == selected) {
				g.setColor(Color.blue);
				// The highlight covers only the text, with 2 pixels on each side, not the whole
				// row.
				g.fillRect(x - 2, y, fm.stringWidth(node.text) + 4, ROW);
				g.setColor(Color.white);
			}
			g.drawString(node.text, x, y + (ROW + fm.getAscent()) / 2 - 1);
		}
	}
}
