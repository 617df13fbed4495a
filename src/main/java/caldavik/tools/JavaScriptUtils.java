package caldavik.tools;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import caldavik.accessories.ImagePreview;
import caldavik.accessories.WinImageFilter;
import caldavik.accessories.WinWebFilter;
import caldavik.generic.HTMLUtils;

/**
 * Implements useful JavaScript utilities.  Useful since JavaScript code can be quite
 * complex, considering that newbies often require the ability to add script to their
 * documents.
 *
 */
public class JavaScriptUtils
{
  private JRadioButton    rdoImageRollover, rdoBrowserRedirection, rdoLastModified,
                          rdoForwardToURL, rdoDateOfVisit, rdoPopupWindow,
                          rdoPopupAlert, rdoBrowserName;

  JDialog                 dlgScripts;
  /**
   * This is static so the static generator methods can reach the frame. Each new JavaScriptUtils
   * overwrites it, so dispSuccessDialog and the error dialogs that use this field attach to the
   * frame of the most recent instance. Before any instance exists it is null, and JOptionPane then
   * uses its default frame.
   */
  static JFrame           parentFrame;
  /**
   * This is also static and overwritten by each instance. imageRollover uses it as the chooser's
   * start directory and as the base for relative image paths. It is null until a JavaScriptUtils
   * has been constructed.
   */
  static String           workingDirectory;
  JTextArea               tarea;
  JButton                 btnGenerate, btnFinished;
  String fileSeparator = System.getProperty("file.separator");


  /**
   * Contructs a new <code>JavaScriptUtils</code> by displaying a list of possible
   * scripts.  The automatic generation of the script is carried out upon pressing
   * <i>Generate</i> at which point one of the methods <code>imageRollover
   * </code>, <code>forwardToURL</code>, etc is called.
   *
   * @param parentFrame the parent frame of the dialog
   * @param tarea the current workspace
   * @param filePath the absolute pathname of the document, used in case image location chooser requires
   * a parent directory.
   */
  public JavaScriptUtils(JFrame parentFrame, JTextArea tarea, String filePath)
  {
    dlgScripts = new JDialog(parentFrame, "JavaScript Utility");
    this.parentFrame = parentFrame;
    this.tarea = tarea;

    // determine where JFileChooser will start
    try
    {
      // Everything before the last separator is kept, so "/site/pages/index.html" gives
      // "/site/pages". With no separator, lastIndexOf returns -1 and substring throws; a null path
      // throws too, and both fall back to the catch.
      workingDirectory = filePath.substring(0, filePath.lastIndexOf(fileSeparator));
    }
    catch(Exception e)
    {
      // The process's current directory is the start point when the document path gives no
      // directory.
      workingDirectory = System.getProperty("user.dir");
    }

    dlgScripts.setResizable(false);
    dlgScripts.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

    // container for the radio buttons
    Container pnlScripts = new JPanel();
    pnlScripts.setLayout(new BoxLayout(pnlScripts, BoxLayout.Y_AXIS));
    pnlScripts.add(Box.createRigidArea(new Dimension (0,5)));

    ButtonGroup buttonGroup = new ButtonGroup();

    // This button is preselected, so Generate always finds exactly one selection; the ButtonGroup
    // keeps it that way.
    rdoImageRollover = new JRadioButton("Perform image rollovers with buttons and images", true);
    buttonGroup.add(rdoImageRollover);
    pnlScripts.add(rdoImageRollover);
    pnlScripts.add(Box.createRigidArea(new Dimension (0,5)));

    rdoBrowserRedirection = new JRadioButton("Redirect old browsers, i.e. non DHTML compliant ones");
    buttonGroup.add(rdoBrowserRedirection);
    pnlScripts.add(rdoBrowserRedirection);
    pnlScripts.add(Box.createRigidArea(new Dimension (0,5)));

    rdoLastModified = new JRadioButton("Display the date the document was last modified on");
    buttonGroup.add(rdoLastModified);
    pnlScripts.add(rdoLastModified);
    pnlScripts.add(Box.createRigidArea(new Dimension (0,5)));

    rdoForwardToURL = new JRadioButton("Forward visitors from this page to another URL");
    buttonGroup.add(rdoForwardToURL);
    pnlScripts.add(rdoForwardToURL);
    pnlScripts.add(Box.createRigidArea(new Dimension (0,5)));

    rdoDateOfVisit = new JRadioButton("Display the date of the current visit");
    buttonGroup.add(rdoDateOfVisit);
    pnlScripts.add(rdoDateOfVisit);
    pnlScripts.add(Box.createRigidArea(new Dimension (0,5)));

    rdoPopupWindow = new JRadioButton("Display a popup window with another document");
    buttonGroup.add(rdoPopupWindow);
    pnlScripts.add(rdoPopupWindow);
    pnlScripts.add(Box.createRigidArea(new Dimension (0,5)));

    rdoPopupAlert = new JRadioButton("Popup an alert message for the visitor");
    buttonGroup.add(rdoPopupAlert);
    pnlScripts.add(rdoPopupAlert);
    pnlScripts.add(Box.createRigidArea(new Dimension (0,5)));

    rdoBrowserName = new JRadioButton("Display the name of the visitor's browser");
    buttonGroup.add(rdoBrowserName);
    pnlScripts.add(rdoBrowserName);
    pnlScripts.add(Box.createRigidArea(new Dimension (0,8)));


    // container that pads the radio buttons horizontally
    Container pnlScriptContainer = new JPanel();
    pnlScriptContainer.setLayout(new BoxLayout(pnlScriptContainer, BoxLayout.X_AXIS));
    pnlScriptContainer.add(Box.createRigidArea(new Dimension (10,0)));
    pnlScriptContainer.add(pnlScripts);
    pnlScriptContainer.add(Box.createRigidArea(new Dimension (10,0)));

    Container pnlButColl = new JPanel();

    btnGenerate = new JButton("Generate");
    btnGenerate.addActionListener( new ScriptsDiagListener());
    pnlButColl.add(btnGenerate);
    btnFinished = new JButton("Finished");

    btnFinished.addActionListener(
    new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // Finished closes the dialog without generating anything. Generate also disposes it before
        // running a generator.
        dlgScripts.dispose();
      }
    });
    pnlButColl.add(btnFinished);

    // will be the outermost container used to display the panel
    JPanel pnlFinal = new JPanel();
    pnlFinal.setBorder(BorderFactory.createRaisedBevelBorder());
    pnlFinal.setLayout(new BoxLayout(pnlFinal, BoxLayout.Y_AXIS));

    pnlFinal.add(Box.createRigidArea(new Dimension (0,5)));
    pnlFinal.add(pnlScriptContainer);
    pnlFinal.add(pnlButColl);
    pnlFinal.add(Box.createRigidArea(new Dimension (0,5)));

    // add to the content pane of the dialog..
    dlgScripts.getContentPane().add(pnlFinal);
    // pack() must run first so the preferred size reflects the laid-out content. With a 1024x768
    // screen and a 400x300 dialog, the origin is (312, 234).
    dlgScripts.pack();

    // get the preferred size of dialog
    Dimension dlgSize = dlgScripts.getPreferredSize();

    // get the size of the screen
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    // set the location of the dialog to the centre
    dlgScripts.setLocation((screenSize.width - dlgSize.width)/2,
                           (screenSize.height - dlgSize.height)/2);

    // The dialog is non-modal, so the constructor returns while it stays open. Scripts are
    // generated only when Generate is pressed.
    dlgScripts.show();

  } //end constructor






