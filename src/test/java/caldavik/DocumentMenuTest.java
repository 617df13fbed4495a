/*
 * Drives the running editor through its Document and Window menus and checks the files, dialogs,
 * menu entries and frame layout each job leaves behind. Each test uses the inherited driver: files
 * are made with write in the test folder, menu paths are fired by their labels, dialogs are found
 * and answered by title, and each read of Swing state goes through onEdt so it runs on the event
 * thread. Saved files are compared byte for byte, so the expected line breaks follow the chosen
 * file format, CRLF where a test does not switch it. The exit job runs in a child JVM because it
 * ends the process.
 */
package caldavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import org.junit.Test;

import caldavik.uiextensions.InternalFrameUI;

/** The Document and Window menu jobs D1, D3-D7, D9, N1 and N2. */
public class DocumentMenuTest extends EditorDriver {

    /**
     * Inserts at offset 0 of the active text area on the event thread, so every later file check
     * expects the inserted words at the very start of the document.
     */
    void edit(String text) throws Exception {
        onEdt(() -> { controller.view.gethActiveTArea().insert(text, 0); return null; });
    }

    /**
     * Reads the active document's saved flag on the event thread, where Swing state is read
     * throughout these tests.
     */
    boolean saved() throws Exception {
        return onEdt(() -> controller.view.gethActiveChild().isDocSaved());
    }

    /**
     * Counts every internal frame on the desk, iconified ones included, which is the number of
     * open documents the menu jobs are checked against.
     */
    int frames() throws Exception {
        return onEdt(() -> controller.view.workDesk.getAllFrames().length);
    }

    @Test
    public void newPageWizardWritesThePageAndOpensIt() throws Exception {
        // The page does not exist yet; the wizard must create it at this path.
        File page = new File(dir, "new.htm");
        fire("Document", "New");
        answer("New page wizard", "OK");
        Dialog wizard = dialog("Web In-site HTML page creation wizard");
        click(button(wizard, "Create"));
        // Create with no title is refused with this message and the wizard stays open for the
        // fields below.
        assertEquals("You must enter a page title under <Properties>", answer("Error", "OK"));
        type(wizard, 0, "My page");
        File picture = write("bg.gif", "");
        // The wizard has more than one Browse button; the second, at index 1, is the one for the
        // background picture.
        AbstractButton background = onEdt(() -> all(wizard, AbstractButton.class).stream()
                .filter(b -> "Browse".equals(b.getText())).collect(Collectors.toList()).get(1));
        click(background);
        choose("Open", picture);
        // The chosen picture path lands in the third text field of the wizard.
        assertEquals(picture.getPath(), onEdt(() -> all(wizard, JTextField.class).get(2).getText()));
        type(wizard, 1, page.getPath());
        // The picture is chosen again after the page path is typed; the page written below names
        // it ./bg.gif, relative to the page's folder.
        click(background);
        choose("Open", picture);
        // Field 4 holds the keywords that end up in the META keywords tag checked below.
        type(wizard, 4, "html, editor");
        click(button(wizard, "Create"));
        // Wait until the new page is the active document before reading the file it was written
        // to.
        waitUntil(() -> controller.view.gethActiveChild() != null);

        String written = read(page);
        assertTrue(written.startsWith("<!DOCTYPE HTML PUBLIC"));
        assertTrue(written.contains("\r\n        <TITLE>My page</TITLE>\r\n"));
        assertTrue(written.contains("<META NAME=\"keywords\" CONTENT=\"html, editor\">"));
        assertTrue(written.contains("<BODY BACKGROUND=\"./bg.gif\" BGCOLOR=\"#336699\" TEXT=\"#99FFFF\" LINK=\"#FFFF00\" ALINK=\"#CC6600\" VLINK=\"#99FF66\">"));
        // Once each CRLF is removed no CR may remain, so every line break in the page is a full
        // CRLF pair.
        assertFalse(written.replace("\r\n", "").contains("\r"));
        // The opened page takes the typed path as its name and starts out saved.
        assertEquals(page.getPath(), onEdt(() -> controller.view.gethActiveChild().getDocFilename()));
        assertTrue(saved());
        assertTrue(text().contains("<TITLE>My page</TITLE>"));
    }

    @Test
    public void aNinthDocumentIsRefused() throws Exception {
        // Eight documents fill the desk; both Open and New must then refuse a ninth, and New's
        // message names the limit of 8.
        for (int i = 0; i < 8; i++) open(write("p" + i + ".htm", "<p>" + i + "\n"));
        fire("Document", "Open");
        assertTrue(answer("Error", "OK").contains("maximum permissable"));
        fire("Document", "New");
        answer("New page wizard", "OK");
        assertTrue(answer("Error", "OK").contains("(8)"));
        // Neither refusal added a frame.
        assertEquals(8, frames());
    }

