package caldavik.uiextensions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * The user interface for an editable document.
 */
public class InternalFrameUI extends JInternalFrame {
 /**
  * A document frame: a text area in a scroll pane, with a one-line status label below it.
  */
 private JTextArea tarea;
 private JScrollPane scrollPane;
 private JPanel statusPane;
 private JLabel statusLabel;
 private boolean docSaved = false;
 /**
  * Stays empty until setFilename is called. FlexibleJDesktopPane.focusToFront matches against this
  * value.
  */
 private String filename = "";
 private Dimension screenSize =
 Toolkit.getDefaultToolkit().getScreenSize();
 Border raised = BorderFactory.createRaisedBevelBorder();
 Border lowered = BorderFactory.createLoweredBevelBorder();
 String fileseparator =
 System.getProperty("file.separator");

 /**
  * Construct the user interface for an editable document.
  * @param title The title of the document.
  * @param width The width in pixels for the initial size.
  * @param height The height in pixels for the initial size.
  */
 public InternalFrameUI(String title, int width, int height) {
  // The frame is resizable, closable, maximizable and iconifiable.
  super(title, true, true, true, true);

  tarea = new JTextArea();
  tarea.setSelectionColor(Color.blue);
  tarea.setSelectedTextColor(Color.white);
  tarea.setFont(new Font("Courier", Font.PLAIN, 12));
  tarea.setLineWrap(false);
  tarea.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
  tarea.setMargin(new Insets(5, 5, 5, 5));

  scrollPane = new JScrollPane();
  scrollPane.setBorder(BorderFactory.createCompoundBorder(raised, lowered));
  // The text area becomes the viewport view, so it scrolls inside the bordered pane.
  scrollPane.getViewport().add(tarea);

  getContentPane().setLayout(new BorderLayout());
  getContentPane().add(scrollPane, BorderLayout.CENTER);

  statusPane = new JPanel(new GridLayout(1,1));
  statusLabel = new JLabel();
  statusPane.add(statusLabel);
  statusPane.setBorder(raised);
  getContentPane().add(statusPane, BorderLayout.SOUTH);

  // Size is set before validate so the layout runs against the final bounds.
  setSize(width, height);
  validate();
  setVisible(true);
 }

 /**
  * Returns the entire contents of the <code>JTextArea</code> component.
  * @return A string containing the text of the <code>JTextArea</code>.
  */
 public String getContent() {
  return this.gethTextArea().getText();
 }

 /**
  * Returns the filename of the open document.
  * @return A string containing the filename of the open document.
  */
 public String getDocFilename() {
  return filename;
 }

 /**
  * Returns the current status regarding line position of the caret.
  * @return A string containing details of the current line and column.
  */
 public String getStatus() {
  return statusLabel.getText();
 }

 /**
  * Returns the <code>JTextArea</code> of the internal frame.
  * @return <code>JTextArea</code> object.
  */
 public JTextArea gethTextArea() {
  return tarea;
 }

 /**
  * Obtain the status of the currently opened document regarding a save operation.
  * @return Returns <code>true</code> if the last operation was the saving of the file,
  * otherwise returns <code>false</code>.
  */
 public boolean isDocSaved() {
  if (docSaved)
   return true;
  else
   return false;
 }

 /**
  * If the document has NOT just been saved, make a note of this.
  * @param docSaved If the currently open document has been saved, pass it
  * <code>true</code>. To indicate that the document has changes since the last save
  * operation, set to <code>false</code>.
  */
 public void setDocSaved(boolean docSaved) {
  String title, shortTitle;

  // A saved document shows its full filename as the title. An unsaved one shows the part after the
  // last platform file separator, plus a marker. For example, "docs/a.html" with separator "/"
  // becomes "a.html - (Current document not saved)".
  if (docSaved)
   this.setTitle(this.getDocFilename());
  else {
   title = this.getTitle();
   // If the title has no separator, lastIndexOf gives -1 and the whole title is kept.
   shortTitle = title.substring(title.lastIndexOf(fileseparator)+1,
   title.length());
   this.setTitle(shortTitle+" - (Current document not saved)");
  }
  this.docSaved = docSaved;
 }

 /**
  * Sets the name of the current file.
  * @param filename The name of the open file.
  */
 public void setFilename(String filename) {
  this.filename = filename;
 }

 /**
  * Sets the status of the current line and column position of the caret.
  * @param line The current line.
  * @param column The current column.
  */
 public void setStatus(int line, int column) {
  // Produces text such as " Line 3,  Column 7".
  String strStatus = " Line "+
   Integer.toString(line)+",  Column "+
   Integer.toString(column);
  statusLabel.setText(strStatus);
 }

 /**
  * Sets the status message.
  * @param status The new status message.
  */
 public void setStatus(String status) {
  // The leading space matches the line/column format.
  statusLabel.setText(" "+status);
 }

}