/******************************************************************************************
* The following methods are used to generate the various scripts */


  /**
   * Inserts a popup dialog in the document at the cursor position.  This is used for
   * messages to the user (a form of warning message).
   *
   * @param frame reference to the parent frame
   * @param tarea reference to current document
   *
   */
  public static void dispAlert(JFrame frame, JTextArea tarea)
  {
    String txtMessage =
          JOptionPane.showInputDialog(frame, "Please enter the message to display",
                                   "Popup alert", JOptionPane.QUESTION_MESSAGE);

    // showInputDialog returns null on Cancel. A blank or whitespace-only message is treated the
    // same way and gets the error dialog.
    if ((txtMessage != null) && (!txtMessage.trim().equals("")))
    {
      int caretPosition = tarea.getCaretPosition();

      String tempDate =
          new StringBuffer("\n\t<!--    A script to display a popup message    -->\n\n")
          .append("<SCRIPT LANGUAGE=\"JavaScript\">\n")
          .append("<!-- Hide script from older browsers\n")
          .append("// generated by Web In-site\n")
          .append("alert(\"")
          .append(txtMessage.replace("\"", "\\\""))
          .append("\");\n")
          .append("// Stop hiding the script -->\n")
          .append("</SCRIPT>\n\n")
          .append("\t<!--    End of the alert script    -->\n")
          .toString();

          // inserts the text into the workspace
          try
          {
            // insertString throws BadLocationException only for an offset outside the document.
            // The empty catch then skips the success dialog without showing any message.
            tarea.getDocument().insertString(caretPosition, tempDate, null);
            dispSuccessDialog();
          }
          catch (BadLocationException ble)
          {
          }
      }// end if

      else
      {
        // msg warning dialog
        JOptionPane.showMessageDialog(parentFrame,
                                      "In order for this script to function\n"+
                                      "properly, a message must be entered!",
                                      "Error",
                                      JOptionPane.ERROR_MESSAGE);
      }// end else

  }// end dispAlert()






  /**
   * Inserts a script that dispalys the name of visitor's browser
   *
   * @param frame reference to the parent frame
   * @param tarea reference to current document
   *
   */
  public static void dispBrowserName(JFrame frame, JTextArea tarea)
  {
    int caretPosition = tarea.getCaretPosition();
    // The script goes at the caret read just above. The listener has already asked the user to
    // confirm that position before calling this method.
    String tempBrowserName =
"\n\t<!--    A script to display the visitor's browser name    -->\n\n" +
"<SCRIPT LANGUAGE=\"JavaScript\">\n" +
"<!-- Hide script from older browsers\n" +
"// generated by Web In-site\n" +
"document.writeln(\"<B>You are using: </B>\" + navigator.appName);\n" +
"// Stop hiding the script -->\n" +
"</SCRIPT>\n\n" +
"\t<!--    End of the browser name script    -->\n";

      try
      {
        tarea.getDocument().insertString(caretPosition, tempBrowserName, null);
        dispSuccessDialog();
      }
      catch (BadLocationException ble)
      {
      }

  }// end dispBrowserName()






  /**
   * Displays a welcome message with the date of the visit, in the format:
   * <b>Weekday, day Month year</b>
   *
   * @param frame reference to the parent frame
   * @param tarea reference to current document
   *
   */
  public static void dispDate(JFrame frame, JTextArea tarea)
  {
    // Duplicate detection compares lowercased text against a marker copied from the template
    // below, line breaks included. Editing either one without the other makes the check stop
    // matching.
    String txtWorkspace = tarea.getText().toLowerCase();
    String thisString = ("today = new Date();\n"+
                         "weekday = today.getDay();\n").toLowerCase();
    int caretPosition = tarea.getCaretPosition();

    if (txtWorkspace.indexOf(thisString) == -1)
    {
      String tempDate =
"\n\t<!--    A script to display the date    -->\n\n"+
"<SCRIPT LANGUAGE=\"JavaScript\">\n"+
"<!-- Hide script from older browsers\n"+
"// generated by Web In-site\n"+
"var strWeekDay=\"\";\n"+
"var strMonth=\"\";\n"+
"today = new Date();\n"+
"weekday = today.getDay();\n"+
"if (weekday == 0) {\n"+
"        strWeekDay='Sunday';\n"+
"} else if (weekday == 1) {\n"+
"        strWeekDay='Monday';\n"+
"} else if (weekday == 2) {\n"+
"        strWeekDay='Tuesday';\n"+
"} else if (weekday == 3) {\n"+
"        strWeekDay='Wednesday';\n"+
"} else if (weekday == 4) {\n"+
"        strWeekDay='Thursday';\n"+
"} else if (weekday == 5) {\n"+
"        strWeekDay='Friday';\n"+
"} else if (weekday == 6) {\n"+
"        strWeekDay='Saturday';\n"+
"}\n\n"+
"month = today.getMonth();\n"+
"if (month == 0) {\n"+
"        strMonth='January';\n"+
"} else if (month == 1) {\n"+
"        strMonth='February';\n"+
"} else if (month == 2) {\n"+
"        strMonth='March';\n"+
"} else if (month == 3) {\n"+
"        strMonth='April';"+
"} else if (month == 4) {\n"+
"        strMonth='May';\n"+
"} else if (month == 5) {\n"+
"        strMonth='June';\n"+
"} else if (month == 6) {\n"+
"        strMonth='July';\n"+
"} else if (month == 7) {\n"+
"        strMonth='August';\n"+
"} else if (month == 8) {\n"+
"        strMonth='September';\n"+
"} else if (month == 9) {\n"+
"        strMonth='October';\n"+
"} else if (month == 10) {\n"+
"        strMonth='November';\n"+
"} else if (month == 11) {\n"+
"        strMonth='December';\n"+
"}\n\n"+
"day = today.getDate()\n"+
"year=today.getFullYear();\n"+
"document.write ('Welcome to our site on ' +strWeekDay + ',' + ' ' + day + ' ' + strMonth + ' ' + year);\n"+
"// Stop hiding the script -->\n"+
"</SCRIPT>\n\n"+
"\t<!--    End of the date script    -->\n";

      // inserts the text into the workspace
      try
      {
        tarea.getDocument().insertString(caretPosition, tempDate, null);
        dispSuccessDialog();
      }
      catch (BadLocationException ble)
      {
      }
    }// end if

    else // message the error message
      JOptionPane.showMessageDialog(frame,
      "A trace of this script has been detected.\nPlease check to ensure that it hasn't already\n"+
      "been generated or remove any traces and retry.",
      "Error",
      JOptionPane.ERROR_MESSAGE);

  }// end dispDate()






  /**
   * Displays the date on which current document was last modified
   *
   * @param frame reference to the parent frame
   * @param tarea reference to current document
   *
   */
  public static void dispLastModified(JFrame frame, JTextArea tarea)
  {
    String txtWorkspace = tarea.getText().toLowerCase();
    int intBODYPos = -1, caretPosition = -1;
    String thisString = ("var modifiedDate;\n"+
                         "modifiedDate = document.lastModified;\n"+
                         "document.write(\"<HR>\");\n"+
                         "document.write(\"Document last updated on: \");\n"+
                         "document.writeln(modifiedDate);\n").toLowerCase();

    if ( (txtWorkspace.indexOf(thisString) == -1))
    {
      // The script is inserted right before "</body>", so "<p>x</p></body>" keeps its "</p>".
      // Offsets from the lowercased copy are applied directly to the document, which holds only
      // while lowercasing keeps the string length.
      if((intBODYPos = txtWorkspace.indexOf("</body>")) >=0)
      {
        String tempDate =
"\n\t<!--    A script to display the date on which the document was last modified    -->\n\n"+
"<SCRIPT LANGUAGE=\"JavaScript\">\n"+
"<!-- Hide script from older browsers\n"+
"// generated by Web In-site\n"+
"var modifiedDate;\n"+
"modifiedDate = document.lastModified;\n"+
"document.write(\"<HR>\");\n"+
"document.write(\"Document last updated on: \");\n"+
"document.writeln(modifiedDate);\n"+
"// Stop hiding the script -->\n"+
"</SCRIPT>\n\n"+
"\t<!--    End of the last modified script    -->\n";

          // inserts the text into the workspace
          try
          {
            tarea.getDocument().insertString(intBODYPos, tempDate, null);
            dispSuccessDialog();
          }
          catch (BadLocationException ble)
          {
          }
        }// end if

        else
          JOptionPane.showMessageDialog(frame, "No </BODY> tag was detected, please\ninsert one and retry.",
                  "Error",
                  JOptionPane.ERROR_MESSAGE);
      }// end if

    else
      JOptionPane.showMessageDialog(frame,
      "A trace of this script has been detected.\nPlease check to ensure that it hasn't already\n"+
      "been generated or remove any traces and retry.",
      "Error",
      JOptionPane.ERROR_MESSAGE);

  }// end dispLastModified()






  /**
   * Displays a popup window to the user (another document).  The user is asked to specify
   * the document to display within the popup.
   *
   * @param frame reference to the parent frame
   * @param tarea reference to current document
   *
   */
  public static void dispPopup(JFrame frame, JTextArea tarea)
  {
    String txtDocument =
          JOptionPane.showInputDialog(frame, "Please enter the URL of the document to popup",
                                         "Displays a popup", JOptionPane.QUESTION_MESSAGE);

    if ((txtDocument != null) && (!txtDocument.trim().equals("")))
    {
      int caretPosition = tarea.getCaretPosition();

      String tempDate =
          new StringBuffer("\n\t<!--    A script to display a popup window    -->\n\n")
          .append("<SCRIPT LANGUAGE=\"JavaScript\">\n")
          .append("<!-- Hide script from older browsers\n")
          .append("// generated by Web In-site\n")
          .append("/* The popup window has been set to contain\n")
          .append("   all of the standard components. If you wish\n")
          .append("   to leave out any of the components, simply\n")
          .append("   unset the relevant element below.  */\n")
          .append("openWin = window.open(\"")
          .append(txtDocument)
          .append("\" ,")
          .append("\"newWindow\", ")
          .append("\"top=20, left=20, width=500, height=500, ")
          .append("buttons=yes, scrollbars=yes, menubar=yes, ")
          .append("resizable=yes, status=yes, directories=yes, ")
          .append("toolbar=yes\");\n")
          .append("openWin.focus();")
          .append("// Stop hiding the script -->\n")
          .append("</SCRIPT>\n\n")
          .append("\t<!--    End of the popup script    -->\n")
          .toString();

          // inserts the text into the workspace
          try
          {
            tarea.getDocument().insertString(caretPosition, tempDate, null);
            dispSuccessDialog();
          }
          catch (BadLocationException ble)
          {
          }
      }// end if

      else
      {
        // msg warning dialog
        JOptionPane.showMessageDialog(parentFrame,
                                      "In order for this script to function\n"+
                                      "properly, an URL must be entered!",
                                      "Error",
                                      JOptionPane.ERROR_MESSAGE);
      }// end else

  }// end dispPopup()






  /**
   * Helper method that merely displays a dialog to the user indicating that the inserttion
   * of the script was a success.
   *
   */
  public static void dispSuccessDialog()
  {
    JOptionPane.showMessageDialog(parentFrame,
                                  "The script has been successfully inserted into the document.",
                                  "Successful generation",
                                  JOptionPane.INFORMATION_MESSAGE);
  }// end dispSuccessDialog()






  /**
   * Forwards visitors from current document to another document specified by <code>
   * URL
   * </code>
   *
   * @param frame reference to the parent frame
   * @param tarea reference to current document
   *
   */
  public static void forwardToURL(JFrame frame, JTextArea tarea)
  {
    String txtWorkspace = tarea.getText().toLowerCase();
    // Only the function header serves as the marker, so any redirect() function written by hand
    // also blocks generation.
    String thisString = ("function redirect() {\n").toLowerCase();
    String txtURL = null;
    int intHEADPos = -1, caretPosition = -1;

    // it's safe to assume that if a redirect() function exists in the current
    // document, our utility has already been used, since it would be most unlikely
    // that one would manually even exploit a script ability to this extent
    if (txtWorkspace.indexOf(thisString) == -1)
    {
      // The URL is requested only after the duplicate check passes, so nothing is asked when the
      // script is already present.
      txtURL =JOptionPane.showInputDialog(frame, "Please enter the URL to which you wish to redirect the visitor to:",
                                   "Visitor redirection", JOptionPane.QUESTION_MESSAGE);
      if ((txtURL != null) && (!txtURL.trim().equals("")))
      {
        // This uses the same placement as dispLastModified: the script lands right before
        // "</head>".
        if((intHEADPos = txtWorkspace.indexOf("</head>")) >=0)
        {
          String tempDate =
        new StringBuffer("\n\t<!--    A script to redirect the visitor  -->\n\n")
        .append("<SCRIPT LANGUAGE=\"JavaScript\">\n")
        .append("<!-- Hide script from older browsers\n")
        .append("// generated by Web In-site\n")
        .append("/* You can change the 0 below to a multiple\n")
        .append("   of 1000 in order to represent the number of\n")
        .append("   milliseconds to wait before redirecting the\n")
        .append("   visitor, where 1000 represent 1 second. */\n")
        .append("timer = setTimeout(\"redirect()\", 0)\n\n")
        .append("function redirect() {\n")
        .append("        window.location=\"")
        .append(txtURL)
        .append("\";\n")
        .append("}\n")
        .append("// Stop hiding the script -->\n")
        .append("</SCRIPT>\n\n")
        .append("\t<!--    End of the redirection script    -->\n")
        .toString();

          // inserts the text into the workspace
          try
          {
            tarea.getDocument().insertString(intHEADPos, tempDate, null);
            dispSuccessDialog();
          }
          catch (BadLocationException ble)
          {
          }
        }// end if

        else
          JOptionPane.showMessageDialog(frame, "No </HEAD> tag was detected, please\ninsert one and retry.",
                  "Error",
                  JOptionPane.ERROR_MESSAGE);
      }// end if

      else
        JOptionPane.showMessageDialog(parentFrame,
                                      "In order for this script to function\n"+
                                      "properly, an URL must be entered!",
                                      "Error",
                                      JOptionPane.ERROR_MESSAGE);
      }// end if

      else // message the error message
        JOptionPane.showMessageDialog(frame,
        "A trace of this script has been detected.\nPlease check to ensure that it hasn't already\n"+
        "been generated or remove any traces and retry.",
        "Error",
        JOptionPane.ERROR_MESSAGE);
  }// end forwardToURL()






  /**
   * Launches modal dialog that supplies the user with means to carry out the process of
   * script generation in order to perform image rollovers.  Kind of user coaching similar
   * to wizards!
   *
   * @param frame reference to the parent frame
   * @param area reference to current document
   *
   */
  public static void imageRollover(JFrame frame, JTextArea area)
  {
    final JTextField txtIMG1Location = new JTextField(15);
    final JTextField txtIMG2Location = new JTextField(15);
    final JTextField txtLinkLocation = new JTextField(15);
    final JTextField txtTarget = new JTextField(15);
    final JTextField txtIMG1Name = new JTextField(15);
    final JTextField txtIMG2Name = new JTextField(15);

    // Final copies let the anonymous listeners capture the arguments. This local parentFrame
    // shadows the static field, so inside this method and its listeners it always means frame.
    final JFrame parentFrame = frame;
    final JTextArea tarea = area;

    // used to browser the filesystem when searching for images
    final JFileChooser filechooser = new JFileChooser();
    WinImageFilter filter = new WinImageFilter();

    // handle the image previews that pops up with image selected
    filechooser.addChoosableFileFilter(filter);
    filechooser.setFileFilter(filter);
    filechooser.setAccessory(new ImagePreview(filechooser));

    // get the current directory and set it as the base location
    try
    {
      // A null workingDirectory makes the File constructor throw, and the catch leaves the chooser
      // at its default directory.
      filechooser.setCurrentDirectory( new File(workingDirectory));
    }
    catch (Exception e)
    {
    }


    // The dialog is modal, so show() at the end blocks until Create goes through, Cancel is
    // pressed or the dialog is closed.
    final JDialog dlgRollover = new JDialog(frame, "Image rollovers in JavaScript", true);

    // container for describing dialog's function
    Container pnlRolloverHeading = new JPanel();

    JLabel txtHeading = new JLabel("Please enter the relevant information");
    txtHeading.setForeground(Color.black);
    pnlRolloverHeading.add(txtHeading);

    // panel to house all of the textfield and fileChooser
    // ie the panels inside panels structure
    final JPanel pnlURLs1 = new JPanel();
    pnlURLs1.setBorder(BorderFactory.createTitledBorder("Enter the path of the initial image"));
    pnlURLs1.setLayout(new BoxLayout(pnlURLs1, BoxLayout.X_AXIS));

    pnlURLs1.add(Box.createRigidArea(new Dimension (20,0)));

    txtIMG1Location.setFocusAccelerator('i');
    pnlURLs1.add(txtIMG1Location);
    pnlURLs1.add(Box.createRigidArea(new Dimension (25,0)));

    JButton button = new JButton("Browse");

    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent actionEvent)
      {
        File openIMG;
        String filename = "";
        String fileEntered = txtIMG1Location.getText().trim();

        // One chooser serves both image fields, so the second Browse opens in the directory the
        // first one left.
        int returnVal = filechooser.showSaveDialog(parentFrame);
        if(returnVal == JFileChooser.APPROVE_OPTION)
        {
          openIMG = filechooser.getSelectedFile();

          try
          {
            // If the canonical path cannot be resolved, filename stays "" and that empty string is
            // passed on.
            filename = openIMG.getCanonicalPath();
          }
          catch(IOException e){}

          // Paths are made relative to workingDirectory, the document's folder, not to the
          // chooser's current directory.
          txtIMG1Location.setText(HTMLUtils.toHTMLPath(HTMLUtils.getRelativePath(filename, workingDirectory)));
        }
      }// end actionPerformed
    });

    button.setAlignmentY(0.5f);
    button.setActionCommand("bgroundbrowse");
    pnlURLs1.add(button);




    final JPanel pnlURLs2 = new JPanel();
    pnlURLs2.setBorder(BorderFactory.createTitledBorder("Enter the File location for the rollover image"));
    pnlURLs2.setLayout(new BoxLayout(pnlURLs2, BoxLayout.X_AXIS));

    pnlURLs2.add(Box.createRigidArea(new Dimension (20,0)));

    txtIMG2Location.setFocusAccelerator('i');
    pnlURLs2.add(txtIMG2Location);
    pnlURLs2.add(Box.createRigidArea(new Dimension (25,0)));

    JButton button2 = new JButton("Browse");

    button2.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent actionEvent)
      {
        File openIMG;
        String filename = "";
        String fileEntered = txtIMG2Location.getText().trim();

        int returnVal = filechooser.showSaveDialog(parentFrame);
        if(returnVal == JFileChooser.APPROVE_OPTION)
        {
          openIMG = filechooser.getSelectedFile();

          try
          {
            filename = openIMG.getCanonicalPath();
          }
          catch(IOException e){}

          txtIMG2Location.setText(HTMLUtils.toHTMLPath(HTMLUtils.getRelativePath(filename, workingDirectory)));
        }
      }// end actionPerformed
    });

    button2.setAlignmentY(0.5f);
    button2.setActionCommand("bgroundbrowse");
    pnlURLs2.add(button2);




    // panel to house all of the textfield and fileChooser
    // ie the panels inside panels structure
    final JPanel pnlLinks = new JPanel();
    pnlLinks.setBorder(BorderFactory.createTitledBorder("Enter the path of the page to link to"));
    pnlLinks.setLayout(new BoxLayout(pnlLinks, BoxLayout.X_AXIS));

    pnlLinks.add(Box.createRigidArea(new Dimension (20,0)));

    txtLinkLocation.setFocusAccelerator('i');
    pnlLinks.add(txtLinkLocation);
    pnlLinks.add(Box.createRigidArea(new Dimension (25,0)));

    JButton button3 = new JButton("Browse");


    button3.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent actionEvent)
      {
        File openWebDocument;
        String filename = "";
        String fileEntered = "", initDir = "";

        String fileSeparator = System.getProperty("file.separator");

        fileEntered = txtLinkLocation.getText().trim();
        // initDir becomes the base for the relative link. With an empty field it is the parent of
        // the process's current directory. Otherwise it is the directory part of the entered path,
        // up to its last separator.
        if(!(fileEntered.length() > 0))
        {
          String currentDirectory = System.getProperty("user.dir");
          int filePathOffset = currentDirectory.lastIndexOf(fileSeparator);
          initDir = currentDirectory.substring(0, filePathOffset);
        }
        else
        {
          initDir = HTMLUtils.toSystemPath(fileEntered.trim());
          int filePathOffset = initDir.trim().lastIndexOf(fileSeparator);
          // a plain file name has no directory part, and the chosen path is kept whole
          initDir = (filePathOffset >= 0) ? initDir.trim().substring(0, filePathOffset) : null;
        }

        // A separate chooser with the web filter is used, so the image chooser's filter and
        // directory stay untouched.
        final JFileChooser filechooser = new JFileChooser();
        WinWebFilter filter = new WinWebFilter();

        // restrict the chooser to web documents
        filechooser.addChoosableFileFilter(filter);
        filechooser.setFileFilter(filter);

        int returnVal = filechooser.showSaveDialog(parentFrame);
        if(returnVal == JFileChooser.APPROVE_OPTION)
        {
          openWebDocument = filechooser.getSelectedFile();

          try
          {
            filename = openWebDocument.getCanonicalPath();
          }
          catch(IOException e){}

          txtLinkLocation.setText(HTMLUtils.toHTMLPath((initDir == null) ? filename : HTMLUtils.getRelativePath(filename, initDir)));
        }// end if
      }// end actionPerformed
    });

    button3.setAlignmentY(0.5f);
    button3.setActionCommand("bgroundbrowse");
    pnlLinks.add(button3);


    /* here we place the create and cancel buttons into a single panel so they
       have the same flow direction as with others, namely vertical! */
    Container pnlButColl = new JPanel();

    AbstractButton btnNew = new JButton("Create");
    btnNew.setMnemonic('c');
    btnNew.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        // The ".src" lookups below mirror the "name.src = ..." preload lines that performRollover
        // writes. A hit means the name already appears followed by .src somewhere in the document.
        // The lookups are case-insensitive and run before the emptiness check, so an empty name is
        // tested as plain ".src".
        String txtWorkspace = tarea.getText().toLowerCase();
        // image name already exists!!
        if (txtWorkspace.indexOf((txtIMG1Name.getText().trim()).concat(".src").toLowerCase()) >= 0)
        {
          JOptionPane.showMessageDialog(parentFrame,
                                        "The name used to represent <image 1>\n"+
                                        "has already been used in this document.\n"+
                                        "A unique name is required for the script\n"+
                                        "to function properly. Please change the\n"+
                                        "name and retry.",
                                        "Error",
                                        JOptionPane.ERROR_MESSAGE);
          return;
        }// end if

        if (txtWorkspace.indexOf((txtIMG2Name.getText().trim()).concat(".src").toLowerCase()) >= 0)
        {
          JOptionPane.showMessageDialog(parentFrame,
                                        "The name used to represent <image 2>\n"+
                                        "has already been used in this document.\n"+
                                        "A unique name is required for the script\n"+
                                        "to function properly. Please change the\n"+
                                        "name and retry.",
                                        "Error",
                                        JOptionPane.ERROR_MESSAGE);
          return;
        }// end if

        if ( (txtIMG1Location.getText().trim().length() != 0)&&
           (txtIMG1Name.getText().trim().length() != 0) &&
           (txtIMG2Location.getText().trim().length() != 0)&&
           (txtIMG2Name.getText().trim().length() != 0) )
        {
          // Spaces are rejected because each name becomes a JavaScript variable and an IMG name
          // attribute.
          if( (txtIMG1Name.getText().trim().indexOf(" ") < 0) &&
          (txtIMG2Name.getText().trim().indexOf(" ") < 0) )
          {
            // The names must differ, or both preload variables collide and the mouseover swaps an
            // image for itself. This comparison is case-sensitive, unlike the ".src" lookups
            // above.
            if (!(txtIMG1Name.getText().trim().equals(txtIMG2Name.getText().trim())))
            {
              performRollover(tarea, parentFrame, txtIMG1Location.getText().trim(),
                              txtIMG2Location.getText().trim(), txtLinkLocation.getText().trim(),
                              txtTarget.getText().trim(), txtIMG1Name.getText().trim(),
                              txtIMG2Name.getText().trim());

              // The dialog closes after performRollover returns, whether or not that method showed
              // an error.
              dlgRollover.dispose();
            }// end if

          else
            JOptionPane.showMessageDialog(parentFrame, "You must enter different names\n"+
                                          "for each image being used!\n",
                                          "Error",
                                          JOptionPane.ERROR_MESSAGE);
        }// end if

        else
          JOptionPane.showMessageDialog(parentFrame, "The names given to images may\n"+
                                        "not contain any spaces!",
                                        "Error",
                                        JOptionPane.ERROR_MESSAGE);
      }// end if

      else
        JOptionPane.showMessageDialog(parentFrame, "You must enter the names and\n"+
                                         "locations of both images!\n",
                                         "Error",
                                         JOptionPane.ERROR_MESSAGE);

      }// end actionPerformed
    });

    pnlButColl.add(btnNew);


    AbstractButton btnCancel = new JButton("Cancel");
    btnCancel.setMnemonic('n');
    btnCancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent event)
      {
        dlgRollover.dispose();
      }
    });

    pnlButColl.add(btnCancel);


    /* container for link Target */
    Container pnlTargets = new JPanel();
    pnlTargets.add(new JLabel("Link target:   "));
    pnlTargets.add(txtTarget);

    /* container for <Image 1> name setting */
    Container pnlIMG1Name = new JPanel();
    pnlIMG1Name.add(new JLabel("Img 1 name:   "));
    pnlIMG1Name.add(txtIMG1Name);

    /*  container for <Image 2> name setting */
    Container pnlIMG2Name = new JPanel();
    pnlIMG2Name.add(new JLabel("Img 2 name:   "));
    pnlIMG2Name.add(txtIMG2Name);

    // draw everything together inside the panel for the dialog
    JPanel pnlFinal = new JPanel();
    pnlFinal.setBorder(BorderFactory.createRaisedBevelBorder());
    pnlFinal.setLayout(new BoxLayout(pnlFinal, BoxLayout.Y_AXIS));

    pnlFinal.add(Box.createRigidArea(new Dimension (0,5)));
    pnlFinal.add(pnlRolloverHeading);
    pnlFinal.add(Box.createRigidArea(new Dimension (0,5)));
    pnlFinal.add(pnlURLs1);
    pnlFinal.add(Box.createRigidArea(new Dimension (0,5)));
    pnlFinal.add(pnlIMG1Name);
    pnlFinal.add(Box.createRigidArea(new Dimension (0,5)));
    pnlFinal.add(pnlURLs2);
    pnlFinal.add(Box.createRigidArea(new Dimension (0,5)));
    pnlFinal.add(pnlIMG2Name);
    pnlFinal.add(Box.createRigidArea(new Dimension (0,5)));
    pnlFinal.add(pnlLinks);
    pnlFinal.add(Box.createRigidArea(new Dimension (0,5)));
    pnlFinal.add(pnlTargets);
    pnlFinal.add(Box.createRigidArea(new Dimension (0,5)));
    pnlFinal.add(pnlButColl);
    pnlFinal.add(Box.createRigidArea(new Dimension (0,5)));

    // add to the content pane of the modal dialog..
    dlgRollover.setResizable(false);
    dlgRollover.getContentPane().add(pnlFinal);
    dlgRollover.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    dlgRollover.pack();

    // get the preferred size of dialog
    Dimension dlgSize = dlgRollover.getPreferredSize();

    // get the size of the screen
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    // set the location of the dialog to the centre
    dlgRollover.setLocation((screenSize.width - dlgSize.width)/2,
                            (screenSize.height - dlgSize.height)/2);

    // release the current focus, since a request to request postioning must be
    // entered within the event queue (otherwise it doesn't work)
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        txtIMG1Location.requestFocus();
      }
    });

    dlgRollover.show();

  }// end imageRollover()






  /**
   * Prompt to see if it's OK to insert the script in the place specified by the users
   * cursor.
   *
   * @return <code>true</code> if given the OK in the following confirmation dialog,
   * <code>false</code> otherwise
   */
  public boolean isValidCursorPos()
  {

    int confirm = JOptionPane.showConfirmDialog(parentFrame,
                                                "This script requires the cursor to be placed in\n"+
                                                "the correct position within the document. Are you\n"+
                                                "sure that the cursor is in the correct place?",
                                                "Cursor position",
                                                JOptionPane.YES_NO_CANCEL_OPTION);
    // Only Yes continues; No, Cancel and closing the dialog all return false.
    if (confirm == JOptionPane.YES_OPTION) // continue
      return true;

    else
      return false;

  }// end isValidCursorPos()






  /**
   * Performs the actual image rollovers by placing an image on the page as well as a button
   * which controls the script.  The name of the current image and the next image is passed
   * to the JS function responsible for the actual image rollovers.
   *
   *
   * @param tarea reference to current document
   * @param frame reference to parent frame<br>
   * @param button1URL the URL of the initial button
   * @param button2URL the URL of the rollover button<br>
   * @param buttonURLFile the URL of the file to be loaded when the button is pressed (clicked)
   * @param buttonURLTarget the target in which to load <code>buttonURLFile</code><br>
   * @param img1 name of initial image
   * @param img2 name of the rollover image
   *
   */
  public static void performRollover(JTextArea tarea, JFrame frame,
                                    String button1URL, String button2URL,
                                    String buttonURLFile, String buttonURLTarget,
                                    String img1, String img2)
  {
  // txtWorkspace is captured before the anchor is inserted at the caret. The </head> offset and
  // the check for an existing alternate() function therefore both describe the document as it was
  // before that insertion.
  String txtWorkspace = tarea.getText().toLowerCase();
  int caretPosition = -1;

  // Image names become global JavaScript variables, and alternate() reads their src through
  // eval(next + ".src"). With img1 "home" and button1URL "img/a.gif" this yields: home = new
  // Image(); home.src = "img/a.gif";
  String txtPreloadText =
  new StringBuffer("\n// load the images into cache for efficiency\n")
  .append(img1).append(" = new Image();\n")
  .append(img1).append(".src = \"")
  .append(button1URL)
  .append("\";\n")
  .append(img2).append(" = new Image();\n")
  .append(img2).append(".src = \"")
  .append(button2URL).append("\";\n\n")
  .toString();


   /* build button and link to a URL
      As you drag the cursor over the buttons script or text, the button changes
      to another button. Moving the cursor away from the image changes the button
      to the default. This is all done within the anchor tag */
  String txtAnchorTag = "<A HREF=\"";
  // With buttonURLFile "next.html", no target, and names "home" and "homeOver", the anchor reads
  // <A HREF="next.html" onmouseover="alternate('home','homeOver')"
  // onmouseout="alternate('home','home')">. It wraps an IMG named "home". The IMG name must equal
  // img1 because alternate() looks it up in document.images.
  txtAnchorTag += buttonURLFile + "\" ";

  // An empty target leaves the attribute out entirely rather than writing target="".
  if (buttonURLTarget.length() > 0) // link target specified
    txtAnchorTag += "target=\"" + buttonURLTarget + "\" ";

    // handles the rollover on the button
    txtAnchorTag += "onmouseover=\"alternate('" + img1 + "','" + img2 + "')\" ";

    // return form image 2 back to defualt image 1
    txtAnchorTag += "onmouseout=\"alternate('" + img1 + "','" + img1 + "')\">\n";

    // set up button 1 and name with this
    txtAnchorTag += "<IMG SRC=\"" + button1URL + "\" " +
                "alt=\"" + img1 + "\" " +
                "border=\"0\" " +
                "name=\"" + img1 + "\"></A>\n";

  String txtFunction = "function alternate(cur,next) {";
  int intHEADPos = -1;

  if ((intHEADPos = txtWorkspace.indexOf("</head>")) >=0)
  {
    // insert the text into the workspace
    try
    {
      // The anchor is inserted first, and only once a </HEAD> tag has been found.
      tarea.getDocument().insertString(tarea.getCaretPosition(), txtAnchorTag, null);
    }
    catch (BadLocationException ble)
    {
    }

    // alternate() is written only once per document, and later rollovers reuse it. Because the
    // comparison is lowercased, any case variant of the signature counts as present.
    if (txtWorkspace.indexOf(txtFunction.toLowerCase()) == -1)
    {
    String txtTempRollover =
"\n\n\t<!--    A script to perform rollovers in JavaScript    -->\n\n"+
"<SCRIPT LANGUAGE=\"JavaScript\">\n"+
"<!-- Hide script from older browsers\n"+
"// generated by Web In-site\n"+
"function alternate(cur,next) {\n"+
"        // performs the rollover effect\n"+
"        if (document.images) {\n"+
"                document.images[cur].src = eval(next + \".src\");\n"+
"        }\n"+
"}\n"+
"// Stop hiding the script -->\n"+
"</SCRIPT>\n\n"+
"\t<!--    End of the rollover script    -->\n";

      try
      {
        tarea.getDocument().insertString(intHEADPos, txtTempRollover, null);
      }
      catch (BadLocationException ble)
      {
      }
    }

    // This searches the live, case-preserved text rather than the lowercased snapshot, because the
    // function has just been inserted or was inserted by an earlier run. The match must be exact:
    // "function alternate(cur,next) {" followed by a newline. A hand-edited copy with other
    // spacing or case passes the lowercased check above but is not found here, so the error dialog
    // is shown.
    caretPosition = (tarea.getText()).indexOf(txtFunction + "\n");

    if (caretPosition >= 0) // success on the search
    {
      try
      {
        // The preload lines go directly before the function, inside the same SCRIPT block. Each
        // rollover adds its own pair of Image objects, while all rollovers share one alternate()
        // function.
        tarea.getDocument().insertString(caretPosition, txtPreloadText, null);
        dispSuccessDialog();
      }
      catch (BadLocationException ble)
      {
      }
    }// end if

    else
      JOptionPane.showMessageDialog(frame, "A problem was encountered while attempting to\n"+
                                           "generate this script. Please retry!\n",
                                           "Error",
                                           JOptionPane.ERROR_MESSAGE);
  }// end if

  else
    JOptionPane.showMessageDialog(frame, "No </HEAD> tag was detected, please\ninsert one and retry.",
                  "Error",
                  JOptionPane.ERROR_MESSAGE);

  }// end performRollover()






  /* redirects browsers prior to version 4 to another page */
  public static void redirectBrowser(JFrame frame, JTextArea tarea)
  {
    String txtWorkspace = tarea.getText().toLowerCase();
    // The three flag declarations mark an earlier run. They must stay identical to the lines
    // appended in the template below.
    String thisString = ("var isLaterVersion=0;\n"+
                         "var isNS4=0;\n"+
                         "var isIE4=0;\n").toLowerCase();
    String txtURL = null;
    int intHEADPos = -1, caretPosition = -1;

    // it's safe to assume that if these browser variables exist in the current
    // document, our utility has already been used
    if (txtWorkspace.indexOf(thisString) == -1)
    {
      // The URL is requested only after the duplicate check passes.
      txtURL = JOptionPane.showInputDialog(frame, "Please enter the URL to which you wish to redirect \n"+
                                                  "visitors using a browser with a version older than \n"+
                                                  "version 4, i.e. non DHTML capable browsers:",
                                                  "Browser redirection", JOptionPane.QUESTION_MESSAGE);

      if ((txtURL != null) && (!txtURL.trim().equals("")))
      {
        if((intHEADPos = txtWorkspace.indexOf("</head>")) >=0)
        {
          // The flags are declared in a plain JavaScript block, so they exist as 0 even in a
          // browser that skips the JavaScript1.2 block. The last block then redirects whenever no
          // flag was set. parseInt(navigator.appVersion) takes the leading number, so "4.0
          // (compatible)" gives 4 and browser becomes "Netscape4" for that Netscape version.
          String tempBrowserCheck =
        new StringBuffer("\n\t<!--  A script to redirect old browsers, i.e. those prior to version 4 to an alternate page  -->\n\n")
        .append("<SCRIPT LANGUAGE=\"JavaScript\">\n")
        .append("<!-- Hide script from older browsers\n")
        .append("// generated by Web In-site\n")
        .append("var isLaterVersion=0;\n")
        .append("var isNS4=0;\n")
        .append("var isIE4=0;\n")
        .append("// Stop hiding the script -->\n")
        .append("</SCRIPT>\n\n")
        .append("<SCRIPT LANGUAGE=\"JavaScript1.2\">\n")
        .append("<!-- Hide script from older browsers\n")
        .append("var browser = ((navigator.appName) + (parseInt(navigator.appVersion)));\n")
        .append("var browserNum = parseInt(navigator.appVersion);\n")
        .append("if (browserNum >= 5) {\n")
        .append("        isLaterVersion = 1;\n")
        .append("} else if (browser == \"Netscape4\") {\n")
        .append("        isNS4 = 1;\n")
        .append("} else if (browser == \"Microsoft Internet Explorer4\") {\n")
        .append("        isIE4 = 1;\n")
        .append("}\n")
        .append("// Stop hiding the script -->\n")
        .append("</SCRIPT>\n\n")
        .append("<SCRIPT LANGUAGE=\"JavaScript\">\n")
        .append("<!-- Hide script from older browsers\n")
        .append("// generated by Web In-site\n")
        .append("if (!isNS4 && !isIE4 && !isLaterVersion) {\n")
        .append("        // redirect the user\n")
        .append("        window.location=\"")
        .append(txtURL)
        .append("\";\n")
        .append("}\n")
        .append("// Stop hiding the script -->\n")
        .append("</SCRIPT>\n\n")
        .append("\t<!--    End of the redirection script    -->\n")
        .toString();

          // inserts the text into the workspace
          try
          {
            tarea.getDocument().insertString(intHEADPos, tempBrowserCheck, null);
            dispSuccessDialog();
          }
          catch (BadLocationException ble)
          {
          }
        }// end if

        else
          JOptionPane.showMessageDialog(frame, "No </HEAD> tag was detected, please\ninsert one and retry.",
                  "Error",
                  JOptionPane.ERROR_MESSAGE);
      }// end if

      else
        JOptionPane.showMessageDialog(parentFrame,
                                      "In order for this script to function\n"+
                                      "properly, an URL must be entered!",
                                      "Error",
                                      JOptionPane.ERROR_MESSAGE);

    }// end if

    else // message the error message
      JOptionPane.showMessageDialog(frame,
      "A trace of this script has been detected.\nPlease check to ensure that it hasn't already\n"+
      "been generated or remove any traces and retry.",
      "Error",
      JOptionPane.ERROR_MESSAGE);

  }// end redirectBrowser()