    @Test
    public void closeAsksToSaveAnEditedDocument() throws Exception {
        File page = write("close.htm", "<p>\n");
        open(page);
        edit("changed ");
        fire("Document", "Close");
        // With unsaved edits, Close asks first and names the file by its canonical path; Cancel
        // keeps the document open.
        assertTrue(answer("Select an Option", "Cancel").contains(page.getCanonicalPath()));
        assertEquals(1, frames());

        fire("Document", "Close");
        // No closes without saving, so the file still holds its first contents.
        answer("Select an Option", "No");
        assertEquals(0, frames());
        assertEquals("<p>\n", read(page));
        // The closed file heads the recent list in the Document menu, and the Window list says no
        // documents are left.
        assertTrue(menuTexts("Document").contains("1 " + trimmed(page)));
        assertTrue(menuTexts("Window").contains("No documents are open"));

        File other = write("other.htm", "<p>\n");
        open(page);
        open(other);
        // With two open, Close acts on the active one, the last opened; the remaining page is
        // marked active with a trailing * in the Window list and the closed one heads the recent
        // list.
        fire("Document", "Close");
        waitUntil(() -> controller.view.workDesk.getAllFrames().length == 1);
        assertTrue(menuTexts("Window").contains("1 " + trimmed(page) + " *"));
        assertTrue(menuTexts("Document").contains("1 " + trimmed(other)));

        open(other);
        edit("kept ");
        fire("Document", "Close All");
        // Close All asks about the edited document and Yes saves it before closing, so the file
        // starts with the inserted words.
        answer("Select an Option", "Yes");
        waitUntil(() -> controller.view.workDesk.getAllFrames().length == 0);
        assertTrue(read(other).startsWith("kept <p>"));
        List<String> docMenu = menuTexts("Document");
        assertTrue(docMenu.indexOf("1 " + trimmed(other)) >= 0 || docMenu.indexOf("1 " + trimmed(page)) >= 0);
        // Exactly two recent entries, numbered 1 and 2, whatever their order.
        assertEquals(2, docMenu.stream().filter(t -> t.matches("[12] .*")).count());

        fire("Document", "Close All");
        // With nothing open, Close All only reports an error.
        assertEquals("No documents are currently open!", answer("Error", "OK"));
    }

    @Test
    public void saveWritesTheChosenLineBreaksAndDropsWhatFollowsTheHtml() throws Exception {
        File page = write("save.htm", "<html>\n<body>\n</html>\n");
        open(page);
        // UNIX format: the saves below use bare LF breaks.
        fire("Edit", "Settings", "File format", "UNIX");
        edit("<!-- a -->\n");
        // Text after the closing html tag is dropped from the saved file.
        onEdt(() -> { controller.view.gethActiveTArea().append("trailing junk"); return null; });
        // While unsaved the frame title carries a marker; after saving it becomes the file's
        // canonical path.
        assertTrue(onEdt(() -> controller.view.gethActiveChild().getTitle()).endsWith("(Current document not saved)"));
        click(button(onEdt(() -> controller.view.gethActiveChild()), "Save the current document"));
        waitUntil(() -> controller.view.gethActiveChild().isDocSaved());
        // Worked result: the inserted comment leads, each line ends in LF and the trailing junk is
        // gone.
        assertEquals("<!-- a -->\n<html>\n<body>\n</html>\n", read(page));
        assertEquals(page.getCanonicalPath(), onEdt(() -> controller.view.gethActiveChild().getTitle()));

        // Switching to PC format makes the next save, this time through the menu, write CRLF
        // pairs.
        fire("Edit", "Settings", "File format", "PC (safe line-breaks)");
        edit(" ");
        fire("Document", "Save");
        waitUntil(() -> controller.view.gethActiveChild().isDocSaved());
        assertTrue(read(page).startsWith(" <!-- a -->\r\n<html>\r\n<body>\r\n</html>"));
    }

