package caldavik.wizards;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import caldavik.accessories.ImagePreview;
import caldavik.accessories.WinImageFilter;
import caldavik.generic.HTMLUtils;

/**
 * Modal dialog that builds an HTML IMG tag from the fields. The result is kept in the static
 * imageTag, so the caller reads getImageTag() after setVisible(true) returns and the dialog is
 * hidden.
 */
public class ImageWizardUI extends JDialog
// ImageWizardUI sub-classes JDialog
	implements ActionListener
// ImageWizardUI implements the ActionListener interface
//------------------------------------------------------------------------------
// Declare variables
//------------------------------------------------------------------------------
{
	/**
	 * Static and package-visible, like the other fields and the combobox. Each new instance's
	 * constructor overwrites them, so the static reInit() acts on the most recently built dialog.
	 * reInit() throws NullPointerException if no instance has been built yet.
	 */
	static JTextField txtImage;
	// Filename textbox
	
	private static JTextField txtAlt, txtName, txtWidth, txtHeight, txtBorder,
					txtHspace, txtVspace, txtAlign;
	// Miscellaneous textboxes
	
	
	private JLabel lblImage, lblAlt, lblName, lblWidth, lblHeight, lblBorder,
				lblHspace, lblVspace, lblAlign;
		// lblImage - Filename label
		// lblAlt - Alt label
		// lblName - Name label
		// lblWidth - Width label
		// lblHeight - Height label
		// lblBorder - Border label
		// lblHspace - Hspace label
		// lblVspace - Vspace label
		// lblAlign - Align label
	
	private static JComboBox cmbAlign;
	// Align combobox

	private JButton btnFetchImage, btnInsert, btnCancel;
		// btnFetchImage - Fetch Image button
		// btnInsert - Insert Tag button
		// btnCancel - Cancel button
		
	private JFrame parentFrame;
	// parentFrame

	private static String workingDirectory;
	// workingDirectory
	
	private JFileChooser filechooser;
	// filechooser

	private static String fileSeparator =
		System.getProperty("file.separator");
	// fileSeparator
	
	private static String imageTag = "";
	// imageTag
//------------------------------------------------------------------------------
// Declare constructor(s)
//------------------------------------------------------------------------------
	public ImageWizardUI (JFrame parentFrame)
	// JFrame parentFrame - Saving the parentFrame so that the dialog
	// can be opened over the parentFrame
	{
		// The true makes the dialog modal, so setVisible(true) blocks the caller until one of the
		// buttons or the window frame hides it.
		super(parentFrame, "Image Wizard", true);
		// Call the constructor of the super class JDialog.
		
		this.parentFrame = parentFrame;
		// Saving the parentFrame so that the dialog can be opened over the
		// parentFrame
		
		this.setResizable(false);
		
		Container headerPanel = new JPanel();
		JComponent headerLabel = new JLabel(
			"Please enter the relevant information");
		headerLabel.setForeground(Color.black);
		headerPanel.add(headerLabel);
		// Conatiner headerPanel - Container for headerLabel
		// JComponent headerLabel - Label for headerPanel
		
		Container labelsPanel = new JPanel();
		// Labels and fields sit in separate panels, so rows line up only through these gap sizes
		// (20 here, 10 in fieldsPanel). Change the two columns together.
		labelsPanel.setLayout(
			new BoxLayout(labelsPanel, BoxLayout.Y_AXIS));
		labelsPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		lblImage = new JLabel("Filename *:");
		// setDisplayedMnemonic only underlines the letter, since no labelFor is set. Alt+letter
		// focusing comes from the field's setFocusAccelerator.
		lblImage.setDisplayedMnemonic(KeyEvent.VK_I);
		labelsPanel.add(lblImage);
		labelsPanel.add(Box.createRigidArea(new Dimension(0, 20)));
		lblAlt = new JLabel("Alt *:");
		lblAlt.setDisplayedMnemonic(KeyEvent.VK_A);
		labelsPanel.add(lblAlt);
		labelsPanel.add(Box.createRigidArea(new Dimension(0, 20)));
		lblName = new JLabel("Name:");
		lblName.setDisplayedMnemonic(KeyEvent.VK_N);
		labelsPanel.add(lblName);
		labelsPanel.add(Box.createRigidArea(new Dimension(0, 20)));
		lblWidth = new JLabel("Width:");
		lblWidth.setDisplayedMnemonic(KeyEvent.VK_W);
		labelsPanel.add(lblWidth);
		labelsPanel.add(Box.createRigidArea(new Dimension(0, 20)));
		lblHeight = new JLabel("Height:");
		lblHeight.setDisplayedMnemonic(KeyEvent.VK_H);
		labelsPanel.add(lblHeight);
		labelsPanel.add(Box.createRigidArea(new Dimension(0, 20)));
		lblBorder = new JLabel("Border:");
		lblBorder.setDisplayedMnemonic(KeyEvent.VK_B);
		labelsPanel.add(lblBorder);
		labelsPanel.add(Box.createRigidArea(new Dimension(0, 20)));
		lblHspace = new JLabel("Hspace:");
		lblHspace.setDisplayedMnemonic(KeyEvent.VK_S);
		labelsPanel.add(lblHspace);
		labelsPanel.add(Box.createRigidArea(new Dimension(0, 20)));
		lblVspace = new JLabel("Vspace:");
		lblVspace.setDisplayedMnemonic(KeyEvent.VK_V);
		labelsPanel.add(lblVspace);
		labelsPanel.add(Box.createRigidArea(new Dimension(0, 20)));
		lblAlign = new JLabel("Align:");
		labelsPanel.add(lblAlign);
		labelsPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		// Container labelsPanel - Container for JLabels
		// JLabel lblImage - Filename label
		// JLabel lblAlt - Alt label
		// JLabel lblName - Name label
		// JLabel lblWidth - Width label
		// JLabel lblHeight - Height label
		// JLabel lblBorder - Border label
		// JLabel lblHspace - Hspace label
		// JLabel lblVspace - Vspace label
		// JLabel lblAlign - Align label
		
				
		Container fieldsPanel = new JPanel();
		fieldsPanel.setLayout(
			new BoxLayout(fieldsPanel, BoxLayout.Y_AXIS));
		fieldsPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		txtImage = new JTextField(15);
		txtImage.setFocusAccelerator('i');
		fieldsPanel.add(txtImage);
		fieldsPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		txtAlt = new JTextField(15);
		txtAlt.setFocusAccelerator('a');
		fieldsPanel.add(txtAlt);
		fieldsPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		txtName = new JTextField(15);
		txtName.setFocusAccelerator('n');
		fieldsPanel.add(txtName);
		fieldsPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		txtWidth = new JTextField(15);
		txtWidth.setFocusAccelerator('w');
		fieldsPanel.add(txtWidth);
		fieldsPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		txtHeight = new JTextField(15);
		txtHeight.setFocusAccelerator('h');
		fieldsPanel.add(txtHeight);
		fieldsPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		txtBorder = new JTextField(15);
		// Border defaults to "0", and reInit() restores the same value. saveSettings() also writes
		// BORDER="0" when this field is blank.
		txtBorder.setText("0");
		txtBorder.setFocusAccelerator('b');
		fieldsPanel.add(txtBorder);
		fieldsPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		txtHspace = new JTextField(15);
		txtHspace.setFocusAccelerator('s');
		fieldsPanel.add(txtHspace);
		fieldsPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		txtVspace = new JTextField(15);
		txtVspace.setFocusAccelerator('v');
		fieldsPanel.add(txtVspace);
		fieldsPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		// Miscellaneous textboxes
		IntListener intListener = new IntListener(this);
		txtWidth.addKeyListener(intListener);
		txtHeight.addKeyListener(intListener);
		txtBorder.addKeyListener(intListener);
		txtHspace.addKeyListener(intListener);
		txtVspace.addKeyListener(intListener);
		// The numeric fields take digits only
		
		String[] alignItems =	{
				"No Alignment", "LEFT", "RIGHT",
				"TOP", "MIDDLE", "BOTTOM",
				"BASELINE", "TEXTTOP", "ABSMIDDLE",
				"ABSBOTTOM"};
		// saveSettings() treats the first entry as "no ALIGN attribute", and reInit() selects
		// index 0. Keep "No Alignment" first and spelled exactly as in saveSettings().
		cmbAlign = new JComboBox(alignItems);
		fieldsPanel.add(cmbAlign);
		// Align combobox
		
		Container buttonsPanel = new JPanel();
		buttonsPanel.setLayout(
			new BoxLayout(buttonsPanel, BoxLayout.Y_AXIS));
		// Equal 100-pixel struts above and below keep the buttons vertically centred beside the
		// taller field column.
		buttonsPanel.add(Box.createRigidArea(new Dimension(0, 100)));
		btnFetchImage = new JButton("Fetch Image");
		btnFetchImage.setMnemonic(KeyEvent.VK_F);
		btnFetchImage.setActionCommand("fetch");
		btnFetchImage.addActionListener(this);
		// A huge maximum size lets BoxLayout stretch each button to the column's width, so all
		// three come out equally wide.
		btnFetchImage.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
		// JButton btnFetchImage - Fetch Image button 
		// addActionListener - Add an ActionListener to the button
		// setActionCommand - Setting the action command
		buttonsPanel.add(btnFetchImage);
		buttonsPanel.add(Box.createRigidArea(new Dimension(0, 35)));
		btnInsert = new JButton("Insert Tag");
		btnInsert.setMnemonic(KeyEvent.VK_T);
		btnInsert.setActionCommand("insert");
		btnInsert.addActionListener(this);
		btnInsert.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
		// JButton btnInsert - Insert Tag button
		// addActionListener - Add an ActionListener to the button
		// setActionCommand - Setting the action command
		buttonsPanel.add(btnInsert);
		buttonsPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		btnCancel = new JButton("Cancel");
		btnCancel.setMnemonic(KeyEvent.VK_C);
		btnCancel.setActionCommand("cancel");
		btnCancel.addActionListener(this);
		btnCancel.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
		// JButton btnCancel - Cancel button 
		// addActionListener - Add an ActionListener to the button
		// setActionCommand - Setting the action command
		buttonsPanel.add(btnCancel);
		buttonsPanel.add(Box.createRigidArea(new Dimension(0, 100)));
		// Container buttonsPanel - Container for JButtons
		// JButton btnFetchImage - Fetch Image button 
		// JButton btnInsert - Insert Tag button
		// JButton btnCancel - Cancel button
		
		Container columnsPanel = new JPanel();
		columnsPanel.setLayout(
			new BoxLayout(columnsPanel, BoxLayout.X_AXIS));
		columnsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		columnsPanel.add(labelsPanel);
		columnsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		columnsPanel.add(fieldsPanel);
		columnsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		columnsPanel.add(buttonsPanel);
		columnsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		// Conatiner columnsPanel - Container for labelsPanel, fieldsPanel
		// and buttonsPanel
		// Container labelsPanel - Container for JLabels
		// Container fieldsPanel - Container for JTextFields

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.setBorder(BorderFactory.createRaisedBevelBorder());
		mainPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		mainPanel.add(columnsPanel);
		mainPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		// JPanel mainPanel - mainPanel
		// columnsPanel - Container for labelsPanel, fieldsPanel and
		// buttonsPanel
		
		this.getContentPane().add(mainPanel);
		// Add mainPanel to JDialog ImagWizardUI
		
		this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		// Set default close operation to HIDE_ON_CLOSE
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				actionPerformed(new ActionEvent(ImageWizardUI.this, ActionEvent.ACTION_PERFORMED, "cancel"));
			}
		});
		// Closing through the window frame counts as Cancel, so no earlier tag is inserted
		
		this.pack();
		// Pack everything in the JDialog ImageWizardUI
	
		Dimension size = this.getPreferredSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres on the primary screen. A dialog larger than the screen gets negative
		// coordinates.
		this.setLocation((screenSize.width- size.width) / 2,
			(screenSize.height - size.height) / 2);
		// The following code places the dialog at the centre of the screen
				
		// Deferred with invokeLater because a focus request only works once the dialog is
		// showing, which is after the constructor returns.
		SwingUtilities.invokeLater(new FocusRequester());
		// Give txtImage the initial focus

	} // End of constructor ImageWizardUI
