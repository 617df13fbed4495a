/*
 * Builds a modal Swing dialog in one of three forms: a colour picker, a meta tag editor, or a
 * four-tab wizard that writes a new HTML page skeleton to disk. Each constructor lays out its
 * panels, centres the dialog on screen and wires Create and Cancel, but none shows it, so the
 * caller makes it visible and reads the results once it closes. User input lives in the shared
 * text fields and in the colours of the preview components, not in separate model fields. The
 * generate methods read that state and return HTML fragments. The colour and meta forms store
 * those fragments through setColorTags and setMetaTags, while the wizard's createNewPage combines
 * them into a file and records the created flag and filename.
 */
package caldavik.wizards;

import java.awt.Color;
import java.util.Vector;

import caldavik.fileoperations.FileOps;
import caldavik.generic.DateUtils;
import caldavik.generic.HTMLUtils;
import caldavik.tools.RGBHexConvertor;

/**
 * A dialog that provides an easy way to create new empty html pages.
 * This class has three constructors: one which takes only the parent frame
 * and creates a simple dialog with a colour picker palette, one which takes
 * the parent frame and a button label and collects only meta data, and one
 * which creates the full page creation wizard.
 * Generally the caller of the wizard will instantiate this class and call
 * the isPageCreated() method: If true then the caller can use the getFilename()
 * method to retrieve and display the newly created page.
 *
 * The meta data dialog shows only the meta tag tabs. The caller of
 * the class can then use the getMetaTags() method to use the values entered
 * into the dialog. Likewise the colour picker fills in getColorTags().
 */

public class HTMLPageCreator extends javax.swing.JDialog   {

	/**
	 * False until createNewPage writes the file; the colour and meta forms never set it, so for
	 * them isPageCreated stays false.
	 */
	boolean created = false;
	/**
	 * Holds the page path only after a successful createNewPage, otherwise the empty string; the
	 * Browse listener's local variable of the same name hides this field and leaves it alone.
	 */
	String chosenFilename = "";
	/**
	 * Null until Create in the meta form or createNewPage stores a fragment; Cancel or closing the
	 * window leaves it null.
	 */
	String metaTags;
	/**
	 * Null until Create in the colour form or createNewPage stores a fragment, so a cancelled
	 * colour dialog returns null from getColorTags.
	 */
	String colorTags;
	/**
	 * Only the wizard form puts the title field on screen; in the meta form it stays empty, so
	 * generateMetaTags emits no DC. Title tag there.
	 */
	final javax.swing.JTextField txtPageTitle   = new javax.swing.JTextField(15);
	final javax.swing.JTextField txtFileLocation   = new javax.swing.JTextField(15);
	final javax.swing.JTextField txtBgroundLocation   = new javax.swing.JTextField(15);
	final javax.swing.JTextField txtSoundLocation   = new javax.swing.JTextField(15);
	/**
	 * The preview panel's background and the four labels' foreground colours are the only record
	 * of the chosen colours; generateColorTags reads them back from these components.
	 */
	final javax.swing.JPanel pnlColoredPreview = new javax.swing.JPanel();
	final javax.swing.JLabel lblText = new javax.swing.JLabel("   A sample of simple text   ");
	final javax.swing.JLabel lblLink = new javax.swing.JLabel("   A sample of an unvisited link   ");
	final javax.swing.JLabel lblActiveLink = new javax.swing.JLabel("   A sample of an active link   ");
	final javax.swing.JLabel lblVisitedLink = new javax.swing.JLabel("   A sample of a visited link   ");
	/**
	 * Combined into one compound bevel border around the colour preview panel.
	 */
	javax.swing.border.Border raised = javax.swing.BorderFactory.createRaisedBevelBorder();
	javax.swing.border.Border lowered = javax.swing.BorderFactory.createLoweredBevelBorder();
	javax.swing.JTextField txtKeywords = new javax.swing.JTextField(30);
	javax.swing.JTextField txtDescription = new javax.swing.JTextField(30);
	javax.swing.JTextField txtAuthor = new javax.swing.JTextField(30);
	javax.swing.JTextField txtCopyright = new javax.swing.JTextField(30);
	javax.swing.JTextField txtEmail = new javax.swing.JTextField(30);
	javax.swing.JTextField txtExpiry = new javax.swing.JTextField(30);
	/**
	 * Entries shown in the robots combo box, in this order, so "NONE" is the initial selection.
	 */
	String items[] = {"NONE", "ALL", "NOFOLLOW", "NOINDEX"};
	javax.swing.JComboBox cmbRobot = new javax.swing.JComboBox(items);
	javax.swing.JFrame parentFrame =null;
	/**
	 * These default choosers are used only when the wizard constructor does not replace them with
	 * the caller's own; a shared chooser instance keeps the directory it last showed between uses.
	 */
	javax.swing.JFileChooser webfilechooser = new javax.swing.JFileChooser();
	javax.swing.JFileChooser imgfilechooser = new javax.swing.JFileChooser();
	javax.swing.JFileChooser sndfilechooser = new javax.swing.JFileChooser();
	/**
	 * Stays null except in the wizard form, and createNewPage calls indexOf on it, so
	 * createNewPage must only run on a wizard instance.
	 */
	Vector openFileList = null;
	/**
	 * Passed unchanged to FileOps.writeToFile when the page is saved.
	 */
	String conversionPlatform = "";

