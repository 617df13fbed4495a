/*
 * Shows a dialog where the user picks an HTML selector and CSS property values from combo boxes,
 * then writes a matching rule into the HTML text held by a JTextArea. Pressing Create first makes
 * sure a STYLE block sits before "</head>", inserting an empty template if none is found. It then
 * checks that no rule for the selector exists and calls addStyle, which builds the rule from the
 * combos and inserts it inside that block. The selector combo's listener switches the alignment
 * and indentation combos on or off, and addStyle reads that enabled state. All edits go straight
 * into the text area's Document, which the caller also holds.
 */
package caldavik.tools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/**
 * Keeps its combo boxes as fields so that the constructor, the Create handler, the selector
 * listener and addStyle all read and change the same widgets.
 */
public class CSSCreatorUI extends JDialog {

  /**
   * Every property combo has "<unset>" at index 0, and addStyle writes nothing for it. The fields
   * stay null until initCombos runs.
   */
  private JComboBox cmbSelector, cmbFontName, cmbFontSize, cmbFontStyle, 
                    cmbFontWeight, cmbColor, cmbTextAlign, cmbTextIndent, 
                    cmbTextDecoration, cmbBgColor, cmbLineHeight;

  /**
   * Text area whose document receives every insert. The anonymous Create handler uses the
   * constructor parameter, which holds the same object.
   */
  private final JTextArea tarea;

  /**
   * Owner passed to every message dialog shown from here.
   */
  private final JFrame parent;

  

