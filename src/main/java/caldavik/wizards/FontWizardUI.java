package caldavik.wizards;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import caldavik.tools.RGBHexConvertor;

/**
 * A wizard which assists adding a font tag to an HTML document.
 */
public class FontWizardUI extends JDialog implements ActionListener {
 private JButton btnChooseColour;
 private JButton btnInsert;
 private JButton btnCancel;
 /**
  * Static widgets are shared by every instance. reInit and the static getters act on the most
  * recently built dialog, so one must be constructed before reInit.
  */
 private static JComboBox cmbSize;
 static JTextField txtFace;
 private static JTextField txtColor;
 /**
  * Set by the Cancel button or the close box and cleared by Insert Tag, through setCancelled.
  */
 private static boolean cancelled = false;
 private static String fontTag = "";
 private JFrame parentFrame;
 private JLabel lblFace, lblSize, lblColor;

 public FontWizardUI(JFrame parent) {
  // The dialog is modal, so setVisible(true) blocks the caller until the dialog is hidden.
  super(parent, "Font Wizard", true);

  this.parentFrame = parent;

  setResizable(false);

  Container p1 = new JPanel();
  JLabel l1 = new JLabel("Please enter the relevant information");
  l1.setForeground(Color.blue);
  p1.add(l1);

  // put the labels in the second panel
  Container p2 = new JPanel();
  p2.setLayout(new BoxLayout(p2, BoxLayout.Y_AXIS));

  p2.add(Box.createRigidArea(new Dimension(0, 10)));

  lblFace = new JLabel("Font Face *:");
  // The label mnemonic and the field's focus accelerator both use 'f', so Alt+F reaches the face
  // field.
  lblFace.setDisplayedMnemonic('f');
  p2.add(lblFace);
  p2.add(Box.createRigidArea(new Dimension(0, 22)));

  lblSize = new JLabel("Size:");
  p2.add(lblSize);
  p2.add(Box.createRigidArea(new Dimension(0, 22)));

  lblColor = new JLabel("Color:");
  p2.add(lblColor);
  p2.add(Box.createRigidArea(new Dimension(0, 22)));

  // add a third panel for the text fields
  Container p3 = new JPanel();
  p3.setLayout(new BoxLayout(p3, BoxLayout.Y_AXIS));

  p3.add(Box.createRigidArea(new Dimension(0,9)));

  txtFace = new JTextField(15);
  txtFace.setFocusAccelerator('f');
  txtFace.setText("Times New Roman");
  p3.add(txtFace);
  p3.add(Box.createRigidArea(new Dimension(0,16)));

  // populate subsequent drop lists
  String[] szSize = { "<don't change>", "1", "2", "3", "4", "5",
  "6", "7", "+1", "+2", "+3", "+4", "+5", "+6", "-1",
  "-2", "-3", "-4", "-5", "-6" };
  cmbSize = new JComboBox(szSize);
  p3.add(cmbSize);
  p3.add(Box.createRigidArea(new Dimension(0,10)));

  txtColor = new JTextField(10);
  p3.add(txtColor);
  p3.add(Box.createRigidArea(new Dimension(0,10)));

  Container buttonPane = new JPanel();

  btnChooseColour = new JButton("Choose colour");
  btnChooseColour.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent evt) {
    Color chosenColor;

    // The chooser returns null when dismissed, and the current colour text is then kept.
    chosenColor = JColorChooser.showDialog(parentFrame,
    "Choose Background Colour", Color.blue);

    if (chosenColor != null)
     setColor(chosenColor);
   }
  });
  btnChooseColour.setMnemonic('c');
  buttonPane.add(btnChooseColour);

  btnInsert = new JButton("Insert Tag");
  btnInsert.setMnemonic('i');
  btnInsert.setActionCommand("insert");
  btnInsert.addActionListener(this);
  buttonPane.add(btnInsert);

  btnCancel = new JButton("Cancel");
  btnCancel.setMnemonic('n');
  btnCancel.setActionCommand("cancel");
  btnCancel.addActionListener(this);
  buttonPane.add(btnCancel);

  // a fourth panel holding the label and text field panels
  Container p4 = new JPanel();
  p4.setLayout(new BoxLayout(p4, BoxLayout.X_AXIS));

  p4.add(Box.createRigidArea(new Dimension(10, 0)));
  p4.add(p2);
  p4.add(Box.createRigidArea(new Dimension(10, 0)));
  p4.add(p3);
  p4.add(Box.createRigidArea(new Dimension(10, 0)));

  // Add these panels into the main panel
  // by using a vertical box layout
  JPanel mainPanel = new JPanel();
  mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
  mainPanel.setBorder(BorderFactory.createRaisedBevelBorder());
  mainPanel.add(Box.createRigidArea(new Dimension(0, 5)));
  mainPanel.add(p4);
  mainPanel.add(Box.createRigidArea(new Dimension(0, 5)));
  mainPanel.add(buttonPane);
  mainPanel.add(Box.createRigidArea(new Dimension(0, 5)));
  getContentPane().add(mainPanel);

  // The dialog is hidden, not disposed, so it can be shown again after reInit.
  setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
  // Closing through the window frame counts as Cancel, so no earlier tag is inserted.
  addWindowListener(new WindowAdapter() {
   public void windowClosing(WindowEvent e) {
    actionPerformed(new ActionEvent(FontWizardUI.this, ActionEvent.ACTION_PERFORMED, "cancel"));
   }
  });

  // pack must run first so getPreferredSize reflects the laid-out contents when centring.
  pack();

  /*
  Centering the window
  */
  Dimension dlgSize = getPreferredSize();
  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
  // Example: a 300x200 dialog on a 1024x768 screen is placed at 362,284.
  setLocation((screenSize.width - dlgSize.width) / 2,
  (screenSize.height - dlgSize.height) / 2);

  // focus on the font face text field
  // (needs to be last statement in constructor)
  SwingUtilities.invokeLater(new Runnable() {
   // This runs later on the event queue, after the constructor has returned.
   public void run() {
    txtFace.requestFocus();
   }
  });
 }

 public void actionPerformed(ActionEvent e) {
  String buttonLabel = e.getActionCommand();

  // These strings must match the setActionCommand values given to the buttons.
  if (buttonLabel.equals("insert")) {
   // If not cancelling, do some checking
   if (txtFace.getText().trim().length() > 0) {
    // Font Face field contains data
    setCancelled(false);
    recordSettings();
    // A face that is empty or only whitespace shows an error and leaves the dialog open.
    setVisible(false);
   } else {
    // text field empty
    JOptionPane.showMessageDialog(parentFrame,
    "You must enter a value for font face","Error",JOptionPane.ERROR_MESSAGE);
   }
  } else if (buttonLabel.equals("cancel")) {
   // An empty tag is what the caller gets after Cancel.
   setCancelled(true);
   setFontTag("");
   setVisible(false);
  }
 }

 /**
  * Returns the currently set value for colour.
  * @return A hexadecimal colour value.
  */
 public String getColor() {
  return txtColor.getText().trim();
 }

 /**
  * Retrieves the tag constructed by the wizard dialog.
  * @return A tag representing the user's choices.
  */
 public String getFontTag() {
  return fontTag;
 }

 /**
  * Have we cancelled the wizard?
  * @return <code>true</code> if we cancelled, <code>false</code> otherwise.
  */
 public static boolean isCancelled() {
  return cancelled;
 }

 public static void reInit() {
  txtFace.setText("Times New Roman");
  // Index 0 is "<don't change>", which recordSettings leaves out of the tag.
  cmbSize.setSelectedIndex(0);
  txtColor.setText("");
 }

 public void recordSettings() {
  // This local shadows the static fontTag, which setFontTag stores at the end. Attributes come in
  // the order FACE, COLOR, SIZE. For example, Arial, #FF0000 and +1 give "\n<FONT FACE="Arial"
  // COLOR="#FF0000" SIZE="+1">\n\n</FONT>".
  String fontTag = "";

  // STRUCTURE OF A FONT TAG:
  // <FONT FACE="CDATA [#IMPLIED]" COLOR="Color [#IMPLIED]" SIZE="CDATA [#IMPLIED]" >

  // Begin tag to \n for seperate line
  fontTag = fontTag + "\n<FONT FACE=\"" + txtFace.getText().trim() + "\"";

  // Add color attribute when appropriate
  if (!getColor().trim().equals(""))
   fontTag = fontTag + " COLOR=\"" + getColor() + "\"";

  // Add size attribute when appropriate
  if (!cmbSize.getSelectedItem().toString().equals("<don't change>"))
   fontTag = fontTag + " SIZE=\"" + cmbSize.getSelectedItem().toString() + "\"";

  // Close the tag
  fontTag = fontTag + ">" + "\n\n</FONT>";

  setFontTag(fontTag);
 }

 /**
  * Indicates that the user cancelled the wizard.
  * @param cancelled set to <code>true</code> on cancellation, <code>false</code> otherwise.
  */
 public void setCancelled(boolean cancelled) {
  FontWizardUI.cancelled = cancelled;
 }

 /**
  * Initialises colour.
  * @param color Initial colour.
  */
 public void setColor(Color color) {

  txtColor.setText(RGBHexConvertor.toHex(color));

  // The first character of the converted text is dropped before the browser-safe check.
  if (!RGBHexConvertor.isBrowserSafeHexString(getColor().substring(1))) {
   // display warning message for non-websafe colours
   JOptionPane.showMessageDialog(parentFrame,
   "Be careful - this is not a browser safe colour.\n"+
   "It may not display properly on some browsers.\n"+
   "Choose a colour from the palette to ensure that\n"+
   "the colour is displayed properly under all browsers.",
   "Colour warning", JOptionPane.WARNING_MESSAGE);
  }
 }

 /**
  * Initialises the value of the returned tag.
  * @param tag The font tag to be returned.
  */
 public void setFontTag(String tag) {
  fontTag = tag;
 }
}
