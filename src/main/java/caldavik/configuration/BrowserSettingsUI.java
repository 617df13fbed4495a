/*
 * Shows a modal dialog where the user enters a name and an executable path for up to four
 * browsers, and stores them as lines of name|location in browsers.win inside a settings folder
 * under the working directory. The static updateSettings rereads that file into the shared
 * browserNames and browserLocs arrays. The constructor calls it to prefill the four rows, and the
 * static getters call it so each call rereads the disk. Each Browse button gets a canonical path
 * through getFilename and puts it in its row, while Save runs saveSettings to rebuild and write
 * the file before hiding the dialog. Rows with an empty location are not written, so saved entries
 * shift up to fill gaps on the next load.
 */
package caldavik.configuration;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import caldavik.fileoperations.FileOps;

/******************************************************************************
 * <P>Description            : This class defines the UI for accepting the
 *                              browser information.
 *
 ******************************************************************************/
public class BrowserSettingsUI extends JDialog implements ActionListener {

  //Constants
  private static final int NUMBROWSERS = 4;

  /**
   * Row n of the dialog uses the fields ending in n, which match index n-1 of browserNames and
   * browserLocs; the constructor prefills them and saveSettings reads them.
   */
  private JTextField txtBrowserName1;
  private JTextField txtBrowserName2;
  private JTextField txtBrowserName3;
  private JTextField txtBrowserName4;

  private JTextField txtBrowserLocation1;
  private JTextField txtBrowserLocation2;
  private JTextField txtBrowserLocation3;
  private JTextField txtBrowserLocation4;

  /**
   * Each Browse button carries the action command browseN, which actionPerformed matches to choose
   * the location field that receives the chosen path.
   */
  private JButton btnBrowse1;
  private JButton btnBrowse2;
  private JButton btnBrowse3;
  private JButton btnBrowse4;

  /**
   * Reassigned for every row, so after construction these hold the fourth row's labels; only the
   * first row's labels get a mnemonic.
   */
  private JLabel lblBrowserName;
  private JLabel lblBrowserLocation;

  /**
   * Titled borders for the four rows; only the first is titled as the default browser.
   */
  private Border brdTitle1;
  private Border brdTitle2;
  private Border brdTitle3;
  private Border brdTitle4;

  private JButton btnSave;
  private JButton btnClose;

  /**
   * Owner for the file chooser and the save error dialog, so both open over the main window.
   */
  private JFrame parentFrame;

  /**
   * Read once when the class loads, so the settings folder is fixed to the working directory at
   * that moment, e.g. /home/u/app gives /home/u/app/settings.
   */
  private static String curWorkingDir = System.getProperty("user.dir");
  private static String fileSeparator = System.getProperty("file.separator");
  /**
   * Static and so shared by every dialog instance and the static getters; updateSettings replaces
   * both arrays with new ones on each call, so an array obtained earlier does not change on later
   * reads.
   */
  private static String[] browserNames;
  private static String[] browserLocs;

