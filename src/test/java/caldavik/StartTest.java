/*
 * Checks what the editor shows right after start and how Document > Open treats web pages, text
 * files and files it refuses. Each test gets a fresh editor and temporary folder from the
 * inherited setup, and every Swing read goes through onEdt so it runs on the event thread.
 */
package caldavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.UIManager;

import org.junit.Test;

/** S1 start and D2 Open. */
public class StartTest extends EditorDriver {

    @Test
    public void startShowsTheMainWindowWithItsMenus() throws Exception {
        assertTrue(onEdt(() -> controller.view.mainFrame.isShowing()));
        // The editor is expected to run under Swing's cross-platform look and feel, not the system
        // one.
        assertEquals(UIManager.getCrossPlatformLookAndFeelClassName(), UIManager.getLookAndFeel().getClass().getName());
        List<String> menus = onEdt(() -> {
            List<String> names = new java.util.ArrayList<>();
            for (int i = 0; i < controller.view.mainMenubar.getMenuCount(); i++)
                names.add(controller.view.mainMenubar.getMenu(i).getText());
            return names;
        });
        assertEquals(Arrays.asList("Document", "Edit", "Tags", "Tools", "Wizards", "Window", "Help"), menus);
        // With nothing open and the settings folder deleted before each test, the Window,
        // recent-documents and Preview menus show only their placeholder items.
        assertTrue(menuTexts("Window").contains("No documents are open"));
        assertTrue(menuTexts("Document").contains("No recent documents"));
        assertEquals(Arrays.asList("No browsers set"), menuTexts("Document", "Preview"));
    }

    @Test
    public void openShowsAWebPageAndListsItUnderWindow() throws Exception {
        File page = write("page.html", "<html>\n<body>hello</body>\n</html>\n");
        open(page);

        assertEquals("<html>\n<body>hello</body>\n</html>\n", text());
        assertEquals(page.getCanonicalPath(), onEdt(() -> controller.view.gethActiveChild().getTitle()));
        assertTrue(onEdt(() -> controller.view.gethActiveChild().getStatus()).contains("Line 1,  Column 1"));
        // Window items are numbered from 1, and the active document's entry ends in " *".
        assertTrue(menuTexts("Window").contains("1 " + trimmed(page) + " *"));
    }

    @Test
    public void openRefusesOtherTypesOpenFilesAndMissingFiles() throws Exception {
        File css = write("style.css", "p {}\n");
        fire("Document", "Open");
        choose("Open", css);
        assertTrue(answer("Unable to open file", "OK").contains("not a standard Web document"));

        File page = write("page.htm", "<p>\n");
        open(page);
        // Opening the same page a second time is refused, with the canonical path in the message.
        fire("Document", "Open");
        choose("Open", page);
        assertEquals(page.getCanonicalPath() + " is already open!", answer("Unable to open file", "OK"));

        fire("Document", "Open");
        choose("Open", new File(dir, "gone.htm"));
        assertTrue(answer("Unable to open file", "OK").contains("does not exist"));
        // None of the three refusals left a frame on the desk, so only page.htm's frame is there.
        assertEquals(1, (int) onEdt(() -> controller.view.workDesk.getAllFrames().length));
    }

    @Test
    public void openTakesTextFilesThroughTheTextFilter() throws Exception {
        // The text filter takes an upper-case .TXT but not a name where .txt is followed by
        // another extension, and it is one of the chooser's filters, so Open accepts plain text
        // files.
        File notes = write("notes.TXT", "plain\n");
        assertTrue(onEdt(() -> controller.model.textfilter.accept(notes)));
        assertFalse(onEdt(() -> controller.model.textfilter.accept(new File(dir, "notes.txt.bak"))));
        assertTrue(onEdt(() -> Arrays.asList(controller.model.webFilechooser.getChoosableFileFilters())
                .contains(controller.model.textfilter)));

        File txt = write("notes.txt", "plain\n");
        open(txt);
        assertEquals("plain\n", text());
        assertTrue(menuTexts("Window").contains("1 " + trimmed(txt) + " *"));
    }
}
