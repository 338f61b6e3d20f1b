/*
 * A Menu in a shared 15-point Dialog font that passes setEnabled on to AWT only when the requested
 * state differs from the stored one.
 */
package common;

import java.awt.Font;
import java.awt.Menu;

public class DMenu extends Menu
{
	boolean state = true;
	static java.awt.Font font = new Font("Dialog", Font.PLAIN, 15);

	public DMenu(String name)
	{
		super(name);
		setFont(font);
	}

	public void setEnabled(boolean state)
	{
		if (state != this.state)
		{
			this.state = state;
			super.setEnabled(state);
		}
	}
}