  /****************************************************************************
   * <P>Description                        : the constructor for this class
   * <br>@param parentFrame                : the parent frame of this class
   *
   ****************************************************************************/
  public BrowserSettingsUI(JFrame parentFrame) {
    //Modal dialog
    super(parentFrame, "Browser configuration", true);
    this.parentFrame = parentFrame;
    setResizable(false);
    Border curBorder = BorderFactory.createEtchedBorder();
    Font curFont = new Font("Dialog", Font.BOLD, 13);

    JPanel pnlIntro = new JPanel();
    JComponent lblIntro = new JLabel("Please enter the names and locations of up to four browsers located on your system");
    lblIntro.setForeground(Color.black);
    pnlIntro.add(lblIntro);

    //Browser # 1 panel
    JPanel pnlBrowser1 = new JPanel();
    // The same etched border and bold font are used for all four titled borders.
    brdTitle1 = BorderFactory.createTitledBorder(curBorder,
                     "Default browser",
                     TitledBorder.CENTER,
                     TitledBorder.DEFAULT_POSITION, curFont, Color.black);

    pnlBrowser1.setBorder(brdTitle1);
    pnlBrowser1.setLayout(new BoxLayout(pnlBrowser1, BoxLayout.X_AXIS));

    // Rigid areas give fixed horizontal gaps in the X_AXIS box layout: 10 before the label, 5
    // between label and field, 20 between name and location, 25 before the button.
    pnlBrowser1.add(Box.createRigidArea(new Dimension(10, 0)));

    lblBrowserName = new JLabel("Name:");
    // The label shows N as its mnemonic while setFocusAccelerator sends Alt+N focus to the first
    // name field; the same pair with L targets the first location field.
    lblBrowserName.setDisplayedMnemonic('n');
    pnlBrowser1.add(lblBrowserName);
    pnlBrowser1.add(Box.createRigidArea(new Dimension(5, 0)));

    // The 15-column width sets each field's preferred width, which pack uses when sizing the
    // dialog.
    txtBrowserName1 = new JTextField(15);
    txtBrowserName1.setFocusAccelerator('n');
    pnlBrowser1.add(txtBrowserName1);
    pnlBrowser1.add(Box.createRigidArea(new Dimension(20, 0)));

    lblBrowserLocation = new JLabel("Location:");
    lblBrowserLocation.setDisplayedMnemonic('l');
    pnlBrowser1.add(lblBrowserLocation);
    pnlBrowser1.add(Box.createRigidArea(new Dimension(5, 0)));

    txtBrowserLocation1 = new JTextField(15);
    txtBrowserLocation1.setFocusAccelerator('l');
    pnlBrowser1.add(txtBrowserLocation1);
    pnlBrowser1.add(Box.createRigidArea(new Dimension(25, 0)));

    btnBrowse1 = new JButton("Browse");
    // Center alignment keeps the button vertically in line with the text fields in the horizontal
    // box.
    btnBrowse1.setAlignmentY(.5f);
    btnBrowse1.setActionCommand("browse1");
    btnBrowse1.addActionListener(this);
    pnlBrowser1.add(btnBrowse1);

    //Browser # 2 panel
    JPanel pnlBrowser2 = new JPanel();
    brdTitle2 = BorderFactory.createTitledBorder(curBorder,
                     "Browser # 2",
                     TitledBorder.CENTER,
                     TitledBorder.DEFAULT_POSITION, curFont, Color.black);

    pnlBrowser2.setBorder(brdTitle2);
    pnlBrowser2.setLayout(new BoxLayout(pnlBrowser2, BoxLayout.X_AXIS));

    pnlBrowser2.add(Box.createRigidArea(new Dimension(10, 0)));

    lblBrowserName = new JLabel("Name:");
    pnlBrowser2.add(lblBrowserName);
    pnlBrowser2.add(Box.createRigidArea(new Dimension(5, 0)));

    txtBrowserName2 = new JTextField(15);
    pnlBrowser2.add(txtBrowserName2);
    pnlBrowser2.add(Box.createRigidArea(new Dimension(20, 0)));

    lblBrowserLocation = new JLabel("Location:");
    pnlBrowser2.add(lblBrowserLocation);
    pnlBrowser2.add(Box.createRigidArea(new Dimension(5, 0)));

    txtBrowserLocation2 = new JTextField(15);
    pnlBrowser2.add(txtBrowserLocation2);
    pnlBrowser2.add(Box.createRigidArea(new Dimension(25, 0)));

    btnBrowse2 = new JButton("Browse");
    btnBrowse2.setAlignmentY(.5f);
    btnBrowse2.setActionCommand("browse2");
    btnBrowse2.addActionListener(this);
    pnlBrowser2.add(btnBrowse2);

    //Browser # 3 panel
    JPanel pnlBrowser3 = new JPanel();
    brdTitle3 = BorderFactory.createTitledBorder(curBorder,
                     "Browser # 3",
                     TitledBorder.CENTER,
                     TitledBorder.DEFAULT_POSITION, curFont, Color.black);

    pnlBrowser3.setBorder(brdTitle3);
    pnlBrowser3.setLayout(new BoxLayout(pnlBrowser3, BoxLayout.X_AXIS));

    pnlBrowser3.add(Box.createRigidArea(new Dimension(10, 0)));

    lblBrowserName = new JLabel("Name:");
    pnlBrowser3.add(lblBrowserName);
    pnlBrowser3.add(Box.createRigidArea(new Dimension(5, 0)));

    txtBrowserName3 = new JTextField(15);
    pnlBrowser3.add(txtBrowserName3);
    pnlBrowser3.add(Box.createRigidArea(new Dimension(20, 0)));

    lblBrowserLocation = new JLabel("Location:");
    pnlBrowser3.add(lblBrowserLocation);
    pnlBrowser3.add(Box.createRigidArea(new Dimension(5, 0)));

    txtBrowserLocation3 = new JTextField(15);
    pnlBrowser3.add(txtBrowserLocation3);
    pnlBrowser3.add(Box.createRigidArea(new Dimension(25, 0)));

    btnBrowse3 = new JButton("Browse");
    btnBrowse3.setAlignmentY(.5f);
    btnBrowse3.setActionCommand("browse3");
    btnBrowse3.addActionListener(this);
    pnlBrowser3.add(btnBrowse3);

    //Browser # 4 panel
    JPanel pnlBrowser4 = new JPanel();
    brdTitle4 = BorderFactory.createTitledBorder(curBorder,
                     "Browser # 4",
                     TitledBorder.CENTER,
                     TitledBorder.DEFAULT_POSITION, curFont, Color.black);
    pnlBrowser4.setBorder(brdTitle4);
    pnlBrowser4.setLayout(new BoxLayout(pnlBrowser4, BoxLayout.X_AXIS));

    pnlBrowser4.add(Box.createRigidArea(new Dimension(10, 0)));

    lblBrowserName = new JLabel("Name:");
    pnlBrowser4.add(lblBrowserName);
    pnlBrowser4.add(Box.createRigidArea(new Dimension(5, 0)));

    txtBrowserName4 = new JTextField(15);
    pnlBrowser4.add(txtBrowserName4);
    pnlBrowser4.add(Box.createRigidArea(new Dimension(20, 0)));

    lblBrowserLocation = new JLabel("Location:");
    pnlBrowser4.add(lblBrowserLocation);
    pnlBrowser4.add(Box.createRigidArea(new Dimension(5, 0)));

    txtBrowserLocation4 = new JTextField(15);
    pnlBrowser4.add(txtBrowserLocation4);
    pnlBrowser4.add(Box.createRigidArea(new Dimension(25, 0)));

    btnBrowse4 = new JButton("Browse");
    btnBrowse4.setAlignmentY(.5f);
    btnBrowse4.setActionCommand("browse4");
    btnBrowse4.addActionListener(this);
    pnlBrowser4.add(btnBrowse4);

    //Buttons panel
    JPanel pnlButtons = new JPanel();
    pnlButtons.setLayout(new BoxLayout(pnlButtons, BoxLayout.X_AXIS));

    btnSave = new JButton("Save");
    // Alt+S and Alt+C trigger Save and Close.
    btnSave.setMnemonic('s');
    btnSave.setActionCommand("save");
    btnSave.addActionListener(this);
    pnlButtons.add(btnSave);
    pnlButtons.add(Box.createRigidArea(new Dimension(25, 0)));

    btnClose = new JButton("Close");
    btnClose.setMnemonic('c');
    btnClose.setActionCommand("close");
    btnClose.addActionListener(this);
    pnlButtons.add(btnClose);

    //Main panel
    JPanel pnlMain = new JPanel();
    pnlMain.setLayout(new BoxLayout(pnlMain, BoxLayout.Y_AXIS));
    // Stacks the intro, the four rows and the buttons with 10-pixel gaps, and a larger 25-pixel
    // gap above the buttons.
    pnlMain.setBorder(BorderFactory.createRaisedBevelBorder());

    pnlMain.add(Box.createRigidArea(new Dimension(0, 10)));
    pnlMain.add(pnlIntro);
    pnlMain.add(Box.createRigidArea(new Dimension(0, 10)));
    pnlMain.add(pnlBrowser1);
    pnlMain.add(Box.createRigidArea(new Dimension(0, 10)));
    pnlMain.add(pnlBrowser2);
    pnlMain.add(Box.createRigidArea(new Dimension(0, 10)));
    pnlMain.add(pnlBrowser3);
    pnlMain.add(Box.createRigidArea(new Dimension(0, 10)));
    pnlMain.add(pnlBrowser4);
    pnlMain.add(Box.createRigidArea(new Dimension(0, 25)));
    pnlMain.add(pnlButtons);
    pnlMain.add(Box.createRigidArea(new Dimension(0, 10)));

    //Update the browser settings
    updateSettings();

    //Get the settings
    if (browserLocs[0] != "") {
      // Rows are filled from the matching array index just read by updateSettings; slots beyond
      // the number of stored entries hold "".
      txtBrowserName1.setText(browserNames[0]);
      txtBrowserLocation1.setText(browserLocs[0]);
    }
    if (browserLocs[1] != "") {
      txtBrowserName2.setText(browserNames[1]);
      txtBrowserLocation2.setText(browserLocs[1]);
    }
    if (browserLocs[2] != "") {
      txtBrowserName3.setText(browserNames[2]);
      txtBrowserLocation3.setText(browserLocs[2]);
    }
    if (browserLocs[3] != "") {
      txtBrowserName4.setText(browserNames[3]);
      txtBrowserLocation4.setText(browserLocs[3]);
    }

    //Content pane
    getContentPane().add(pnlMain);
    // Closing through the window frame only hides the dialog, like the Close button, so the
    // instance and its typed text survive and it can be shown again.
    setDefaultCloseOperation(HIDE_ON_CLOSE);

    //Display the dialog on the screen
    pack();
    // Centers the dialog on the screen, e.g. a 1920x1080 screen and a 700x400 dialog give (610,
    // 340).
    Dimension dialogSize = getPreferredSize();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation((screenSize.width - dialogSize.width) / 2,
                (screenSize.height - dialogSize.height) / 2);

    // Defers the focus request to a later turn of the event queue so it runs after construction
    // has finished.
    SwingUtilities.invokeLater(new Runnable() {
    public void run() {
      txtBrowserName1.requestFocus();
     }
    });
  }

