package common;

import java.awt.Image;
import java.io.Serializable;

/**
 * DTreeNode implements its getImage() method as follows:
 * If the node's expanded state is true, and the expandedImage is non-null 
 * then the expandedImage is returned. Otherwise the collapsedImage is 
 * returned.
 */
public class DTreeNode implements Serializable{
	DTreeNode sibling; //next
	DTreeNode child;
	DTreeNode parent;
	String text;
	/**
	 * Images are transient, so after deserialization getImage() returns null until they are set
	 * again.
	 */
	transient Image collapsedImage;
	transient Image expandedImage;
	int numberOfChildren;
	Object dataObject;
	/**
	 * The depth stays -1 until setDepth is called.
	 */
	int depth = -1;
	boolean isExpanded = false;
	boolean isDirectory = false;
	boolean isExpandable = false;

	DTreeView treeView;

    public DTreeNode(){}

	public DTreeNode(String text,DTreeView treeView){
	    this(text, null, null, treeView);
	}

	public DTreeNode(String text,Image collapsedImage,Image expandedImage,DTreeView treeView){
		this.text = text;
		sibling = null;
		child = null;
		this.collapsedImage = collapsedImage;
		this.expandedImage = expandedImage;
		numberOfChildren = 0;
		dataObject = null;
		this.treeView = treeView;
	}

	/**
	 * Sets the text for this node. If the node has an associated
	 * DTreeView, that view is asked to redraw.
	 */
	public void setText(String text){
		this.text = new String(text);
		if (treeView!=null) treeView.triggerRedraw();
	}

	public void setDataObject(Object dataObject){
		this.dataObject = dataObject;
	}

	void setDepth(int dep){
		depth = dep;
	}

	public Object getDataObject(){
		return dataObject;
	}

	public String getText(){
		return text;
	}

	public DTreeNode getParent(){
		return parent;
	}

	public DTreeNode getChild(){
		return child;
	}

	public DTreeNode getSibling(){
		return sibling;
	}

	public int getDepth(){
		return depth;
    }

	public boolean isExpanded(){
		return isExpanded;
	}

	public boolean isExpandable(){
	    // A node counts as expandable if it has a child or has been flagged expandable.
	    return child != null || isExpandable;
	}

	public boolean isIncomplete(){
	    // A directory whose children have not been added yet.
	    return child==null && isDirectory;
	}

	public void expand(){
	    // expand() is ignored for nodes that are not expandable. collapse() always applies and
	    // redraws.
	    if (isExpandable()){
    		isExpanded = true;
    		if (treeView!=null) treeView.triggerRedraw();
    	}
	}

	public void collapse(){
		isExpanded = false;
		if (treeView!=null) treeView.triggerRedraw();
	}

	public void toggle(){
		if (isExpanded) collapse();
		else expand();
	}

	public Image getImage(){
		// Falls back to the collapsed image when there is no expanded image.
		return (isExpanded && expandedImage != null ? expandedImage : collapsedImage);
	}

	/**
	 * If the node is currently being displayed by an associated DTreeView
	 * this method will force the DTreeView to update its window.
	 */
	public void setExpandedImage(Image image){
		expandedImage = image;
		// Redraws only when the new image is the one currently shown.
		if (isExpanded() && treeView != null) treeView.triggerRedraw();
	}

	/**
	 * If the node is currently being displayed by an associated DTreeView
	 * this method will force the DTreeView to update its window.
	 */
	public void setCollapsedImage(Image image){
		collapsedImage = image;
		if (!isExpanded() && treeView!=null) treeView.triggerRedraw();
	}

	public String toString(){
		return("Node "+text);
	}
}
