/*
 * Converts a colour between a six-digit hex string and three decimal red, green and blue values,
 * in the direction chosen by the radio buttons. The Convert button reads isRGBToHex and calls
 * either convRGBToHex or convHexToRGB. Each of these validates its input with the static checkers
 * and writes the result into the opposite fields. Each also paints the swatch area with the colour
 * and reports in the status field whether every component is one of the six browser-safe steps.
 * Copy is enabled only by a successful RGB-to-Hex conversion, and switching the radio buttons
 * clears the fields.
 */
package caldavik.tools;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.ItemSelectable;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Construction builds, packs and centres the dialog but never makes it visible, so it must be
 * shown after it is created.
 */
public class RGBHexConvertor extends JDialog
{
  JRadioButton rdoHexToRGB;
  JRadioButton rdoRGBToHex;

  JTextField txtR;
  JTextField txtG;
  JTextField txtB;
  JTextField txtHex;
  /**
   * Read-only message line that every conversion, copy and radio switch overwrites.
   */
  JTextField txtStatus;

  /**
   * Disabled text area used only as a colour swatch; its background starts grey and each
   * successful conversion repaints it with the converted colour.
   */
  JTextArea tarea;

  /**
   * Held as a field because the RGB-to-Hex conversion, the copy handler and the radio listener all
   * change whether it is enabled.
   */
  JButton btnCopy;

  public RGBHexConvertor(JFrame parentFrame)
  {
    super(parentFrame, "RGB-Hex convertor");
    Container radioPanel = new JPanel();

    ButtonGroup bgroup = new ButtonGroup();
    rdoHexToRGB = new JRadioButton("Convert from Hex to RGB", true);
    rdoHexToRGB.setMnemonic('x');
    rdoHexToRGB.addItemListener(new RadioListener());
    radioPanel.add(rdoHexToRGB);
    bgroup.add(rdoHexToRGB);

    rdoRGBToHex = new JRadioButton("Convert from RGB to Hex");
    rdoRGBToHex.setMnemonic('v');
    rdoRGBToHex.addItemListener(new RadioListener());
    radioPanel.add(rdoRGBToHex);
    bgroup.add(rdoRGBToHex);

    Container rgbPanel = new JPanel();
    JLabel lblR = new JLabel("RED");
    lblR.setDisplayedMnemonic('r');
    txtR = new JTextField(3);
    // The label's displayed mnemonic only underlines the letter; the field's focus accelerator is
    // what moves focus to it.
    txtR.setFocusAccelerator('r');
    rgbPanel.add(lblR);
    rgbPanel.add(txtR);
    JLabel lblG = new JLabel("GREEN");
    lblG.setDisplayedMnemonic('g');
    txtG = new JTextField(3);
    txtG.setFocusAccelerator('g');
    rgbPanel.add(lblG);
    rgbPanel.add(txtG);
    JLabel lblB = new JLabel("BLUE");
    lblB.setDisplayedMnemonic('b');
    txtB = new JTextField(3);
    txtB.setFocusAccelerator('b');
    rgbPanel.add(lblB);
    rgbPanel.add(txtB);

    Container hexPanel = new JPanel();
    JLabel lblHex = new JLabel("Hex");
    lblHex.setDisplayedMnemonic('h');
    txtHex = new JTextField(7);
    txtHex.setSelectionColor(Color.blue);
    txtHex.setSelectedTextColor(Color.white);
    txtHex.setFocusAccelerator('h');
    hexPanel.add(lblHex);
    hexPanel.add(txtHex);

    Container statPanel = new JPanel();
    JLabel lblStatus = new JLabel("Status");
    txtStatus = new JTextField(30);
    txtStatus.setEditable(false);
    txtStatus.setText("Please enter a 6 digit hex number");
    statPanel.add(lblStatus);
    statPanel.add(txtStatus);

    Container sPanel = new JPanel();
    tarea = new JTextArea(5,30);
    tarea.setEnabled(false);
    tarea.setBackground(new Color( 192, 192, 192) );
    Border raisedbev  = BorderFactory.createRaisedBevelBorder();
    Border loweredbev = BorderFactory.createLoweredBevelBorder();
    Border compound   = BorderFactory.createCompoundBorder(raisedbev, loweredbev);
    tarea.setBorder(compound);
    sPanel.add(tarea);

    Container buttonPanel = new JPanel();
    JButton btnConvert = new JButton("Convert");
    btnConvert.setMnemonic('c');
    btnConvert.addActionListener( new ActionListener()
      {
        public void actionPerformed( ActionEvent e)
        {
          if (isRGBToHex())
            convRGBToHex();
          else
            convHexToRGB();
        }
      }
    );
    buttonPanel.add(btnConvert);

    btnCopy = new JButton("Copy");
    btnCopy.setMnemonic('p');
    btnCopy.setEnabled(false);
    btnCopy.addActionListener( new ActionListener()
      {
        public void actionPerformed( ActionEvent e)
        {
          // copy() takes the current selection, so the whole field is selected first. The button
          // then disables itself until the next successful RGB-to-Hex conversion.
          txtHex.selectAll();
          txtHex.copy();
          txtStatus.setText("Hex value copied to the clipboard.");
          btnCopy.setEnabled(false);
        }
      }
    );
    buttonPanel.add(btnCopy);

    JButton btnFin = new JButton("Finished");
    btnFin.setMnemonic('f');
    btnFin.addActionListener( new ActionListener()
      {
        public void actionPerformed( ActionEvent e)
        {
          dispose();
        }
      }
    );
    buttonPanel.add(btnFin);

    JPanel centerPanel = new JPanel();
    centerPanel.setBorder( BorderFactory.createRaisedBevelBorder() );
    centerPanel.setLayout( new BoxLayout( centerPanel, BoxLayout.Y_AXIS ) );
    centerPanel.add( Box.createRigidArea( new Dimension( 0, 5 ) ) );
    centerPanel.add(radioPanel);
    centerPanel.add( Box.createRigidArea( new Dimension( 0, 5 ) ) );
    centerPanel.add(rgbPanel);
    centerPanel.add( Box.createRigidArea( new Dimension( 0, 5) ) );
    centerPanel.add(hexPanel);
    centerPanel.add( Box.createRigidArea( new Dimension( 0, 5) ) );
    centerPanel.add(sPanel);
    centerPanel.add( Box.createRigidArea( new Dimension( 0, 5) ) );
    centerPanel.add(statPanel);
    centerPanel.add( Box.createRigidArea( new Dimension( 0, 5) ) );
    centerPanel.add(buttonPanel);
    centerPanel.add( Box.createRigidArea( new Dimension( 0, 5) ) );
    getContentPane().add(centerPanel);

    // pack runs before the preferred size is read so that the centring uses the laid-out size; a
    // 1920-pixel-wide screen and a 400-pixel dialog give x = (1920 - 400) / 2 = 760.
    pack();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = getPreferredSize();
    setLocation( (screenSize.width - frameSize.width) /2,
                 (screenSize.height - frameSize.height) /2  );
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

  }