  /***********************************************************************
   * <P>Description                : invoked when the different buttons
   *                                 are clicked
   ***********************************************************************/
  public void actionPerformed(ActionEvent ae) {
    // Command strings are those set in the constructor; any other command does nothing.
    String actionCommand = ae.getActionCommand();

    if (actionCommand.equals("browse1")) {
      //Get the file browser location
      String location = getFilename();
      // A null from getFilename means the chooser was cancelled or the path could not be resolved,
      // and the field keeps its old text.
      if (location != null)
        txtBrowserLocation1.setText(location.trim());
    }
    else if (actionCommand.equals("browse2")) {
      //Get the file browser location
      String location = getFilename();
      if (location != null)
        txtBrowserLocation2.setText(location.trim());
    }
    else if (actionCommand.equals("browse3")) {
      //Get the file browser location
      String location = getFilename();
      if (location != null)
        txtBrowserLocation3.setText(location.trim());
    }
    else if (actionCommand.equals("browse4")) {
      //Get the file browser location
      String location = getFilename();
      if (location != null)
        txtBrowserLocation4.setText(location.trim());
    }
    else if (actionCommand.equals("save")) {
      //This method saves the browser settings
      saveSettings();
      // The dialog hides after saveSettings returns even if writing failed; in that case the error
      // message has already been shown.
      setVisible(false);
    }
    else if (actionCommand.equals("close")) {
      // Nothing is written, and the fields keep their text while hidden.
      setVisible(false);
    }
  }