    @Test
    public void saveAsWritesAndReopensUnderTheNewName() throws Exception {
        File page = write("first.htm", "<p>first\n");
        File target = new File(dir, "second.htm");
        open(page);
        edit("new ");
        fire("Document", "Save As");
        choose("Save", target);
        // Save As writes the edited text to the new name and the document continues under it,
        // still in one frame.
        answer("Select an Option", "No");
        waitForActive(target);
        // In PC format the saved text ends with two CRLF pairs, the text's own final break being
        // followed by one more.
        assertEquals("new <p>first\r\n\r\n", read(target));
        // The first file keeps its old contents, as only the new name was written.
        assertEquals("<p>first\n", read(page));
        assertEquals(1, frames());

        fire("Document", "Save As");
        choose("Save", target);
        // Saving as a file that is already open is refused, naming it by its canonical path.
        assertEquals(target.getCanonicalPath() + " is already open!", answer("Unable to open file", "OK"));

        fire("Document", "Save As");
        choose("Save", page);
        // Choosing an existing file asks before overwriting; No leaves it untouched.
        answer("File exists", "No");
        assertEquals("<p>first\n", read(page));
    }

    @Test
    public void saveAllWritesEveryEditedDocument() throws Exception {
        File one = write("one.htm", "1\n");
        File two = write("two.htm", "2\n");
        File three = write("three.htm", "3\n");
        open(one);
        edit("a");
        open(two);
        edit("b");
        open(three);
        // The unedited third file gets a known modification time of 1000 ms; had Save All
        // rewritten it, the time would change.
        assertTrue(three.setLastModified(1000));
        fire("Document", "Save All");
        // Save All may finish after the menu call returns, so wait until every frame reports
        // saved.
        waitUntil(() -> {
            for (JInternalFrame f : controller.view.workDesk.getAllFrames())
                if (!((InternalFrameUI) f).isDocSaved()) return false;
            return true;
        });
        // Edits went in at offset 0 and the PC format ends the text with two CRLF pairs, as in the
        // Save As case.
        assertEquals("a1\r\n\r\n", read(one));
        assertEquals("b2\r\n\r\n", read(two));
        assertEquals(1000, three.lastModified());
    }

    @Test
    public void filePropertiesTellsNameSizeAndLines() throws Exception {
        File page = write("props.htm", "one\ntwo\nthree\n");
        open(page);
        fire("Document", "File properties");
        String message = answer("Message", "OK");
        assertTrue(message.contains("FILENAME :    " + page.getCanonicalPath()));
        assertTrue(message.contains("URL :    file:"));
        assertTrue(message.contains("SIZE :    14 bytes"));
        // Worked numbers: one, two and three with their breaks are 4 + 4 + 6 = 14 bytes, and three
        // line breaks give four lines, the last one empty after the final break.
        assertTrue(message.contains("NUMBER OF LINES :    4 lines"));
    }

    @Test
    public void recentDocumentsAreReadAtStartAndOpenWhenChosen() throws Exception {
        File older = write("older.htm", "<p>older\n");
        File newer = write("newer.htm", "<p>newer\n");
        // The editor is stopped so the recent list can be written before it starts again; the file
        // lists the older path first, each line CRLF-ended.
        stopEditor();
        new File("settings").mkdir();
        java.nio.file.Files.write(new File("settings", "recent.win").toPath(),
                (older.getCanonicalPath() + "\r\n" + newer.getCanonicalPath() + "\r\n").getBytes());
        controller = startWin();

        List<String> docMenu = menuTexts("Document");
        // The newer file, the last line of recent.win, is entry 1, with the older one right after
        // it as entry 2.
        assertEquals(docMenu.indexOf("1 " + trimmed(newer)) + 1, docMenu.indexOf("2 " + trimmed(older)));
        fire("Document", "2 " + trimmed(older));
        waitUntil(() -> controller.view.gethActiveChild() != null);
        assertEquals("<p>older\n", text());

        // Closing a document moves it to the head of the recent list, so the older file is now 1
        // and the newer 2.
        fire("Document", "Close");
        idle();
        docMenu = menuTexts("Document");
        assertEquals(docMenu.indexOf("1 " + trimmed(older)) + 1, docMenu.indexOf("2 " + trimmed(newer)));
    }

    @Test
    public void exitSavesTheLogAndTheRecentListThenEnds() throws Exception {
        File page = write("exit.htm", "<p>\n");
        File log = new File(dir, "log.htm");
        File work = new File(dir, "child");
        work.mkdir();
        // Exit ends the JVM, so it runs in a child JVM with its own work folder, where that run's
        // settings folder lands.
        Process child = childJvm(work, ExitRun.class, page.getPath(), log.getPath()).start();
        // All of the child's output is read before waiting, and is passed as the failure message
        // below.
        String out = new String(child.getInputStream().readAllBytes());
        child.waitFor();

        assertEquals(out, 0, child.exitValue());
        // The child cancels an exit first and must still have its one document open afterwards.
        assertTrue(out, out.contains("after cancel, open documents: 1"));
        assertEquals("<p>\n", read(page));
        String logged = read(log);
        assertTrue(logged.contains("<TITLE>Web In-site log file</TITLE>"));
        assertTrue(logged.contains("<LI>opened  - " + page.getCanonicalPath()));
        // The child's recent list holds just the one page it opened.
        assertEquals(page.getCanonicalPath(), read(new File(work, "settings/recent.win")).trim());
    }