//------------------------------------------------------------------------------
// Handle the button actions
//------------------------------------------------------------------------------
public void actionPerformed(ActionEvent e) {
	// These strings must match the setActionCommand values given in the constructor.
	String action = e.getActionCommand();
	// String action - Get the action command
	String status	= "";
	String statusMsg = "";
	
	if (action.equals("fetch")) {
		// getFilename() returns "" if the chooser is cancelled or the path cannot be resolved, and
		// txtImage and txtAlt then keep what they hold.
		String	 absFilepath = getFilename();
		if (absFilepath.equals("")) return;
		// absFilepath
		// absolute filepath
		
		String relFilepath =
			HTMLUtils.getRelativePath(absFilepath, getWorkingDirectory());
		// relFilepath
		// Set relFilepath using getRelativePath method in HTMLUtils class
		
		String HTMLfilePath = HTMLUtils.toHTMLPath(relFilepath);
		txtImage.setText(HTMLfilePath);
		// Takes the text after the last separator. For example, "C:\site\img\logo.gif" with "\"
		// gives index 11, so the result is "logo.gif". With no separator, -1 + 1 = 0 keeps the
		// whole string.
		String filename = absFilepath.substring(
			absFilepath.trim().lastIndexOf(fileSeparator) + 1);
		// filename
		// Get filename from absFilepath
		txtAlt.setText(filename);
		// Set filename as the alt for the image
		
	} else if (action.equals("insert")) {
		// Only the filename is checked here. The numeric fields are checked inside saveSettings().
		if (txtImage.getText().trim().length() > 0) {
			saveSettings();
			// saveSettings() reports a bad number by storing a message that starts "Invalid data"
			// in imageTag, not by throwing. This test must stay in step with that wording.
			if (getImageTag().indexOf("Invalid data") >= 0) {
				JOptionPane.showMessageDialog(parentFrame,
					getImageTag() +
					"\nPlease ensure that you enter a valid integer.", "Error",
					JOptionPane.ERROR_MESSAGE);					
				// The dialog stays open, and imageTag keeps the error text until the next
				// successful save or a cancel.
				return;
			} else
				this.setVisible(false);
		} else
			JOptionPane.showMessageDialog (parentFrame,
				"You must enter a filename", "Error",
				JOptionPane.ERROR_MESSAGE);
		
	} else if (action.equals("cancel")) {
		// Cancel clears the tag, so the caller sees "" as nothing to insert. Closing through the
		// window frame runs this branch too.
		setImageTag("");
		this.setVisible(false);
	}
	
} // end actionPerformed method
//------------------------------------------------------------------------------
// Return filename
//------------------------------------------------------------------------------
public String getFilename()
// getFilename()
{
	// A fresh chooser opens in the working directory on every call. setWorkingDirectory must have
	// been called first, because new File(null) throws NullPointerException.
	filechooser= new JFileChooser();
	File directory = new File(getWorkingDirectory());
	filechooser.setCurrentDirectory(directory);
	WinImageFilter filter = new WinImageFilter();
	// Default file fileter
	filechooser.addChoosableFileFilter(filter);
	// Add file filter to the file chooser
	filechooser.setFileFilter(filter);
	// Make the image filter the selected one
	filechooser.setAccessory(new ImagePreview(filechooser));
	// Add an image preview to the file chooser
	if (filechooser.showOpenDialog(parentFrame) ==
		JFileChooser.APPROVE_OPTION) {
		File fileEntry = filechooser.getSelectedFile();
		// fileEntry: the selected file
		try {
			// The canonical form resolves "." and ".." parts. On IOException the error is printed
			// and "" is returned.
			return fileEntry.getCanonicalPath();
		} catch (IOException e) {
			System.err.println(
				"Exception in getFilename: " + e);
		}
	}
	return "";
} // End of getFilename method
//------------------------------------------------------------------------------
// Return the field that gets the initial focus
//------------------------------------------------------------------------------
static JTextField getFocusComponent()
// getFocusComponent()
{
	return txtImage;
} // End of getFocusComponent method
//------------------------------------------------------------------------------
// Return imageTag
//------------------------------------------------------------------------------
public String getImageTag()
// getImageTag()
{
	return imageTag;
} // End of getImageTag method
//------------------------------------------------------------------------------
// Return workingDirectory
//------------------------------------------------------------------------------
public String getWorkingDirectory()
// getWorkingDirectory(
{
	return workingDirectory;
} // End of getWorkingDirectory
//------------------------------------------------------------------------------
// reInit
//------------------------------------------------------------------------------
public static void reInit()
// reInit
{
	// Restores the same defaults the constructor sets, including "0" for Border and index 0 for
	// Align.
	txtImage.setText("");
	// Set txtimage to an empty string
	txtAlt.setText("");
	// Set txtAlt to an empty string
	txtName.setText("");
	// Set txtName to an empty string
	txtWidth.setText("");
	// Set txtWidth to an empty string
	txtHeight.setText("");
	// Set txtHeight to an empty string
	txtBorder.setText("0");
	// Set txtBorder to "0"
	txtHspace.setText("");
	// Set txtHspace to an empty string
	txtVspace.setText("");
	// Set txtVspace to an empty string
	cmbAlign.setSelectedIndex(0);
	// Set cmbAlign to 'No Alignment'
} // End of reInit method
//------------------------------------------------------------------------------
// Build the image tag
//------------------------------------------------------------------------------
public void saveSettings()
// saveSettings
{
	String filePath =
	HTMLUtils.getRelativePath(txtImage.getText().trim(), getWorkingDirectory());
	// filePath
	// Set filePath using getRelativePath method in HTMLUtils class
	
	String HTMLfilePath = HTMLUtils.toHTMLPath(filePath);

	// Attributes are emitted in a fixed order: SRC, WIDTH, HEIGHT, ALT, NAME, BORDER, HSPACE,
	// VSPACE, ALIGN. For example, width 100 with defaults elsewhere gives a newline, then <IMG
	// SRC="..." WIDTH="100" BORDER="0">.
	String tag = "";
	tag += "\n<IMG SRC=\"" + HTMLfilePath + "\"";
	// Add the opening IMG tag and the filename
		
	if (txtWidth.getText().trim().length() > 0) {
		try {
			// parseInt only validates here; the trimmed text itself goes into the tag. "-5"
			// passes, while "5px", "50%" and "3000000000" (beyond int range) are rejected.
			Integer.parseInt(txtWidth.getText().trim());
			tag += " WIDTH=\"" + txtWidth.getText().trim() + "\"";
		} catch (NumberFormatException nfe) {
			// On a bad number the partly built tag is discarded and imageTag holds the message
			// instead. The same pattern repeats for each numeric field.
			setImageTag("Invalid data has been entered into " +
				"the <Width> field.");
				return;
			}
	}
	if (txtHeight.getText().trim().length() > 0) {
		try {
			Integer.parseInt(txtHeight.getText().trim());
			tag += " HEIGHT=\"" + txtHeight.getText().trim() + "\"";
		} catch (NumberFormatException nfe) {
			setImageTag("Invalid data has been entered into " +
				"the <Height> field.");
			return;
		}
	}
	if (txtAlt.getText().trim().length() > 0)
		tag += " ALT=\"" + txtAlt.getText().trim().replace("\"", "&quot;") + "\"";
	if (txtName.getText().trim().length() > 0)
		tag += " NAME=\"" + txtName.getText().trim().replace("\"", "&quot;") + "\"";
	// Unlike the other numeric fields, a blank Border still produces BORDER="0".
	if (txtBorder.getText().trim().length() > 0) {
		try {
			Integer.parseInt(txtBorder.getText().trim());
			tag += " BORDER=\"" + txtBorder.getText().trim() + "\"";
		} catch (NumberFormatException nfe) {
			setImageTag("Invalid data has been entered into " +
				"the <Border> field.");
			return;
		}
	} else
		tag += " BORDER=\"0\"";
	if (txtHspace.getText().trim().length() > 0) {
		try {
			Integer.parseInt(txtHspace.getText().trim());
			tag += " HSPACE=\"" + txtHspace.getText().trim() + "\"";
		} catch (NumberFormatException nfe) {
			setImageTag("Invalid data has been entered into " +
				"the <Hspace> field.");
			return;
		}
	}
	if (txtVspace.getText().trim().length() > 0) {
		try {
			Integer.parseInt(txtVspace.getText().trim());
			tag += " VSPACE=\"" + txtVspace.getText().trim() + "\"";
		} catch (NumberFormatException nfe) {
			setImageTag("Invalid data has been entered into " +
				"the <Vspace> field.");
			return;
		}
	}
	// The != test compares references, not text. It matches only because the combobox returns the
	// same literal object stored in alignItems.
	if (cmbAlign.getSelectedItem() != "No Alignment")
		tag += " ALIGN=\"" + cmbAlign.getSelectedItem() + "\"";
		
	tag += ">";
	// Add the ending part of the IMG tag
	
	setImageTag(tag);
	// Save the new image tag to imageTag variable
} // End of saveSettings method
//------------------------------------------------------------------------------
// Save imagetag
//------------------------------------------------------------------------------
public void setImageTag(String imageTag)
// setImageTag
{
		// Static, so the value is shared by every ImageWizardUI instance.
		ImageWizardUI.imageTag = imageTag;
} // End of setImageTag method
//------------------------------------------------------------------------------
// Save working Directory
//------------------------------------------------------------------------------
public static void setWorkingDirectory (String workingDir)
// setWorkingDirectory
{
	// Static. It must be set before "Fetch Image" or "Insert Tag" is used, since both read it.
	workingDirectory = workingDir;
} // End of setWorkingDirectory
//------------------------------------------------------------------------------

} // End of class ImageWizardUI
