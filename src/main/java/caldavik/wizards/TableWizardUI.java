package caldavik.wizards;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * <p>Utility to generate table HTML by specifying number of rows, columns and cell spacing etc</p>
 */
public class TableWizardUI extends JDialog implements ActionListener {
	//GUI components
	static JTextField txtRows;
	/**
	 * Static so reInit() and TableRowsFocusTask can reach them without an instance. A new dialog
	 * replaces the components the earlier one used.
	 */
	private static JTextField txtColumns, txtBorderSize, txtCellPadding, txtCellSpacing, txtWidth;
	private JLabel lblRows, lblColumns, lblAlign, lblBorderSize, lblCellPadding, lblCellSpacing, lblWidth;
	private static JComboBox cmbAlign;
	private static JRadioButton rdoPixels, rdoPercent;
	private JButton btnInsert, btnCancel;
	//Parent frame, and return value
	private JFrame parentFrame;	
	/**
	 * Holds either the generated HTML or an error message starting "Invalid data". An empty string
	 * means cancelled.
	 */
	private static String tableTag = "";
	
	/**
	 * <p>Creates new TableWizardUI</p>
	 */
	public TableWizardUI(JFrame parent) {
		// Modal, so the caller blocks until the dialog is hidden and then reads getTableTag().
		super(parent, "Table Wizard", true);
		parentFrame = parent;
		setResizable(false);
		
		//Title label (this panel is not added to the dialog)
		JPanel panelTitle = new JPanel();
		JLabel lblTitle = new JLabel("Please enter the relevant information");
		lblTitle.setForeground(Color.black);
		panelTitle.add(lblTitle);
		
		//Add row labels		
		JPanel panelLabels = new JPanel();		
		panelLabels.setLayout(new BoxLayout(panelLabels, BoxLayout.Y_AXIS));
		panelLabels.add(Box.createRigidArea(new Dimension(0, 10)));
		lblRows = new JLabel("Rows *:");
		lblRows.setDisplayedMnemonic('r');
		panelLabels.add(lblRows);
		panelLabels.add(Box.createRigidArea(new Dimension(0, 20)));
		lblColumns = new JLabel("Columns *:");
		lblColumns.setDisplayedMnemonic('c');
		panelLabels.add(lblColumns);		
		panelLabels.add(Box.createRigidArea(new Dimension(0, 20)));
		lblAlign = new JLabel("Align:");
		lblAlign.setDisplayedMnemonic('a');
		panelLabels.add(lblAlign);
		panelLabels.add(Box.createRigidArea(new Dimension(0, 20)));
		lblBorderSize = new JLabel("Border Size:");
		lblBorderSize.setDisplayedMnemonic('b');
		panelLabels.add(lblBorderSize);
		panelLabels.add(Box.createRigidArea(new Dimension(0, 20)));
		lblCellPadding = new JLabel("Cell Padding:");
		lblCellPadding.setDisplayedMnemonic('p');
		panelLabels.add(lblCellPadding);
		panelLabels.add(Box.createRigidArea(new Dimension(0, 20)));
		lblCellSpacing = new JLabel("Cell Spacing:");
		lblCellSpacing.setDisplayedMnemonic('s');
		panelLabels.add(lblCellSpacing);
		panelLabels.add(Box.createRigidArea(new Dimension(0, 20)));
		lblWidth = new JLabel("Width:");
		lblWidth.setDisplayedMnemonic('w');
		panelLabels.add(lblWidth);
		panelLabels.add(Box.createRigidArea(new Dimension(0, 10)));		
		
		//Add panel for text fields and their respective combo box
		JPanel panelFields = new JPanel();
		panelFields.setLayout(new BoxLayout(panelFields, BoxLayout.Y_AXIS));
		// Labels and fields are separate column panels, so each field lines up with its label only
		// through these gap heights. Changing one column's spacing misaligns the rows.
		panelFields.add(Box.createRigidArea(new Dimension(0, 9)));
		txtRows = new JTextField(15);
		// Alt plus the letter moves focus into the field. The labels' mnemonics only display the
		// letter.
		txtRows.setFocusAccelerator('r');
		panelFields.add(txtRows);
		panelFields.add(Box.createRigidArea(new Dimension(0, 10)));
		txtColumns = new JTextField(15);
		txtColumns.setFocusAccelerator('c');
		panelFields.add(txtColumns);
		panelFields.add(Box.createRigidArea(new Dimension(0, 15)));		
		String[] c = {"default", "left", "center", "right"};		
		cmbAlign = new JComboBox(c);
		panelFields.add(cmbAlign);
		panelFields.add(Box.createRigidArea(new Dimension(0, 13)));
		txtBorderSize = new JTextField(15);
		txtBorderSize.setFocusAccelerator('b');
		panelFields.add(txtBorderSize);
		panelFields.add(Box.createRigidArea(new Dimension(0, 16)));
		txtCellPadding = new JTextField(15);
		txtCellPadding.setFocusAccelerator('p');
		panelFields.add(txtCellPadding);
		panelFields.add(Box.createRigidArea(new Dimension(0, 14)));
		txtCellSpacing = new JTextField(15);
		txtCellSpacing.setFocusAccelerator('s');
		panelFields.add(txtCellSpacing);
		panelFields.add(Box.createRigidArea(new Dimension(0, 10)));
		txtWidth = new JTextField(15);
		txtWidth.setFocusAccelerator('w');
		panelFields.add(txtWidth);
		panelFields.add(Box.createRigidArea(new Dimension(0, 10)));
		
		JPanel panelRadios = new JPanel();
		ButtonGroup bgroupMeasurement = new ButtonGroup();
		rdoPercent = new JRadioButton("Width in percent");
		rdoPercent.setMnemonic('n');
		// Percent is the default unit; reInit() restores it.
		rdoPercent.setSelected(true);
		rdoPixels = new JRadioButton("Width in pixels");
		rdoPixels.setMnemonic('x');
		bgroupMeasurement.add(rdoPercent);
		bgroupMeasurement.add(rdoPixels);
		panelRadios.add(rdoPercent);
		panelRadios.add(rdoPixels);
		
		//Create panel for buttons
		JPanel panelButtons = new JPanel();
		btnInsert = new JButton("Insert Tags");
		btnInsert.setMnemonic('i');
		btnInsert.setActionCommand("insert");
		btnInsert.addActionListener(this);
		panelButtons.add(btnInsert);
		btnCancel = new JButton("Cancel");
		btnCancel.setMnemonic('c');
		btnCancel.setActionCommand("cancel");
		btnCancel.addActionListener(this);
		panelButtons.add(btnCancel);		
		
		//Create panel to hold labels and fields side by side
		JPanel panelMain = new JPanel();
		panelMain.setLayout(new BoxLayout(panelMain, BoxLayout.X_AXIS));
		panelMain.add(Box.createRigidArea(new Dimension(10, 0)));
		panelMain.add(panelLabels);
		panelMain.add(Box.createRigidArea(new Dimension(10, 0)));
		panelMain.add(panelFields);
		panelMain.add(Box.createRigidArea(new Dimension(10, 0)));
		
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createRaisedBevelBorder());		
		panel.add(Box.createRigidArea(new Dimension(0, 5)));
		panel.add(panelMain);
		panel.add(Box.createRigidArea(new Dimension(0, 5)));
		panel.add(panelRadios);
		panel.add(Box.createRigidArea(new Dimension(0, 5)));
		panel.add(panelButtons);
		panel.add(Box.createRigidArea(new Dimension(0, 5)));
		
