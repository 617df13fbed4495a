/*
 * Builds the main window of a Swing HTML editor and inserts HTML markup into the document being
 * edited. The constructor sizes and shows the frame, puts a FlexibleJDesktopPane in the centre for
 * document frames, and adds an empty menu bar whose only complete menu is Tags. The public create*
 * methods then fill the other menus and build two toolbars from actions the caller passes in.
 * Three listeners write markup at the caret of the active text area: tagListener for Tags menu
 * items, charsListener for special characters, and toolTagListener for the bottom toolbar, whose
 * category buttons pop up a freshly built Tags submenu. They share the indentation check box made
 * by createSettingsMenu and the activeWindow field read by gethActiveTArea, so the Edit menu must
 * be built and activeWindow set before any tag is inserted.
 */
package caldavik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.JTextComponent;

import caldavik.configuration.BrowserSettingsUI;
import caldavik.uiextensions.FlexibleJDesktopPane;
import caldavik.uiextensions.InternalFrameUI;

/**
 * One instance owns the main frame and its menus, and every menu item or button it creates is
 * wired back to this instance's listeners.
 */
public class EditorView implements Debuggable {
    
    private boolean debugRequired   = false;
    /**
     * The frame passed to the constructor; every dialog and popup in this class is parented to it
     * or placed relative to it.
     */
    public JFrame             mainFrame;
    /**
     * The three file-format items are created in createSettingsMenu and share one ButtonGroup, so
     * at most one is checked at a time, with PC checked at start.
     */
    JCheckBoxMenuItem        saveUNIXMenuItem;
    JCheckBoxMenuItem        saveMacMenuItem;
    JCheckBoxMenuItem        savePCMenuItem;
    /**
     * Holds the document frames; gethActiveChild scans its frames to find the selected one.
     */
    FlexibleJDesktopPane   workDesk;
    /**
     * The constructor creates the menu bar and these menus empty, apart from Tags, and the
     * matching create* methods fill them, so those methods must run after the constructor.
     */
    JMenuBar                 mainMenubar;
    JMenu                    documentMenu;
    JMenu                    editMenu;
    JMenu                    toolsMenu;
    JMenu                    wizardsMenu;
    JMenu                    windowMenu;
    JMenu                    helpMenu;
    int                      innerWidth;
    int                      innerHeight;
    protected InternalFrameUI       childWindow;
    /**
     * This class only reads this field, in gethActiveTArea; it must refer to the frame whose text
     * area the insert listeners should edit.
     */
    protected InternalFrameUI       activeWindow;
    protected InternalFrameUI       curFrame;
    /**
     * Created in createSettingsMenu and checked at start; isIndentationReq reads it, so this stays
     * null until createEditMenu has built the Settings menu.
     */
    JCheckBoxMenuItem        indentationMenuItem;
    DefaultStyledDocument    doc;
    /**
     * Stored by the constructor; createDocumentMenu uses its own parameter of the same name
     * instead.
     */
    ActionListener           browserListener;

    /*--- charsListener --------------------------------
    |   Name: Anonymous handler for menu items
    | Synopsis: This is an anonymous event handler for
    |   the "Special Characters" submenu.
    | Parameters: e -- an event
    | Return Values: None
    |--- */
    ActionListener charsListener = new ActionListener() {
				    // Inserts one HTML entity at the caret of the active text area and then
				    // returns focus to that area; the caret is not moved explicitly here.
				    public void actionPerformed(ActionEvent e) {
					// The source must be a JMenuItem; its action command is one of the labels set
					// in createSpecialCharsMenu.
					String cmd = ((JMenuItem )e.getSource()).getActionCommand();

					// With no selected document frame the user is told so, and nothing is
					// inserted.
					if ( gethActiveChild() != null )
					{
					    JTextComponent curTArea = gethActiveTArea();
					    
					    // The insert position is read before anything changes, so the entity goes
					    // exactly where the caret was when the item was chosen.
					    int cursorpos = curTArea.getCaretPosition();
					    
					    // Stays empty when the command matches none of the labels below, and an
					    // empty string is then inserted.
					    String outputstring = "";
					    
					    // Each label must match its entry in createSpecialCharsMenu character for
					    // character, spelling included.
					    if (cmd == "Quatation mark")
						{
						    outputstring = "&quot;";
						}
					    else if (cmd == "Non line-breaking space")
						{
						    outputstring = "&nbsp;";
						}
					    else if (cmd == "Ampersand")
						{
						    outputstring = "&amp;";
						}
					    else if (cmd == "Copyright")
						{
						    outputstring = "&copy;";
						}
					    else if (cmd == "Registered")
						{
						    outputstring = "&reg;";
						}
					    else if (cmd == "Left Chevron")
						{
						    outputstring = "&lt;";
						}
					    else if (cmd == "Right Chevron")
						{
						    outputstring = "&gt;";
						}
					    else if (cmd == "One quarter")
						{
						    outputstring = "&frac14;";
						}
					    else if (cmd == "One half")
						{
						    outputstring = "&frac12;";
						}
					    else if (cmd == "Three quarters")
						{
						    outputstring = "&frac34;";
						}

					    
					    
					    try {
						// A null attribute set inserts plain text; a position outside the document
						// raises BadLocationException, which is logged and followed by a display
						// refresh.
						curTArea.getDocument().insertString(cursorpos, outputstring, null);
						activateCurTArea();
					    }
					    catch(BadLocationException ble) {
						System.err.println("Exception in tagListener: " + ble);
						validateDisplay();
					    }
					}
					else
					{
					    promptNoActiveDocs();
					}
				    }
				};
    
    
    
