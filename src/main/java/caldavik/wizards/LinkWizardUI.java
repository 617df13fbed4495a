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

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import caldavik.generic.HTMLUtils;

/**
 * Modal dialog that builds an HTML anchor tag. The result is kept in the static linkTag, and the
 * static textEntered flag is set when the dialog finishes through either button.
 */
public class LinkWizardUI extends JDialog
// LinkWizardUI sub-classes JDialog
	implements ActionListener
// LinkWizardUI implements the ActionListener interface
//------------------------------------------------------------------------------
// Declare variables
//------------------------------------------------------------------------------
{
	static	JTextField txtURL;
	// URL textbox
	
	private static JTextField txtText;
	// Miscellaneous textboxes
	
	private JLabel lblLinkType, lblURL, lblText, lblTarget;
		// lblLinkType - Link Type label
		// lblURL - URL label
		// lblText - Text label
		// lblTarget - Target label
		
	static JComboBox cmbLinkType; // Link type combobox
	
	/**
	 * Editable, so any typed target is accepted besides the four listed.
	 */
	private static JComboBox cmbTarget; // Target combobox
	
	private JButton btnInsert, btnCancel;
		// btnInsert - Insert Tag button
		// btnCancel - Cancel button
		
	private JFrame parentFrame;
	// parentFrame
		
	private static String linkTag = "";
	// linkTag
	
	private static boolean textEntered = false;
	// textEntered
//------------------------------------------------------------------------------
// Declare constructor(s)
//------------------------------------------------------------------------------
	public LinkWizardUI (JFrame parentFrame)
	// JFrame parentFrame - Saving the parentFrame so that the dialog
	// can be opened over the parentFrame
	{
		super(parentFrame, "Link Wizard", true);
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
		labelsPanel.setLayout(
			new BoxLayout(labelsPanel, BoxLayout.Y_AXIS));
		labelsPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		lblLinkType = new JLabel("Link Type:");
		lblLinkType.setDisplayedMnemonic(KeyEvent.VK_L);
		labelsPanel.add(lblLinkType);
		labelsPanel.add(Box.createRigidArea(new Dimension(0, 20)));
		lblURL = new JLabel("URL *:");
		lblURL.setDisplayedMnemonic(KeyEvent.VK_U);
		labelsPanel.add(lblURL);
		labelsPanel.add(Box.createRigidArea(new Dimension(0, 20)));
		lblText = new JLabel("Text:");
		lblText.setDisplayedMnemonic(KeyEvent.VK_T);
		labelsPanel.add(lblText);
		labelsPanel.add(Box.createRigidArea(new Dimension(0, 20)));
		lblTarget = new JLabel("Target:");
		// G is used because T already belongs to the Text field.
		lblTarget.setDisplayedMnemonic(KeyEvent.VK_G);
		labelsPanel.add(lblTarget);
		labelsPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		// Container labelsPanel - Container for JLabels
		// JLabel lblLinkType - Link Type label
		// JLabel lblURL	- URL label
		// JLabel lblText - Text label
		// JLabel lblTarget - Target label
		
				
		Container fieldsPanel = new JPanel();
		fieldsPanel.setLayout(
			new BoxLayout(fieldsPanel, BoxLayout.Y_AXIS));
		fieldsPanel.add(Box.createRigidArea(new Dimension(0, 9)));

		String[] linkTypes =
		{	"file://", "ftp://", "gopher://", "http://", "https://", "mailto:",
			"news:", "telnet:", "view-source:", "wais:"	};
		cmbLinkType = new JComboBox(linkTypes);
		lblLinkType.setLabelFor(cmbLinkType);
		// This must come before addActionListener. Selecting after registration would fire the
		// listener while txtURL is still null.
		cmbLinkType.setSelectedIndex(3);
		cmbLinkType.addActionListener(new ActionListener() {
			// Replace the scheme of the URL with the selected link type
			public void actionPerformed (ActionEvent e) {
				String URL = txtURL.getText().trim();
				int colonPos = URL.indexOf(":");
				if (colonPos >= 0)	{
					try	{
						URL = URL.substring (colonPos + 1);
					} catch (IndexOutOfBoundsException ioe)	{}
					colonPos = URL.indexOf ("//");	{
						if (colonPos >= 0)	{
							try	{
								URL = URL.substring (colonPos + 2);
							} catch (IndexOutOfBoundsException ioe)	{}
						}
					}
					txtURL.setText (cmbLinkType.getSelectedItem().toString() +
					URL);
				} else
					txtURL.setText (cmbLinkType.getSelectedItem().toString());
			}
		}); // End of anonymous ActionListener
		fieldsPanel.add(cmbLinkType);
		fieldsPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		txtURL = new JTextField(15);
		txtURL.setFocusAccelerator('u');
		txtURL.setText("http://");
		fieldsPanel.add(txtURL);
		// The uneven 16- and 13-pixel gaps keep the text fields level with their labels.
		fieldsPanel.add(Box.createRigidArea(new Dimension(0, 16)));
		txtText = new JTextField(15);
		txtText.setFocusAccelerator('t');
		fieldsPanel.add(txtText);
		fieldsPanel.add(Box.createRigidArea(new Dimension(0, 13)));
		// Miscellaneous textboxes
		
		String[] targets = {"_self", "_parent", "_top", "_blank"};
		cmbTarget = new JComboBox(targets);
		lblTarget.setLabelFor(cmbTarget);
		cmbTarget.setEditable(true);
		fieldsPanel.add(cmbTarget);
		fieldsPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		
		Container buttonPanel = new JPanel();
		btnInsert = new JButton("Insert Tag");
		btnInsert.setMnemonic(KeyEvent.VK_I);
		btnInsert.setActionCommand("insert");
		btnInsert.addActionListener(this);
		buttonPanel.add(btnInsert);
		// JButton btnInsert - Insert Tag button
		// addActionListener - Add an ActionListener to the button
		// setActionCommand - Setting the action command
		
		btnCancel = new JButton("Cancel");
		btnCancel.setMnemonic(KeyEvent.VK_C);
		btnCancel.setActionCommand("cancel");
		btnCancel.addActionListener(this);
		buttonPanel.add(btnCancel);
		// JButton btnCancel - Cancel button 
		// addActionListener - Add an ActionListener to the button
		// setActionCommand - Setting the action command
		// Container buttonPanel - Container for JButtons
		
		Container columnsPanel = new JPanel();
		columnsPanel.setLayout(
			new BoxLayout(columnsPanel, BoxLayout.X_AXIS));
		columnsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		columnsPanel.add(labelsPanel);
		columnsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		columnsPanel.add(fieldsPanel);
		columnsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		// Conatiner columnsPanel - Container for labelsPanel and fieldsPanel
		// Container labelsPanel - Container for JLabels
		// Container fieldsPanel - Container for JTextFields

		JPanel mainPanel = new JPanel(); // mainPanel
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.setBorder(BorderFactory.createRaisedBevelBorder());
		mainPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		mainPanel.add(columnsPanel);
		mainPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		mainPanel.add(buttonPanel);
		mainPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		// mainPanel - Container for columnsPanel and buttonPanel
		// columnsPanel - Container for labelsPanel and fieldsPanel
		// buttonPanel - Container for JButtons
		
		this.getContentPane().add(mainPanel);
		// Add mainPanel to JDialog LinkWizardUI
		
		this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		// Set default close operation to HIDE_ON_CLOSE
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				actionPerformed(new ActionEvent(LinkWizardUI.this, ActionEvent.ACTION_PERFORMED, "cancel"));
			}
		});
		// Closing through the window frame counts as Cancel, so no earlier tag is inserted
		
		this.pack();
		// Pack everything in the JDialog LinkWizardUI

		Dimension size = this.getPreferredSize();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation((screenSize.width- size.width) / 2,
			(screenSize.height - size.height) / 2);
		// The following code places the dialog at the centre of the screen
				
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				txtURL.requestFocus();
			}
		});
		// Give txtURL the initial focus

	} // End of constructor LinkWizardUI
