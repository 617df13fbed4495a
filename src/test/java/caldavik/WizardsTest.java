/*
 * Runs each Wizards menu item end to end through the helpers inherited from EditorDriver. A test
 * opens a written document, places the caret and fires the menu item. It answers the introduction
 * message only on the first opening, fills the wizard and checks the document text. Swing calls go
 * to the event thread through invokeAndWait, invokeLater or onEdt, and the test thread waits with
 * waitUntil or idle before reading results. After a successful insert, cancelKeepsTheText reopens
 * the wizard and checks that both ways of dismissing it leave the text as it was.
 */
package caldavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import caldavik.generic.DateUtils;

/** The Wizards menu jobs W1-W7. */
public class WizardsTest extends EditorDriver {

    /** Types the characters into a field as key strokes, so its key listeners see them. */
    static void keys(JTextField field, String chars) throws Exception {
        // invokeAndWait delivers every key before returning, so a following read sees the field's
        // final text.
        SwingUtilities.invokeAndWait(() -> {
            // Java requires KEY_TYPED events to carry VK_UNDEFINED and the character itself; any
            // other key code makes the constructor throw.
            for (char c : chars.toCharArray())
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
        });
    }

    /** Opens the wizard again and closes it by its close box, then cancels it: the document stays as it was. */
    void cancelKeepsTheText(String wizard) throws Exception {
        String before = text();
        fire("Wizards", wizard);
        Dialog d = dialog(wizard);
        // The closing event is posted with invokeLater, so the test thread is not held up by the
        // dialog while it handles it.
        SwingUtilities.invokeLater(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
        waitUntil(() -> !d.isShowing());
        // idle lets any queued edit land before the text is compared.
        idle();
        assertEquals(before, text());
        fire("Wizards", wizard);
        click(button(dialog(wizard), "Cancel"));
        idle();
        assertEquals(before, text());
    }

    @Test
    public void imageWizardInsertsAnImgTagRelativeToTheDocument() throws Exception {
        open(write("img.htm", "x\n"));
        File picture = new File(dir, "pic.gif");
        // Copies a GIF from the test resources into the document's folder, so its path can be
        // written relative to the document.
        Files.copy(getClass().getResourceAsStream("images/iblank.gif"), picture.toPath());
        caret(1);
        fire("Wizards", "Image Wizard");
        answer("Image wizard", "OK");
        Dialog wizard = dialog("Image Wizard");
        click(button(wizard, "Insert Tag"));
        // Inserting with no filename only raises this error and keeps the wizard open.
        assertEquals("You must enter a filename", answer("Error", "OK"));
        click(button(wizard, "Fetch Image"));
        choose("Open", picture);
        assertEquals("pic.gif", onEdt(() -> all(wizard, JTextField.class).get(1).getText()));
        click(button(wizard, "Fetch Image"));
        Dialog fetch = dialog("Open");
        // Cancelling a second fetch must leave both fields with the earlier choice, as the next
        // two checks show.
        SwingUtilities.invokeLater(() -> all(fetch, JFileChooser.class).get(0).cancelSelection());
        waitUntil(() -> !fetch.isShowing());
        assertEquals("./pic.gif", onEdt(() -> all(wizard, JTextField.class).get(0).getText()));
        assertEquals("pic.gif", onEdt(() -> all(wizard, JTextField.class).get(1).getText()));
        JTextField width = onEdt(() -> all(wizard, JTextField.class).get(3));
        // Typing "1x0-0" leaves "100", since the width field's key listeners drop characters that
        // are not digits.
        keys(width, "1x0-0");
        assertEquals("100", onEdt(width::getText));
        click(button(wizard, "Insert Tag"));
        waitUntil(() -> !wizard.isShowing());
        // With the caret after "x", the tag goes on a new line. ALT defaults to the file name, and
        // no HEIGHT appears while that field is empty.
        waitForText("x\n<IMG SRC=\"./pic.gif\" WIDTH=\"100\" ALT=\"pic.gif\" BORDER=\"0\">\n");

        cancelKeepsTheText("Image Wizard");
    }

    @Test
    public void linkWizardInsertsAnAnchor() throws Exception {
        open(write("link.htm", "x\n"));
        caret(1);
        fire("Wizards", "Link Wizard");
        answer("Link wizard", "OK");
        Dialog wizard = dialog("Link Wizard");
        // A scheme with nothing after it is refused as not a valid URL.
        type(wizard, 0, "http://");
        click(button(wizard, "Insert Tag"));
        assertEquals("You must enter a valid URL", answer("Error", "OK"));
        type(wizard, 0, "http://www.example.org/a.htm");
        type(wizard, 1, "Example");
        click(button(wizard, "Insert Tag"));
        // TARGET="_self" is written although no target was chosen.
        waitForText("x\n<A HREF=\"http://www.example.org/a.htm\" TARGET=\"_self\">Example</A>\n");

        cancelKeepsTheText("Link Wizard");
    }

    @Test
    public void tableWizardInsertsRowsAndColumns() throws Exception {
        open(write("table.htm", "\n"));
        fire("Wizards", "Table Wizard");
        answer("Table wizard", "OK");
        Dialog wizard = dialog("Table Wizard");
        // "x" in the first field is refused with the Rows error, so the table is not inserted.
        type(wizard, 0, "x");
        type(wizard, 1, "3");
        click(button(wizard, "Insert Tags"));
        assertTrue(answer("Error", "OK").startsWith("Invalid data has been entered into the <Rows> field."));
        type(wizard, 0, "2");
        // Two rows of three columns with border 1 should give 2 TR and 6 TD tags, with the last
        // cell named R1C2 counting from zero.
        type(wizard, 2, "1");
        click(button(wizard, "Insert Tags"));
        waitUntil(() -> controller.view.gethActiveTArea().getText().startsWith("<TABLE BORDER=\"1\" cellpadding=\"0\" cellspacing=\"0\">\n"));
        String table = text();
        // The -1 limit keeps trailing empty pieces, so the number of pieces minus one equals the
        // number of matches even at the end of the text.
        assertEquals(2, table.split("<TR>", -1).length - 1);
        assertEquals(6, table.split("<TD>", -1).length - 1);
        assertTrue(table.endsWith("\t\t<TD>R1C2</TD>\n\t</TR>\n</TABLE>\n"));
        cancelKeepsTheText("Table Wizard");
    }

    @Test
    public void listWizardInsertsTheItems() throws Exception {
        open(write("list.htm", "\n"));
        fire("Wizards", "List Wizard");
        answer("list wizard introduction", "OK");
        Dialog wizard = dialog("List Wizard");
        // 0 is outside the allowed range of 1 to 100.
        type(wizard, 0, "0");
        click(button(wizard, "Insert Tags"));
        assertTrue(answer("Error", "OK").startsWith("You must enter a number between 1 and 100"));
        type(wizard, 0, "3");
        click(button(wizard, "Unordered List"));
        click(button(wizard, "Insert Tags"));
        // Each LI sits on its own indented line, with its item text on the next line.
        waitForText("\n<UL>\n\t<LI>\nList item 1\n\t<LI>\nList item 2\n\t<LI>\nList item 3\n</UL>\n");
        cancelKeepsTheText("List Wizard");
    }

    @Test
    public void fontWizardInsertsAFontPairOrNothingOnCancel() throws Exception {
        open(write("font.htm", "0123456789x\n"));
        caret(0);
        fire("Wizards", "Font Wizard");
        answer("font wizard", "OK");
        click(button(dialog("Font Wizard"), "Cancel"));
        idle();
        // Cancelling the wizard leaves the caret where it was.
        assertEquals(0, caret());
        caret(10);
        fire("Wizards", "Font Wizard");
        click(button(dialog("Font Wizard"), "Cancel"));
        idle();
        assertEquals("0123456789x\n", text());
        assertEquals(10, caret());

        fire("Wizards", "Font Wizard");
        Dialog wizard = dialog("Font Wizard");
        type(wizard, 0, "Arial");
        onEdt(() -> { all(wizard, JComboBox.class).get(0).setSelectedItem("+1"); return null; });
        click(button(wizard, "Insert Tag"));
        // At caret 10 the pair is inserted before "x": a newline, the opening FONT tag, a blank
        // line, then the closing tag.
        waitForText("0123456789\n<FONT FACE=\"Arial\" SIZE=\"+1\">\n\n</FONT>x\n");
        // The caret ends on the blank line between the opening and closing tags.
        assertEquals("0123456789\n<FONT FACE=\"Arial\" SIZE=\"+1\">\n".length(), caret());
        cancelKeepsTheText("Font Wizard");

        fire("Document", "Close");
        // Answering No to the close prompt still closes the document, so the wizard then reports
        // that no document is active.
        answer("Select an Option", "No");
        fire("Wizards", "Font Wizard");
        assertEquals("No document is currently active!", answer("Error", "OK"));
    }

    @Test
    public void bodyColourPickerInsertsTheColourAttributes() throws Exception {
        open(write("body.htm", "<BODY >\n"));
        // Caret 6 is just after "<BODY ", so the attributes land inside the tag.
        caret(6);
        fire("Wizards", "BODY Colour Picker");
        answer("BODY Colour Picker", "OK");
        // Create is pressed without changing any colour, so the expected values are the picker's
        // starting colours.
        click(button(dialog("Web In-site Colour picker"), "Create"));
        answer("Successful insertion", "OK");
        assertEquals("<BODY BGCOLOR=\"#336699\" TEXT=\"#99FFFF\" LINK=\"#FFFF00\" ALINK=\"#CC6600\" VLINK=\"#99FF66\">\n", text());
    }

    @Test
    public void insertDatePutsTodaysDateAtTheCaret() throws Exception {
        open(write("date.htm", "Today: \n"));
        caret(7);
        fire("Wizards", "Insert Date");
        // The expected text is built with the same DateUtils call the editor uses.
        waitForText("Today: " + DateUtils.getDateNow(new Date()) + "\n");
    }
}