		getContentPane().add(panel);

		//Set default close operation for window
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		// Closing through the window frame counts as Cancel, so no earlier tag is inserted
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				actionPerformed(new ActionEvent(TableWizardUI.this, ActionEvent.ACTION_PERFORMED, "cancel"));
			}
		});

		pack();
		
		//Centre it on the screen
		Dimension d = getPreferredSize();
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((scrSize.width - d.width)/2, (scrSize.height - d.height)/2);

		SwingUtilities.invokeLater(new TableRowsFocusTask());
	}
	
	/**
	 * <p>Listens for any button presses</p>
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (command.equals("insert")) {
			//Check that at least the required fields were filled in
			//ie. Number of rows and Number of columns
			if ((txtRows.getText().trim().length() > 0) && 
			   (txtColumns.getText().trim().length() > 0)) {
				// Only Rows and Columns are required. An empty Border Size, Cell Padding or Cell
				// Spacing is written as 0, and an empty Width omits the WIDTH attribute.
				recordSettings();
				// Errors come back through tableTag itself, so every error message in
				// recordSettings() must contain "Invalid data" to be caught here.
				if (getTableTag().indexOf("Invalid data") >= 0) {
					JOptionPane.showMessageDialog(parentFrame, getTableTag() + "\nPlease ensure that you enter a valid integer.", "Error", JOptionPane.ERROR_MESSAGE);
				} else {
					//Record all settings in the necessary tag format
					recordSettings();
					setVisible(false);
				}
			} else {
				JOptionPane.showMessageDialog(parentFrame, "You must enter the number of rows\nand columns that are required", "Error", JOptionPane.ERROR_MESSAGE);
			}
		} else if (command.equals("cancel")) {
			// Clearing the tag tells the caller nothing is to be inserted.
			setTableTag("");
			setVisible(false);
		}
	}
	
	/**
	 * <p>Returns the tag that should be inserted</p>
	 */		
	public String getTableTag() {
		return tableTag;
	}
	
	/**
	 * <p>Re-initialises form to default values so that it can be reused</p>
	 */
	public static void reInit() {
		// Needs a constructor to have run first; before that these static fields are null.
		txtRows.setText("");
		txtColumns.setText("");
		txtBorderSize.setText("");
		txtCellPadding.setText("");
		txtCellSpacing.setText("");
		txtWidth.setText("");
		cmbAlign.setSelectedIndex(0);
		rdoPercent.setSelected(true);
	}
	
	/**
	 * <p>Records settings for the <table> tag with values entered by the user</p>
	 */
	public void recordSettings() {
		String tag = "";
		String strSize = "";
		String strPadding = "";
		String strSpacing = "";
		
		//Check if need to retrieve a value from the Alignment combo box
		if (cmbAlign.getSelectedItem().toString() != "default") {
			tag += "\n<DIV ALIGN=\"" + cmbAlign.getSelectedItem().toString() + "\">\n";
		}
		
		// BORDER is always written, so an empty field still yields BORDER="0".
		tag += "<TABLE BORDER=\"";
		//Check if Border Size has been entered
		strSize = txtBorderSize.getText().trim();
		if (strSize.length() > 0) {
			//Verify it is an integer
			try {
				// The parsed value is discarded; the trimmed text is written exactly as entered.
				Integer.parseInt(strSize);
			} catch(NumberFormatException n){
				setTableTag("Invalid data has been entered into the <Border Size> field.");
				return;
			}
			tag += strSize + "\" ";
		} else {
			tag += "0\" ";
		}
		
		//Check if Cell Padding has been entered
		tag += "cellpadding=\"";
		strPadding = txtCellPadding.getText().trim();
		if (strPadding.length() > 0) {
			//Verify it is an integer
			try {
				Integer.parseInt(strPadding);
			} catch(NumberFormatException n){
				setTableTag("Invalid data has been entered into the <Cell Padding> field.");
				return;
			}
			tag += strPadding + "\" ";
		} else {
			tag += "0\" ";
		}
		
		//Check if Cell Spacing has been entered
		tag += "cellspacing=\"";
		strSpacing = txtCellSpacing.getText().trim();
		if (strSpacing.length() > 0) {
			//Verify it is an integer
			try {
				Integer.parseInt(strSpacing);
			} catch(NumberFormatException n){
				setTableTag("Invalid data has been entered into the <Cell Spacing> field.");
				return;
			}
			tag += strSpacing + "\" ";
		} else {
			tag += "0\"";
		}
		
		//Check if Width has been entered
		String strWidth = txtWidth.getText().trim();
		if (strWidth.length() > 0) {
			//Verify it is an integer and if so what type of measurement was selected
			try {				
				Integer.parseInt(strWidth);
				if (rdoPercent.isSelected()) {
					// For example, an entry of 50 gives WIDTH="50%" with percent selected and
					// WIDTH="50" with pixels.
					strWidth = " WIDTH=\"" + strWidth + "%\"";
				} else {
					strWidth = " WIDTH=\"" + strWidth + "\"";
				}				
			} catch(NumberFormatException n){
				setTableTag("Invalid data has been entered into the <Width> field.");
				return;
			}
		} else {
			strWidth = "";
		}	
		
		//Finish the initial table tag
		tag += strWidth + ">\n";

		//Verify there's integer data for number of rows field
		try {
			// Rows and Columns are validated only after the opening tags are built. On failure the
			// partial tag is dropped and replaced by the message.
			Integer.parseInt(txtRows.getText().trim());
		} catch(NumberFormatException n){
			setTableTag("Invalid data has been entered into the <Rows> field.");
			return;
		}
		
		//Verify there's integer data for number of columns field
		try {
			Integer.parseInt(txtColumns.getText().trim());
		} catch(NumberFormatException n){
			setTableTag("Invalid data has been entered into the <Columns> field.");
			return;
		}
		
		/* Generate HTML for number of rows and columns specified
		   with corresponding cell values	*/
		int numRows = Integer.parseInt(txtRows.getText().trim());
		// Zero or a negative count produces a table with no rows; likewise for columns.
		for (int i=0;i < numRows;i++) {
			//Add row tag
			tag += "\t<TR>\n";
			
			//Add column tag and respective cell numbering R=Row index and C=Column index
			int numColumns = Integer.parseInt(txtColumns.getText().trim());
			for (int j=0;j<numColumns;j++) {
				// The comment numbers from 1 but the cell text from 0, so the first cell is "<!--
				// Row 1, Column 1 -->" followed by R0C0.
				tag += "\t\t<!-- Row " + (i+1) + ", Column " + (j+1) + " -->\n";
				tag += "\t\t<TD>" + "R" + i + "C" + j + "</TD>\n";
			}
			
			//Add row end tag
			tag += "\t</TR>\n";
		}		
		
		//Add end table tag
		tag += "</TABLE>";
		//Check if \n</DIV> was needed
		if (cmbAlign.getSelectedItem().toString() != "default") {
			tag += "\n</DIV>";
		}
		
		// Only reached when every field parsed, so tableTag contains no error message.
		setTableTag(tag);
	}
	
	/**
	 * <p>Sets the table tag to be inserted</p>
	 * <param name="s">The tag to set</param> 
	 */
	public void setTableTag(String s) {
		tableTag = s;
	}
}