    @Test
    public void windowMenuArrangesTheDocuments() throws Exception {
        fire("Window", "Tile Open Windows");
        // Tile with no document open only reports an error.
        assertEquals("No documents are currently open!", answer("Error", "OK"));

        open(write("a.htm", "a\n"));
        open(write("b.htm", "b\n"));
        fire("Window", "Tile Open Windows");
        idle();
        Rectangle desk = onEdt(() -> controller.view.workDesk.getBounds());
        JInternalFrame[] all = onEdt(() -> controller.view.workDesk.getAllFrames());
        Rectangle r0 = onEdt(() -> all[0].getBounds());
        Rectangle r1 = onEdt(() -> all[1].getBounds());
        assertEquals(desk.width, r0.width);
        assertEquals(desk.width, r1.width);
        // Each of two tiled frames spans the full desk width and gets half the desk height less
        // 48, e.g. a 648-pixel desk gives (648 - 48) / 2 = 300; the frames sit one frame height
        // apart.
        assertEquals((desk.height - 48) / 2, r0.height);
        assertEquals(r0.height, Math.abs(r1.y - r0.y));

        fire("Window", "Cascade Open Windows");
        idle();
        Rectangle c0 = onEdt(() -> all[0].getBounds());
        Rectangle c1 = onEdt(() -> all[1].getBounds());
        // Cascading offsets the frames by 24 pixels in both x and y, and each frame is three
        // quarters of the desk width, e.g. 800 gives 600.
        assertEquals(24, Math.abs(c1.x - c0.x));
        assertEquals(24, Math.abs(c1.y - c0.y));
        assertEquals(desk.width * 3 / 4, c0.width);

        fire("Window", "Minimise All");
        // Poll until both frames are icons.
        waitUntil(() -> all[0].isIcon() && all[1].isIcon());
    }

    @Test
    public void tileGivesEveryShownDocumentASlotWhenAnIconIsInFront() throws Exception {
        open(write("a.htm", "a\n"));
        open(write("b.htm", "b\n"));
        open(write("c.htm", "c\n"));
        JInternalFrame[] all = onEdt(() -> controller.view.workDesk.getAllFrames());
        onEdt(() -> {
            // The third frame is iconified and its icon put in front, so the front desk component
            // is an icon rather than a frame; tiling must still give both shown frames a
            // full-width slot.
            all[2].setIcon(true);
            // a press on the icon brings it to the front of the desktop
            controller.view.workDesk.moveToFront(all[2].getDesktopIcon());
            return null;
        });
        fire("Window", "Tile Open Windows");
        idle();
        Rectangle desk = onEdt(() -> controller.view.workDesk.getBounds());
        Rectangle r0 = onEdt(() -> all[0].getBounds());
        Rectangle r1 = onEdt(() -> all[1].getBounds());
        assertEquals(desk.width, r0.width);
        assertEquals(desk.width, r1.width);
        assertEquals(r0.height, Math.abs(r1.y - r0.y));
    }

    @Test
    public void windowListBringsTheChosenDocumentToTheFront() throws Exception {
        File a = write("a.htm", "a\n");
        File b = write("b.htm", "b\n");
        open(a);
        open(b);
        // The last opened document is number 2 in the Window list and carries the * that marks the
        // active one.
        assertTrue(menuTexts("Window").contains("2 " + trimmed(b) + " *"));
        // Choosing entry 1 activates that document and moves the * to it.
        fire("Window", "1 " + trimmed(a));
        waitForActive(a);
        assertEquals("a\n", text());
        assertTrue(menuTexts("Window").contains("1 " + trimmed(a) + " *"));
    }

    @Test
    public void windowListTellsApartANameThatAnotherContains() throws Exception {
        File htm = write("page.htm", "short\n");
        open(htm);
        open(write("page.html", "long\n"));
        // page.html's name contains page.htm, so choosing page.htm's entry must activate page.htm
        // and not the longer name.
        fire("Window", "1 " + trimmed(htm));
        waitForActive(htm);
        assertTrue(menuTexts("Window").contains("1 " + trimmed(htm) + " *"));
    }
}