//------------------------------------------------------------------------------
// Handle the button actions
//------------------------------------------------------------------------------
public void actionPerformed(ActionEvent e) {
	String action = e.getActionCommand();
	// String action - Get the action command
	
	if (action.equals("insert")) {
		// Only the URL is validated; Text and Target are taken as entered.
		if (isValidURL (txtURL.getText().trim()))	{
				recordSettings();
				this.setVisible(false);
		} else
			JOptionPane.showMessageDialog (parentFrame,
				"You must enter a valid URL", "Error",
				JOptionPane.ERROR_MESSAGE);
		
	} else if (action.equals("cancel")) {
		setLinkTag("");
		// Cancel also sets textEntered to true, so the flag is raised whichever button ends the
		// dialog. Nothing shown resets it to false, and reInit() leaves it alone.
		setTextEntered(true);
		this.setVisible(false);
	}
	
} // end actionPerformed method
//------------------------------------------------------------------------------
// Return LinkTag
//------------------------------------------------------------------------------
public String getLinkTag() {
	return linkTag;
}
//------------------------------------------------------------------------------
// Return textEntered
//------------------------------------------------------------------------------
public static boolean isTextEntered()	{
	return textEntered;
}
//------------------------------------------------------------------------------
// Check the URL for validity
//------------------------------------------------------------------------------
public boolean isValidURL (String URL) {
	int colonPos = -1;
	if (URL.indexOf ("//") >= 0)
		colonPos = URL.indexOf ("//");
	else if (URL.indexOf (":") >= 0)
		colonPos = URL.indexOf(":");
	else
		if (URL.length() >= 2)
			return true;
		else return false;
	if (URL.substring (colonPos, URL.length()).length() > 3)
		return true;
	else
		return false;
}
//------------------------------------------------------------------------------
// reInit
//------------------------------------------------------------------------------
public static void reInit() {
	// Restores the constructor's defaults but does not touch textEntered.
	cmbLinkType.setSelectedIndex(3);
	// Set cmbLinkType to 'http://'
	txtURL.setText("http://");
	// Set txtURL to 'http://'
	txtText.setText("");
	// Set txtText to an empty string
	cmbTarget.setSelectedIndex(0);
	// Set cmbTarget to '_self'
} // End of reInit method
//------------------------------------------------------------------------------
// Build the link tag
//------------------------------------------------------------------------------
public void recordSettings() {
	String tag = "";
	tag += "\n<A HREF=\"" + HTMLUtils.toHTMLPath (txtURL.getText().trim()) + "\"";
	// An empty target (possible since the combobox is editable) omits the TARGET attribute.
	if (cmbTarget.getSelectedItem().toString().length() > 0)	{
		tag += " TARGET=\"" + cmbTarget.getSelectedItem().toString() + "\"";
	}
	tag += ">";
	// With no Text, the result is an empty anchor: a newline, then <A HREF="..."
	// TARGET="_self"></A>.
	if (txtText.getText().trim().length() > 0) {
		tag += txtText.getText().trim();
	}
	tag += "</A>";
	setTextEntered (true);
	setLinkTag (tag);
} // End of recordSettings method
//------------------------------------------------------------------------------
// Save linkTag
//------------------------------------------------------------------------------
public void setLinkTag(String linkTag) {
		LinkWizardUI.linkTag = linkTag;
} // End of setLinkTag method
//------------------------------------------------------------------------------
// Set textEntered
//------------------------------------------------------------------------------
public void setTextEntered(boolean textEntered) {
		LinkWizardUI.textEntered = textEntered;
} // End of setTextEntered
//------------------------------------------------------------------------------
} // End of class LinkWizardUI