    /*--- tagListener ----------------------------------
    |   Name: Anonymous handler for menu items
    | Synopsis: This is an anonymous event handler for
    |   the "Tags" submenu. The action command of
    |   every menu item in the "Tags" menu is
    |   compared to a tag in the list. Depending on
    |   which tag matches the action command, a
    |   corresponding HTML tag is created, and the
    |   cursor is positioned appropriately within it.
    | Parameters: e -- an event
    | Return Values: None
    |--- */
    ActionListener tagListener = new ActionListener() {
				     // Builds the markup for one Tags menu item, inserts it at the caret and moves
				     // the caret to where the user types next: usually the blank line between the
				     // opening and closing tags, or inside the first empty attribute quotes.
				     public void actionPerformed(ActionEvent e) {
					 // The command is the tag text without its angle brackets, as set by
					 // createFormattedMenu, for example A HREF or !-- --.
					 String cmd = ((JMenuItem )e.getSource()).getActionCommand();
					 
					 if ( gethActiveChild() != null )
					 {
					     // Inserting and the line lookups below go through gethActiveTArea, which
					     // reads activeWindow rather than the frame just checked.
					     JTextComponent curTArea = gethActiveTArea();
					     
					     int cursorpos = curTArea.getCaretPosition();
					     int lineoffset = 0;
					     
					     String tagstring = "";
					     String curspacer = "";
					     String lineBreakReq = "";
					     
					     // Block tags get an eight-space lead when smart indentation is checked;
					     // links, anchors, FORM and the closing-tag default ignore it.
					     if (isIndentationReq())
						 curspacer = "        ";
					     else
						 curspacer = "";
					     
					     
					     try
						 {
						     // If the caret already sits at the start of a line, nothing is
						     // prepended; otherwise a newline is, so block markup begins on its
						     // own line. If the lookup throws, lineBreakReq stays empty.
						     if (gethActiveTArea().getLineStartOffset((gethActiveTArea().getLineOfOffset(cursorpos))) == cursorpos)
							 {
							     lineBreakReq = "";
							 }
						     else
							 lineBreakReq = "\n";
						 }
					     catch (BadLocationException ex)
						 {
						 }
					     
					     
					     // Five tags have no closing tag and take the short form at the end; every
					     // other command goes through the chain below.
					     if (!cmd.equals("BR") && !cmd.equals("HR") && !cmd.equals("LI") && !cmd.equals("DD") && !cmd.equals("DT"))
						 {
						     if (cmd.equals("P"))
							 {
							     // The caret lands on the blank line inside the paragraph. With a
							     // mid-line caret and indentation on, the text starts with a
							     // newline, 8 spaces, the 3-character tag and a newline, so
							     // lineoffset = 3 + 8 + 1 + 1 = 13, the first character of the
							     // blank line.
							     tagstring = lineBreakReq + curspacer + "<" + cmd + ">"+ "\n\n" + curspacer + "</P>" + "\n";
							     lineoffset = "<P>".length() + curspacer.length() + 1 + lineBreakReq.length();
							 }
						     else if (cmd.equals("P ALIGN=\"RIGHT\""))
							 {
							     // Unlike plain P, no newline follows the closing tag; the offset
							     // counts the line break, the spacer, the 17-character opening tag
							     // and its newline, which reaches the blank line.
							     tagstring = lineBreakReq + curspacer + "<P ALIGN=\"RIGHT\"" + ">" +  "\n\n" + curspacer + "</P>";
							     lineoffset = "<P ALIGN=\"RIGHT\">".length() + curspacer.length() + 1 + lineBreakReq.length();
							 }
						     else if (cmd.equals("P ALIGN=\"LEFT\""))
							 {						
							     // Same layout as the RIGHT case, with a 16-character opening tag.
							     tagstring = lineBreakReq + curspacer + "<P ALIGN=\"LEFT\"" + ">" +  "\n\n" + curspacer + "</P>";
							     lineoffset = "<P ALIGN=\"LEFT\">".length() + 1 + lineBreakReq.length() + curspacer.length();
							 }
						     else if (cmd.equals("BLOCKQUOTE"))
							 {
							     // Nests an empty paragraph. The offset adds the 12-character
							     // BLOCKQUOTE tag, the 3-character P tag, both spacers and the two
							     // newlines after those tags, plus the line break. Caret at a line
							     // start with indentation off gives 12 + 3 + 2 = 17; mid-line with
							     // indentation on gives 12 + 3 + 16 + 2 + 1 = 34, both at the
							     // start of the blank line.
							     tagstring = lineBreakReq + curspacer + "<BLOCKQUOTE>" + "\n" + curspacer + "<P>" + "\n\n" + curspacer + "</P>" + "\n" + curspacer + "</BLOCKQUOTE>";
							     lineoffset = "<BLOCKQUOTE>".length() + ("<P>".length() + curspacer.length()*2 + "\n\n".length()) + lineBreakReq.length();
							 }	
						     else if (cmd.equals("IMG"))
							 {
							     // The caret goes between the SRC quotes; the other attributes
							     // hold a single space to be overwritten.
							     tagstring = lineBreakReq + curspacer + "<IMG SRC=\"\" ALT=\" \"" + " WIDTH=\" \" HEIGHT=\" \" BORDER=\" \">" ;
							     lineoffset = "<IMG SRC=\"".length() + lineBreakReq.length() + curspacer.length();
							 }
						     else if (cmd.equals("A HREF"))
							 {
							     // Link and anchor tags are inline, so no spacer is added and
							     // lineoffset leaves it out; the caret lands between the empty
							     // quotes.
							     tagstring = lineBreakReq + "<A HREF=\"\"></A>" ;
							     lineoffset = "<A HREF=\"".length() + lineBreakReq.length();
							 }
						     else if (cmd.equals("A NAME"))
							 {
							     tagstring = lineBreakReq + "<A NAME=\"\"></A>" ;
							     lineoffset = "<A NAME=\"".length() + lineBreakReq.length();
							 }
						     else if (cmd.equals("mailto:"))
							 {
							     // The caret goes after mailto: inside the href quotes, 16
							     // characters into the tag plus any line break.
							     tagstring = lineBreakReq + "<A HREF=\"mailto:\"></A>" ;
							     lineoffset = "<A HREF=\"mailto:".length() + lineBreakReq.length();
							 }
						     else if (cmd.equals("!-- --"))
							 {
							     // The opening comment marker and its space are 5 characters and
							     // the body holds three spaces, so an offset of 6 puts the caret
							     // on the middle space.
							     tagstring = lineBreakReq + "<!--   -->\n" ;
							     lineoffset = "<!-- ".length() + 1 + lineBreakReq.length();
							 }
						     else if (cmd.equals("SCRIPT"))
							 {
							     // The line break is added twice, which leaves a blank line before
							     // the script when the caret was mid-line. The offset covers the
							     // opening tag line and the hiding line, so the caret starts the
							     // empty line before the closing comment.
							     tagstring = lineBreakReq + lineBreakReq + "<SCRIPT LANGUAGE=" + "\"JavaScript\">" + "\n" + "<!-- Hide script from older browsers" + "\n\n" + "// Stop hiding the script -->" + "\n" + "</SCRIPT>" + "\n";
							     lineoffset = "<SCRIPT LANGUAGE=\"JavaScript\">\n<!-- Hide script from older browsers\n".length() + 2*(lineBreakReq.length());
							 }
						     else if (cmd.equals("APPLET"))
							 {
							     // Like SCRIPT this doubles the line break; the caret goes inside
							     // the CODE quotes, before the placeholder space.
							     tagstring = lineBreakReq + lineBreakReq + "<APPLET CODE=\" \"" + " ALIGN=\" \" WIDTH=\" \" HEIGHT=\" \"" + " NAME=\" \">" + "</APPLET>" + "\n";
							     lineoffset = "<APPLET CODE=\"".length() + 2*(lineBreakReq.length());
							 }
						     else if (cmd.equals("FONT"))
							 {
							     // The caret goes inside the FACE quotes, before the placeholder
							     // space.
							     tagstring = lineBreakReq + "<FONT FACE=\" \" SIZE= >" + "</FONT>" + "\n";
							     lineoffset = "<FONT FACE=\"".length() + lineBreakReq.length();
							 }
						     else if (cmd.equals("FRAME"))
							 {
							     // FRAME and IFRAME are indented and put the caret inside the NAME
							     // quotes; the attributes after SRC are left without values.
							     tagstring = lineBreakReq + curspacer + "<FRAME NAME=\" \" SRC=\" \" " + "SCROLLING=" + " MARGINHEIGHT= marginwidth= " + "FRAMEBORDER= >";
							     lineoffset = "<FRAME NAME=\"".length() + lineBreakReq.length() + curspacer.length();
							 }
						     else if (cmd.equals("IFRAME"))
							 {
							     tagstring = lineBreakReq + curspacer + "<IFRAME NAME=\" \" SRC=\" \" " + "SCROLLING= MARGINHEIGHT= MARGINWIDTH= " + "HEIGHT= WIDTH= FRAMEBORDER= >" + "\n" + "</IFRAME>";
							     lineoffset = "<IFRAME NAME=\"".length() + lineBreakReq.length() + curspacer.length();
							 }
						     else if (cmd.equals("FORM"))
							 {
							     // FORM ignores indentation; the caret goes inside the ACTION
							     // quotes.
							     tagstring = lineBreakReq + "<FORM ACTION=\"\" METHOD=\"\">" + "\n" + "</FORM>" ;
							     lineoffset = "<FORM ACTION=\"".length() + lineBreakReq.length();
							 }
						     else if (cmd.equals("TEXT"))
							 {
							     // Each input type is indented and puts the caret inside its NAME
							     // quotes; the offset is the tag text up to and including that
							     // opening quote, plus the line break and spacer.
							     tagstring = lineBreakReq + curspacer + "<INPUT TYPE=\"TEXT\" NAME=\"\" SIZE=\"\" " + "MAXLENGTH=\"\" VALUE=\"\">";
							     lineoffset = "<INPUT TYPE=\"TEXT\" NAME=\"".length() + lineBreakReq.length() + curspacer.length();
							 }
						     else if (cmd.equals("PASSWORD"))
							 {
							     tagstring = lineBreakReq + curspacer + "<INPUT TYPE=\"PASSWORD\" NAME=\"\" " + "SIZE=\"\" MAXLENGTH=\"\" VALUE=\"\">";
							     lineoffset = "<INPUT TYPE=\"PASSWORD\" NAME=\"".length() + lineBreakReq.length() + curspacer.length();
							 }
						     else if (cmd.equals("CHECKBOX"))
							 {
							     tagstring = lineBreakReq + curspacer + "<INPUT TYPE=\"CHECKBOX\" NAME=\"\" " + "VALUE=\"\">";
							     lineoffset = "<INPUT TYPE=\"CHECKBOX\" NAME=\"".length() + lineBreakReq.length() + curspacer.length();
							 }
						     else if (cmd.equals("RADIO"))
							 {
							     tagstring = lineBreakReq + curspacer + "<INPUT TYPE=\"RADIO\" NAME=\"\" " + "VALUE=\"\">";
							     lineoffset = "<INPUT TYPE=\"RADIO\" NAME=\"".length() + lineBreakReq.length() + curspacer.length();
							 }
						     else if (cmd.equals("HIDDEN"))
							 {
							     tagstring = lineBreakReq + curspacer + "<INPUT TYPE=\"HIDDEN\" NAME=\"\" " + "VALUE=\"\">";
							     lineoffset = "<INPUT TYPE=\"HIDDEN\" NAME=\"".length() + lineBreakReq.length() + curspacer.length();
							 }
						     else if (cmd.equals("OPTION"))
							 {
							     // The OPTION lines carry a fixed 16-space indent and the closing
							     // SELECT a fixed 8-space one, whatever the indentation setting;
							     // only the first line gets curspacer.
							     tagstring = lineBreakReq + curspacer + "<SELECT NAME=\"\">\n" +
								 "                <OPTION>Choice 1\n" +
								 "                <OPTION>Choice 2\n" +
								 "                <OPTION>Choice 3\n" +
								 "        " +
								 "</SELECT>";
							     lineoffset = "<SELECT NAME=\"".length() + lineBreakReq.length() + curspacer.length();
							 }
						     else if (cmd.equals("TEXTAREA"))
							 {
							     // As with OPTION, the inner line and the closing tag use fixed
							     // indents, and the caret goes inside the NAME quotes.
							     tagstring = lineBreakReq + curspacer + "<TEXTAREA NAME=\"\" ROWS=\"\" COLS=\"\">\n" +
								 "                some text...\n" +
								 "        " +
								 "</TEXTAREA>";
							     lineoffset = "<TEXTAREA NAME=\"".length() + lineBreakReq.length() + curspacer.length();
							 }
						     else if (cmd.equals("SUBMIT"))
							 {
							     // SUBMIT and RESET have nothing to fill in, so lineoffset is the
							     // whole inserted length and the caret ends after the tag.
							     tagstring = lineBreakReq + curspacer + "<INPUT TYPE=\"SUBMIT\" VALUE=\"Submit\">" ;
							     lineoffset = "<INPUT TYPE=\"SUBMIT\" VALUE=\"Submit\">".length() + lineBreakReq.length() + curspacer.length();
							 }
						     else if (cmd.equals("RESET"))
							 {
							     tagstring = lineBreakReq + curspacer + "<INPUT TYPE=\"RESET\" VALUE=\"Reset\">" ;
							     lineoffset = "<INPUT TYPE=\"RESET\" VALUE=\"Reset\">".length() + lineBreakReq.length() + curspacer.length();
							 }
						     else					
							 {
							     // Any other command, such as DIV or H1, gets opening and closing
							     // tags around a blank line, with no indentation. For DIV with the
							     // caret at a line start, lineoffset = 1 + 3 + 1 + 1 = 6, the
							     // start of the blank line after the opening tag and its newline.
							     tagstring = lineBreakReq + "<" + cmd + ">"+ "\n\n" + "</" + cmd + ">";
							     lineoffset = "<".length() + cmd.length() + ">".length() + 1 + lineBreakReq.length();
							 }
						     
						 }
					     else
						 {
						     // BR, HR, LI, DD and DT are written alone, followed by a newline, and
						     // lineoffset equals the whole inserted length, so the caret starts
						     // the next line. For BR mid-line with indentation on that is 1 + 8 +
						     // 4 + 1 = 14.
						     tagstring = lineBreakReq + curspacer + "<" + cmd + ">" + "\n";
						     lineoffset = ("<".length() + cmd.length() + ">".length() + 1)  + lineBreakReq.length() + curspacer.length();
						 }
					     
					     try {
						 
						 
						 // The caret is then set from the position saved before the insert, so the
						 // offsets above are counted from the start of the inserted text.
						 curTArea.getDocument().insertString(cursorpos, tagstring, null);
						 
						 curTArea.setCaretPosition(cursorpos + lineoffset);
						 activateCurTArea();
					     }
					     catch(BadLocationException ble) {
						 System.err.println("Exception in tagListener: " + ble);
						 validateDisplay();
					     }
					 }
					 else
					     {
						 promptNoActiveDocs();
					     }
				     }
				 };
    
    
    
