/*
 * Checks the Searcher's find and replace rules and BrowserSettingsUI's browser file without the
 * running editor. find takes the text, the word, a match-case flag and a whole-word flag and
 * returns the match offset or -1; replaceAll has a string form returning new text and a text-area
 * form editing in place. The browser tests write or save settings/browsers.win and read it back
 * through the static getters.
 */
package caldavik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

import caldavik.configuration.BrowserSettingsUI;
import caldavik.generic.Searcher;

/** The rules Find/Replace and the browser settings rest on. */
public class EditRulesTest {

    /**
     * One Searcher serves every test here.
     */
    final Searcher searcher = new Searcher();

    @Test
    public void findMatchesWholeWordsBetweenEveryDelimiter() {
        // Each listed character counts as a word boundary on both sides, so cat is found at offset
        // 2.
        for (char d : " <>-=\"';/\\#!.:_\n\t?()[],{}".toCharArray())
            assertEquals("delimiter " + d, 2, searcher.find("x" + d + "cat" + d + "y", "cat", true, true));
        // a and @ are not boundaries, so there is no whole-word match.
        assertEquals(-1, searcher.find("xacat@y", "cat", true, true));
        assertEquals(-1, searcher.find("cats", "cat", true, true));
        // Whole-word mode skips the cat inside concat and finds the one at 7; without it the first
        // is at 3.
        assertEquals(7, searcher.find("concat cat", "cat", true, true));
        assertEquals(3, searcher.find("concat cat", "cat", true, false));
        assertEquals(4, searcher.find("the cat", "cat", true, true));
    }

    @Test
    public void findHonoursCase() {
        // The third argument false ignores case, so cAT matches Cat at 2.
        assertEquals(2, searcher.find("A Cat", "cAT", false, true));
        assertEquals(-1, searcher.find("A Cat", "cat", true, true));
    }

    /** A replacement holding the word once made the text area's Replace All loop for ever. */
    @Test(timeout = 10000)
    public void replaceAllInTextAndInATextArea() {
        assertEquals("dog concat dog", searcher.replaceAll("cat concat cat", "cat", "dog", true, true));
        assertEquals("dog condog dog", searcher.replaceAll("cat concat cat", "cat", "dog", true, false));
        // A replacement that contains the word must not be matched again; the timeout fails the
        // test if it loops.
        assertEquals("cats cats", searcher.replaceAll("cat cat", "cat", "cats", true, false));

        JTextArea area = new JTextArea("cat concat Cat");
        // Case-insensitive whole-word replace in the area changes both cat and Cat, but not
        // concat.
        searcher.replaceAll(area, "cat", "dog", false, true);
        assertEquals("dog concat dog", area.getText());
        // Here the replacement equals the word apart from case and must still finish.
        searcher.replaceAll(area, "dog", "DOG", false, true);
        assertEquals("DOG concat DOG", area.getText());
    }

    @Test
    public void aBrowserNameHoldingTheSeparatorIsReadBackWhole() throws Exception {
        new File("settings").mkdirs();
        Files.write(new File("settings", "browsers.win").toPath(), "Mine|beta|/usr/bin/mine\r\n".getBytes());
        // The name is everything before the last |, so a name holding | reads back whole.
        assertEquals("Mine|beta", BrowserSettingsUI.getBrowserNames()[0]);
        assertEquals("/usr/bin/mine", BrowserSettingsUI.getBrowserLocs()[0]);
    }

    @Test
    public void savedBrowsersAreReadBackInOrder() throws Exception {
        File settings = new File("settings");
        EditorDriver.deleteTree(settings);
        BrowserSettingsUI.getBrowserNames();
        BrowserSettingsUI ui = new BrowserSettingsUI(new JFrame());
        List<JTextField> fields = EditorDriver.all(ui.getContentPane(), JTextField.class);
        fields.get(0).setText(" First ");
        fields.get(1).setText(" /usr/bin/first ");
        // Fields 0 and 1 are the first browser's name and location; field 5 is the third browser's
        // location, with no name.
        fields.get(5).setText("sh /opt/third.sh");
        ui.saveSettings();
        ui.dispose();

        // Saved entries are trimmed and packed: the empty second slot is dropped, the third moves
        // up and takes the default name Browser # 3, and unused slots read back as empty strings.
        assertArrayEquals(new String[] {"First", "Browser # 3", "", ""}, BrowserSettingsUI.getBrowserNames());
        assertArrayEquals(new String[] {"/usr/bin/first", "sh /opt/third.sh", "", ""}, BrowserSettingsUI.getBrowserLocs());
        EditorDriver.deleteTree(settings);
    }
}
