package common;

import java.awt.TextArea;

// packages the basic functionalities of jdk text components

public class TextModel {
  /**
   * Positions from the TextArea are indexes into getText(), where a line break is one '\n'.
   */
  TextArea ta;
  String UndoText;
  int UndoPos;
  static String separator=System.getProperty("line.separator");


  public TextModel(TextArea artext) { ta=artext; clearUndo(); }

  // not all these methods are used, some were preserved for reuse
  // given the special processing of cr/nl chars

  public int size() { return (ta.getText()).length(); }

  public int EOLCount(int pos) {
    String buffer=ta.getText();
    int count=0;
    // Counts the '\n' characters up to and including pos; pos must be below the text length or
    // charAt throws.
    for (int i=0; i<=pos; i++) { if (buffer.charAt(i)=='\n') { ++count; } }
    return count;
  }

  // insert cr/nl into the text each 'size' characters.

  public void wrapIt(int size) {
    int len = size();
    String text = ta.getText();
    // Capacity allows about one break per size characters plus slack; for 1000 chars and size 80
    // it is 1000+12+5=1017. StringBuffer grows if this is not enough.
    int length = len + len / size + 5;
    // create sufficient memory for all text inserted cr/nl.
    StringBuffer buffer = new StringBuffer(length);
    char last = (char)0, curr = (char)0;
    // A one-character separator makes charAt(1) throw, so curr stays 0 and a single 'last' char
    // ends a line.
    try { last = separator.charAt(0); curr = separator.charAt(1); }
    catch (Exception e) {}
    char ch;
    int p = 0;
    for (int i = 0; i < len; i++) {
      try {
      ch = text.charAt(i); buffer.append(ch); ++p;
      // A separator already in the text resets the column count, so existing lines are not wrapped
      // again.
      if (ch == last && (text.charAt(i+1) == curr || curr == 0)) {
        p = 0;
      }
      if (p >= size) {
        // only break a line at a space.
        for (int k = buffer.length() - 1; k > 0 && p > 0; k--, p--) {
          if (buffer.charAt(k) == ' ') {
            buffer.insert(k+1, separator);
            break;
          }
        }
        p = 0;
      }
      } catch (StringIndexOutOfBoundsException ex) {
         ex.printStackTrace();
         System.out.println(i + " > " + length);
      }
    }
    ta.setText(new String(buffer));
  }

  public int getRow() {
    int pos=getCaretPosition();
    String buffer=ta.getText();
    int count=0;
    for (int i=0; i<pos; i++) { if (buffer.charAt(i)=='\n') { ++count; } }
    return count+1;
  }

  public int getStartOfLine() {
    int pos=getCaretPosition();
    String buffer=ta.getText();
    int lastpos=-1;
    for (int i=0; i<pos; i++) { if (buffer.charAt(i)=='\n') lastpos=i; }
    return lastpos+1;
  }

  public int[] getLineCol() {
    int pos=getCaretPosition();
    String buffer=ta.getText();
    int lastpos=-1, count=0;
    int[] info=new int[2];
    for (int i=0; i<pos; i++) { if (buffer.charAt(i)=='\n') {
        lastpos=i; ++count; } }
    // Column counts from the character after the last '\n', starting at 1.
    info[0]=count+1; info[1]=pos-lastpos; return info;
  }

  // return the number of lines in the text, note that the number
  // of chars is not really the number of characters.

  public int countLines() {
    String buffer=ta.getText();
    int pos=0, count=0; boolean ok=true;
    do {
      // The loop stops only when charAt throws past the end of the text.
      try { if (buffer.charAt(pos++)=='\n') ++count; }
      catch (StringIndexOutOfBoundsException e) { ok=false; }
    } while (ok);
    return count;
  }

  // return real position of cursor: the TextArea position is already an index into the text.

  public int getPosition(int Start) {
    return Start;
  }

  public int getCaretPosition() { return ta.getCaretPosition(); }
  public int getSelectionStart() { return ta.getSelectionStart(); }
  public int getSelectionEnd() { return ta.getSelectionEnd(); }
  public boolean isSelected() {
    int start=ta.getSelectionStart();
    return (ta.getSelectionEnd()>start);
  }
  public String getSelectedText() {
    int start=ta.getSelectionStart();
    int end=ta.getSelectionEnd();
    String bu=ta.getText();
    return bu.substring(start, end);
  }

  public void setText(String text) {
    ta.setText(text);
  }
  public String getText() { return ta.getText(); }
  public void insert(String text, int pos) {
    ta.insert(text, pos);
  }
  public void insert(String text) {
    ta.insert(text, getCaretPosition());
  }
  // replace the segment text[start..end] with 'insert'
  public void replace(String insert, int start, int end) {
    String oldtext=ta.getText();
    int textsize=oldtext.length();
    int insertsize=insert.length();
    StringBuffer newtext=new StringBuffer(textsize+insertsize);
    newtext.append(oldtext.substring(0, start));
    newtext.append(insert);
    newtext.append(oldtext.substring(end, textsize));
    ta.setText(new String(newtext));
  }
  public void replace(String sub) {
    replace(sub, getSelectionStart(), getSelectionEnd());
  }
  public void replaceSelection(String sub) {
    // compute the position of cursor in buffer
     int starti=getPosition(ta.getSelectionStart());
     int endi=getPosition(ta.getSelectionEnd());
     ta.replaceRange(sub, starti, endi);
  }

  // do not attempt to use the positions returned by countLines(), as
  // the returned value represents the number of lines in the buffer. a
  // line contains 1 to n characters.

  public int getLastPosition() {
    return (ta.getText()).length()+countLines();
  }
  public void remove(int Start, int End) {
    String text=getText();
    // The saved undo text is exactly what replaceRange removes.
    UndoText=text.substring(Start, End); UndoPos=Start;
    ta.replaceRange("", Start, End);
  }

  // delete from cursor to end of line

  public void clearEOL() {
    int pos=getCaretPosition();
    String buffer=ta.getText();
    int end=pos;
    while ((end<buffer.length()) && (buffer.charAt(end)!='\n')) end++;
    remove(pos, end);
  }

  // delete all characters on a line, including the EOL character

  public void clearLine() {
    int pos=getCaretPosition();
    String buffer=ta.getText();
    int end=pos, start=pos;
    // The scan back starts before the caret, which may sit on the line's own EOL.
    while ((start>0) && (buffer.charAt(start-1)!='\n')) start--;
    while ((end<buffer.length()) && (buffer.charAt(end)!='\n')) end++;
    // The line's own EOL goes with it; the last line, which has none, takes the one before it.
    if (end<buffer.length()) end++; else if (start>0) start--;
    remove(start, end);
  }

  // undo the previous removed text by inserting it back

  public void undo() {
    // Only the last removal can be restored, and only once, since the stored text is cleared after
    // re-insertion.
    if (UndoText.length()>0) {ta.insert(UndoText,UndoPos); clearUndo(); }
  }

  // this is not a real undo operation, only the last removed text is kept

  public void clearUndo() { UndoText=""; UndoPos=0; }
}