  /***********************************************************************
   * <P>Description                : gets the locations of the browsers
   * <P>@return                    : the array containing the locations of
   *                                 the browsers
   ***********************************************************************/
  public static String[] getBrowserLocs() {
    // Rereads the file on every call, so the result reflects the last save; it has four entries,
    // with "" in unused slots.
    updateSettings();
    return browserLocs;
  }

  /***********************************************************************
   * <P>Description                : gets the names of the browsers
   * <P>@return                    : the array containing the names of
   *                                 the browsers
   ***********************************************************************/
  public static String[] getBrowserNames() {
    updateSettings();
    return browserNames;
  }

  /***********************************************************************
   * <P>Description                : gets the filename
   * <P>@return                    : the filename
   ***********************************************************************/
  public String getFilename() {
    String filename;
    //Show the jfilechooser
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setDialogTitle("Please specify the browser path");
    //Display the dialog
    int ret = fileChooser.showOpenDialog(parentFrame);

    // Any result other than APPROVE_OPTION, such as cancel or an error, falls through to null.
    if (ret == JFileChooser.APPROVE_OPTION) {
      File file = fileChooser.getSelectedFile();
      try {
        // getCanonicalPath makes the path absolute and can throw IOException, which is logged and
        // turned into null.
        filename = file.getCanonicalPath();
        return filename;
      }
      catch (IOException ioe) {
        System.err.println("Exception in getFilename: " + ioe);
      }
    }
    return null;
  }