	/**
	 * Colour-picker form: Create stores the colour attribute fragment and closes, and no file is
	 * written.
	 */
	public HTMLPageCreator(javax.swing.JFrame owner){
		// The true argument makes the dialog modal, so the caller's setVisible(true) blocks until
		// one of the buttons disposes it.
		super(owner, "Web In-site Colour picker", true);
		setResizable(false);

		parentFrame = owner;
		pnlColoredPreview.setLayout(new javax.swing.BoxLayout(pnlColoredPreview, javax.swing.BoxLayout.Y_AXIS));
		// These start-up colours are what generateColorTags returns if the user picks nothing, for
		// example a background of RGB 51, 102, 153.
		pnlColoredPreview.setBackground(new Color(51, 102, 153));
		pnlColoredPreview.setBorder(javax.swing.BorderFactory.createCompoundBorder(raised, lowered));
		lblText.setForeground(new Color(153,255,255));
		lblLink.setForeground(new Color(255,255,0));
		lblActiveLink.setForeground(new Color(204,102,0));
		lblVisitedLink.setForeground(new Color(153,255,102));

		javax.swing.JPanel panel1 = new javax.swing.JPanel();
		javax.swing.JButton btnCreate = new javax.swing.JButton("Create");
		btnCreate.setMnemonic('c');
		btnCreate.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// The tags are generated before dispose, while the preview components still hold
				// the chosen colours.
				setColorTags(generateColorTags());
				dispose();
			}
		});
		panel1.add(btnCreate);

		javax.swing.JButton btnCancel = new javax.swing.JButton("Cancel");
		btnCancel.setMnemonic('n');
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				dispose();
			}
		});
		panel1.add(btnCancel);

		// createColorsPanel adds the sample labels to the shared preview panel, so each
		// constructor calls it at most once to avoid duplicate labels.
		javax.swing.JPanel pnl2 = createColorsPanel(owner);

		javax.swing.JPanel pnl = new javax.swing.JPanel();
		pnl.setLayout(new javax.swing.BoxLayout(pnl, javax.swing.BoxLayout.X_AXIS));
		pnl.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(20, 0)));
		pnl.add(pnl2);
		pnl.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(20, 0)));

		// The variable is reused for the bottom strip that holds the button row between two
		// vertical gaps.
		pnl2 = new javax.swing.JPanel();
		pnl2.setLayout(new javax.swing.BoxLayout(pnl2, javax.swing.BoxLayout.Y_AXIS));
		pnl2.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 20)));
		pnl2.add(panel1);
		pnl2.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 10)));

		getContentPane().setLayout(new java.awt.BorderLayout());
		getContentPane().add(pnl, 	java.awt.BorderLayout.CENTER);
		getContentPane().add(pnl2, 	java.awt.BorderLayout.SOUTH);
		// pack must run first, because the centring below uses the packed preferred size.
		pack();

		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		java.awt.Dimension frameSize = getPreferredSize();
		// Centres the dialog: on a 1280 by 1024 screen a 600 by 400 dialog is placed at x = 340, y
		// = 312.
		setLocation( (screenSize.width - frameSize.width) / 2, ( screenSize.height - frameSize.height) / 2);

		// Closing the window behaves like Cancel: the dialog is disposed and no result is stored.
		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
	}

	/**
	 * Meta-only form: the caller chooses the Create button's label, and the two meta tabs share
	 * their fields with the wizard's tabs.
	 */
	public HTMLPageCreator(javax.swing.JFrame owner, String btnText){
		super(owner, "Web In-site Meta tag generator", true);
		setResizable(false);

		parentFrame = owner;
		javax.swing.JPanel panel1 = new javax.swing.JPanel();
		javax.swing.JButton btnCreate = new javax.swing.JButton(btnText);
		btnCreate.setMnemonic('c');
		btnCreate.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Passing false leaves out the date meta tag, and txtPageTitle is never shown
				// here, so no title tag can appear either.
				setMetaTags(generateMetaTags(false));
				dispose();
			}
		});
		panel1.add(btnCreate);

		javax.swing.JButton btnCancel = new javax.swing.JButton("Cancel");
		btnCancel.setMnemonic('n');
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				dispose();
			}
		});
		panel1.add(btnCancel);

		javax.swing.JTabbedPane tab = new javax.swing.JTabbedPane();
		tab.add(" Basic Meta Tags", createMetaPanel());
		tab.add(" Advanced Meta Tags", createAdvancedMetaPanel());
		// Typed as JComponent so the same variable can hold the tab pane and, later, the JPanel
		// used for the button strip.
		javax.swing.JComponent pnl2 = tab;

		javax.swing.JPanel pnl = new javax.swing.JPanel();
		pnl.setLayout(new javax.swing.BoxLayout(pnl, javax.swing.BoxLayout.X_AXIS));
		pnl.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(20, 0)));
		pnl.add(pnl2);
		pnl.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(20, 0)));

		pnl2 = new javax.swing.JPanel();
		pnl2.setLayout(new javax.swing.BoxLayout(pnl2, javax.swing.BoxLayout.Y_AXIS));
		pnl2.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 20)));
		pnl2.add(panel1);
		pnl2.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 10)));

		getContentPane().setLayout(new java.awt.BorderLayout());
		getContentPane().add(pnl, 	java.awt.BorderLayout.CENTER);
		getContentPane().add(pnl2, 	java.awt.BorderLayout.SOUTH);
		pack();

		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		java.awt.Dimension frameSize = getPreferredSize();
		setLocation( (screenSize.width - frameSize.width) / 2, ( screenSize.height - frameSize.height) / 2);

		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
	}

	/**
	 * Full wizard form: uses the caller's file choosers and open-file list, and Create calls
	 * createNewPage instead of closing straight away.
	 */
	public HTMLPageCreator(javax.swing.JFrame owner, javax.swing.JFileChooser webfc, javax.swing.JFileChooser imgfc, javax.swing.JFileChooser sndfc, Vector fl, String platform) {
		super(owner, "Web In-site HTML page creation wizard", true);
		setResizable(false);

		parentFrame = owner;
		// Using the caller's choosers lets each Browse dialog start in the directory where the
		// caller's chooser last was.
		webfilechooser = webfc;
		imgfilechooser = imgfc;
		sndfilechooser = sndfc;
		openFileList = fl;
		conversionPlatform = platform;

		pnlColoredPreview.setLayout(new javax.swing.BoxLayout(pnlColoredPreview, javax.swing.BoxLayout.Y_AXIS));
		pnlColoredPreview.setBackground(new Color(51, 102, 153));
		pnlColoredPreview.setBorder(javax.swing.BorderFactory.createCompoundBorder(raised, lowered));
		lblText.setForeground(new Color(153,255,255));
		lblLink.setForeground(new Color(255,255,0));
		lblActiveLink.setForeground(new Color(204,102,0));
		lblVisitedLink.setForeground(new Color(153,255,102));

		javax.swing.border.Border etched = javax.swing.BorderFactory.createEtchedBorder();
		java.awt.Font titleFont = new java.awt.Font( "Dialog", java.awt.Font.BOLD, 13 );

		javax.swing.JPanel instructionPanel = new javax.swing.JPanel();
		javax.swing.JLabel instructionText  = new javax.swing.JLabel("Please enter a title for your web page as well as its location");
		instructionText.setForeground(java.awt.Color.black);
		instructionPanel.add(instructionText);

		javax.swing.JPanel titlePanel = new javax.swing.JPanel();
		titlePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Enter a title for your page"));
		titlePanel.setLayout(new javax.swing.BoxLayout(titlePanel, javax.swing.BoxLayout.X_AXIS));
		titlePanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(10, 0)));
		titlePanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5, 0)));
		txtPageTitle.setFocusAccelerator('t');
		titlePanel.add(txtPageTitle);

		javax.swing.JPanel filePanel = new javax.swing.JPanel();
		filePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Enter the filename for your page"));
		filePanel.setLayout(new javax.swing.BoxLayout(filePanel, javax.swing.BoxLayout.X_AXIS));
		filePanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(20, 0)));
		filePanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5, 0)));
		txtFileLocation.setFocusAccelerator('l');
		filePanel.add(txtFileLocation);
		filePanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(25, 0)));
		javax.swing.JButton btnBrowse = new javax.swing.JButton("Browse");
		// A save dialog is used because the new page usually does not exist yet.
		btnBrowse.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				String chosenFilename = "";
				int returnVal = webfilechooser.showSaveDialog(parentFrame);
        		if(returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {
					java.io.File f = webfilechooser.getSelectedFile();
					try {
						// If resolving the canonical path throws, the local name stays empty and
						// the location field below is cleared.
						chosenFilename = f.getCanonicalPath();
					} catch (java.io.IOException ioe) {
						System.err.println("Exception in HTMLPageCreator: " + ioe);
					}
					txtFileLocation.setText(chosenFilename);
				}
			}
		});
		btnBrowse.setAlignmentY(0.5f);
		btnBrowse.setActionCommand("filebrowse");
		filePanel.add(btnBrowse);

		javax.swing.JPanel bgroundPanel = new javax.swing.JPanel();
		bgroundPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Enter the Background image file (if required)"));
		bgroundPanel.setLayout(new javax.swing.BoxLayout(bgroundPanel, javax.swing.BoxLayout.X_AXIS));
		bgroundPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(20, 0)));
		bgroundPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5, 0)));
		txtBgroundLocation.setFocusAccelerator('i');
		bgroundPanel.add(txtBgroundLocation);
		bgroundPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(25, 0)));
		javax.swing.JButton btnBg = new javax.swing.JButton("Browse");
		// The image path is made relative to the page location typed at the moment of browsing;
		// changing the page location later does not update it.
		btnBg.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				String chosenFilename = "";
				String basedir = "";
				String dirsep = System.getProperty("file.separator");
				// Cancelling the chooser leaves the background field unchanged.
				int returnVal = imgfilechooser.showOpenDialog(parentFrame);
        		if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {
					java.io.File f = imgfilechooser.getSelectedFile();
					try {
						chosenFilename = f.getCanonicalPath();
					} catch (java.io.IOException ioe) {
						System.err.println("Exception in HTMLPageCreator: " + ioe);
					}
					// Store the image path relative to the page's directory
					basedir = txtFileLocation.getText().trim();
					// The base directory is everything before the last separator, so
					// C:\web\site\index.html gives C:\web\site. Without a separator in the page
					// location the chosen path is kept whole.
					if (basedir.lastIndexOf(dirsep) >= 0) {
						basedir = basedir.substring(0, basedir.lastIndexOf(dirsep));
						chosenFilename = HTMLUtils.getRelativePath(chosenFilename, basedir);
					}
					// Applied whether or not the path was made relative, so an absolute path is
					// also passed through toHTMLPath.
					chosenFilename = HTMLUtils.toHTMLPath(chosenFilename);
					txtBgroundLocation.setText(chosenFilename);
				}
			}
		});
		btnBg.setAlignmentY(0.5f);
		btnBg.setActionCommand("bgroundbrowse");
		bgroundPanel.add(btnBg);

		javax.swing.JPanel soundPanel = new javax.swing.JPanel();
		soundPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Enter the Background sound file (if required)"));
		soundPanel.setLayout(new javax.swing.BoxLayout(soundPanel, javax.swing.BoxLayout.X_AXIS));
		soundPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(20, 0)));
		soundPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(5, 0)));
		txtSoundLocation.setFocusAccelerator('s');
		soundPanel.add(txtSoundLocation);
		soundPanel.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(25, 0)));
		javax.swing.JButton btnSnd = new javax.swing.JButton("Browse");
		// Works like the background image button but with the sound chooser, so the sound path is
		// likewise relative to the page directory if one is known.
		btnSnd.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				String chosenFilename = "";
				String basedir = "";
				String dirsep = System.getProperty("file.separator");
				int returnVal = sndfilechooser.showOpenDialog(parentFrame);
        		if (returnVal == javax.swing.JFileChooser.APPROVE_OPTION) {
					java.io.File f = sndfilechooser.getSelectedFile();
					try {
						chosenFilename = f.getCanonicalPath();
					} catch (java.io.IOException ioe) {
						System.err.println("Exception in HTMLPageCreator: " + ioe);
					}
					// Store the sound path relative to the page's directory
					basedir = txtFileLocation.getText().trim();
					// When the page location has no separator, lastIndexOf returns -1 and the
					// absolute sound path is kept.
					if (basedir.lastIndexOf(dirsep) >= 0) {
						basedir = basedir.substring(0, basedir.lastIndexOf(dirsep));
						chosenFilename = HTMLUtils.getRelativePath(chosenFilename, basedir);
					}
					chosenFilename = HTMLUtils.toHTMLPath(chosenFilename);
					txtSoundLocation.setText(chosenFilename);
				}
			}
		});
		btnSnd.setAlignmentY(0.5f);
		btnSnd.setActionCommand("bgroundbrowse");
		soundPanel.add(btnSnd);

		// Stacks the instruction, title, file, background and sound panels top to bottom with
		// vertical gaps between them.
		javax.swing.JPanel pnl2 = new javax.swing.JPanel();
		pnl2.setLayout(new javax.swing.BoxLayout(pnl2, javax.swing.BoxLayout.Y_AXIS));
		pnl2.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 45)));
		pnl2.add(instructionPanel);
		pnl2.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 20)));
		pnl2.add(titlePanel);
		pnl2.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 10)));
		pnl2.add(filePanel);
		pnl2.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 10)));
		pnl2.add(bgroundPanel);
		pnl2.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 10)));
		pnl2.add(soundPanel);
		pnl2.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 30)));

		javax.swing.JPanel pnl1 = new javax.swing.JPanel();
		pnl1.setLayout(new javax.swing.BoxLayout(pnl1, javax.swing.BoxLayout.X_AXIS));
		pnl1.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(15, 0)));
		pnl1.add(pnl2);
		pnl1.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(15, 0)));

		javax.swing.JPanel panel1 = new javax.swing.JPanel();
		javax.swing.JButton btnCreate = new javax.swing.JButton("Create");
		btnCreate.setMnemonic('c');
		btnCreate.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// createNewPage disposes the dialog only on success; on any validation failure the
				// wizard stays open with its input intact.
				createNewPage();
			}
		});
		panel1.add(btnCreate);

		javax.swing.JButton btnCancel = new javax.swing.JButton("Cancel");
		btnCancel.setMnemonic('n');
		btnCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				dispose();
			}
		});
		panel1.add(btnCancel);

		// Built before the tabs so that the same preview components and colours drive both the
		// Colours tab and the BODY tag.
		javax.swing.JPanel pnl3 = createColorsPanel(owner);

		// The four tabs edit the same fields, so createNewPage reads values from every tab no
		// matter which tab is showing when Create is pressed.
		javax.swing.JTabbedPane tab = new javax.swing.JTabbedPane();
		tab.add(" Properties", pnl1);
		tab.add(" Colours", pnl3);
		tab.add(" Basic Meta Tags", createMetaPanel());
		tab.add(" Advanced Meta Tags", createAdvancedMetaPanel());
		javax.swing.JComponent pnl = tab;

		javax.swing.JPanel pnlRow = new javax.swing.JPanel();
		pnlRow.setLayout(new javax.swing.BoxLayout(pnlRow, javax.swing.BoxLayout.X_AXIS));
		pnlRow.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(20, 0)));
		pnlRow.add(pnl);
		pnlRow.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(20, 0)));

		// The variable is reused for the bottom strip holding the Create and Cancel row.
		pnl = new javax.swing.JPanel();
		pnl.setLayout(new javax.swing.BoxLayout(pnl, javax.swing.BoxLayout.Y_AXIS));
		pnl.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 10)));
		pnl.add(panel1);
		pnl.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 10)));

		getContentPane().setLayout(new java.awt.BorderLayout());
		getContentPane().add(pnlRow, 	java.awt.BorderLayout.CENTER);
		getContentPane().add(pnl, 	java.awt.BorderLayout.SOUTH);
		pack();

		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		java.awt.Dimension frameSize = getPreferredSize();
		setLocation( (screenSize.width - frameSize.width) / 2, ( screenSize.height - frameSize.height) / 2);

		setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
	}

	public javax.swing.JPanel createAdvancedMetaPanel() {

		javax.swing.JPanel pnlMetaRight = new javax.swing.JPanel();
		pnlMetaRight.setLayout(new javax.swing.BoxLayout(pnlMetaRight, javax.swing.BoxLayout.Y_AXIS));
		// The equal 45-pixel gaps at the top and bottom centre the three boxes vertically inside
		// the tab.
		pnlMetaRight.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 45)));

		javax.swing.JPanel pnl1 = new javax.swing.JPanel();
		pnl1.setBorder(javax.swing.BorderFactory.createTitledBorder("Enter your e-mail address"));
		pnl1.add(txtEmail);
		pnlMetaRight.add(pnl1);
		pnlMetaRight.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 10)));

		pnl1 = new javax.swing.JPanel();
		pnl1.setBorder(javax.swing.BorderFactory.createTitledBorder("Enter the copyright details"));
		pnl1.add(txtCopyright);
		pnlMetaRight.add(pnl1);
		pnlMetaRight.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 10)));

		pnl1 = new javax.swing.JPanel();
		pnl1.setBorder(javax.swing.BorderFactory.createTitledBorder("Enter an expiry date (if applicable)"));
		pnl1.add(txtExpiry);
		pnlMetaRight.add(pnl1);

		pnlMetaRight.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 45)));

		javax.swing.JPanel pnlRow = new javax.swing.JPanel();
		pnlRow.setLayout(new javax.swing.BoxLayout(pnlRow, javax.swing.BoxLayout.X_AXIS));
		pnlRow.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(10, 0)));
		pnlRow.add(pnlMetaRight);
		pnlRow.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(10, 0)));

		return pnlRow;

	}

	/**
	 * Builds the Colours tab: five buttons on the left open colour choosers, and the preview panel
	 * on the right shows the current background and the colours of the text and the three link
	 * states.
	 */
	public javax.swing.JPanel createColorsPanel(javax.swing.JFrame owner) {

		javax.swing.JPanel instructionPanel = new javax.swing.JPanel();
		javax.swing.JLabel instructionText  = new javax.swing.JLabel("Please set the colour attributes for your web page");
		instructionText.setForeground(java.awt.Color.blue);
		instructionPanel.add(instructionText);
		// Each call adds the four sample labels to the single preview panel again, which is why
		// each constructor calls this only once.
		pnlColoredPreview.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 20)));
		pnlColoredPreview.add(lblText);
		pnlColoredPreview.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 20)));
		pnlColoredPreview.add(lblLink);
		pnlColoredPreview.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 20)));
		pnlColoredPreview.add(lblActiveLink);
		pnlColoredPreview.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 20)));
		pnlColoredPreview.add(lblVisitedLink);
		pnlColoredPreview.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 20)));

		javax.swing.JPanel pnlColoredLeft = new javax.swing.JPanel();
		pnlColoredLeft.setLayout(new javax.swing.BoxLayout(pnlColoredLeft, javax.swing.BoxLayout.Y_AXIS));
		pnlColoredLeft.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 20)));

		// Kept in a final local so the anonymous listeners below can use the owner frame as parent
		// for their choosers and warnings.
		final javax.swing.JFrame dialogFrame = owner;
		javax.swing.JButton btnBackground = new javax.swing.JButton("Choose background colour");
		btnBackground.setMnemonic('b');
		// Short.MAX_VALUE lets the vertical BoxLayout stretch every button to the width of the
		// widest one in the column.
		btnBackground.setMaximumSize(new java.awt.Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
		btnBackground.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// The chooser starts from the current preview colour; it returns null when the
				// user cancels.
				Color newColor = javax.swing.JColorChooser.showDialog(dialogFrame,"Choose Background Colour", pnlColoredPreview.getBackground());
				if (newColor != null ) {
					// Storing the colour on the preview is all the bookkeeping needed;
					// generateColorTags reads it back later.
					pnlColoredPreview.setBackground(newColor);
					// The first character of toHex's result is dropped before the browser-safe
					// check; a colour that fails the check is still kept and only produces a
					// warning.
					if (!RGBHexConvertor.isBrowserSafeHexString(RGBHexConvertor.toHex(newColor).substring(1)))
						javax.swing.JOptionPane.showMessageDialog(dialogFrame, "Be careful - this is not a browser safe colour.\nIt may not display properly on some browsers.\nChoose a colour from the palette to ensure that\nthe colour is displayed properly under all browsers.", "Colour warning", javax.swing.JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		pnlColoredLeft.add(btnBackground);
		pnlColoredLeft.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 20)));

		javax.swing.JButton btnText = new javax.swing.JButton("   Choose text colour   ");
		btnText.setMnemonic('t');
		btnText.setMaximumSize(new java.awt.Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
		btnText.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Same pattern as the background button, but the text colour is stored as the
				// foreground of the sample text label.
				Color newColor = javax.swing.JColorChooser.showDialog(dialogFrame,"Choose Text Colour", lblText.getForeground());
				if (newColor != null ) {
					lblText.setForeground(newColor);
					if (!RGBHexConvertor.isBrowserSafeHexString(RGBHexConvertor.toHex(newColor).substring(1)))
						javax.swing.JOptionPane.showMessageDialog(dialogFrame, "Be careful - this is not a browser safe colour.\nIt may not display properly on some browsers.\nChoose a colour from the palette to ensure that\nthe colour is displayed properly under all browsers.", "Colour warning", javax.swing.JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		pnlColoredLeft.add(btnText);
		pnlColoredLeft.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 20)));

		javax.swing.JButton btnUnvisited = new javax.swing.JButton("Choose Unvisited link colour");
		btnUnvisited.setMnemonic('u');
		btnUnvisited.setMaximumSize(new java.awt.Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
		btnUnvisited.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// The unvisited link colour lives in lblLink's foreground and becomes the LINK
				// attribute.
				Color newColor = javax.swing.JColorChooser.showDialog(dialogFrame,"Choose Unvisited Link Colour", lblLink.getForeground());
				if (newColor != null ) {
					lblLink.setForeground(newColor);
					if (!RGBHexConvertor.isBrowserSafeHexString(RGBHexConvertor.toHex(newColor).substring(1)))
						javax.swing.JOptionPane.showMessageDialog(dialogFrame, "Be careful - this is not a browser safe colour.\nIt may not display properly on some browsers.\nChoose a colour from the palette to ensure that\nthe colour is displayed properly under all browsers.", "Colour warning", javax.swing.JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		pnlColoredLeft.add(btnUnvisited);
		pnlColoredLeft.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 20)));

		javax.swing.JButton btnActive = new javax.swing.JButton("Choose active link colour");
		btnActive.setMnemonic('a');
		btnActive.setMaximumSize(new java.awt.Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
		btnActive.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// The active link colour lives in lblActiveLink's foreground and becomes the ALINK
				// attribute.
				Color newColor = javax.swing.JColorChooser.showDialog(dialogFrame,"Choose Active Link Colour", lblActiveLink.getForeground());
				if (newColor != null ) {
					lblActiveLink.setForeground(newColor);
					if (!RGBHexConvertor.isBrowserSafeHexString(RGBHexConvertor.toHex(newColor).substring(1)))
						javax.swing.JOptionPane.showMessageDialog(dialogFrame, "Be careful - this is not a browser safe colour.\nIt may not display properly on some browsers.\nChoose a colour from the palette to ensure that\nthe colour is displayed properly under all browsers.", "Colour warning", javax.swing.JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		pnlColoredLeft.add(btnActive);
		pnlColoredLeft.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 20)));

		javax.swing.JButton btnVisited = new javax.swing.JButton("Choose visited link colour");
		btnVisited.setMnemonic('v');
		btnVisited.setMaximumSize(new java.awt.Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
		btnVisited.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// The visited link colour lives in lblVisitedLink's foreground and becomes the
				// VLINK attribute.
				Color newColor = javax.swing.JColorChooser.showDialog(dialogFrame,"Choose Visited Link Colour", lblVisitedLink.getForeground());
				if (newColor != null ) {
					lblVisitedLink.setForeground(newColor);
					if (!RGBHexConvertor.isBrowserSafeHexString(RGBHexConvertor.toHex(newColor).substring(1)))
						javax.swing.JOptionPane.showMessageDialog(dialogFrame, "Be careful - this is not a browser safe colour.\nIt may not display properly on some browsers.\nChoose a colour from the palette to ensure that\nthe colour is displayed properly under all browsers.", "Colour warning", javax.swing.JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		pnlColoredLeft.add(btnVisited);
		pnlColoredLeft.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 20)));

		javax.swing.JPanel pnlColoredCenter = new javax.swing.JPanel();
		pnlColoredCenter.setLayout(new javax.swing.BoxLayout(pnlColoredCenter, javax.swing.BoxLayout.X_AXIS));
		pnlColoredCenter.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(20, 0)));
		pnlColoredCenter.add(pnlColoredLeft);
		// The 50-pixel gap separates the button column from the preview panel.
		pnlColoredCenter.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(50, 0)));
		pnlColoredCenter.add(pnlColoredPreview);
		pnlColoredCenter.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(20, 0)));

		javax.swing.JPanel pnlColored = new javax.swing.JPanel();
		pnlColored.setLayout(new javax.swing.BoxLayout(pnlColored, javax.swing.BoxLayout.Y_AXIS));
		pnlColored.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 20)));
		pnlColored.add(instructionPanel);
		pnlColored.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 20)));
		pnlColored.add(pnlColoredCenter);
		pnlColored.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 20)));

		return pnlColored;
	}

	/**
	 * Places the shared keywords, description, author and robots fields in a column; as with the
	 * advanced panel, calling it twice would move these components out of the first panel.
	 */
	public javax.swing.JPanel createMetaPanel() {

		javax.swing.JPanel pnlMetaLeft = new javax.swing.JPanel();
		pnlMetaLeft.setLayout(new javax.swing.BoxLayout(pnlMetaLeft, javax.swing.BoxLayout.Y_AXIS));
		pnlMetaLeft.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 15)));

		javax.swing.JPanel pnl1 = new javax.swing.JPanel();
		pnl1.setBorder(javax.swing.BorderFactory.createTitledBorder("Enter keywords separated by commas"));
		pnl1.add(txtKeywords);
		pnlMetaLeft.add(pnl1);
		pnlMetaLeft.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 10)));

		pnl1 = new javax.swing.JPanel();
		pnl1.setBorder(javax.swing.BorderFactory.createTitledBorder("Enter a description of the site"));
		pnl1.add(txtDescription);
		pnlMetaLeft.add(pnl1);
		pnlMetaLeft.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 10)));

		pnl1 = new javax.swing.JPanel();
		pnl1.setBorder(javax.swing.BorderFactory.createTitledBorder("Enter your name"));
		pnl1.add(txtAuthor);
		pnlMetaLeft.add(pnl1);
		pnlMetaLeft.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 10)));

		pnl1 = new javax.swing.JPanel();
		pnl1.setBorder(javax.swing.BorderFactory.createTitledBorder("Enter your preferences for robots"));
		// The selected item is read by generateMetaTags when Create is pressed.
		pnl1.add(cmbRobot);
		pnlMetaLeft.add(pnl1);
		pnlMetaLeft.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(0, 15)));

		javax.swing.JPanel pnlRow = new javax.swing.JPanel();
		pnlRow.setLayout(new javax.swing.BoxLayout(pnlRow, javax.swing.BoxLayout.X_AXIS));
		pnlRow.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(10, 0)));
		pnlRow.add(pnlMetaLeft);
		pnlRow.add(javax.swing.Box.createRigidArea(new java.awt.Dimension(10, 0)));

		return pnlRow;

	}

	/**
	 * Validates the wizard input, builds the full page text in memory, writes it, then records the
	 * result and closes; each failed check shows an error and returns with nothing written.
	 */
	public void createNewPage() {

		// A title made only of spaces counts as empty after trim.
		if (txtPageTitle.getText().trim().length() == 0) {
			javax.swing.JOptionPane.showMessageDialog(parentFrame, "You must enter a page title under <Properties>", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}

		String filetobeopened = txtFileLocation.getText().trim();

		if (filetobeopened.length() == 0) {
			javax.swing.JOptionPane.showMessageDialog(parentFrame, "You must specify a filename under <Properties>", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Only checks that a separator appears somewhere in the path, so "index.html" is rejected
		// while any path containing a directory separator passes.
		if (filetobeopened.indexOf(System.getProperty("file.separator")) == -1) {
			javax.swing.JOptionPane.showMessageDialog(parentFrame, "You must specify the full path for the file", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}

		java.io.File f = new java.io.File(filetobeopened);

		//Check if this file is already loaded into Web In-site
		if (openFileList.indexOf(filetobeopened) != -1) {
			javax.swing.JOptionPane.showMessageDialog(parentFrame, filetobeopened+" is already open!", "Unable to open file", javax.swing.JOptionPane.ERROR_MESSAGE);
			return;
		}

		if (f.exists()) {
			// Only an explicit Yes continues; No, Cancel or closing the prompt leaves the existing
			// file untouched.
			if (javax.swing.JOptionPane.showConfirmDialog(parentFrame, filetobeopened+" aleady exists. Overwrite?", "File exists", javax.swing.JOptionPane.YES_NO_CANCEL_OPTION) != javax.swing.JOptionPane.YES_OPTION) return;
		}

		String content = "";
		java.util.Date now = new java.util.Date();
 		// The creation comment uses the same DateUtils format as the date meta tag added below.
 		content = content + "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 TRANSITIONAL//EN\">\n\n<HTML>\n\n<!-- **** This file was created on "+DateUtils.getDateNow(now)+", by "+"Web In-site **** -->\n\n";
 		content = content + "	<!-- **** BEGIN HEAD **** -->\n\n<HEAD>\n\n";
 		// The title goes in untrimmed here, while the DC. Title meta tag uses the trimmed text.
 		content = content + "        <TITLE>"+txtPageTitle.getText()+ "</TITLE>\n\n";
		content = content + "        <META NAME=\"generator\" CONTENT=";
		content = content + "\"Web In-site 1.1 by Alex Morrow\">\n";
 		content = content + "        <META NAME=\"formatter\" CONTENT=";
		content = content + "\"Web In-site 1.1 by Alex Morrow\">\n\n";

		// Stored through setMetaTags so that getMetaTags afterwards returns exactly the fragment
		// written into this page, with the date tag included.
		setMetaTags(generateMetaTags(true));

		// The sound tag goes inside HEAD, ahead of the meta tags.
		if (txtSoundLocation.getText().trim().length() > 0)
			content = content + "\n<BGSOUND SRC = \""+txtSoundLocation.getText().trim()+"\">\n";

		content = content + getMetaTags();
		content = content + "\n</HEAD>\n\n	<!-- **** END HEAD **** -->\n\n";
		content = content + "	<!-- **** BEGIN BODY **** -->\n\n";

		// The opening BODY tag is left open here so the colour attributes can follow it, and the
		// closing bracket is added after them.
		if (txtBgroundLocation.getText().trim().length() > 0)
			content = content + "<BODY BACKGROUND=\""+HTMLUtils.toHTMLPath(txtBgroundLocation.getText().trim())+"\" ";
		else
			content = content + "<BODY ";

		// For example, with the default colours this yields BODY BGCOLOR, TEXT, LINK, ALINK and
		// VLINK attributes in that order.
		setColorTags(generateColorTags());
		content = content + getColorTags();

		content = content + ">\n\n	<!-- **** MAIN HTML CODE BELOW **** -->\n\n\n\n</BODY>\n\n	<!-- **** END BODY **** -->\n\n</HTML>";

		// The trimmed path that passed every check above is the one written and reported through
		// getFilename.
		FileOps.writeToFile(filetobeopened, content,conversionPlatform, true);
		// The flag and filename are set before dispose, so the caller sees them as soon as its
		// modal setVisible call returns.
		setCreated(true);
		setFilename(filetobeopened);
		dispose();
	}

	/**
	 * Reads the five colours back from the preview components and returns them as five quoted
	 * attributes in a fixed order: BGCOLOR, then TEXT, LINK, ALINK and VLINK, with no trailing
	 * space.
	 */
	public String generateColorTags() {
		String tags = "";
		tags = tags + "BGCOLOR=\""+RGBHexConvertor.toHex(pnlColoredPreview.getBackground())+"\" ";
		tags = tags + "TEXT=\""+RGBHexConvertor.toHex(lblText.getForeground())+"\"";
		tags = tags + " LINK=\""+RGBHexConvertor.toHex(lblLink.getForeground())+"\"";
		tags = tags + " ALINK=\""+RGBHexConvertor.toHex(lblActiveLink.getForeground())+"\"";
		tags = tags + " VLINK=\""+RGBHexConvertor.toHex(lblVisitedLink.getForeground())+"\"";
 		return tags;
	}

	/**
	 * Builds one line per filled-in field in a fixed order; each line is indented by eight spaces
	 * and ends in a newline, and an empty fragment comes back when every field is blank.
	 */
	public String generateMetaTags(boolean detailedDate) {
		String tags = "";
		// The e-mail becomes a LINK REV="made" element with a mailto address rather than a META
		// tag.
		if (txtEmail.getText().trim().length() > 0)
			tags = tags + "        <LINK REV=\"made\" HREF=\"mailto:"+txtEmail.getText().trim()+"\">\n";
		if (txtKeywords.getText().trim().length() > 0)
			tags = tags + "        <META NAME=\"keywords\" CONTENT=\""+txtKeywords.getText().trim()+"\">\n";
		if (txtDescription.getText().trim().length() > 0)
			tags = tags + "        <META NAME=\"description\" CONTENT=\""+txtDescription.getText().trim()+"\">\n";
		if (txtCopyright.getText().trim().length() > 0)
			tags = tags + "        <META NAME=\"copyright\" CONTENT=\""+txtCopyright.getText().trim()+"\">\n";
		// Author and description each appear twice: once as plain META tags and again as DC.
		// Creator and DC. Description below.
		if (txtAuthor.getText().trim().length() > 0)
			tags = tags + "        <META NAME=\"author\" CONTENT=\""+txtAuthor.getText().trim()+"\">\n";
		if (cmbRobot.getSelectedItem().toString() != "NONE")
			tags = tags + "        <META NAME=\"Robot\" CONTENT=\""+cmbRobot.getSelectedItem().toString()+"\">\n";
		if (txtPageTitle.getText().trim().length() > 0)
			tags = tags + "        <META NAME=\"DC. Title\" CONTENT=\""+txtPageTitle.getText().trim()+"\">\n";
		if (txtAuthor.getText().trim().length() > 0)
			tags = tags + "        <META NAME=\"DC. Creator\" CONTENT=\""+txtAuthor.getText().trim()+"\">\n";
		if (txtDescription.getText().trim().length() > 0)
			tags = tags + "        <META NAME=\"DC. Description\" CONTENT=\""+txtDescription.getText().trim()+"\">\n";
		// Only the wizard passes true; the meta-only form leaves out the date, since it writes no
		// file.
		if (detailedDate) {
			java.util.Date now = new java.util.Date();
			tags = tags + "        <META NAME=\"date\" CONTENT=\""+DateUtils.getDateNow(now)+"\">\n";
		}
		// The expiry text is copied as typed, with only surrounding spaces trimmed, into an
		// HTTP-EQUIV Expires tag.
		if (txtExpiry.getText().trim().length() > 0)
			tags = tags + "        <META HTTP-EQUIV=\"Expires\" CONTENT=\""+txtExpiry.getText().trim()+"\">\n";

 		return tags;

	}

	/**
	 * Results for the caller after the modal dialog closes: created and filename are changed only
	 * by createNewPage, while the tag getters return null until their setter runs.
	 */
	public void	setCreated(boolean created) { this.created = created; }
	public boolean isPageCreated() { return created; }
	public void	setFilename(String filename) { this.chosenFilename = filename; }
	public String getFilename() { return chosenFilename; }
	public void	setMetaTags(String metaTags) { this.metaTags = metaTags; }
	public String getMetaTags() { return metaTags; }
	public void setColorTags(String colorTags) { this.colorTags = colorTags; }
	public String getColorTags() { return colorTags; }
}
