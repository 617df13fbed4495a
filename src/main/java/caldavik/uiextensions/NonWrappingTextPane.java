package caldavik.uiextensions;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Keymap;

/**
 * A text pane that scrolls sideways instead of wrapping, where Tab inserts four spaces.
 */
public class NonWrappingTextPane extends JTextPane {
 public NonWrappingTextPane() {
  Keymap k = getKeymap();
  // lose the default Tab mapping
  KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0, false);
  k.removeKeyStrokeBinding(tab);
  // install our own Tab mapping
  k.addActionForKeyStroke(tab, new TabAction(this));
 }

 /**
  * Returns the 1-based column of offset pos in text. For "ab\ncd" at pos 4 the column is 2. If pos
  * is out of range the exception is caught and 1 is returned.
  */
 public static int getColumnPos(String text, int pos) {
  int nColPos=1;

  try {
   // Parse text through the first pos+1 chars
   // count backwards from current text position
   // until a newline or beginning of text reached
   text = text.substring(0,pos);

   int lastLineFeedPos = text.lastIndexOf('\n');

   // we're on the first line
   if (lastLineFeedPos == -1) lastLineFeedPos = 0;
   else lastLineFeedPos++; // skip the newline

   String currentLine = text.substring(lastLineFeedPos,text.length());

   // now it's a simple matter of counting chars in this line
   for (int i=0;i<currentLine.length();i++) {
    nColPos = nColPos + 1;
   }

   // return current line/column position
   return nColPos;
  } catch (Exception e) {
   return nColPos;
  }
 }

 /**
  * Reads line positions from the document, not from text. The result is 1-based.
  */
 public int getLinePos(String text,int pos) {
  int nLinePos=1;

  Document doc = getDocument();
  Element root = doc.getDefaultRootElement();

  // determine current line of the specified offset
  nLinePos = root.getElementIndex(pos);
  nLinePos++;

  // return current line
  return nLinePos;
 }

 /**
  * Returns the offset where line LineNum begins. For "ab\ncd" with LineNum 2 it returns 3. LineNum
  * 1 or less returns 0. Scanning starts at index 0, and a LineNum past the last line makes charAt
  * throw.
  */
 public int getOffset(String text,int LineNum) {
  int nOffset=-1;
  char c;

  // intialise variables
  int lineCount = 1;    // start on line 1

  // Parse text through character by character, counting new lines
  // when found, and when at correct line number, return the offset
  while (lineCount < LineNum) {
   nOffset = nOffset + 1;
   c = text.charAt(nOffset);
   if (c == '\n') lineCount++;
  }

  // return the offset
  return nOffset+1;
 }

 /**
  * Returning false lets the pane grow wider than the viewport, so long lines scroll rather than
  * wrap.
  */
 @Override
public boolean getScrollableTracksViewportWidth() {
  // Typically, we only want to track the viewport width
  // for wrapping text pane.
  return false;
 }

 /**
  * The count is newlines plus one, so empty text counts as 1 line.
  */
 public int getTotalLines(String text) {
  int nLineCount=1;
  char c;

  try {
   // Parse text through character by character, counting new lines
   for (int i=0;i<text.length();i++) {
    c = text.charAt(i);
    if (c == '\n') nLineCount++;
   }

   // return line count
   return nLineCount;
  } catch (Exception e) {
   return nLineCount;
  }
 }

 /**
  * The pane is never made narrower than its parent. The passed Dimension is changed in place, and
  * a parent must exist.
  */
 public void setSize(Dimension d) {
  if (d.width < getParent().getSize().width) {
   d.width = getParent().getSize().width;
  }

  super.setSize(d);
 }

 private static class TabAction
 extends AbstractAction {
  NonWrappingTextPane jtp;

  public TabAction(NonWrappingTextPane jtp) {
   super();
   this.jtp = jtp;
  }

  public void actionPerformed(ActionEvent e) {
   try {
    jtp.getDocument().insertString(jtp.getCaretPosition(),
    "    ",
    null);
   } catch(BadLocationException ble) {
    System.err.println("Exception in TabAction: "+ble);
   }
  }
 }
}