/******************************************************************************************
*  Member class ScriptsDiagListener */


// inner class to handle events
class ScriptsDiagListener implements ActionListener
{
   public void actionPerformed(ActionEvent event)
   {
     // The selection dialog is disposed before each generator runs, so the prompts that follow are
     // not stacked behind it. Rollover, date and browser name ask for cursor confirmation first;
     // the other choices go straight to their generator.
     if (rdoImageRollover.isSelected())
     {
       dlgScripts.dispose();
       // If the user declines, the selection dialog is already gone and nothing is generated.
       if (isValidCursorPos()) // confirmed as continue
       {
         imageRollover(parentFrame, tarea);
       }
      }// end if

      else if (rdoBrowserRedirection.isSelected())
      {
        dlgScripts.dispose();
        redirectBrowser(parentFrame, tarea);
      }// end else-if

      else if (rdoLastModified.isSelected())
      {
        dlgScripts.dispose();
        dispLastModified(parentFrame, tarea);
      }// end else-if

      else if (rdoForwardToURL.isSelected())
      {
        dlgScripts.dispose();
        forwardToURL(parentFrame, tarea);
      }// end else-if

      else if (rdoDateOfVisit.isSelected())
      {
        dlgScripts.dispose();
        if (isValidCursorPos()) // confirmed as continue
          dispDate(parentFrame, tarea);
      }// end else-if

      else if (rdoPopupWindow.isSelected())
      {
        dlgScripts.dispose();
        dispPopup(parentFrame, tarea);
      }// end else-if

      else if (rdoPopupAlert.isSelected())
      {
        dlgScripts.dispose();
        dispAlert(parentFrame, tarea);
      }// end else-if

      else if (rdoBrowserName.isSelected())
      {
        dlgScripts.dispose();
        if (isValidCursorPos()) // confirmed as continue
          dispBrowserName(parentFrame, tarea);
      }// end else-if

    }// end actionPerformed

}// end inner class ScriptsDiagListener

}// end class JavaScriptUtils