  /***********************************************************************
   * <P>Description                : saves the browser settings to the config
   *                                 file
   ***********************************************************************/
  public void saveSettings() {
    // Stays empty when every location is blank, and that empty text is still passed to
    // writeToFile.
    String settings = "";
    String dirPath = curWorkingDir + fileSeparator + "settings";
    String filePath = "browsers.win";

    //The browser information
    String browser1 = txtBrowserName1.getText().trim();
    String browserLoc1 = txtBrowserLocation1.getText().trim();
    String browser2 = txtBrowserName2.getText().trim();
    String browserLoc2 = txtBrowserLocation2.getText().trim();
    String browser3 = txtBrowserName3.getText().trim();
    String browserLoc3 = txtBrowserLocation3.getText().trim();
    String browser4 = txtBrowserName4.getText().trim();
    String browserLoc4 = txtBrowserLocation4.getText().trim();

    //Make the string
    if (!browserLoc1.equals("")) {
      if (browser1.equals("")) {
        txtBrowserName1.setText("Browser # 1");
        browser1 = "Browser # 1";
      }
      // Each entry becomes one line, e.g. Firefox and /usr/bin/firefox give
      // "Firefox|/usr/bin/firefox\n"; updateSettings splits at the last "|".
      settings = settings + browser1 + "|" + browserLoc1 + "\n";
    }
    if (!browserLoc2.equals("")) {
      if (browser2.equals("")) {
        txtBrowserName2.setText("Browser # 2");
        browser2 = "Browser # 2";
      }
      settings = settings + browser2 + "|" + browserLoc2 + "\n";
    }
    if (!browserLoc3.equals("")) {
      if (browser3.equals("")) {
        txtBrowserName3.setText("Browser # 3");
        browser3 = "Browser # 3";
      }
      settings = settings + browser3 + "|" + browserLoc3 + "\n";
    }
    if (!browserLoc4.equals("")) {
      if (browser4.equals("")) {
        txtBrowserName4.setText("Browser # 4");
        browser4 = "Browser # 4";
      }
      settings = settings + browser4 + "|" + browserLoc4 + "\n";
    }

    try {
      //If the directory doesn't exist
      File curDir = new File(dirPath);
      // The result of mkdir is ignored, and it creates only the final folder, not missing parents.
      if (!curDir.exists() || !curDir.isDirectory())
        curDir.mkdir();

      //Write to the file
      FileOps.writeToFile(new File(dirPath, filePath).getCanonicalPath(),
                          settings, "PC", false);
    }
    catch (IOException ioe) {
      // An IOException from resolving the path or writing is reported to the user over the parent
      // frame and also logged.
      JOptionPane.showMessageDialog(parentFrame, "Unable to save browser settings", "Error",
                                    JOptionPane.ERROR_MESSAGE);
      System.err.println("Exception in saveSettings: " + ioe);
    }
  }

  /***********************************************************************
   * <P>Description                : updates the browser name and the browser
   *                                 location based on the config file
   ***********************************************************************/
  public static void updateSettings() {
    // Same location as saveSettings; the two must stay in step for saved values to be read back.
    String dirPath = curWorkingDir + fileSeparator + "settings";
    String filePath = "browsers.win";
    String settings;
    int count = 0;

    //The browser information
    browserNames = new String[NUMBROWSERS];
    browserLocs = new String[NUMBROWSERS];

    //Initialize
    for (int i = 0; i <= 3; i++) {
      browserNames[i] = new String("");
      browserLocs[i] = new String("");
    }

    //If the directory doesn't exist
    File curDir = new File(dirPath);
    // When the folder is missing it is created and nothing is read, leaving all four slots empty;
    // the file itself is only created on a later call once the folder exists.
    if (!curDir.exists() || !curDir.isDirectory()) {
      curDir.mkdir();
    }
    else {
      //If the file doesn't exist
      File curFile = new File(dirPath, filePath);
      try {
        // createNewFile makes an empty file only if none exists and leaves an existing one
        // untouched; its failure is ignored, and the read below then logs the problem.
        curFile.createNewFile();
      }
      catch (IOException ioe) { }

      //Read from the config; the reader is released however the reading ends
      try (BufferedReader in =
        new BufferedReader(new FileReader(dirPath + fileSeparator + filePath))) {
        // readLine runs before the count test, so after four entries one extra line is consumed
        // and discarded; lines without "|" are skipped and do not use a slot.
        while (((settings = in.readLine()) != null) && (count <= 3)) {
          // The location follows the last separator, so a name that holds one is kept whole.
          int separator = settings.lastIndexOf("|");

          //Get the tokens
          if (separator >= 0) {
            // Example: "My|Browser|C:\b.exe" gives the name "My|Browser" and the location
            // "C:\b.exe", while a line "Name|" gives an empty location.
            browserNames[count] = settings.substring(0, separator);
            browserLocs[count] = settings.substring(separator + 1);
            count++;
          }
        }
      }
      catch (FileNotFoundException fnfe) {
        // Read failures are only logged; slots filled before the failure keep their values and the
        // rest stay empty.
        System.err.println("Exception in getSettings: " + fnfe);
      }
      catch (IOException ioe) {
        System.err.println("Exception in getSettings: " + ioe);
      }
    }
  }
}
