/*
 * Drives the running editor through its Edit and Help menus and the browser preview, checking the
 * text area, dialog messages and the paths handed to a browser. Browser runs are seen through a
 * script that records each path it receives in browser-calls.txt; configureRecorder installs it as
 * the only configured browser, and browserCall waits for its line. The preview test restarts the
 * editor after configuring so its Preview menu lists the recorder. The blank-search case runs
 * BlankFindRun in a child JVM under a time limit.
 */
package caldavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

import caldavik.generic.DateUtils;

/** The Edit and Help menu jobs E1-E5, H1, H2 and the preview D8. */
public class EditMenuTest extends EditorDriver {

    /**
     * The stand-in browser: a script that records each path it is given in browser-calls.txt,
     * copied into a folder whose name holds a space.
     */
    static final String RECORDER = new File("stand-in browser", "record-browser.sh").getAbsolutePath();
    /**
     * The recorder's output file, relative to the working folder; tests delete it before each call
     * they check.
     */
    static final File CALLS = new File("browser-calls.txt");

    /**
     * Copies the recorder script from the project's test resources, found under the basedir
     * property or two folders up, makes it executable, and writes a single browser entry in the
     * name|location form the settings file uses.
     */
    void configureRecorder() throws Exception {
        CALLS.delete();
        new File(RECORDER).getParentFile().mkdirs();
        Files.copy(new File(System.getProperty("basedir", "../.."), "src/test/resources/record-browser.sh").toPath(),
                new File(RECORDER).toPath(), StandardCopyOption.REPLACE_EXISTING);
        new File(RECORDER).setExecutable(true);
        new File("settings").mkdirs();
        Files.write(new File("settings", "browsers.win").toPath(), ("Recorder|" + RECORDER + "\n").getBytes());
    }

    static String browserCall() throws Exception {
        // Polls up to 300 times at 30 ms, about nine seconds, until the file exists and ends with
        // a line break, so a half-written line is not read.
        for (int i = 0; i < 300 && !(CALLS.exists() && read(CALLS).endsWith("\n")); i++) Thread.sleep(30);
        return read(CALLS).trim();
    }

    void select(int from, int to) throws Exception {
        onEdt(() -> { controller.view.gethActiveTArea().select(from, to); return null; });
    }

    @Test
    public void undoAndRedoTypedText() throws Exception {
        open(write("undo.htm", "<p>\n"));
        // Inserting at offset 3 gives <p>typed and the break, the text Undo and Redo are checked
        // against.
        onEdt(() -> { controller.view.gethActiveTArea().insert("typed", 3); return null; });
        fire("Edit", "Undo");
        waitForText("<p>\n");
        fire("Edit", "Redo");
        waitForText("<p>typed\n");

        JTextArea first = onEdt(() -> controller.view.gethActiveTArea());
        open(write("other.htm", "<b>\n"));
        // Undo acts only on the active document: the newly opened one keeps its text and the first
        // document keeps its typed words.
        fire("Edit", "Undo");
        idle();
        assertEquals("<p>typed\n", onEdt(first::getText));
        assertEquals("<b>\n", text());
    }

    @Test
    public void cutPasteAndSelectAll() throws Exception {
        // With no document open, Cut only reports an error.
        fire("Edit", "Cut");
        assertEquals("No document is currently active!", answer("Error", "OK"));

        open(write("cut.htm", "one two three\n"));
        // Offsets 4 to 8 select 'two ', which Cut removes; caret 9 is then just after 'three',
        // where Paste puts it back.
        select(4, 8);
        fire("Edit", "Cut");
        waitForText("one three\n");
        caret(9);
        fire("Edit", "Paste");
        waitForText("one threetwo \n");
        // Copying 'one' and pasting it at 0 doubles the first word.
        select(0, 3);
        fire("Edit", "Copy");
        caret(0);
        fire("Edit", "Paste");
        waitForText("oneone threetwo \n");
        fire("Edit", "Select All");
        waitUntil(() -> "oneone threetwo \n".equals(controller.view.gethActiveTArea().getSelectedText()));
    }