  /**
   * Each pair of hex digits becomes high * 16 + low, so "1A2b3C" gives r = 26, g = 43 and b = 60.
   * Validation first ensures that getHexVal never returns its -999 fallback here. The text is
   * trimmed but must be exactly six hex characters, so a leading '#' fails. Copy is left unchanged
   * in this direction.
   */
  public void convHexToRGB()
  {
    String hexString = txtHex.getText().trim();

    if ( isValidHexString( hexString ) )
    {
      int r = (16*getHexVal(hexString.charAt(0)) )
              + (getHexVal(hexString.charAt(1)));
      int g = (16*getHexVal(hexString.charAt(2)) )
              + (getHexVal(hexString.charAt(3)));
      int b = (16*getHexVal(hexString.charAt(4)) )
              + (getHexVal(hexString.charAt(5)));
      txtR.setText( Integer.toString(r) );
      txtG.setText( Integer.toString(g) );
      txtB.setText( Integer.toString(b) );
      // The colour is parsed back from the fields just written, which hold 0 to 255, so the Color
      // constructor accepts them.
      tarea.setBackground( new Color( Integer.parseInt( txtR.getText() ),
                                      Integer.parseInt( txtG.getText() ),
                                      Integer.parseInt( txtB.getText() )
                                     )
                         );
      if ( isBrowserSafeHexString(hexString) )
        txtStatus.setText("Well done - this is a browser safe colour!");
      else
        txtStatus.setText("Be careful - this isn't a browser safe colour.");
    }
    else
    {
      txtStatus.setText("Error - enter a 6 digit Hex String");
    }

  }

  /**
   * If any of the three trimmed fields fails to parse as 0 to 255, only the status changes. toHex
   * yields "#RRGGBB", so substring(1) drops the '#' before the browser-safe test, which lowercases
   * it; 51, 102 and 153 give "#336699", which passes.
   */
  public void convRGBToHex()
  {
    String red    = txtR.getText().trim();
    String green  = txtG.getText().trim();
    String blue   = txtB.getText().trim();

    if ( ( isValidRGBString(red) ) &&
         ( isValidRGBString(green) ) &&
         ( isValidRGBString(blue) )    )
    {
      Color c = new Color( Integer.parseInt( red ),
                           Integer.parseInt( green ),
                           Integer.parseInt( blue ) );
      txtHex.setText( toHex(c) );
      btnCopy.setEnabled(true);
      tarea.setBackground( new Color( Integer.parseInt( red ),
                                      Integer.parseInt( green ),
                                      Integer.parseInt( blue )
                                     )
                         );
      if ( isBrowserSafeHexString( toHex(c).substring(1)  ) )
        txtStatus.setText("Press <COPY> to copy the Hex value to the clipboard.");
      else
        txtStatus.setText("Be careful - this isn't a browser safe colour.");
    }
    else
    {
      txtStatus.setText("Error - each RGB value must be between 0 and 255");
    }
  }

