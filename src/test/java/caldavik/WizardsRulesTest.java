package caldavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Test;

import caldavik.wizards.ImageWizardUI;
import caldavik.wizards.LinkWizardUI;
import caldavik.wizards.TableWizardUI;

/** The rules the wizards rest on: URL checks, IMG attribute order, the table's alignment. */
public class WizardsRulesTest {

    @Test
    public void urlsNeedSomethingAfterTheirScheme() {
        LinkWizardUI link = new LinkWizardUI(new JFrame());
        assertTrue(link.isValidURL("http://ab"));
        assertFalse(link.isValidURL("http://a"));
        assertTrue(link.isValidURL("mailto:abc"));
        assertFalse(link.isValidURL("mailto:a"));
        assertTrue(link.isValidURL("ab"));
        assertFalse(link.isValidURL("a"));
        link.dispose();
    }

    @Test
    public void imageTagAttributesComeInAFixedOrderAndBadNumbersAreRefused() {
        ImageWizardUI image = new ImageWizardUI(new JFrame());
        ImageWizardUI.setWorkingDirectory("/site");
        List<JTextField> f = EditorDriver.all(image.getContentPane(), JTextField.class);
        String[] values = {"/site/img/a.gif", "Alt", "nm", "10", "20", "", "3", "4"};
        for (int i = 0; i < values.length; i++) f.get(i).setText(values[i]);
        EditorDriver.all(image.getContentPane(), JComboBox.class).get(0).setSelectedItem("MIDDLE");
        image.saveSettings();
        assertEquals("\n<IMG SRC=\"./img/a.gif\" WIDTH=\"10\" HEIGHT=\"20\" ALT=\"Alt\" NAME=\"nm\" BORDER=\"0\" HSPACE=\"3\" VSPACE=\"4\" ALIGN=\"MIDDLE\">",
                image.getImageTag());

        f.get(4).setText("2O");
        image.saveSettings();
        assertEquals("Invalid data has been entered into the <Height> field.", image.getImageTag());
        image.dispose();
    }

    @Test
    public void tableAlignmentWrapsTheTableInADiv() {
        TableWizardUI table = new TableWizardUI(new JFrame());
        List<JTextField> f = EditorDriver.all(table.getContentPane(), JTextField.class);
        f.get(0).setText("1");
        f.get(1).setText("1");
        f.get(5).setText("50");
        EditorDriver.all(table.getContentPane(), JComboBox.class).get(0).setSelectedItem("center");
        table.recordSettings();
        assertEquals("\n<DIV ALIGN=\"center\">\n<TABLE BORDER=\"0\" cellpadding=\"0\" cellspacing=\"0\" WIDTH=\"50%\">\n\t<TR>\n"
                + "\t\t<!-- Row 1, Column 1 -->\n\t\t<TD  WIDTH=\"50%\">R0C0</TD>\n\t</TR>\n</TABLE>\n</DIV>", table.getTableTag());
        table.dispose();
    }
}