    /*--- toolTagListener ------------------------------
    |   Name: Anonymous handler for buttons
    | Synopsis: This is an anonymous event handler for
    |   the "Tag" buttons in the bottom toolbar.
    |   The action command of the pressed button is
    |   compared to a tag in the list. Depending on
    |   which tag matches the action command, a
    |   corresponding HTML tag is created, and the
    |   cursor is positioned appropriately within it.
    |   The category buttons instead show the matching
    |   "Tags" submenu as a JPopupMenu.
    | Parameters: e -- an event
    | Return Values: None
    |--- */
    ActionListener toolTagListener = new ActionListener() {
					 // Handles the bottom toolbar. Formatting and paragraph buttons insert markup
					 // the way tagListener does, while the category buttons pop up the items of
					 // one Tags submenu instead.
					 public void actionPerformed(ActionEvent e) {
					     String cmd = ((JButton )e.getSource()).getActionCommand();
					     // Checked before any menu is built, so nothing is created when no
					     // document is selected.
					     if (gethActiveChild() == null) {
						 promptNoActiveDocs();
						 return;
					     }
					     // A new Tags menu is built on every press; its submenu items are moved
					     // into the popup below, so the menu bar's own Tags menu keeps its items.
					     JMenu tagsMenu = createTagsMenu();
					     
					     // The seven components are the submenus in createTagsMenu's order, which
					     // the category indexes below depend on.
					     Component[] tagmenus = tagsMenu.getMenuComponents();
					     
					     JMenu selmenu;
					     int arrelem = 0;
					     
					     
					     JTextComponent curTArea = gethActiveTArea();
					     
					     int cursorpos = curTArea.getCaretPosition();
					     int lineoffset = 0;
					     
					     String tagstring = "";
					     String curspacer = "";
					     String lineBreakReq = "";
					     
					     // The same spacer and line-break rules as in tagListener.
					     if (isIndentationReq())
						 curspacer = "        ";
					     else
						 curspacer = "";
					     
					     
					     try
						 {
						     if (gethActiveTArea().getLineStartOffset((gethActiveTArea().getLineOfOffset(cursorpos))) == cursorpos)
							 {
							     lineBreakReq = "";
							 }
						     else
							 lineBreakReq = "\n";
						 }
					     catch (BadLocationException ex)
						 {
						 }
					     
					     JPopupMenu popup = new JPopupMenu();
					     
					     // B, I, U and CENTER go to the last branch, which never indents.
					     if (cmd != "B" && cmd != "I" && cmd != "U" && cmd != "CENTER") 
						 {
						     if (cmd == "P")
							 {
							     // Matches tagListener's P markup except that no newline follows
							     // the closing tag; lineoffset = line break + 1 + 2 + spacer + 1
							     // lands on the blank line.
							     tagstring = lineBreakReq + curspacer + "<" + cmd + ">" + "\n\n" + curspacer + "</" + cmd + ">";
							     lineoffset = lineBreakReq.length() + cmd.length() + ("<>".length()) + curspacer.length() + 1;
							     
							     try {
								 curTArea.getDocument().insertString(cursorpos, tagstring, null);
								 curTArea.setCaretPosition(cursorpos + lineoffset);
								 activateCurTArea();
							     }
							     catch(BadLocationException ble) {
								 System.err.println("Exception in toolTagListener: " + ble);
								 validateDisplay();
							     }
							 }
						     else if (cmd == "BR")
							 {
							     // For BR the offset covers the whole insert, so the caret starts
							     // the next line.
							     tagstring = lineBreakReq + curspacer + "<" + cmd + ">" + "\n";
							     lineoffset = lineBreakReq.length() + cmd.length() + ("<>".length()) + curspacer.length() + 1;
							     
							     try {
								 curTArea.getDocument().insertString(cursorpos, tagstring, null);
								 curTArea.setCaretPosition(cursorpos + lineoffset);
								 activateCurTArea();
							     }
							     catch(BadLocationException ble) {
								 System.err.println("Exception in toolTagListener: " + ble);
								 validateDisplay();
							     }
							 }
						     else if (cmd == "P ALIGN=\"LEFT\"" || cmd == "P ALIGN=\"RIGHT\"")
							 {
							     // The offset uses cmd's own length: for P ALIGN="LEFT" that is 14
							     // + 2 = 16, the opening tag's length, plus the spacer, the line
							     // break and one newline.
							     tagstring = lineBreakReq + curspacer + "<" + cmd + ">" + "\n\n" + curspacer + "</P>";
							     lineoffset = lineBreakReq.length() + cmd.length() + ("<>".length()) + curspacer.length() + 1;
							     
							     try {
								 curTArea.getDocument().insertString(cursorpos, tagstring, null);
								 curTArea.setCaretPosition(cursorpos + lineoffset);
								 activateCurTArea();
							     }
							     catch(BadLocationException ble) {
								 System.err.println("Exception in toolTagListener: " + ble);
								 validateDisplay();
							     }
							 }
						     else if (cmd == "BLOCKQUOTE")
							 {
							     // The offset adds 10 for BLOCKQUOTE, 2 for its brackets, 1 for P,
							     // 3 for P's brackets and the newline after BLOCKQUOTE, 1 for the
							     // newline after P, and both spacers. With indentation off and the
							     // caret at a line start that gives 17, the same blank line as in
							     // tagListener.
							     tagstring = lineBreakReq + curspacer + "<" + "BLOCKQUOTE" + ">" + "\n" + curspacer + "<" + "P" + ">" + "\n\n" + curspacer + "</" + "P" + ">" + "\n" + curspacer + "</BLOCKQUOTE>";
							     lineoffset = lineBreakReq.length() + "BLOCKQUOTE".length() + ("<>".length()) + "P".length() + 3 + 1 + curspacer.length()*2;
							     
							     try {
								 curTArea.getDocument().insertString(cursorpos, tagstring, null);
								 curTArea.setCaretPosition(cursorpos + lineoffset);
								 activateCurTArea();
							     }
							     catch(BadLocationException ble) {
								 System.err.println("Exception in toolTagListener: " + ble);
								 validateDisplay();
							     }
							 }		
						     else
							 {
							     // Category commands pick a submenu index: basic 0, text 1, tables
							     // 2, lists 3, frames 4, forms 5, chars 6. A command that matches
							     // none keeps index 0, the Basic Tags submenu.
							     if (cmd =="basic")
								 {
								     arrelem = 0;			    
								 }
							     else if (cmd =="text")
								 {
								     arrelem = 1;
								 }
							     else if (cmd =="tables")
								 {
								     arrelem = 2;
								 }
							     else if (cmd =="lists")
								 {
								     arrelem = 3;
								 }
							     else if (cmd =="frames")
								 {
								     arrelem = 4;
								 }
							     else if (cmd =="forms")
								 {
								     arrelem = 5;
								 }
							     else if (cmd =="chars")
								 {
								     arrelem = 6;
								 }
							     
							     // The cast holds for all seven positions, because createTagsMenu
							     // adds only JMenu submenus.
							     selmenu = (JMenu )tagmenus[arrelem];
							     
							     Component[] thissubmenu = selmenu.getMenuComponents();
							     
							     for (int c=0;c<thissubmenu.length;c++)
								 {
								     // Adding an item to the popup removes it from the throwaway
								     // submenu. The items keep their tagListener or charsListener
								     // wiring, so picking one inserts exactly as the menu bar
								     // does.
								     popup.add(thissubmenu[c]);
								 }
							     Dimension preferredSize = popup.getPreferredSize();
							     
							     Toolkit toolkit = Toolkit.getDefaultToolkit();
							     Dimension screenSize = toolkit.getScreenSize();
							     
							     // Centres the popup on the screen; for example, a 300x400 popup
							     // on a 1920x1080 screen gives x = 810 and y = 340.
							     int x = (screenSize.width - preferredSize.width)/ 2;
							     int y = (screenSize.height - preferredSize.height)/ 2;
							     // x and y come from the screen size, and show() reads them in
							     // mainFrame's coordinate space, so mainFrame's screen position is
							     // taken off.
							     popup.show(mainFrame,x - mainFrame.getLocationOnScreen().x,y - mainFrame.getLocationOnScreen().y); 
							 }
						 }
					     else
						 {
						     // B, I, U and CENTER wrap a blank line, with no indentation. For B at
						     // a line start, lineoffset = 0 + 1 + 2 + 1 = 4, just past the opening
						     // tag and its newline.
						     tagstring = lineBreakReq + "<" + cmd + ">" + "\n\n" + "</" + cmd + ">";
						     lineoffset = lineBreakReq.length() + cmd.length() + ("<>".length()) + 1;
						     
						     try {
							 curTArea.getDocument().insertString(cursorpos, tagstring, null);
							 curTArea.setCaretPosition(cursorpos + lineoffset);
							 activateCurTArea();
						     }
						     catch(BadLocationException ble) {
							 System.err.println("Exception in toolTagListener: " + ble);
							 validateDisplay();
						     }
						 }
					 }
				    };
    
    
    /**
     * Lays out the given frame and shows it at the end. The Document, Edit, Tools, Wizards, Window
     * and Help menus are left empty for the create* methods, while Tags is complete here.
     */
    public EditorView(JFrame parent, ActionListener browListener)
    {
	this.browserListener = browListener;
	
	mainFrame = parent;
	mainFrame.setTitle(" Web In-site HTML editor");	 		
	Container mainCont = mainFrame.getContentPane();
	
	mainCont.setLayout(new BorderLayout());
	
	// Document frames live in this pane, which fills the centre of the border layout.
	workDesk = new FlexibleJDesktopPane();
	workDesk.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	
	mainCont.add(workDesk, BorderLayout.CENTER);		
	
	mainMenubar = new JMenuBar();
	
	mainFrame.setJMenuBar(mainMenubar);
	
	documentMenu = new JMenu("Document");
	documentMenu.setMnemonic('D');
	mainMenubar.add(documentMenu);
	
	editMenu = new JMenu("Edit");
	editMenu.setMnemonic('E');
	mainMenubar.add(editMenu);
	
	// Tags is the only menu filled at construction; its items are wired to tagListener and
	// charsListener.
	JMenu tagsMenu = createTagsMenu();
	mainMenubar.add(tagsMenu);
	
	toolsMenu = new JMenu("Tools");
	toolsMenu.setMnemonic('T');
	mainMenubar.add(toolsMenu);
	
	wizardsMenu = new JMenu("Wizards");
	wizardsMenu.setMnemonic('Z');
	mainMenubar.add(wizardsMenu);
	
	windowMenu = new JMenu("Window");
	windowMenu.setMnemonic('W');
	mainMenubar.add(windowMenu);
	
	helpMenu = new JMenu("Help");
	helpMenu.setMnemonic('H');
	mainMenubar.add(helpMenu);	  	
	
	// The frame gets 90% of each screen dimension and is centred: on a 1920x1080 screen that is
	// 1728x972 at (96, 54).
	Dimension desktopSize = Toolkit.getDefaultToolkit().getScreenSize();
	
	int frameWidth = 90 * desktopSize.width/100;
	int frameHeight = 90 * desktopSize.height/100;
	
	int frameX = (desktopSize.width - frameWidth) / 2;
	int frameY = (desktopSize.height - frameHeight) / 2;
	
	mainFrame.setSize(frameWidth, frameHeight);		
	mainFrame.setLocation(frameX, frameY);		
	
	// A relative resource name resolves against this class's package, so the image is looked up
	// under caldavik/images.
	Image img = new ImageIcon(this.getClass().getResource("images/ispecs.gif")).getImage();
	mainFrame.setIconImage(img);	
	
	// Clicking the close box neither closes nor disposes the frame by itself.
	mainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);				
	mainFrame.setVisible(true); 
	mainFrame.requestFocus(); 
	
    }
    
    /**
     * Returns keyboard focus to the active text area after a menu or toolbar click, so typing
     * resumes at the new caret; does nothing when that frame has no text area.
     */
    public void activateCurTArea()
    {
	if ( gethActiveTArea() != null )
	{
	    gethActiveTArea().requestFocus();
	}
    }
    
    //Creates and returns the bottom tag button toolbar
    public JToolBar createBottomToolBar() {
	// Each button's action command must equal a string tested in toolTagListener; the blue buttons
	// are category buttons that open a submenu popup.
	JButton button = null;
	Border raisedBorder = BorderFactory.createRaisedBevelBorder();
	
	JToolBar bar = new JToolBar();
	bar.setBorder(raisedBorder);
	// A non-floatable bar stays docked where the caller places it.
	bar.setFloatable(false);
	
	button = new JButton(new ImageIcon(this.getClass().getResource("images/ibold.gif")));
	button.setToolTipText("Bold Text");
	button.setActionCommand("B");
	button.addActionListener(toolTagListener);
	bar.add(button);			
	
	button = new JButton(new ImageIcon(this.getClass().getResource("images/iitalic.gif")));
	button.setToolTipText("Italicised Text");
	button.setActionCommand("I");
	button.addActionListener(toolTagListener);
	bar.add(button);			
	
	button = new JButton(new ImageIcon(this.getClass().getResource("images/iunderline.gif")));
	button.setToolTipText("Underlined Text");
	button.setActionCommand("U");
	button.addActionListener(toolTagListener);
	bar.add(button);						
	
	bar.addSeparator();
	
	button = new JButton(new ImageIcon(this.getClass().getResource("images/itab.gif")));
	button.setToolTipText("Indented Text");
	// The indent button inserts BLOCKQUOTE markup around an empty paragraph.
	button.setActionCommand("BLOCKQUOTE");
	button.addActionListener(toolTagListener);
	bar.add(button);			
	
	button = new JButton(new ImageIcon(this.getClass().getResource("images/ialignlt.gif")));
	button.setToolTipText("Left aligned Text");
	button.setActionCommand("P ALIGN=\"LEFT\"");
	button.addActionListener(toolTagListener);
	bar.add(button);			
	
	button = new JButton(new ImageIcon(this.getClass().getResource("images/icenter.gif")));
	button.setToolTipText("Centered Text");
	button.setActionCommand("CENTER");
	button.addActionListener(toolTagListener);
	bar.add(button);			
	
	button = new JButton(new ImageIcon(this.getClass().getResource("images/ialignrt.gif")));						
	button.setToolTipText("Right aligned Text");
	button.setActionCommand("P ALIGN=\"RIGHT\"");
	button.addActionListener(toolTagListener);
	bar.add(button);			
	
	bar.addSeparator();
	
	button = new JButton(" <P> ");
	button.setToolTipText("New paragraph");
	button.setActionCommand("P");
	button.addActionListener(toolTagListener);
	bar.add(button);			
	
	button = new JButton("<BR>");
	button.setToolTipText("Insert a line break");
	button.setActionCommand("BR");
	button.addActionListener(toolTagListener);
	bar.add(button);			
	
	bar.addSeparator();
	
	// The category buttons use lower-case commands, which toolTagListener maps to Tags submenu
	// positions.
	button = new JButton(" Basic ");
	button.setBackground(Color.blue);
	button.setForeground(Color.white);
	button.setActionCommand("basic");
	button.setToolTipText("Basic HTML tags");
	button.addActionListener(toolTagListener);
	bar.add(button);			
	
	button = new JButton(" Text ");
	button.setBackground(Color.blue);
	button.setForeground(Color.white);
	button.setActionCommand("text");
	button.setToolTipText("Text formatting tags");
	button.addActionListener(toolTagListener);
	bar.add(button);			
	
	button = new JButton(" Tables ");
	button.setBackground(Color.blue);
	button.setForeground(Color.white);
	button.setActionCommand("tables");
	button.setToolTipText("Table tags");
	button.addActionListener(toolTagListener);
	bar.add(button);			
						
						button = new JButton(" Lists ");
						button.setBackground(Color.blue);
						button.setForeground(Color.white);
						button.setActionCommand("lists");
						button.setToolTipText("List tags");
						button.addActionListener(toolTagListener);
						bar.add(button);			
						
						button = new JButton(" Frames ");
						button.setBackground(Color.blue);
						button.setForeground(Color.white);
						button.setActionCommand("frames");
						button.setToolTipText("Frame tags");
						button.addActionListener(toolTagListener);
						bar.add(button);			
						
						button = new JButton(" Forms ");
						button.setBackground(Color.blue);
						button.setForeground(Color.white);
						button.setActionCommand("forms");
						button.setToolTipText("form tags");
						button.addActionListener(toolTagListener);
						bar.add(button);			
						
						button = new JButton(" Chars ");
						button.setBackground(Color.blue);
						button.setForeground(Color.white);
						button.setActionCommand("chars");
						button.setToolTipText("Special character tags");
						button.addActionListener(toolTagListener);
						bar.add(button);			
						
						return bar;
    }
    
    /*--- createDocumentMenu ---------------------------
    |   Name: createDocumentMenu
    | Synopsis: Creates the "Document" menu by assigning
    |   mnemonics and accelerators to its
    |   elements.
    | Parameters: the document actions and the listener
    |   for the "Preview" submenu
    | Return Values: None
    |--- */
    public void createDocumentMenu(Action newAct,
				   Action openAct,
				   Action closeAct,
				   Action closeAllAct,
				   Action saveAct,
				   Action saveAsAct,
				   Action saveAllAct,
				   Action filePropertiesAct,
				   Action exitAct,
				   ActionListener browserListener) {
	
	// JMenu.add(Action) returns the new item, which then gets its mnemonic and, for New, Open and
	// Save, a Ctrl accelerator.
	JMenuItem thisItem = null; 
	
	thisItem = documentMenu.add(newAct); 	thisItem.setMnemonic('n');
	thisItem.setAccelerator
	    (KeyStroke.getKeyStroke
	     (KeyEvent.VK_N, KeyEvent.CTRL_MASK, false)); 		
	
	thisItem = documentMenu.add(openAct); 	thisItem.setMnemonic('o');
	thisItem.setAccelerator
	    (KeyStroke.getKeyStroke
	     (KeyEvent.VK_O, KeyEvent.CTRL_MASK, false));		
	documentMenu.add(closeAct).setMnemonic('c');
	documentMenu.add(closeAllAct).setMnemonic('e');		
	
	documentMenu.addSeparator();
	
	thisItem = documentMenu.add(saveAct); 	thisItem.setMnemonic('s');
	thisItem.setAccelerator
	    (KeyStroke.getKeyStroke
	     (KeyEvent.VK_S, KeyEvent.CTRL_MASK, false)); 
	documentMenu.add(saveAsAct).setMnemonic('a');
	documentMenu.add(saveAllAct).setMnemonic('l');
	
	documentMenu.addSeparator();	
	
	documentMenu.add(filePropertiesAct).setMnemonic('f');
	
	// The Preview submenu reads the browser names once, when this method runs.
	JMenu previewMenu = createPreviewMenu(browserListener);											 
	documentMenu.add(previewMenu).setIcon
	    (new ImageIcon(this.getClass().getResource("images/ibrowse.gif")));	
	documentMenu.addSeparator();
	
	documentMenu.add(exitAct).setMnemonic('x');
    }
    // END createDocumentMenu()
	
	protected void createEditMenu(Action undoAct,
				      Action redoAct,
				      Action cutAct,
				      Action copyAct,
				      Action pasteAct,
				      Action selAllAct,
				      Action findAct,
				      Action gotoAct,
				      Action settingsAct)
    {
	
	// Items use the usual Ctrl shortcuts: Z undo, Y redo, X, C and V for the clipboard, A select
	// all, F find and G go to line.
	JMenuItem thisItem = null;  		 				 			 					    
	
	thisItem = editMenu.add(undoAct);
	thisItem.setIcon(new ImageIcon(this.getClass().getResource("images/iundo.gif")));
	thisItem.setMnemonic('u');
	thisItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z,KeyEvent.CTRL_MASK,false));   
	
	thisItem = editMenu.add(redoAct);
	thisItem.setIcon(new ImageIcon(this.getClass().getResource("images/iredo.gif")));
	thisItem.setMnemonic('r');
	thisItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y,KeyEvent.CTRL_MASK,false));   
	
	editMenu.addSeparator();
	
	thisItem = editMenu.add(cutAct);
	thisItem.setMnemonic('t');		
	thisItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,KeyEvent.CTRL_MASK,false));   
	
	thisItem = editMenu.add(copyAct);
	thisItem.setMnemonic('c');		
	thisItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,KeyEvent.CTRL_MASK,false));   
	
	thisItem = editMenu.add(pasteAct);
	thisItem.setMnemonic('p');		
	thisItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,KeyEvent.CTRL_MASK,false));   	
	
	editMenu.addSeparator();
	
	thisItem = editMenu.add(selAllAct);						 	
	thisItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,KeyEvent.CTRL_MASK,false));  
	thisItem.setMnemonic('a');
	
	editMenu.addSeparator();
	
	thisItem = editMenu.add(findAct);
	thisItem.setMnemonic('f');						 
	thisItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,KeyEvent.CTRL_MASK,false));  
	
	thisItem = editMenu.add(gotoAct);
	thisItem.setMnemonic('g');						 
	thisItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G,KeyEvent.CTRL_MASK,false));  								
	
	editMenu.addSeparator();
	
	// Building the Settings submenu also creates the file-format items and the indentation check
	// box, so isIndentationReq and the insert listeners need this method to have run.
	JMenu settingsMenu = createSettingsMenu(settingsAct);						 
	editMenu.add(settingsMenu).setIcon
	    (new ImageIcon(this.getClass().getResource("images/iblank.gif")));
						
	    }
    //  END createEditMenu()
    
    /*--- createFormattedMenu --------------------------
    |   Name: createFormattedMenu
    | Synopsis: Creates a submenu containing formatted
    |   labels. This method formats items in the
    |   submenu by padding each tag with dots to a
    |   fixed width (measured in the font being
    |   used) before appending its description.
    | Parameters: title - the label to be assigned to the
    |   submenu
    |   strarray - the array of strings from which to
    |   create the submenu
    | Return Values: the submenu
    |--- */
    protected JMenu createFormattedMenu(String title, String[] strarray) {
	// Each array entry must be a tag in angle brackets followed by its description, such as the BR
	// entry; an entry with no closing bracket leaves curString empty, and taking the action
	// command from it then fails.
	JMenuItem item = null;
	
	JMenu returnMenu = new JMenu(title);
	String curString = "";
	int i = 0;
	
	for (i=0;i<strarray.length;i++)
	{								
	    // lastIndexOf finds the last closing bracket, so the comment entry splits after its
	    // closing marker and keeps the inner space in its tag.
	    int gtpos = strarray[i].lastIndexOf('>');
	    curString = strarray[i].substring(0,gtpos+1);
	    String paddedTag = curString;
	    
	    item = new JMenuItem(strarray[i]);
	    // A monospaced font gives every character the same width, which the dot padding below
	    // relies on to line up the descriptions.
	    item.setFont(new Font("Monospaced", Font.BOLD, 11));
	    
	    FontMetrics fm = item.getFontMetrics(item.getFont());
	    // The target width is that of 20 X characters in this font.
	    int maxstringwidth = fm.stringWidth("XXXXXXXXXXXXXXXXXXXX");
	    
	    item.setText(curString);
	    
	    //Add dots to every tag to ensure even alignment
	    
	    int curstringwidth = fm.stringWidth(paddedTag);
	    
	    // Dots are added until the padded tag is wider than 20 characters, so each shorter tag
	    // ends at exactly 21 characters; the 4-character BR tag gets 17 dots. A tag already wider
	    // gets none.
	    while (curstringwidth <= maxstringwidth)
	    {
		item.setText(item.getText() + ".");
		paddedTag = paddedTag + ".";						
		
		curstringwidth = fm.stringWidth(paddedTag);
	    }
	    
	    String tagComment = strarray[i].substring(gtpos+1, strarray[i].length());
	    
	    item.setText(item.getText() + tagComment);
	    
	    // Stripping the first and last characters leaves the command tagListener tests; the A HREF
	    // entry's tag becomes A HREF.
	    item.setActionCommand(curString.substring(1, curString.length()-1));
	    
	    returnMenu.add(item);
	    // Every formatted item goes to tagListener, including those later moved into
	    // toolTagListener's popup.
	    item.addActionListener(tagListener);
	}
	return returnMenu;
    }
    // END createFormattedMenu()
    
    protected void createHelpMenu(Action cntAct, Action aboutAct) {		
	// The help items get mnemonics only, with no accelerators.
	JMenuItem thisItem = null; 
	
	thisItem = helpMenu.add(cntAct); thisItem.setMnemonic('c');  						
	thisItem = helpMenu.add(aboutAct); thisItem.setMnemonic('a');				
    }
    
    /*--- createPreviewMenu ----------------------------
    |   Name: createPreviewMenu
    | Synopsis: Creates the "Preview" submenu in the
    |   "Document" menu.
    | Parameters: listener -- receives the chosen
    |   browser's index as action command
    | Return Values: The "Preview" submenu
    |--- */
    protected JMenu createPreviewMenu(ActionListener listener) {
	// Lists each configured browser under a number and sends that browser's index to the listener
	// as the action command.
	JMenuItem thisItem = null; 
	
	JMenu prMenu = new JMenu("Preview");
	prMenu.setMnemonic('p');
	
	boolean found = false;
	
	String[] browserNames = BrowserSettingsUI.getBrowserNames();
	String[] browserLocs = BrowserSettingsUI.getBrowserLocs();
	
	// Blank names are skipped but keep their slot, so the command is the index into the settings
	// arrays, not the position in this menu. With names {"", "Viewer"} the single item reads 2
	// Viewer, with mnemonic 2 and command 1.
	if (browserNames.length > 0)
	{
	    for (int curItem = 0; curItem <= browserNames.length-1; curItem++)
	    {
		if (!browserNames[curItem].trim().equals(""))
		{
		    found = true;
		    thisItem = prMenu.add(new JMenuItem(browserNames[curItem]));														
		    thisItem.setText((curItem+1) + " " + browserNames[curItem]);
		    // VK_0 plus n is the key code of the digit n, so for slots one to nine the mnemonic is
		    // the number shown in the label.
		    thisItem.setMnemonic(KeyEvent.VK_0 + (curItem+1));
		    thisItem.setActionCommand(Integer.toString(curItem));
		    thisItem.addActionListener(listener);	 											
		    
		    // Ctrl+B goes only to the first slot, and only when its name is not blank.
		    if (curItem == 0)
			thisItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B,KeyEvent.CTRL_MASK,false)); 	
		}						
	    }
	}
	
	// When the list is empty or every name is blank, one disabled placeholder item is shown, and a
	// debug line is written if debugging is on.
	if (found != true)
	{
	    thisItem = new JMenuItem("No browsers set");
	    debug("no browsers set", IMPORTANT);
	    prMenu.add(thisItem);		
	    thisItem.setEnabled(false);
	}
	
	return prMenu;
    }
    // END createPreviewMenu()
	
	protected JMenu createSettingsMenu(Action settingsAct) {
	JMenuItem item = null;
	
	// Holds the browser settings action, the file-format radio items and the indentation check
	// box.
	JMenu returnMenu = new JMenu("Settings");
	returnMenu.setMnemonic('s');
	
	item = returnMenu.add(settingsAct);	
	item.setMnemonic('b');
	
	
	JMenu fileTypesMenu = new JMenu("File format");
	fileTypesMenu.setMnemonic('t');
	
	// The group makes the three format items exclusive, with PC checked at start.
	ButtonGroup grp_fileFormat = new ButtonGroup();	
	
	savePCMenuItem = new JCheckBoxMenuItem("PC (safe line-breaks)",true);
	grp_fileFormat.add(savePCMenuItem);					
	fileTypesMenu.add(savePCMenuItem);
	
	saveUNIXMenuItem = new JCheckBoxMenuItem("UNIX",false);
	grp_fileFormat.add(saveUNIXMenuItem);					
	fileTypesMenu.add(saveUNIXMenuItem);
	
	saveMacMenuItem = new JCheckBoxMenuItem("Mac",false);
	grp_fileFormat.add(saveMacMenuItem);					
	fileTypesMenu.add(saveMacMenuItem);
	
	
	returnMenu.add(fileTypesMenu).setIcon(new ImageIcon(this.getClass().getResource("images/iblank.gif")));
	
	// Starts checked, so tag insertion indents by default.
	indentationMenuItem = new JCheckBoxMenuItem("Use smart tag-indentation", true);
	indentationMenuItem.setIcon(new ImageIcon(this.getClass().getResource("images/iblank.gif")));
	indentationMenuItem.setMnemonic('i');
	returnMenu.add(indentationMenuItem);
	
	return returnMenu;
    }
    //  END createSettingsMenu()
	
	protected JMenu createSpecialCharsMenu() {
	JMenuItem item = null;  			
	JMenu returnMenu = new JMenu("Special Characters");
	
	// These labels double as action commands and must match charsListener's tests exactly.
	String[] specialCharsarray = {"Ampersand", "Copyright", "Left Chevron", "Non line-breaking space", "One half", "One quarter", "Quatation mark", "Registered", "Right Chevron", "Three quarters"};				
	for (int i=0;i<specialCharsarray.length;i++)
	{
	    item = new JMenuItem(specialCharsarray[i]);					
	    item.setFont(new Font("Monospaced", Font.BOLD, 11));
	    item.setActionCommand(specialCharsarray[i]);
	    item.addActionListener(charsListener);
	    returnMenu.add(item);							
	}							
	return returnMenu;
    }
    // END createSpecialCharsMenu()
	
	/*--- createTagsMenu -------------------------------
	|   Name: createTagsMenu
	| Synopsis: Creates the "Tags" menu of the menu bar.
	|   The "Tags" menu brings together all of the
	|   submenus and menu items that perform the
	|   "tagging" function of the editor.
	| Parameters: None
	| Return Values: the completed "Tags" menu
	|--- */
	protected JMenu createTagsMenu() {
	// Builds a complete new menu on each call; the constructor and each toolTagListener category
	// press call it.
	JMenu returnMenu = new JMenu("Tags"); 
	
	returnMenu.setMnemonic('G');
	
	/* Create the tag submenus */
	JMenu submenu = null;
	
	// Entries are tag-plus-description strings for createFormattedMenu. The text inside the
	// brackets becomes the command tagListener matches, so entries such as mailto: and the comment
	// marker must keep their exact form.
	String[] baseTagsarray = {"<A HREF>Insert link", "<A NAME>Insert anchor", "<APPLET>Java applet", "<BLOCKQUOTE>Indent text", "<BR>Line break", "<CENTER>Align center", "<DIV>Logical division", "<HR>Horizontal line", "<IMG>Insert image", "<mailto:>e-mail link", "<P>New paragraph", "<P ALIGN=\"LEFT\">Align left", "<P ALIGN=\"RIGHT\">Align right", "<SCRIPT>JavaScript", "<SPAN>Inline container", "<!-- -->HTML comment"};
	// Submenus are added in the order toolTagListener indexes them, Basic at 0 through Special
	// Characters at 6, with no separators between them.
	submenu = createFormattedMenu("Basic Tags",baseTagsarray);
	returnMenu.add(submenu).setMnemonic('b');	
	
	String[] textTagsarray = {"<B>Bold", "<BIG>Bigger text", "<CITE>Citation", "<EM>Emphasis", "<FONT>New font", "<H1>Heading 1", "<H2>Heading 2", "<H3>Heading 3", "<I>Italic", "<PRE>Preformatted Text", "<SMALL>Smaller text", "<STRONG>Strong", "<STRIKE>Strikethrough", "<SUB>Subscript", "<SUP>Superscript", "<U>Underline"};
	submenu = createFormattedMenu("Text Formatting",textTagsarray); 	
	returnMenu.add(submenu).setMnemonic('f');	
	
	String[] tableTagsarray = {"<CAPTION>Table caption", "<TABLE>New table", "<TBODY>Group table body", "<TD>Table data", "<TFOOT>Group table footer", "<TH>Table header", "<THEAD>Group table header", "<TR>Table row"};
	submenu = createFormattedMenu("Tables",tableTagsarray);				
	returnMenu.add(submenu).setMnemonic('t');	
	
	String[] listTagsarray = {"<DD>Definition in a DL", "<DL>Definition list", "<DT>Term in a DL", "<LI>List item", "<OL>Ordered list", "<UL>Unordered list"};
	submenu = createFormattedMenu("Lists",listTagsarray);				
	returnMenu.add(submenu).setMnemonic('l');	
	
	String[] frameTagsarray = {"<BASE TARGET>default target", "<FRAMESET>Frameset", "<FRAME>Frame", "<IFRAME>Inline frame", "<NOFRAME>Comment for no frames"};							
	submenu = createFormattedMenu("Frames",frameTagsarray);				
	returnMenu.add(submenu).setMnemonic('r');	
	
	// Form controls use pseudo-tags such as TEXT and CHECKBOX, which tagListener turns into the
	// matching INPUT or SELECT markup.
	String[] formTagsarray = {"<CHECKBOX>Checkbox Control", "<FORM>New Form", "<HIDDEN>Hidden Control", "<OPTION>Drop-down Combobox", "<PASSWORD>Password Field", "<RADIO>Radio Buttton", "<RESET>Reset-form Button", "<SUBMIT>Submit-data Button", "<TEXT>Text Field", "<TEXTAREA>Textarea Control"};
	submenu = createFormattedMenu("Forms",formTagsarray);				
	returnMenu.add(submenu).setMnemonic('m');	
	
	submenu = createSpecialCharsMenu();					
	returnMenu.add(submenu).setMnemonic('s');	
	
	return returnMenu;
    }
    // END createTagsMenu()
	
    public void createToolsMenu(Action validateAct,
				Action colorAct,
				Action siteAct,
				Action jsAct,
				Action cssAct,
				Action metaTagsAct,
				Action rgbHexAct,
				Action lineBreakAct,
				Action upperTagsAct) {
	
	// Only mnemonics are set; none of the tools gets an accelerator.
	toolsMenu.setMnemonic('t');
	
	JMenuItem thisItem = null;  					
	
	thisItem = toolsMenu.add(validateAct); 
	thisItem.setMnemonic('d');						
	thisItem = toolsMenu.add(colorAct); 
	thisItem.setMnemonic('c');						
	thisItem = toolsMenu.add(siteAct); 
	thisItem.setMnemonic('g');
	thisItem = toolsMenu.add(jsAct); 
	thisItem.setMnemonic('j');						
	thisItem = toolsMenu.add(cssAct); 
	thisItem.setMnemonic('s');						
	thisItem = toolsMenu.add(metaTagsAct); 
	thisItem.setMnemonic('m');						
	thisItem = toolsMenu.add(rgbHexAct); 
	thisItem.setMnemonic('r');						
	thisItem = toolsMenu.add(lineBreakAct); 
	thisItem.setMnemonic('f');						
	thisItem = toolsMenu.add(upperTagsAct); 
	thisItem.setMnemonic('u');																												 											 																		
    }
    // END createToolsMenu()
    
    /*--- createTopToolBar -----------------------------
    |   Name: createTopToolBar()
    | Synopsis: Creates the top tool bar
    | Parameters: the toolbar actions and the mouse
    |   adapter for the browser preview button
    | Return Values: The completed top tool bar
    |--- */
    public JToolBar createTopToolBar(Action saveAct,
				     Action saveAsAct,
				     Action undoAct,
				     Action redoAct,
				     Action cutAct,
				     Action copyAct,
				     Action pasteAct,
				     Action findAct,
				     Action gotoAct,
				     Action colorAct,
				     Action validateAct,
				     Action siteAct,
				     Action imageAct,
				     Action linkAct,
				     Action tableAct,
				     Action listAct,
				     Action fontAct,
				     Action helpAct,
				     MouseAdapter browserMouseAdp) {
	
	// JToolBar.add(Action) returns the button it made; clearing the text leaves a button that
	// shows only the action's icon.
	JButton button  = null;
	Border raisedBorder = BorderFactory.createRaisedBevelBorder();
	
	JToolBar bar = new JToolBar();
	bar.setBorder(raisedBorder);
	bar.setFloatable(false);
	
	button = bar.add(saveAct);
	button.setText("");
	button.setToolTipText("Save the current document");
	
	button = bar.add(saveAsAct);
	button.setText("");
	button.setToolTipText("Save the document under a different name");
	
	bar.addSeparator();
	
	// Undo and redo get their icons here, the same images the Edit menu uses.
	button = bar.add(undoAct);
	button.setIcon(new ImageIcon(this.getClass().getResource("images/iundo.gif")));
	button.setText("");
	button.setToolTipText("Undo the last action");
	
	button = bar.add(redoAct);
	button.setIcon(new ImageIcon(this.getClass().getResource("images/iredo.gif")));
	button.setText("");
	button.setToolTipText("Redo the last action");
	
	bar.addSeparator();
	
	button = bar.add(cutAct);
	button.setText("");
	button.setToolTipText("Cut the selected text");
	
	button = bar.add(copyAct);
	button.setText("");
	button.setToolTipText("Copy the selected text");
	
	button = bar.add(pasteAct);
	button.setText("");
	button.setToolTipText("Paste text from clipboard");
	
	bar.addSeparator();
	
	button = bar.add(findAct);
	button.setText("");						 
	button.setToolTipText("Find/Replace text");
	
	button = bar.add(gotoAct);
	button.setText("");						 
	button.setToolTipText("Go to a given line");
	bar.addSeparator();
	
	button = bar.add(colorAct);
	button.setText("");						 
	button.setToolTipText("Perform tag colouring");
	
	button = bar.add(validateAct);
	button.setText("");						 
	button.setToolTipText("Validate Code");
	
	button = bar.add(siteAct);
	button.setText("");						 
	button.setToolTipText("Site Management");
	
	bar.addSeparator();
	
	button = bar.add(imageAct);
	button.setText("");						 
	button.setToolTipText("Insert an image");
	
	button = bar.add(linkAct);
	button.setText("");						 
	button.setToolTipText("Insert a link");
	
	button = bar.add(tableAct);
	button.setText("");						 
	button.setToolTipText("Insert a table");
	
	button = bar.add(listAct);
	button.setText("");						 
	button.setToolTipText("Insert a list");
	
	button = bar.add(fontAct);
	button.setText("");						 
	button.setToolTipText("Set font attributes");
	
	bar.addSeparator();																											
	
	// The preview button takes a MouseAdapter rather than an Action, so its handler receives mouse
	// events that carry the click position on this button.
	button = new JButton(new ImageIcon(this.getClass().getResource("images/ibrowse.gif")));						
	button.setToolTipText("Preview in a browser");
	button.addMouseListener(browserMouseAdp);
	bar.add(button);
	
	// Two separators widen the gap before the help button.
	bar.addSeparator();
	bar.addSeparator();
	
	button = bar.add(helpAct);
	button.setText("");						 
	button.setToolTipText("View the help files");

	return bar;

    }
    // END createTopToolBar()
	
    protected void createWindowMenu(Action cascAct, Action tileAct, Action iconifyAct) {
	// The disabled item after the second separator is a placeholder that says no documents are
	// open.
	JMenuItem thisItem = null;
	
	thisItem = windowMenu.add(cascAct); 											
	thisItem.setMnemonic('c');
	thisItem = windowMenu.add(tileAct); 											
	thisItem.setMnemonic('t');
	windowMenu.addSeparator();	
	thisItem = windowMenu.add(iconifyAct); 											
	thisItem.setMnemonic('m');
	windowMenu.addSeparator();	
	thisItem = new JMenuItem("No documents are open");
	thisItem.setEnabled(false);
	windowMenu.add(thisItem);						
    }
    //  END createWindowMenu ()
	
	public void createWizardsMenu(Action imageAct, Action linkAct, Action tableAct, Action listAct, Action fontAct, Action pageAct, Action colorPickerAct, Action insertDateAct) {	
	// The page wizard's label is set here, overriding whatever name its action carries.
	JMenuItem thisItem = null;
	
	thisItem = wizardsMenu.add(imageAct); 
	thisItem.setMnemonic('i'); 				
	thisItem = wizardsMenu.add(linkAct); 
	thisItem.setMnemonic('l'); 				
	thisItem = wizardsMenu.add(tableAct); 
	thisItem.setMnemonic('b'); 				
	thisItem = wizardsMenu.add(listAct); 
	thisItem.setMnemonic('s'); 				
	thisItem = wizardsMenu.add(fontAct); 	
	thisItem.setMnemonic('f'); 				
	thisItem = wizardsMenu.add(pageAct); 
	thisItem.setText("New Page wizard");
	thisItem.setMnemonic('n'); 				
	thisItem = wizardsMenu.add(colorPickerAct); 
	thisItem.setMnemonic('p'); 				
	thisItem = wizardsMenu.add(insertDateAct); 
	thisItem.setMnemonic('a'); 				
    }

    public void debug(String debugComment, String debugHeader) {
	// debugRequired is private and starts false. When it is true, debugHeader prints before the
	// class name and comment.
	if (debugRequired) {
	    System.out.println(debugHeader);
	    System.out.println(
			       getClass().getName() + ": " + debugComment+'\n');
	    System.out.flush();
	}
    }
    
    /**
     * Each of these intro methods shows a modal information dialog over mainFrame and returns once
     * it is closed.
     */
    public void dispFontWizardIntro() {		
	JOptionPane.showMessageDialog(mainFrame, "Use this wizard to set the current font\nwithin a document. All fields marked with\na * character must be completed.",
		"font wizard", JOptionPane.INFORMATION_MESSAGE); 
    }
    
    public void dispImageWizardIntro() {		
	JOptionPane.showMessageDialog(mainFrame, "Use this wizard to insert images into\na document. All fields marked with a\n* character must be completed.",
		"Image wizard", JOptionPane.INFORMATION_MESSAGE);
	
    }
    
    public void dispLinkWizardIntro() {		
	JOptionPane.showMessageDialog(mainFrame, "Use this wizard to insert links into\na document. All fields marked with\na * character must be completed.",
		"Link wizard", JOptionPane.INFORMATION_MESSAGE); 
    }
    
    public void dispListWizardIntro() {		
	JOptionPane.showMessageDialog(mainFrame, "Use this wizard to insert ordered and\nunordered lists into a document. All\nfields marked with a * character must\nbe completed.",
		"list wizard introduction", JOptionPane.INFORMATION_MESSAGE); 
    }
    
    public void dispNewWizardIntro() {		
	JOptionPane.showMessageDialog(mainFrame, "A four step wizard is provided to assist in\ngetting the page up and running quickly.\nThe wizard includes, amongst other features,\nan advanced colour picker wizard and a\nmeta tag generator.",
		"New page wizard", JOptionPane.INFORMATION_MESSAGE);
    }
    
    public void dispTableWizardIntro() {		
	JOptionPane.showMessageDialog(mainFrame, "Use this wizard to insert HTML tables\ninto a document. All fields marked with\na * character must be completed.",
		"Table wizard", JOptionPane.INFORMATION_MESSAGE); 
    }
    
    /**
     * Scans every frame on the desktop and returns the selected one, or null when none is
     * selected. If several report being selected, the last in getAllFrames order wins. Every frame
     * is cast to InternalFrameUI, so only that type may be added to workDesk.
     */
    public InternalFrameUI gethActiveChild()
    {
	InternalFrameUI thisChild = null;
	
	JInternalFrame[] allChildren = workDesk.getAllFrames();
	
	for(int i = 0; i < allChildren.length; i++) 
	{
	    if (allChildren[i].isSelected()) thisChild = (InternalFrameUI)allChildren[i];
	}
	return thisChild;
    }
    
    /**
     * Uses activeWindow, not gethActiveChild, so both must name the same frame for the listeners'
     * null check to cover the area they edit; returns null when that frame has no text area.
     */
    public JTextArea gethActiveTArea()
    {
	if (activeWindow.gethTextArea() != null)
	{
	    return activeWindow.gethTextArea();
	}
	else
	    return null;
    }
    
    /**
     * Reads the check box made in createSettingsMenu on every insert, so a change takes effect at
     * once.
     */
    public boolean isIndentationReq()
    {
	return indentationMenuItem.getState();
    }
    
    /**
     * Beeps, reports the limit passed in, then refreshes the menu bar and layout.
     */
    public void promptMaxDocsReached(int maxDocs) {
	Toolkit.getDefaultToolkit().beep();
	JOptionPane.showMessageDialog(mainFrame, "You have reached the maximum permissable\n" +
				      "number of documents that may be open at\n" +
				      "any one time (" + maxDocs + "). Please " +
				      "close some down\n" +
				      "before you attempt to open any new ones.",
				      "Error",
				      JOptionPane.ERROR_MESSAGE); 
	validateDisplay();
	
    }
    
    /**
     * Called by each insert listener when no document frame is selected.
     */
    public void promptNoActiveDocs() {
	Toolkit.getDefaultToolkit().beep();
	JOptionPane.showMessageDialog(mainFrame, "No document is currently active!",
				      "Error",
				      JOptionPane.ERROR_MESSAGE);
    }
    
    public void promptNoOpenDocs() {
	Toolkit.getDefaultToolkit().beep();
	JOptionPane.showMessageDialog(mainFrame, "No documents are currently open!",
				      "Error",
				      JOptionPane.ERROR_MESSAGE);
    }
    
    
    /**
     * Pops up the configured browsers at posx, posy in thisComp's coordinates, with each item's
     * command set to the browser's index. Blank names are skipped but keep their index. Unlike the
     * Preview menu, labels carry no number and the mnemonic is VK_0 plus the index, so slot 0 gets
     * 0. Nothing is shown when the list is empty.
     */
    public void showPopup(Component thisComp, int posx, int posy, ActionListener listpopupListener)
    {					
	
	String[] browserNames = BrowserSettingsUI.getBrowserNames();
	
	String[] browserLocs = BrowserSettingsUI.getBrowserLocs();
	
	if (browserNames.length > 0)
	{
	    JPopupMenu popup;
	    popup = new JPopupMenu();
	    
	    JMenuItem thisItem = null; 
	    
	    for (int curItem = 0; curItem <= browserNames.length-1; curItem++)
	    {
		if (!browserNames[curItem].trim().equals(""))
		{
		    thisItem = popup.add(new JMenuItem(browserNames[curItem]));									
		    thisItem.setText(browserNames[curItem]);
		    thisItem.setMnemonic(KeyEvent.VK_0 + curItem);
		    thisItem.setActionCommand(Integer.toString(curItem));
		    thisItem.addActionListener(listpopupListener);
		}
	    }
	    popup.show(thisComp,posx,posy);
	}
    }
    
    /**
     * Hiding and showing the menu bar invalidates it, and validate() then lays out the frame
     * again. The listeners call this after a failed insert, and promptMaxDocsReached calls it
     * after its dialog.
     */
    public void validateDisplay()
    {
	mainFrame.getJMenuBar().setVisible(false);
	mainFrame.getJMenuBar().setVisible(true);
	mainFrame.validate();
    }

 }
// EOF