    @Test
    public void findAndReplaceWholeWords() throws Exception {
        // catcat is not a whole word, so the first find lands on the cat at 7 and the next on the
        // one at 15; a third reports the end.
        open(write("find.htm", "catcat cat dog cat\n"));
        caret(0);
        fire("Edit", "Find/Replace");
        answer("Find/Replace introduction", "OK");
        Dialog find = dialog("Find/Replace");
        type(find, 0, "cat");
        click(button(find, "Find Next"));
        waitUntil(() -> "cat".equals(controller.view.gethActiveTArea().getSelectedText()));
        assertEquals(7, (int) onEdt(() -> controller.view.gethActiveTArea().getSelectionStart()));
        click(button(find, "Find Next"));
        waitUntil(() -> controller.view.gethActiveTArea().getSelectionStart() == 15);
        click(button(find, "Find Next"));
        assertEquals("End of document reached", answer("Search complete", "OK"));

        click(button(find, "Search and Replace"));
        // A blank replacement is refused with a message before any text changes.
        type(find, 1, "  ");
        click(button(find, "Replace"));
        assertEquals("Please specify what to replace the word with", answer("Message", "OK"));
        type(find, 1, "bird");
        // Replace swaps only the selected match, the cat at 15.
        click(button(find, "Replace"));
        waitForText("catcat cat dog bird\n");
        caret(0);
        // With the caret moved and nothing selected, Replace reports an error.
        click(button(find, "Replace"));
        assertEquals("No text is currently selected", answer("Error", "OK"));

        type(find, 1, "CAT");
        click(button(find, " Replace All "));
        // Replacing cat with CAT is refused as the same word, so that comparison ignores case.
        assertTrue(answer("Error", "OK").contains("same word"));
        type(find, 1, "cow");
        // Replace All changes only the whole-word cat left, at 7; catcat stays.
        click(button(find, " Replace All "));
        waitForText("catcat cow dog bird\n");

        // Closing the dialog through its window event empties both fields.
        SwingUtilities.invokeLater(() -> find.dispatchEvent(new WindowEvent(find, WindowEvent.WINDOW_CLOSING)));
        waitUntil(() -> !find.isShowing());
        assertEquals(Arrays.asList("", ""), onEdt(() -> Arrays.asList(
                all(find, javax.swing.JTextField.class).get(0).getText(), all(find, javax.swing.JTextField.class).get(1).getText())));
    }

    /** A blank search once looped for ever on the event thread, so it runs in a child JVM with a time limit. */
    @Test
    public void aBlankFindFindsNothingAndReplacesNothing() throws Exception {
        String page = "catcat cat\nword dog\n";
        File out = new File(dir, "out.txt");
        // Caret 11 is the start of the second line, since catcat cat plus its break is 11
        // characters; the child's output goes to out.txt.
        Process child = childJvm(dir, BlankFindRun.class, write("blank.htm", page).getPath(), "11").redirectOutput(out).start();
        boolean ended = child.waitFor(60, TimeUnit.SECONDS);
        // waitFor returns false once the 60 seconds pass, and the child is then killed so no JVM
        // is left running.
        child.destroyForcibly();
        assertTrue("a blank Find hangs the editor", ended);
        String said = read(out);
        // Find Next reports the end at once and Replace All leaves the text as it was.
        assertTrue(said, said.contains("Find Next: End of document reached\n"));
        assertTrue(said, said.contains("after Replace All: " + page));
    }

    @Test
    public void goToLineMovesTheCaretOrSaysWhy() throws Exception {
        open(write("lines.htm", "one\ntwo\nthree\nfour\n"));
        fire("Edit", "Go to...");
        Dialog ask = dialog("Go to line");
        type(ask, 0, "3");
        click(button(ask, "OK"));
        waitUntil(() -> controller.view.gethActiveTArea().getCaretPosition() == 8);

        // The trailing break makes 5 lines, so 9 is out of range; each refusal leaves the caret at
        // 8.
        String[][] refused = {{"0", "Please enter a line number greater than 0"},
                {"9", "There are only 5 lines in this document!"},
                {"abc", "You have not entered a valid number"}};
        for (String[] entry : refused) {
            fire("Edit", "Go to...");
            ask = dialog("Go to line");
            type(ask, 0, entry[0]);
            click(button(ask, "OK"));
            assertEquals(entry[1], answer("Invalid line number", "OK"));
            assertEquals(8, caret());
        }
    }

