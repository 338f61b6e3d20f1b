package common;

import java.awt.FlowLayout;

public class DToolBar extends DBar{

	public static final int HORIZONTAL=0;
	public static final int VERTICAL=1;
	protected int orientation;

	/**
	* Constructor
	* @param style Bevel for toolbar.  NONE, RAISED, LOWERED, LINE
	*/
	public DToolBar(int style){
		super(style);
		// Items are left-aligned with a 1-pixel horizontal gap and no vertical gap.
		setLayout(new FlowLayout(FlowLayout.LEFT,1,0));
	}

	public DToolBar(){
		this(DPanel.RAISED);
	}

	/**
	* Set orientation
	*/
	public void setOrientation(int orientation){
		if (orientation == VERTICAL){
			this.orientation = VERTICAL;
  			//ignore for now
		}
		// Runs unconditionally, so orientation always ends up HORIZONTAL.
		this.orientation = HORIZONTAL;
	}

	public int getOrientation(){
		return orientation;
	}
}
