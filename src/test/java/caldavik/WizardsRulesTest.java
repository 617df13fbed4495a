/*
 * Checks the wizards' rules on the dialog objects alone, without the running editor. Each test
 * builds a wizard on a fresh JFrame and fills its fields by position through EditorDriver.all. It
 * then calls the wizard's save or record step, compares the produced tag or error text, and
 * disposes the dialog. The preview test instead paints an ImagePreview into an off-screen image
 * and samples one pixel.
 */
package caldavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Test;

import caldavik.accessories.ImagePreview;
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
        // With the working directory set to "/site", the source "/site/img/a.gif" comes out as
        // SRC="./img/a.gif".
        ImageWizardUI.setWorkingDirectory("/site");
        List<JTextField> f = EditorDriver.all(image.getContentPane(), JTextField.class);
        // The sixth field is left empty, yet the expected tag still carries BORDER="0".
        String[] values = {"/site/img/a.gif", "Alt", "nm", "10", "20", "", "3", "4"};
        for (int i = 0; i < values.length; i++) f.get(i).setText(values[i]);
        EditorDriver.all(image.getContentPane(), JComboBox.class).get(0).setSelectedItem("MIDDLE");
        image.saveSettings();
        // Attributes follow a fixed order that differs from the field order: ALT and NAME are
        // filled before WIDTH and HEIGHT but come after them in the tag.
        assertEquals("\n<IMG SRC=\"./img/a.gif\" WIDTH=\"10\" HEIGHT=\"20\" ALT=\"Alt\" NAME=\"nm\" BORDER=\"0\" HSPACE=\"3\" VSPACE=\"4\" ALIGN=\"MIDDLE\">",
                image.getImageTag());

        // "2O" has a letter O in place of a zero, so the tag is replaced by the error message
        // naming the Height field.
        f.get(4).setText("2O");
        image.saveSettings();
        assertEquals("Invalid data has been entered into the <Height> field.", image.getImageTag());
        image.dispose();
    }

    /** The paint of a preview of the chooser's selection, sampled at its centre. */
    static int centre(ImagePreview preview) {
        // The 130 by 70 shot matches the preview's size, so (65, 35) is its centre.
        BufferedImage shot = new BufferedImage(130, 70, BufferedImage.TYPE_INT_RGB);
        Graphics g = shot.getGraphics();
        preview.paint(g);
        g.dispose();
        // The mask drops the top byte so the result compares with plain 0xFF0000.
        return shot.getRGB(65, 35) & 0xFFFFFF;
    }

    @Test
    public void imagePreviewShowsOnlyTheSelectedImage() throws Exception {
        File red = new File(Files.createTempDirectory(new File("").getAbsoluteFile().toPath(), "img").toFile(), "red.png");
        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 20, 20);
        g.dispose();
        ImageIO.write(image, "png", red);
        JFileChooser chooser = new JFileChooser();
        ImagePreview preview = new ImagePreview(chooser);
        preview.setSize(130, 70);
        chooser.setSelectedFile(red);
        assertEquals(0xFF0000, centre(preview));
        chooser.setSelectedFile(null);
        // A fresh TYPE_INT_RGB image starts black, so 0 means nothing was painted at the centre
        // once the selection is cleared.
        assertEquals(0, centre(preview));
    }

    @Test
    public void tableAlignmentWrapsTheTableInADiv() {
        TableWizardUI table = new TableWizardUI(new JFrame());
        List<JTextField> f = EditorDriver.all(table.getContentPane(), JTextField.class);
        f.get(0).setText("1");
        f.get(1).setText("1");
        // The value 50 in the sixth field shows up as WIDTH="50%".
        f.get(5).setText("50");
        EditorDriver.all(table.getContentPane(), JComboBox.class).get(0).setSelectedItem("center");
        table.recordSettings();
        // A one-by-one table gives a single cell labelled R0C0 from zero, under a comment counting
        // from one as "Row 1, Column 1".
        assertEquals("\n<DIV ALIGN=\"center\">\n<TABLE BORDER=\"0\" cellpadding=\"0\" cellspacing=\"0\" WIDTH=\"50%\">\n\t<TR>\n"
                + "\t\t<!-- Row 1, Column 1 -->\n\t\t<TD>R0C0</TD>\n\t</TR>\n</TABLE>\n</DIV>", table.getTableTag());
        table.dispose();
    }
}