    @Test
    public void configureBrowsersSavesThemAndBuildsThePreviewMenu() throws Exception {
        fire("Edit", "Settings", "Configure browsers");
        answer("Browser configuration", "OK");
        Dialog settings = dialog("Browser configuration");
        type(settings, 0, "Chromium");
        type(settings, 1, "/usr/bin/chromium");
        // Fields 0 and 1 are the first browser's name and location; field 3 is the second
        // browser's location, left without a name.
        type(settings, 3, RECORDER);
        click(button(settings, "Save"));
        waitUntil(() -> !settings.isShowing());

        // The unnamed second entry is saved as Browser # 2, entries joined by CRLF in
        // name|location form.
        assertEquals("Chromium|/usr/bin/chromium\r\nBrowser # 2|" + RECORDER,
                read(new File("settings", "browsers.win")).trim());
        assertEquals(Arrays.asList("1 Chromium", "2 Browser # 2"), menuTexts("Document", "Preview"));
    }

    /** Clicks the toolbar's preview button, which acts when the mouse is released. */
    void releasePreviewButton() throws Exception {
        AbstractButton browse = button(onEdt(() -> controller.view.gethActiveChild()), "Preview in a browser");
        // Posted with invokeLater so the test thread stays free to answer the dialogs the release
        // opens; it is a single click at (2, 2).
        SwingUtilities.invokeLater(() -> browse.dispatchEvent(
                new MouseEvent(browse, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, false)));
    }

    @Test
    public void previewRunsTheBrowserWithTheSavedOrTemporaryFile() throws Exception {
        File page = write("preview.htm", "<p>\n");
        open(page);
        releasePreviewButton();
        // Without configured browsers, preview points the user to Configure browsers.
        assertTrue(answer("Browsers not configured", "OK").contains("Configure browsers"));

        configureRecorder();
        // Restarting makes the editor read the new browser settings for its Preview menu.
        stopEditor();
        controller = startWin();
        open(page);
        fire("Document", "Preview", "1 Recorder");
        // A saved document is passed to the browser by its own canonical path.
        assertEquals(page.getCanonicalPath(), browserCall());

        CALLS.delete();
        onEdt(() -> { controller.view.gethActiveTArea().insert("edited ", 0); return null; });
        fire("Document", "Preview", "1 Recorder");
        // After an edit, preview warns that the document is unsaved and hands the browser a
        // temporary copy holding the current text instead.
        answer("Unsaved document", "OK");
        File temp = new File("temp", "~tempPrev0.htm").getCanonicalFile();
        assertEquals(temp.getPath(), browserCall());
        assertTrue(read(temp).startsWith("edited <p>"));

        releasePreviewButton();
        // The toolbar button shows a popup whose first item is the first configured browser, and
        // choosing it runs the same preview.
        JMenuItem first = (JMenuItem) shownPopup().getComponent(0);
        assertEquals("Recorder", onEdt(first::getText));
        CALLS.delete();
        click(first);
        answer("Unsaved document", "OK");
        assertEquals(temp.getPath(), browserCall());
    }

    @Test
    public void helpContentsOpenTheHelpPageInTheFirstBrowser() throws Exception {
        fire("Help", "Help Contents");
        assertTrue(answer("Browsers not configured", "OK").contains("Configure browsers"));
        configureRecorder();
        fire("Help", "Help Contents");
        // The help page is given by its absolute path under the working folder, and the project's
        // own help page is checked to exist.
        assertEquals(new File("help", "index.htm").getAbsolutePath(), browserCall());
        assertTrue(new File(System.getProperty("basedir", "../.."), "help/index.htm").exists());
    }

    @Test
    public void aboutShowsTodaysDateAndTheUser() throws Exception {
        fire("Help", "About Web In-site");
        String about = answer("About Web In-site", "OK");
        // The about box shows today's date in DateUtils' format and the user.name property, and OK
        // closes it.
        assertTrue(about.contains("Date: " + DateUtils.getDateNow(new Date())));
        assertTrue(about.contains("User name: " + System.getProperty("user.name")));
        assertFalse(showing("About Web In-site"));
    }
}
