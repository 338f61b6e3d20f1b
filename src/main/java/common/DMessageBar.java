/*
 * A line-bordered bar showing one message: a narrow panel sits on the west, and a grid panel in
 * the center holds a single Label that fills it. setText, setStyle and the color setters act on
 * that Label, and setStyle also colors the west panel so the strip matches.
 */
package common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

public class DMessageBar extends DBar
{
	Label text;
	Panel dPanel;

	public DMessageBar()
	{
		super(DBar.LINE);
		super.setLayout(new BorderLayout(0,0));
		dPanel = new Panel();
		dPanel.setSize(2,20);
		add(dPanel,"West");
		Container c = new Panel();
		c.setLayout(new GridLayout());
		add(c,"Center");
		c.add(text = new Label());
	}

	public void setText(String s)
	{
		text.setText(s);
		repaint();
	}

    public String getText()
	{
		return text.getText();
	}

	public void setStyle(Style s)
	{
		text.setBackground(s.background);
		text.setForeground(s.foreground);
		text.setFont(s.font);
		dPanel.setBackground(s.background);
		dPanel.setFont(s.font);
	}

	public void setTextForeground(Color c)
	{
		text.setForeground(c);
	}

	public void setTextBackground(Color c)
	{
		text.setBackground(c);
	}

	public void clear()
	{
		setText("");
	}
	
}
