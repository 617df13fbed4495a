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
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * <p>Utility to generate list HTML.</p>
 */
public class ListWizardUI extends JDialog implements ActionListener {
	//GUI components
	static JTextField txtItems;
	private JLabel lblItems;
	/**
	 * Static so reInit() and the focus task can reach the components without an instance. Each new
	 * dialog replaces the components the earlier one used.
	 */
	private static JComboBox cmbOrderedStyle, cmbUnorderedStyle;
	private static JRadioButton rdoOrdered, rdoUnordered;
	private JButton btnInsert, btnCancel;
	//Parent frame, and return value
	private JFrame parentFrame;	
	/**
	 * Shared by every instance. An empty string means no list should be inserted, whether the user
	 * cancelled or the input was invalid.
	 */
	private static String listTag = "";
		
	/**
	 * <p>Creates new ListWizardUI</p>
	 */
	public ListWizardUI(JFrame parent) {
		// Modal, so setVisible(true) blocks the caller until the dialog is hidden. The caller then
		// reads getListTag().
		super(parent, "List Wizard", true);
		parentFrame = parent;
		setResizable(false);
		
		//Title label (this panel is not added to the dialog)
		JPanel panelTitle = new JPanel();
		JLabel lblTitle = new JLabel("Please enter the relevant information");
		lblTitle.setForeground(Color.black);
		panelTitle.add(lblTitle);
				
		//Add text field for number of list items		
		JPanel panelItems = new JPanel();		
		panelItems.setLayout(new BoxLayout(panelItems, BoxLayout.X_AXIS));
		panelItems.add(Box.createRigidArea(new Dimension(40, 0)));
		lblItems = new JLabel("Items (1-100) *:");
		lblItems.setDisplayedMnemonic('i');
		panelItems.add(lblItems);
		panelItems.add(Box.createRigidArea(new Dimension(10, 0)));
		txtItems = new JTextField(15);
		panelItems.add(txtItems);
		panelItems.add(Box.createRigidArea(new Dimension(70, 0)));
		
		//Create panel for ordered list options
		JPanel panelOrdered = new JPanel();
		Border etchedBorder;
		etchedBorder = BorderFactory.createEtchedBorder();
		panelOrdered.setLayout(new BoxLayout(panelOrdered, BoxLayout.Y_AXIS));
		panelOrdered.add(Box.createRigidArea(new Dimension(0, 10)));
		rdoOrdered = new JRadioButton("Ordered List");
		rdoOrdered.setMnemonic('o');
		// RadioListener tests for this command. rdoUnordered sets none, so its command is its
		// label text, which falls to the listener's else branch.
		rdoOrdered.setActionCommand("ordered");
		rdoOrdered.setSelected(true);
		panelOrdered.add(rdoOrdered);		
		panelOrdered.add(Box.createRigidArea(new Dimension(0, 10)));		
		TitledBorder borderOrdered;
		borderOrdered = new TitledBorder(etchedBorder);
		panelOrdered.setBorder(borderOrdered);
		String[] cOrdered = {"default", "1,2,3", "a,b,c", "A,B,C", "i,ii,iii"};		
		cmbOrderedStyle = new JComboBox(cOrdered);
		panelOrdered.add(cmbOrderedStyle);		
		panelOrdered.add(Box.createRigidArea(new Dimension(0, 10)));
	
		//Create panel for unordered list options
		JPanel panelUnordered = new JPanel();
		panelUnordered.setLayout(new BoxLayout(panelUnordered, BoxLayout.Y_AXIS));
		panelUnordered.add(Box.createRigidArea(new Dimension(0, 10)));
		rdoUnordered = new JRadioButton("Unordered List");
		rdoUnordered.setMnemonic('u');
		panelUnordered.add(rdoUnordered);
		panelUnordered.add(Box.createRigidArea(new Dimension(0, 10)));		
		TitledBorder borderUnordered;
		borderUnordered = new TitledBorder(etchedBorder);
		panelUnordered.setBorder(borderUnordered);
		String[] cUnordered = {"default", "circle", "disk", "square"};		
		cmbUnorderedStyle = new JComboBox(cUnordered);
		// Starts disabled because Ordered is selected by default. RadioListener and reInit() keep
		// exactly one combo enabled.
		cmbUnorderedStyle.setEnabled(false);
		panelUnordered.add(cmbUnorderedStyle);
		panelUnordered.add(Box.createRigidArea(new Dimension(0, 10)));
		
		//Register radio buttons and group them
		RadioListener radioListener = this.new RadioListener();
		rdoOrdered.addActionListener(radioListener);
		rdoUnordered.addActionListener(radioListener);
		ButtonGroup bgroupList = new ButtonGroup();
		bgroupList.add(rdoOrdered);
		bgroupList.add(rdoUnordered);
		
		//Add ordered and unordered options in the one list type panel
		JPanel panelListType = new JPanel();
		panelListType.setLayout(new BoxLayout(panelListType, BoxLayout.X_AXIS));
		panelListType.add(Box.createRigidArea(new Dimension(10, 0)));
		panelListType.add(panelOrdered);
		panelListType.add(Box.createRigidArea(new Dimension(15, 0)));
		panelListType.add(panelUnordered);
		panelListType.add(Box.createRigidArea(new Dimension(10, 0)));
		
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
		
		//Create main panel and add all panels to it
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createRaisedBevelBorder());		
		panel.add(Box.createRigidArea(new Dimension(0, 10)));
		panel.add(panelItems);
		panel.add(Box.createRigidArea(new Dimension(0, 10)));
		panel.add(panelListType);
		panel.add(Box.createRigidArea(new Dimension(0, 10)));
		panel.add(panelButtons);
		
