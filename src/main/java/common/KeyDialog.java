/*
 * Yes/No/Cancel dialog answered from the keyboard. answer starts at CANCEL, so a dialog closed
 * without a key press reports CANCEL.
 */
package common;

import java.awt.Frame;
import java.awt.event.KeyEvent;

public class KeyDialog extends DDialog{
  public final static int NO = 0;
  public final static int YES = 1;
  public final static int CANCEL = 2;

  public int answer = CANCEL;

  public KeyDialog(Frame parent,boolean modal){
    super(parent,modal);
    keyEnabled = true;
  }

  public KeyDialog(Frame parent){
    this(parent,true);
  }

  public KeyDialog(Frame parent,String msg){
    this(parent,true);
    setTitle(msg);
  }

  /**
   * Keys held with Ctrl or Alt are ignored. N gives NO, Enter or Y gives YES, and Escape gives
   * CANCEL, and each of these hides the dialog. Other keys leave answer unchanged.
   */
  public void keyPressed(KeyEvent e){
    if(e.isControlDown() || e.isAltDown()) return;
    if(!keyEnabled) return;
    switch(e.getKeyCode()){
      case KeyEvent.VK_N:
          answer = NO;
          setVisible(false);
          break;
      case KeyEvent.VK_ENTER:
      case KeyEvent.VK_Y:
          answer = YES;
          setVisible(false);
          break;
      case KeyEvent.VK_ESCAPE:
          answer = CANCEL;
          setVisible(false);
          break;
      default:
          break;
    }
  }

  public int getAnswer(){
    return answer;
  }

}
