package caldavik.generic;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;

import caldavik.EditorView;
import caldavik.fileoperations.FileOps;
import caldavik.uiextensions.NonWrappingTextPane;

/**
 * General HTML operation methods
 */
public class HTMLUtils{

  /**
   * Colour's all tags
   */
  public static void colorTags(EditorView view){
    // The wait cursor is reset only after show() returns, which for this modal dialog is after it
    // is closed.
    view.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    String toContainer = view.gethActiveChild().getContent();
    String toExpanded = "";

    // Each tab becomes exactly eight spaces; tabs are not padded to the next tab stop.
    for (int x = 0; x < toContainer.length(); x++){
      // expand each tab char to eight spaces
      if (toContainer.charAt(x) == '\t'){
        toExpanded += "        ";
      } // if
      else{
        toExpanded += toContainer.charAt(x);
      } // else
    } // for

    // Modal, so show() below blocks until the OK button disposes the dialog.
    final JDialog dlgColoredTags = new JDialog(view.mainFrame, "Coloured Tags", true);
    dlgColoredTags.setResizable(false);
    dlgColoredTags.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

    // create top JPanel here
    Container upCont = new JPanel();
    upCont.setLayout(new BoxLayout(upCont, BoxLayout.X_AXIS));
    upCont.add(Box.createRigidArea(new Dimension(25, 0)));

    final NonWrappingTextPane taColoredTags = new NonWrappingTextPane();
    taColoredTags.setMargin(new Insets(10, 10, 10, 10));

    taColoredTags.setFont(new Font("Courier", Font.BOLD, 14));
    taColoredTags.setEditable(false);
    // With no highlighter, selections are not drawn.
    taColoredTags.setHighlighter(null);

    // create scrollpane and add text area
    Border raisedBevel = BorderFactory.createRaisedBevelBorder();
    Border loweredBevel = BorderFactory.createLoweredBevelBorder();
    JScrollPane scrColoredTags = new JScrollPane();
    scrColoredTags.setBorder(BorderFactory.createCompoundBorder(raisedBevel, loweredBevel));
    scrColoredTags.getViewport().add(taColoredTags);
    upCont.add(scrColoredTags);
    upCont.add(Box.createRigidArea(new Dimension(25, 0)));

    // create lower panel here
    Container lowCont = new JPanel();
    lowCont.setLayout(new BoxLayout(lowCont, BoxLayout.X_AXIS));

    // create OK button
    JButton btnOK = new JButton("OK");
    btnOK.setMnemonic('o');
    btnOK.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent ev){
        dlgColoredTags.dispose();
      } // actionPerformed()
    } // ActionListener()
    );
    btnOK.setAlignmentX(.5f);
    lowCont.add(btnOK);

    // create content panel with raised border
    JPanel conPan = new JPanel();
    conPan.setBorder(BorderFactory.createRaisedBevelBorder());
    conPan.setLayout(new BoxLayout(conPan, BoxLayout.Y_AXIS));
    conPan.add(Box.createRigidArea(new Dimension(0, 30)));
    conPan.add(upCont);
    conPan.add(Box.createRigidArea(new Dimension(0, 20)));
    conPan.add(lowCont);
    conPan.add(Box.createRigidArea(new Dimension(0, 20)));
    dlgColoredTags.getContentPane().add(conPan);

    // Three quarters of the screen, centred; a 1280x1024 screen gives 960x768 at (160,128).
    Dimension scrSize = (Toolkit.getDefaultToolkit().getScreenSize());
    int frameHeight = scrSize.height*3/4;
    int frameWidth = scrSize.width*3/4;
    dlgColoredTags.setSize(frameWidth, frameHeight);
    Dimension frmSize = dlgColoredTags.getSize();
    dlgColoredTags.setLocation( (scrSize.width-frmSize.width )/2,
               (scrSize.height-frmSize.height) / 2 );

    // The cast assumes the pane's document is a DefaultStyledDocument; otherwise it throws
    // ClassCastException.
    DefaultStyledDocument ssd = (DefaultStyledDocument)taColoredTags.getDocument();

    try{
      // The text must be inserted before coloring, which reads it back from the document.
      taColoredTags.getDocument().insertString(0, toExpanded, null);
    }catch(BadLocationException ble){
      System.err.println("Exception in colorTags: " + ble);
    }
    neutraliseTextColor(ssd);
    performTagColoring(ssd);
    dlgColoredTags.show();

    view.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    dlgColoredTags.validate();
  } // colorTags()

  /**
    * Method to return all FRAME links in an HTML document
    */
  public static Vector getAllFrameLinks(String document){
    // Positions found in the lower-cased copy are used to cut the original, so both are always cut
    // at the same offset to stay aligned.
    String tmpDocument = document.toLowerCase();
    String origDocument = document;
    Vector linkVec = new Vector();

    boolean fraFound = false;

    int startFra = 0;
    int startSrc = 0;
    int linkStart = 0;
    int linkEnd = 0;

    while (tmpDocument.length() > 0){
      // Plain substring search: "frameset", "iframe" or the word in body text also match. <frame
      // src="a.htm"> yields "a.htm".
      startFra = tmpDocument.indexOf("frame");
      if (startFra >= 0){
        startSrc = tmpDocument.indexOf("src", startFra);
        if (startSrc >= 0){
          linkStart = tmpDocument.indexOf("\"", startSrc);
          linkEnd = tmpDocument.indexOf("\"", linkStart + 1);
          // No quote after "src": the search falls back to the first quote after "frame".
          if (linkStart == -1){
            linkStart = tmpDocument.indexOf("\"", startFra);
            linkEnd = tmpDocument.indexOf("\"", linkStart + 1);
          } // start quote (") could not be directly found

          if (linkStart >= 0  && linkEnd >= 0){
            linkVec.add(origDocument.substring(linkStart+1, linkEnd).trim());
            tmpDocument = tmpDocument.substring(linkEnd+1);
            origDocument = origDocument.substring(linkEnd+1);
            fraFound = true;
          } // if link was found
          else{
            fraFound = false;
          } // else
        } // if anchor ref was found
      } // if at least one <FRAME ...>

      // Scanning stops at the first "frame" without a src and a quoted value, so later frames are
      // not collected.
      if (fraFound == false){
        return linkVec;
      } // if
      else{
        fraFound = false;
        startFra   = 0;
        startSrc   = 0;
        linkStart  = 0;
        linkEnd    = 0;
      } // else
    } // while (...)
    return linkVec;
  } // getAllFrameLinks

  /**
   * Method to return all normal (non-FRAME) links in an HTML document
   */
   public static Vector getAllNormLinks(String document){
     String tmpDocument = document.toLowerCase();
     String origDocument = document;
     Vector linkVec = new Vector();

     boolean refFound = false;

     int startRef = 0;
     int linkStart = 0;
     int linkEnd = 0;
     int closeAnch = 0;
     String matchStr = "";

     while (tmpDocument.length() > 0){
       // Any "href" in the text matches, not only inside <a> tags. Double quotes are tried first,
       // then single quotes.
       startRef = tmpDocument.indexOf("href");

       if (startRef >= 0){
         linkStart = tmpDocument.indexOf("\"", startRef);
         linkEnd = tmpDocument.indexOf("\"", linkStart + 1);
         closeAnch = tmpDocument.indexOf("</a>", startRef);
         // double quotes failed, try single quotes
         if (linkStart == -1 || linkEnd == -1 ||
             // double quotes are failing because / has been found after
             // ending anchor (</A>), try single quotes
               (linkStart > closeAnch &&
                closeAnch >= 0) ||
             // a single quote comes first, so the link is single-quoted
               (tmpDocument.indexOf("'", startRef) >= 0 &&
                tmpDocument.indexOf("'", startRef) < linkStart)){
           linkStart = tmpDocument.indexOf("'", startRef);  // start quote(')
           linkEnd = tmpDocument.indexOf("'", linkStart + 1); // end quote (')
         } // if

         matchStr = "";

         if (linkStart >= 0 && linkEnd >= 0){
           matchStr = origDocument.substring(linkStart+1, linkEnd).trim();
           // Blank and mailto: links are skipped, but the scan still moves past them.
           if (matchStr.trim().length() > 0 &&
               matchStr.indexOf("mailto:") == -1){
             linkVec.add(origDocument.substring(linkStart+1, linkEnd).trim());
           } // if - only add link if not whitespace and not mailto link
           // continue after the link, so that an href outside an anchor skips none that follow
           int cutAt = linkEnd + 1;
           // cutAt is always past startRef, so each round drops this href and the loop ends. <a
           // href="x.htm">X</a> yields "x.htm".
           tmpDocument = tmpDocument.substring(cutAt);
           origDocument = origDocument.substring(cutAt);
           refFound = true;
         } // if link was found
         else{
           refFound = false;
         } // else
       } // if at least one <A HREF="...
       if (refFound == false){
         return linkVec;
       } // if
       else{
         refFound = false;
         startRef   = 0;
         linkStart  = 0;
         linkEnd    = 0;
       } // else
     } // while (...)
     return linkVec;
   } // getAllNormLinks()

  /**
   * Method to return relativePreviewURL
   */
  public static String getRelativePath(String to, String from){
    String relativePreviewURL = "";
    String fileSeparator = System.getProperty("file.separator");

    // same directory
    if (to.indexOf(from + fileSeparator) >= 0){
      relativePreviewURL = "./" + to.substring(from.length()+1);
    } // if file is in same directory
    // file is 1 dir up
    else{
      // from must contain the file separator, or lastIndexOf gives -1 and substring throws. For
      // from "c:\site\sub" and to "c:\site\a.htm" the result is "../a.htm".
      String tmp = from.substring(0, from.lastIndexOf(fileSeparator));
      if (to.indexOf(tmp + fileSeparator) >= 0){
        relativePreviewURL = "../" + to.substring(tmp.length()+1);
      } // if
      else{
        // file is located in another directory e.g.(www/myfile.htm and
        // www/folder/folder/myfile.htm for example)
        relativePreviewURL = to;
      } // else
    } // else
    return relativePreviewURL;
  } // getRelativePath()

  /**
   * Takes all text in document and makes it black
   */
  public static Document neutraliseTextColor(DefaultStyledDocument ssd){
    try{
      String docTextTmp = ssd.getText(0, ssd.getLength()); // complete document text

      // replace=true below clears all other character attributes, not only the colour. The same
      // document is returned.
      MutableAttributeSet atsNormal = ssd.addStyle(null, null);  // make attribute set
      atsNormal.addAttribute(StyleConstants.Foreground, Color.black);  // normal black text
      ssd.setCharacterAttributes(0, docTextTmp.length(), atsNormal, true);
    } // try
    catch (Exception e){
      System.err.println("Exception in neutraliseTextColor: " + e);
    } // catch
    return ssd;
  } // neutraliseTextColor

  /**
   * Performs all actual colour highlighting
   */
  public static void performTagColoring(DefaultStyledDocument ssd){
    // Blue text tags
    MutableAttributeSet atsBlue = ssd.addStyle("bluetext", null);
    MutableAttributeSet atsNormal;
    atsBlue.addAttribute(StyleConstants.Foreground, Color.blue);

    // Black text tags
    atsNormal = ssd.addStyle(null, null);
    atsNormal.addAttribute(StyleConstants.Foreground, Color.black);

    boolean openTag = false;
    boolean closeTag = false;

    try{
      final String docTextTmp = ssd.getText(0, ssd.getLength()); // complete document text

      // gobble up all characters between < and >
      for (int i=0 ; i < docTextTmp.length() ; i++){
        // '>' is first set black, then, since openTag is still true, set blue. So a whole tag,
        // brackets included, ends up blue: "<b>x" colours "<b>" and leaves 'x' unchanged.
        if (docTextTmp.charAt(i) == '<'){
          openTag = true;
          closeTag = false;
        } // if
        else if (docTextTmp.charAt(i) == '>'){
          closeTag = true;
          ssd.setCharacterAttributes(i, 1, atsNormal, false);
        } // else if

        // if openTag is true, colour all characters blue
        if (openTag == true){
          ssd.setCharacterAttributes(i, 1, atsBlue, false);
        } // if opening tag detected, highlight each character in the document
        // Text outside tags keeps its existing attributes; only tag characters are changed here.
        if (closeTag == true) {
          openTag = false; // all chars between < and > have been colored, stop gobbling
        } // if
      } // for
    } // try
    catch (Exception e){
      System.err.println("Exception in performTagColoring: " + e);
    } // catch
  } // performTagColoring()

  /**
   * Method for converting \ to / in paths
   */
  public static String toHTMLPath(String path){
    String retStr = "";

    for (int x = 0; x < path.length(); x++){
      if (path.charAt(x) == '\\'){
        retStr += '/';
      } // if
      else{
        retStr += path.charAt(x);
      } // else
    } // for
    return retStr;
  } // toHTMLPath()

  /**
   * Method for converting / to the current platform file separator
   */
  public static String toSystemPath(String path){
    // On Windows '/' becomes '\'; where the separator is already '/' the text is unchanged.
    String fileSeparator = System.getProperty("file.separator");
    String retStr = "";

    for (int x = 0; x < path.length(); x++){
      if (path.charAt(x) == '/'){
        retStr += fileSeparator;
      } // if
      else{
        retStr += path.charAt(x);
      } // else
    } // for
    return retStr;
  } // toSystemPath()

  /**
   * Convert all tags to Uppercase
   */
  public static void toUpperTags(String fileName, String currentPlatform){
    // The file is read and rewritten in place with removeTrailingData set, so anything after
    // </html> is dropped and line endings follow currentPlatform. The file must be readable, since
    // getFileContents returns null otherwise.
    String fileContents = FileOps.getFileContents(fileName);
    String tmpContents = "";

    boolean inTag = false;
    // bool to see if file is currently inside a <script> ... </script> block
    boolean inScript = false;
    // bool to see if <SCRIPT> tag is in process of being read
    boolean openScript = false;
    // bool to see  if </SCRIPT> tag is in process of being read
    boolean closeScript = false;

    /* parse through chars of document and change all tags to upper, we need to
       be careful not to change anything inside <script> </script> blocks */
    for (int x = 0; x < fileContents.length(); x++){
      char currentChar = fileContents.charAt(x);

      // detect opening <script tag, in any letter case
      if (currentChar == '<' && fileContents.regionMatches(true, x, "<script", 0, 7)){
        openScript = true;
      } // if opening SCRIPT tag detected

      /* detect closing </script tag, in any letter case */
      else if (currentChar == '<' && fileContents.regionMatches(true, x, "</script", 0, 8)){
        closeScript = true;
      } // else if

      // if we are not inside a script block
      if (inScript == false){
        // '=' and '!' end upper-casing, so attribute values and comment text keep their case. <img
        // src="a" alt="b"> becomes <IMG SRC="a" alt="b">.
        if (currentChar == '<'){
          inTag = true;
        } // if
        else if (currentChar == '>'){
          inTag = false;
        } // else if
        else if (currentChar == '='){
          inTag = false;
        } // else if
        else if (currentChar == '!'){
          inTag = false;
        }
        // affect the char.
        if (inTag == true && Character.isLowerCase(currentChar)){
          tmpContents += Character.toUpperCase(currentChar);
        } // if character is a lowercase character inside a tag
        else{
          tmpContents += currentChar;
        } // if
      } // if not inside <SCRIPT> ... </SCRIPT> block
      else {
        tmpContents += currentChar;
      } // else

      // The state changes after the current char is copied, so the '<' of each script tag is
      // handled under the previous state.
      if (openScript != false){
        openScript = false;
        inScript = true;
      } // if at <script> tag -- give it context of the tag (even though its
        // not really in the block) so that we can detect when we are outside
        // script tags when processing other tags outside of being in the
        // script block
      else if (closeScript != false){
        closeScript = false;
        inScript = false;
      } // if
    } // for
    /* write temp string and file name to FileOps method to save it to file */
    FileOps.writeToFile(fileName, tmpContents, currentPlatform, true);
  } // toUpperTags()

} // HTMLUtils class