  /**
   * Maps one hex digit of either case to 0 to 15 and anything else to -999, so callers validate
   * before using the result.
   */
  public int getHexVal(char c)
  {
    char lc = Character.toLowerCase(c);

    int retval = -999;

    if ( Character.isDigit(lc) )
      retval = Integer.parseInt( String.valueOf(lc) );
    else if (lc=='a')
      retval = 10;
    else if (lc=='b')
      retval = 11;
    else if (lc=='c')
      retval = 12;
    else if (lc=='d')
      retval = 13;
    else if (lc=='e')
      retval = 14;
    else if (lc=='f')
      retval = 15;

    return retval;
  }

  /**
   * Matches lowercase pairs only, which is why isBrowserSafeHexString lowercases before splitting;
   * the six accepted values are the steps of 0x33 from 00 to ff.
   */
  public static boolean isBrowserSafeCombination(String s)
  {
    if ( (s.equals("00")) ||
         (s.equals("33")) ||
         (s.equals("66")) ||
         (s.equals("99")) ||
         (s.equals("cc")) ||
         (s.equals("ff"))    )
      return true;
    else
      return false;
  }

  /**
   * Invalid strings return false before substring is reached, so the three two-character slices
   * always exist, and every slice must be a browser-safe pair.
   */
  public static boolean isBrowserSafeHexString(String hexString)
  {
    if ( !isValidHexString(hexString) )
      return false;
    String hexStr = hexString.toLowerCase();
    if  ( isBrowserSafeCombination(hexStr.substring(0,2) )  &&
          isBrowserSafeCombination(hexStr.substring(2,4) )  &&
          isBrowserSafeCombination(hexStr.substring(4,6) )     )
      return true;
    else
      return false;
  }

  public boolean isRGBToHex()
  {
    return rdoRGBToHex.isSelected();
  }

  public static boolean isValidHexChar(char c)
  {
    char lc = Character.toLowerCase(c);
    if ( (!Character.isDigit(lc)) && (lc != 'a') && (lc != 'b') &&
         (lc != 'c') && (lc != 'd') && (lc != 'e') && (lc != 'f')    )
      return false;
    else
      return true;
  }

  /**
   * The length is checked first so that charAt in the loop stays inside the string; spaces count
   * as characters, which is why callers trim.
   */
  public static boolean isValidHexString(String hexString)
  {
    if ( hexString.length() != 6 )
      return false;
    else
      for ( int i = 0 ; i < 6 ; i++ )
        if ( !isValidHexChar( hexString.charAt (i) ) )
          return false;
    return true;
  }

  /**
   * Empty or non-numeric text fails through NumberFormatException, while "256" or "-1" parse but
   * fall outside 0 to 255.
   */
  public boolean isValidRGBString(String rgbStr)
  {
    int retVal = -999;
    try
    {
      retVal = Integer.parseInt(rgbStr);
    }
    catch (NumberFormatException nfe)
    {
      return false;
    }

    if ( (retVal < 0) || (retVal > 255 ) )
      return false;
    else
      return true;
  }

  /**
   * Integer.toHexString omits leading zeros, so single-digit components are padded; Color(10, 200,
   * 5) yields "A", "C8" and "5", giving "#0AC805".
   */
  public static String toHex(Color aColour)
  {
    String hexDigit = "#";

    String red    = Integer.toHexString(aColour.getRed()).toUpperCase();
    String green  = Integer.toHexString(aColour.getGreen()).toUpperCase();
    String blue   = Integer.toHexString(aColour.getBlue()).toUpperCase();

    if (red.length() == 1)
      hexDigit = new StringBuffer(hexDigit).append("0").append(red).toString();
    else
      hexDigit = new StringBuffer(hexDigit).append(red).toString();
    if (green.length() == 1)
      hexDigit = new StringBuffer(hexDigit).append("0").append(green).toString();
    else
      hexDigit = new StringBuffer(hexDigit).append(green).toString();
    if (blue.length() == 1)
      hexDigit = new StringBuffer(hexDigit).append("0").append(blue).toString();
    else
      hexDigit = new StringBuffer(hexDigit).append(blue).toString();

    return hexDigit;
  }

  /**
   * The handler does not check whether its button was selected or deselected, so one switch fires
   * it for both buttons and both branches run. Together they empty the hex field and all three RGB
   * fields and disable Copy.
   */
  class RadioListener implements ItemListener
  {
    public void itemStateChanged( ItemEvent e )
    {
      ItemSelectable mySelectable = e.getItemSelectable();

      if ( mySelectable == rdoRGBToHex )
      {
        txtHex.setText("");
        txtStatus.setText("Please enter RGB values between 0 and 255");
      }
      else if ( mySelectable == rdoHexToRGB )
      {
        txtStatus.setText("Please enter a 6 digit hex number");
        btnCopy.setEnabled(false);
        txtR.setText("");
        txtG.setText("");
        txtB.setText("");
      }
    }

  }
}