		getContentPane().add(panel);

		//Set default close operation for window
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		// Closing through the window frame counts as Cancel, so no earlier tag is inserted
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				actionPerformed(new ActionEvent(ListWizardUI.this, ActionEvent.ACTION_PERFORMED, "cancel"));
			}
		});

		pack();
		
		//Centre it on the screen
		Dimension d = getPreferredSize();
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		// For example, a 1024x768 screen and a 400x300 dialog give a location of (312, 234).
		setLocation((scrSize.width - d.width)/2, (scrSize.height - d.height)/2);

		// Deferred to the event queue, so the focus request runs after construction rather than
		// before the window is shown.
		SwingUtilities.invokeLater(new ListItemsFocusTask());
	}
	
	/**
	 * <p>Listens for any button presses</p>
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (command.equals("insert")) {
			recordSettings();
			// recordSettings() signals failure with an empty tag, so the dialog stays open for
			// correction.
			if (getListTag().length() > 0) {
				setVisible(false);
			} else {
				JOptionPane.showMessageDialog(parentFrame, "You must enter a number between 1 and 100\nfor the number of list items.", "Error", JOptionPane.ERROR_MESSAGE);
			}
		} else if (command.equals("cancel")) {
			setListTag("");
			setVisible(false);
		}
	}
	
	/**
	 * <p>Returns the tag that should be inserted</p>
	 */		
	public String getListTag() {
		return listTag;
	}
	
	/**
	 * <p>Re-initialises form to default values so that it can be reused</p>
	 */
	public static void reInit() {
		// Needs a constructor to have run first; before that these static fields are null.
		// setSelected() below fires no ActionEvent, so the combo states are set directly here.
		cmbOrderedStyle.setSelectedIndex(0);
		cmbOrderedStyle.setEnabled(true);
		cmbUnorderedStyle.setSelectedIndex(0);
		cmbUnorderedStyle.setEnabled(false);
		rdoOrdered.setSelected(true);
		txtItems.setText("");
	}
	
	/**
	 * <p>Records settings for the <OL>/<UL> tag with values entered by the user</p>
	 */
	public void recordSettings() {
		String tag = "";
		String typeStyle = "";
		int numOfItems = 0;
		try {
			// Leading and trailing spaces are allowed. Empty, non-numeric or out-of-int-range text
			// throws and leaves the tag empty.
			numOfItems = Integer.parseInt(txtItems.getText().trim());
		} catch(NumberFormatException n){
			setListTag("");
			return;
		}

		//Check the number of items is between 1 and 100
		if ((numOfItems > 0) && (numOfItems <= 100)) {
			//ordered list options
			if (rdoOrdered.isSelected()) {
				tag += "\n<OL";
				typeStyle = cmbOrderedStyle.getSelectedItem().toString();
				if (!typeStyle.equals("default")) {
					// Only the first character is kept: "1,2,3" becomes TYPE="1", "A,B,C" becomes
					// TYPE="A" and "i,ii,iii" becomes TYPE="i".
					tag += " TYPE=\"" + typeStyle.charAt(0) + "\"";
				}
			}
			//Unordered list options
			if (rdoUnordered.isSelected()) {
				tag += "\n<UL";
				typeStyle = cmbUnorderedStyle.getSelectedItem().toString();
				if (!typeStyle.equals("default")) {
					// The style name is used whole, e.g. TYPE="square".
					tag += " TYPE=\"" + typeStyle + "\"";
				}
			}
			tag += ">\n";
				
			//Add list items
			for (int i=0;i<numOfItems;i++) {
				// For 2 items this produces "\t<LI>\nList item 1\n\t<LI>\nList item 2\n", with no
				// closing </LI>.
				tag += "\t<LI>\n" + "List item " + (i+1) + "\n";
			}
			
			//Add end tag
			if (rdoOrdered.isSelected()) {
				// The ButtonGroup keeps exactly one radio selected, so this matches the opening
				// tag.
				tag += "</OL>";
			} else {
				tag += "</UL>";
			}
		
			setListTag(tag);
		} else {
			// Zero, negative numbers and anything above 100 leave the tag empty.
			setListTag("");
		}
	}
	
	/**
	 * <p>Sets the list tag to be inserted</p>
	 * <param name="s">The tag to set</param> 
	 */
	public void setListTag(String s) {
		// Static, so the value is visible through any instance.
		listTag = s;
	}
	
	/**
	 * <p>Enables/Disables the applicable combo boxes according to which of the two main options are selected</p>
	 */
	class RadioListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getActionCommand().equals("ordered")) {
				cmbOrderedStyle.setEnabled(true);
				cmbUnorderedStyle.setEnabled(false);
			} else {
				cmbUnorderedStyle.setEnabled(true);
				cmbOrderedStyle.setEnabled(false);
			}
		}
	}
}
