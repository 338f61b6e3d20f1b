package common;

import java.awt.BorderLayout;
import java.awt.Frame;

/*****************************************************
* PanelList
*
* Open the panel to make a list of the selected files
* or the content of the selected folder (works with
* the generic behaviour of the PanelGenerator class)
****************************************************/
public class PanelList extends PanelGenerator
    {

public PanelList (Frame parent)
    {

    super (parent);

    setTitle ("FILE LIST");
    setAction ("Make a page with a list of the selected files");

    DBPanel panel = new DBPanel (DBPanel.RAISED);
    panel.setLabel ("Options");
    add (panel, BorderLayout.CENTER);


    }

}