  /**
   * Calls initCombos before building the panels, because the panels add the combo fields and would
   * otherwise be given nulls. Layout is finished by pack, then the dialog is centered.
   */
  public CSSCreatorUI (JFrame parent, JTextArea tarea) {
		super (parent, "Style sheet creator");

    this.parent = parent;
    this.tarea  = tarea;
		// The size comes only from pack, so the fixed box layout is never stretched.
		setResizable(false);

    // initialize combo boxes
    initCombos();

    // get top panel
    JPanel topPanel = new JPanel();
    JLabel lstate = new JLabel
                      ("Please choose the selector and its attributes");
    lstate.setForeground(Color.black);
    topPanel.add(lstate);

    // get left panel (with combos)
    JPanel leftPanel = new JPanel();
    // Left column: font name, size, style, weight and line spacing, each preceded by a 5-pixel
    // vertical gap.
    leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
    leftPanel.add(Box.createRigidArea(new Dimension(0, 5)));
    leftPanel.add(cmbFontName);
    leftPanel.add(Box.createRigidArea(new Dimension(0, 5)));
    leftPanel.add(cmbFontSize);
    leftPanel.add(Box.createRigidArea(new Dimension(0, 5)));
    leftPanel.add(cmbFontStyle);
    leftPanel.add(Box.createRigidArea(new Dimension(0, 5)));
    leftPanel.add(cmbFontWeight);
    leftPanel.add(Box.createRigidArea(new Dimension(0, 5)));
    leftPanel.add(cmbLineHeight);
    leftPanel.add(Box.createRigidArea(new Dimension(0, 5)));

    // get right panel (with combos)
    JPanel rightPanel = new JPanel();
    rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
    // Right column: colour, alignment, indentation, decoration and background, starting with a
    // 7-pixel gap instead of 5.
    rightPanel.add(Box.createRigidArea(new Dimension(0, 7)));
    rightPanel.add(cmbColor);
    rightPanel.add(Box.createRigidArea(new Dimension(0, 5)));
    rightPanel.add(cmbTextAlign);
    rightPanel.add(Box.createRigidArea(new Dimension(0, 5)));
    rightPanel.add(cmbTextIndent);
    rightPanel.add(Box.createRigidArea(new Dimension(0, 5)));
    rightPanel.add(cmbTextDecoration);
    rightPanel.add(Box.createRigidArea(new Dimension(0, 5)));
    rightPanel.add(cmbBgColor);
    rightPanel.add(Box.createRigidArea(new Dimension(0, 5)));

    // put left and right panels together
    JPanel lrpanel = new JPanel();
    // Places the two columns side by side with 10-pixel margins between and around them.
    lrpanel.setLayout(new BoxLayout(lrpanel, BoxLayout.X_AXIS));
    lrpanel.add(Box.createRigidArea(new Dimension(10, 0)));
    lrpanel.add(leftPanel);
    lrpanel.add(Box.createRigidArea(new Dimension(10, 0)));
    lrpanel.add(rightPanel);
    lrpanel.add(Box.createRigidArea(new Dimension(10, 0)));

    // get button panel
    JPanel bpanel = new JPanel();
    JButton okbtn = new JButton("Create");
    // Alt+C triggers Create.
    okbtn.setMnemonic('c');
    okbtn.addActionListener(new ActionListener() {
      public void actionPerformed (ActionEvent evt) {

        // Lowercased copy, so the tag search ignores case. Positions found in it are used directly
        // as offsets into the text area.
        String document = tarea.getText().toLowerCase();

        // create style sheet at the end of the head section
        // if not already existing
        if (!existsStyleTags(tarea)) {
          // The block is inserted right before "</head>". Without a "</head>" the user is told, and
          // neither the block nor the rule is created.
          int pos = document.indexOf("</head>");
          if (pos < 0) {
            JOptionPane.showMessageDialog(parent, "No </HEAD> tag was detected, please\ninsert one and retry.",
                  "Error", JOptionPane.ERROR_MESSAGE);
            return;
          }
          try {
            // Inserting at pos pushes "</head>" after the new block. The template leaves an empty
            // HTML comment inside STYLE, and the rule search below depends on exactly that layout.
            tarea.getDocument().insertString
                     (pos, "\n\n<!-- Style sheet created by Web In-site -->\n\n" +
                             "<STYLE TYPE=\"text/css\">\n<!--\n\n\n-->\n</STYLE>\n" +
                             "<!-- End of style sheet -->\n\n", null);
          } catch (BadLocationException ble) {}
        }

        // create the style for the sheet:
        // get insertion position and selector
        String sel = cmbSelector.getSelectedItem().toString();
        // The combo is editable, so typed text arrives here unchecked. Anything from the first "}"
        // on is dropped; for example, "P}x" becomes "P".
        if (sel.indexOf("}") >= 0) sel = sel.substring(0, sel.indexOf("}"));
        // The lookup is case-sensitive, so typing "p" is not matched against an existing "P {"
        // rule.
        if (!existsStyleFor(tarea, sel)) {
          // get document
          document = tarea.getText().toLowerCase();
          // The rule goes inside the comment of the STYLE block, so this exact lowercase layout
          // (newline, "-->", newline, "</style>", as the template above writes it) must be
          // present. Stepping one character back places the rule before the newline that precedes
          // "-->". If the layout is not found, indexOf gives -1 and the offset becomes -2. The
          // insert then fails, nothing is added, and the user is told.
          int pos = document.indexOf("\n-->\n</style>");
          pos--;
          // add style
          addStyle (tarea, sel, pos);
        }
        else {
          // Nothing is inserted when a rule already exists; the user has to remove it by hand
          // first.
          JOptionPane.showMessageDialog(parent,
                "A style has been detected for this selector.\n"+
                "Please remove before creating a new one!",
                "Style exists", JOptionPane.WARNING_MESSAGE);
        }
      }
    });
    bpanel.add(okbtn);
    // Closes the dialog. Rules already inserted stay in the text area.
    JButton cbtn = new JButton("Finished");
    cbtn.setMnemonic('f');
    cbtn.addActionListener(new ActionListener() {
      public void actionPerformed (ActionEvent evt) {
        dispose();
      }
    });
    bpanel.add(cbtn);

    // get panel with selector choice
    JPanel selpanel = new JPanel();
    // Centers the selector combo between 50-pixel margins.
    selpanel.setLayout(new BoxLayout(selpanel, BoxLayout.X_AXIS));
    selpanel.add(Box.createRigidArea(new Dimension(50, 0)));
    selpanel.add(cmbSelector);
    selpanel.add(Box.createRigidArea(new Dimension(50, 0)));

    // put togeher panels and buttons
    JPanel content = new JPanel();
    // Stacks, top to bottom, the prompt, the selector row, the two columns and the buttons.
    content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
    content.add(Box.createRigidArea(new Dimension(0, 5)));
    content.add(topPanel);
    content.add(Box.createRigidArea(new Dimension(0, 5)));
    content.add(selpanel);
    content.add(Box.createRigidArea(new Dimension(0, 5)));
    content.add(lrpanel);
    content.add(Box.createRigidArea(new Dimension(0, 7)));
    content.add(bpanel);
    content.add(Box.createRigidArea(new Dimension(0, 5)));

    // put content panel into border panel
    JPanel bp = new JPanel();
    // The raised bevel surrounds all content, with 10-pixel side margins added next.
    bp.setBorder(BorderFactory.createRaisedBevelBorder());
    bp.setLayout(new BoxLayout(bp, BoxLayout.X_AXIS));
    bp.add(Box.createRigidArea(new Dimension(10, 0)));
    bp.add(content);
    bp.add(Box.createRigidArea(new Dimension(10, 0)));

    // add border panel to content
		getContentPane().add(bp);

    // pack and center dialog
    pack();
    // Centers on the default screen. Example: a 1280x1024 screen and a 400x300 dialog give a
    // location of (440, 362).
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension wdim = this.getPreferredSize();
    setLocation((dim.width  - wdim.width)  / 2,
                (dim.height - wdim.height) / 2);
    // Closing the window disposes the dialog, just as Finished does.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

  /**
   * Builds "\nselector {\n", then one tab-indented "property: value;" line per combo not at
   * "<unset>" and enabled in this fixed order, then "}\n", and inserts the result at pos. Example: P
   * with font size 12pt and color RED gives "\nP {\n\tfont-size: 12pt;\n\tcolor: RED;\n}\n". The
   * success dialog appears only when the insert succeeds; a bad offset gets an error message.
   */
  public void addStyle (JTextArea tarea, String selector, int pos) {

    // create style
    String style = "\n"+selector+" {\n";

    Object obj;

    // get input parameters from combos
    if (!cmbFontName.getSelectedItem().toString().equals("<unset>")) {
      obj = cmbFontName.getSelectedItem();
      String fname = obj.toString();
      // add generic font family
      style += "\tfont-family: "+fname+", ";
      // Every name in the font list maps to one generic family here. For example, "Arial" yields
      // "\tfont-family: Arial, sans-serif;\n".
      if      (fname.equals("Times"))
        style += "serif";
      else if (fname.equals("Arial") || fname.equals("Helvetica"))
        style += "sans-serif";
      else if (fname.equals("Western"))
        style += "fantasy";
      else if (fname.equals("Courier"))
        style += "monospace";
      // The semicolon and newline close the declaration after the family fallback.
      style += ";\n";
      obj   = null;
    }
    // Size is written exactly as listed, either a keyword such as "large" or a point value such as
    // "12pt".
    if (!cmbFontSize.getSelectedItem().toString().equals("<unset>")) {
      obj = cmbFontSize.getSelectedItem();
      String fsize = obj.toString();
      style += "\tfont-size: "+fsize+";\n";
      obj   = null;
    }
    if (!cmbFontStyle.getSelectedItem().toString().equals("<unset>")) {
      obj = cmbFontStyle.getSelectedItem();
      String fstyle = obj.toString();
      style += "\tfont-style: "+fstyle+";\n";
      obj   = null;
    }
    if (!cmbFontWeight.getSelectedItem().toString().equals("<unset>")) {
      obj = cmbFontWeight.getSelectedItem();
      String fweight = obj.toString();
      style += "\tfont-weight: "+fweight+";\n";
      obj   = null;
    }
    // Colour names are written in the uppercase form the list uses.
    if (!cmbColor.getSelectedItem().toString().equals("<unset>")) {
      obj = cmbColor.getSelectedItem();
      String color = obj.toString();
      style += "\tcolor: "+color+";\n";
    }
    // Alignment and indentation also require the combo to be enabled. For selector "B" with
    // alignment set to "center", no text-align line is written.
    if (cmbTextAlign.isEnabled() && !cmbTextAlign.getSelectedItem().toString().equals("<unset>")) {
      obj = cmbTextAlign.getSelectedItem();
      String talign = obj.toString();
      style += "\ttext-align: "+talign+";\n";
    }
    if (cmbTextIndent.isEnabled() && !cmbTextIndent.getSelectedItem().toString().equals("<unset>")) {
      obj = cmbTextIndent.getSelectedItem();
      String tindnt = obj.toString();
      style += "\ttext-indent: "+tindnt+";\n";
    }
    if (!cmbTextDecoration.getSelectedItem().toString().equals("<unset>")) {
      obj = cmbTextDecoration.getSelectedItem();
      String tdeco = obj.toString();
      style += "\ttext-decoration: "+tdeco+";\n";
    }
    // Declaration order comes from this sequence of checks, not from the panel layout. Line height
    // is written after decoration and before background colour.
    if (!cmbLineHeight.getSelectedItem().toString().equals("<unset>")) {
      obj = cmbLineHeight.getSelectedItem();
      String lheight = obj.toString();
      style += "\tline-height: "+lheight+";\n";
    }
    if (!cmbBgColor.getSelectedItem().toString().equals("<unset>")) {
      obj = cmbBgColor.getSelectedItem();
      String bgcolor = obj.toString();
      style += "\tbackground-color: "+bgcolor+";\n";
    }
    // With every combo at "<unset>", the rule is empty: "\nP {\n}\n".
    String style2end = style + "}\n";
    // now try to insert style into the document
    try {
      // Reaching the success dialog means the insert returned normally. A negative or past-end
      // offset jumps to the catch instead.
      tarea.getDocument().insertString(pos, style2end, null);
      dispSuccessDialog();
    } catch (BadLocationException ble) {
      JOptionPane.showMessageDialog(parent, "The style sheet block was not found, so the style\ncould not be inserted.",
           "Error", JOptionPane.ERROR_MESSAGE);
    }
  }


  /**
   * Information message owned by the parent frame. addStyle calls it only after a successful
   * insert.
   */
  public void dispSuccessDialog() {
    JOptionPane.
      showMessageDialog(parent,
           "The style has been successfully inserted into the document.",
           "Successful generation", JOptionPane.INFORMATION_MESSAGE);
  }


  /**
   * True if "selector {" (selector, one space, brace) appears anywhere in the text, not preceded by
   * a letter or digit, so a rule for "SUB" is not taken for one for "B". The match is case-sensitive
   * and is not limited to the STYLE block, so a rule spelled "P{" is not found.
   */
  public boolean existsStyleFor (JTextArea tarea, String selector) {
    String style_selstr0 = selector+" {";
    // get document text
    String htmlDoc = tarea.getText();
    int pos = htmlDoc.indexOf(style_selstr0);
    // The loop stops on -1 or on a match not glued to a word, and a match at index 0 is accepted
    // unchecked. Example: for "SUB {" and selector "B", the match at 2 follows 'U', so the search
    // resumes at 3, finds nothing and returns false.
    while (pos > 0 && Character.isLetterOrDigit(htmlDoc.charAt(pos-1)))
      pos = htmlDoc.indexOf(style_selstr0, pos+1);
    // Any match still at zero or above counts, including one outside the STYLE block.
    if (pos >= 0) return true;

    return false;
  }


  /**
   * True when both the exact lowercase opening tag with type="text/css" and "</style>" occur
   * anywhere, with no check of their order or position. A bare "<style>" does not count, so Create
   * would add a second block.
   */
  public boolean existsStyleTags (JTextArea tarea) {
    // get document content
    String document = tarea.getText().toLowerCase();
    // check existence of <STYLE TYPE="text/css"> ... </STYLE> tags
    if (document.indexOf("<style type=\"text/css\">") >= 0 &&
        document.indexOf("</style>")                  >= 0)
      return true;

    return false;
  }


  /**
   * Creates every combo with its fixed value list. It must run before the constructor lays out the
   * panels.
   */
  public void initCombos() {

    // create selector combo
    String[] sels = {"A", "B", "BIG", "BLOCKQUOTE", "BODY", "CENTER", "CITE", "DD",
                     "DIV", "DL", "DT", "EM", "FONT", "H1", "H2", "H3", "H4", "H5",
                     "H6", "I", "LI", "OL", "P", "PRE", "SPAN", "STRONG", "SUB",
                     "SUP", "TABLE", "TR", "TD", "TH", "U", "UL"};
    cmbSelector = new JComboBox(sels);
    cmbSelector.setBorder(BorderFactory.createRaisedBevelBorder());
    // Index 4 is "BODY". It is selected before the listener is attached, so no event reaches
    // cmbTextAlign or cmbTextIndent while they are still null. Both start enabled, which matches
    // BODY.
    cmbSelector.setSelectedIndex(4);
    // Editable, so the user may type a selector not in the list. The Create handler and this
    // listener then work on the typed text.
    cmbSelector.setEditable(true);
    cmbSelector.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        // Selectors in this list get alignment and indentation disabled. The spaces around the
        // text let a whole name match, so "LI" is not taken for "I". Disabling keeps the current
        // selection, which addStyle then skips.
        String s = " " + cmbSelector.getSelectedItem().toString() + " ";
        // A typed compound selector also matches. For example, "TD B" becomes " TD B ", which
        // contains " B ", so both combos are disabled.
        if (s.indexOf(" A ")      >= 0 || s.indexOf(" B ")      >= 0 ||
            s.indexOf(" BIG ")    >= 0 || s.indexOf(" CITE ")   >= 0 ||
            s.indexOf(" EM ")     >= 0 || s.indexOf(" FONT ")   >= 0 ||
            s.indexOf(" I ")      >= 0 || s.indexOf(" PRE ")    >= 0 ||
            s.indexOf(" SPAN ")   >= 0 || s.indexOf(" STRONG ") >= 0 ||
            s.indexOf(" SUB ")    >= 0 || s.indexOf(" SUP ")    >= 0 ||
            s.indexOf(" U ")      >= 0) {
          cmbTextAlign.setEnabled(false);
          cmbTextIndent.setEnabled(false);
        }
        else {
          cmbTextAlign.setEnabled(true);
          cmbTextIndent.setEnabled(true);
        }
      }
    });

    // create combos
    String[] fn = {"<unset>", "Times", "Arial", "Helvetica", "Western", "Courier"};
    // Each name here has a generic family appended in addStyle.
    cmbFontName = new JComboBox(fn);
    cmbFontName.setBorder(BorderFactory.createTitledBorder("Font name:"));
    // CSS size keywords first, then point sizes from 1pt to 148pt.
    String[] fs = {"<unset>", "xx-small", "x-small", "small", "medium", "large",
                   "x-large", "xx-large", "smaller", "larger", "1pt", "2pt",
                   "3pt", "4pt", "5pt", "6pt", "7pt", "8pt", "9pt", "10pt",
                   "11pt", "12pt", "13pt", "14pt", "15pt", "16pt", "17pt",
                   "18pt", "19pt", "20pt", "21pt", "22pt", "23pt", "24pt",
                   "25pt", "26pt", "27pt", "28pt", "29pt", "30pt", "31pt",
                   "32pt", "33pt", "34pt", "35pt", "36pt", "37pt", "38pt",
                   "39pt", "40pt", "41pt", "42pt", "43pt", "44pt", "45pt",
                   "46pt", "47pt", "48pt", "49pt", "50pt", "51pt", "52pt",
                   "53pt", "54pt", "55pt", "56pt", "57pt", "58pt", "59pt",
                   "60pt", "61pt", "62pt", "63pt", "64pt", "65pt", "66pt",
                   "67pt", "68pt", "69pt", "70pt", "71pt", "72pt", "73pt",
                   "74pt", "75pt", "76pt", "77pt", "78pt", "79pt", "80pt",
                   "81pt", "82pt", "83pt", "84pt", "85pt", "86pt", "87pt",
                   "88pt", "89pt", "90pt", "91pt", "92pt", "93pt", "94pt",
                   "95pt", "96pt", "97pt", "98pt", "99pt", "100pt", "101pt",
                   "102pt", "103pt", "104pt", "105pt", "106pt", "107pt",
                   "108pt", "109pt", "110pt", "111pt", "112pt", "113pt",
                   "114pt", "115pt", "116pt", "117pt", "118pt", "119pt",
                   "120pt", "121pt", "122pt", "123pt", "124pt", "125pt",
                   "126pt", "127pt", "128pt", "129pt", "130pt", "131pt",
                   "132pt", "133pt", "134pt", "135pt", "136pt", "137pt",
                   "138pt", "139pt", "140pt", "141pt", "142pt", "143pt",
                   "144pt", "145pt", "146pt", "147pt", "148pt"};
    cmbFontSize = new JComboBox(fs);
    cmbFontSize.setBorder(BorderFactory.createTitledBorder("Font size:"));
    String[] fst = {"<unset>", "normal", "italic"};
    cmbFontStyle = new JComboBox(fst);
    cmbFontStyle.setBorder(BorderFactory.createTitledBorder("Font style:"));
    String[] fw = {"<unset>", "normal", "bold"};
    cmbFontWeight = new JComboBox(fw);
    cmbFontWeight.setBorder(BorderFactory.createTitledBorder("Font weight:"));
    // The same sixteen colour names are reused for the background list.
    String[] cl = {"<unset>", "AQUA", "BLACK", "BLUE", "FUCHSIA", "GRAY",
                   "GREEN", "LIME", "MAROON", "NAVY", "OLIVE", "PURPLE",
                   "RED", "SILVER", "TEAL", "WHITE", "YELLOW"};
    cmbColor = new JComboBox(cl);
    cmbColor.setBorder(BorderFactory.createTitledBorder("Font color:"));
    String[] ta = {"<unset>", "left", "right", "center"};
    cmbTextAlign = new JComboBox(ta);
    cmbTextAlign.setBorder(BorderFactory.createTitledBorder("Text alignment:"));
    // Indentation is offered only in whole em steps from 1em to 10em.
    String[] ti = { "<unset>", "1em", "2em", "3em", "4em", "5em", "6em",
                   "7em", "8em", "9em", "10em"};
    cmbTextIndent = new JComboBox(ti);
    cmbTextIndent.setBorder(BorderFactory.createTitledBorder("Text indentation:"));
    String[] td = {"<unset>", "underline", "line-through"};
    cmbTextDecoration = new JComboBox(td);
    cmbTextDecoration.setBorder(BorderFactory.createTitledBorder("Text decoration:"));
    // Line spacing uses the same 1pt to 148pt range as font size, but without keywords.
    String[] lh = {"<unset>", "1pt", "2pt", "3pt", "4pt", "5pt", "6pt",
                   "7pt", "8pt", "9pt", "10pt", "11pt", "12pt", "13pt",
                   "14pt", "15pt", "16pt", "17pt", "18pt", "19pt", "20pt",
                   "21pt", "22pt", "23pt", "24pt", "25pt", "26pt", "27pt",
                   "28pt", "29pt", "30pt", "31pt", "32pt", "33pt", "34pt",
                   "35pt", "36pt", "37pt", "38pt", "39pt", "40pt", "41pt",
                   "42pt", "43pt", "44pt", "45pt", "46pt", "47pt", "48pt",
                   "49pt", "50pt", "51pt", "52pt", "53pt", "54pt", "55pt",
                   "56pt", "57pt", "58pt", "59pt", "60pt", "61pt", "62pt",
                   "63pt", "64pt", "65pt", "66pt", "67pt", "68pt", "69pt",
                   "70pt", "71pt", "72pt", "73pt", "74pt", "75pt", "76pt",
                   "77pt", "78pt", "79pt", "80pt", "81pt", "82pt", "83pt",
                   "84pt", "85pt", "86pt", "87pt", "88pt", "89pt", "90pt",
                   "91pt", "92pt", "93pt", "94pt", "95pt", "96pt", "97pt",
                   "98pt", "99pt", "100pt", "101pt", "102pt", "103pt",
                   "104pt", "105pt", "106pt", "107pt", "108pt", "109pt",
                   "110pt", "111pt", "112pt", "113pt", "114pt", "115pt",
                   "116pt", "117pt", "118pt", "119pt", "120pt", "121pt",
                   "122pt", "123pt", "124pt", "125pt", "126pt", "127pt",
                   "128pt", "129pt", "130pt", "131pt", "132pt", "133pt",
                   "134pt", "135pt", "136pt", "137pt", "138pt", "139pt",
                   "140pt", "141pt", "142pt", "143pt", "144pt", "145pt",
                   "146pt", "147pt", "148pt"};
    cmbLineHeight = new JComboBox(lh);
    cmbLineHeight.setBorder(BorderFactory.createTitledBorder("Line spacing:"));
    String[] bc = {"<unset>", "AQUA", "BLACK", "BLUE", "FUCHSIA", "GRAY",
                   "GREEN", "LIME", "MAROON", "NAVY", "OLIVE", "PURPLE",
                   "RED", "SILVER", "TEAL", "WHITE", "YELLOW"};
    cmbBgColor = new JComboBox(bc);
    // The background list matches the font colour list, with "<unset>" first.
    cmbBgColor.setBorder(BorderFactory.createTitledBorder("Bg colour:"));
  }
}
