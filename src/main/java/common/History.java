/*
 * A window that keeps a log of the most recent messages in a read-only text area. tell appends one
 * message per call and drops the oldest line once the limit is reached. The Close button and the
 * window's close box only hide the frame, so the log survives while the frame is hidden and can be
 * shown again.
 */
package common;

import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class History extends Frame implements ActionListener, WindowListener {

    /**
     * m is the number of messages kept before the oldest is dropped.
     */
    public History(int m) {
        super(" Last 100 messages ");
	    this.setFont(new Font("Dialog", Font.PLAIN, 14));
        // rows and cols only set the preferred size for pack; the size is then set to 430 by 270.
        add(info = new TextArea(rows,cols),"Center");
        info.setEditable(false);
        info.setBackground(SystemColor.window);
        Panel controls = new Panel();
        controls.setBackground(SystemColor.control);
        add(controls,"South");
        controls.add(buttonClose = new Button("  Close  "));
        buttonClose.addActionListener(this);
        this.addWindowListener(this);
        this.pack();
        // Replaces the field's default of 100 with the caller's limit.
        MAXITEMS = m;
        counter = 0;
        this.setSize(430, 270);
        }  

    public History() {
    this(100);
    }

    public void setVisible(boolean b)
      {
        super.setVisible(b);
      }

    public void tell (String message) {
    String temp;
    // When full, the text up to and including the first newline is removed; counter is set to
    // MAXITEMS - 1 so the increment below brings it back to MAXITEMS. With a limit of 3, the
    // fourth call leaves messages 2 to 4.
    if (counter >= MAXITEMS) 
      {
      temp = info.getText();           // vire la premiere ligne
      int n1 = temp.indexOf("\n");
      info.setText(temp.substring(n1+1));
      counter = MAXITEMS - 1;
      System.gc();                     // ramasse les miettes
      }
    temp = message + "\n";
    info.append(temp);
    // counter counts tell calls, not the lines in the text.
    counter++;
    }

    /**
     * Only the Close button has this frame as its action listener, so any action simply hides the
     * window.
     */
    public void actionPerformed(ActionEvent ev)
      {
      this.setVisible(false);
      }


    /**
     * Copies the font and colours from the Style onto the text area only.
     */
    public void setStyle(Style cs) {
      info.setFont(cs.font);
      info.setBackground(cs.background);
     info.setForeground(cs.foreground);
    }

    public void windowOpened(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    public void windowIconified(WindowEvent e)  {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowActivated(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}

    public void windowClosing(WindowEvent e) {
    // Hides instead of disposing, so the history is kept for the next time the frame is shown.
    if (e.getSource() == this)  this.setVisible(false);
    }

    
    
    static final int rows = 24;
    static final int cols = 60;
    int counter;
    int MAXITEMS = 100;

    TextArea info;
    Button buttonClose;
    }
