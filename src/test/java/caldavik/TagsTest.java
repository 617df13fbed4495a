/*
 * Drives the Tags menu, the special-character items, the tag buttons on a document's own toolbar
 * and the document's status line, checking the exact text inserted and where the caret lands.
 * insertAt opens a fresh file for each case, so insertions in one test never share text, while
 * settings such as smart indentation carry over within a test.
 */
package caldavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

import org.junit.Test;

/** The Tags menu T1, special characters T2, the document's bottom toolbar T3 and its status line T4. */
public class TagsTest extends EditorDriver {

    /**
     * The indent that smart tag-indentation puts before block tags, as the expected texts show; it
     * is on after a fresh start.
     */
    static final String INDENT = "        ";

    /** Opens a document holding text, puts the caret at pos and fires the menu item. */
    String insertAt(String text, int pos, String... item) throws Exception {
        // The nanoTime suffix gives each call a new file name, since Open refuses a file that is
        // already open.
        open(write("tags" + System.nanoTime() + ".htm", text));
        caret(pos);
        fire(item);
        // The click is only queued, so the text is read once it has changed; an insertion that
        // left the text as it was would time out here.
        waitUntil(() -> !controller.view.gethActiveTArea().getText().equals(text));
        return text();
    }

    @Test
    public void tagsGoInAtTheCaretWithTheCaretInside() throws Exception {
        fire("Tags", "Basic Tags", "<P>");
        assertEquals("No document is currently active!", answer("Error", "OK"));

        assertEquals("ab\n" + INDENT + "<P>\n\n" + INDENT + "</P>\n\n", insertAt("ab\n", 2, "Tags", "Basic Tags", "<P>"));
        // Trace: caret 2 sits before the first newline; the inserted newline, eight spaces, <P>
        // and a newline take 13 characters, leaving the caret on the empty line inside the tag.
        assertEquals(2 + 13, caret());

        // This settings item turns the indentation off for the rest of the test, so the next
        // expectations lose INDENT and the offset drops to 5.
        fire("Edit", "Settings", "Use smart tag-indentation");
        assertEquals("ab\n<P>\n\n</P>\n\n", insertAt("ab\n", 2, "Tags", "Basic Tags", "<P>"));
        assertEquals(2 + 5, caret());

        assertEquals("<TABLE>\n\n</TABLE>x\n", insertAt("x\n", 0, "Tags", "Tables", "<TABLE>"));
        assertEquals(8, caret());
        assertEquals("x\n<LI>\n\n", insertAt("x\n", 1, "Tags", "Lists", "<LI>"));
        assertEquals(7, caret());
    }

    @Test
    public void blockTagsPutTheCaretOnTheirInnerLine() throws Exception {
        String quote = INDENT + "<BLOCKQUOTE>\n" + INDENT + "<P>\n\n" + INDENT + "</P>\n" + INDENT + "</BLOCKQUOTE>";
        assertEquals(quote + "\n", insertAt("\n", 0, "Tags", "Basic Tags", "<BLOCKQUOTE>"));
        // 33 is 8 + 12 + 1 for the indented <BLOCKQUOTE> line plus 8 + 3 + 1 for the indented <P>
        // line, so the caret is on the empty line inside the paragraph.
        assertEquals(33, caret());
        assertEquals("x\n" + quote + "\n", insertAt("x\n", 1, "Tags", "Basic Tags", "<BLOCKQUOTE>"));
        assertEquals(1 + 34, caret());

        String script = "<SCRIPT LANGUAGE=\"JavaScript\">\n<!-- Hide script from older browsers\n\n// Stop hiding the script -->\n</SCRIPT>\n";
        assertEquals(script + "\n", insertAt("\n", 0, "Tags", "Basic Tags", "<SCRIPT>"));
        assertEquals(script.indexOf("\n\n") + 1, caret());
        assertEquals("x\n\n" + script + "\n", insertAt("x\n", 1, "Tags", "Basic Tags", "<SCRIPT>"));
        assertEquals(1 + 2 + script.indexOf("\n\n") + 1, caret());

        String select = "<SELECT NAME=\"\">\n                <OPTION>Choice 1\n                <OPTION>Choice 2\n"
                + "                <OPTION>Choice 3\n        </SELECT>";
        assertEquals(INDENT + select + "\n", insertAt("\n", 0, "Tags", "Forms", "<OPTION>"));
        // <SELECT NAME=" is 14 characters after the 8-space indent, so the caret lands between the
        // empty quotes of NAME.
        assertEquals(8 + 14, caret());
        assertEquals("x\n" + INDENT + select + "\n", insertAt("x\n", 1, "Tags", "Forms", "<OPTION>"));
        assertEquals(1 + 1 + 8 + 14, caret());
    }

    @Test
    public void specialCharactersInsertTheirEntity() throws Exception {
        assertEquals("a&copy;b\n", insertAt("ab\n", 1, "Tags", "Special Characters", "Copyright"));
        assertEquals("&frac12;\n", insertAt("\n", 0, "Tags", "Special Characters", "One half"));
    }

    @Test
    public void bottomToolbarInsertsTagsAndPopsUpTheirMenus() throws Exception {
        open(write("bar.htm", "x\n"));
        caret(0);
        click(button(onEdt(() -> controller.view.gethActiveChild()), "Bold Text"));
        waitForText("<B>\n\n</B>x\n");
        assertEquals(4, caret());

        click(button(onEdt(() -> controller.view.gethActiveChild()), "List tags"));
        JPopupMenu shown = shownPopup();
        List<String> items = onEdt(() -> {
            List<String> texts = new ArrayList<>();
            for (MenuElement e : shown.getSubElements()) texts.add(((JMenuItem) e).getActionCommand());
            return texts;
        });
        assertEquals(java.util.Arrays.asList("DD", "DL", "DT", "LI", "OL", "UL"), items);
        // Item 3 of the sorted list is LI; it goes in at the caret, still just after <B> and its
        // newline, with the indent.
        click((JMenuItem) shown.getSubElements()[3]);
        waitForText("<B>\n" + INDENT + "<LI>\n\n</B>x\n");
    }

    @Test
    public void statusLineFollowsTheCaretAndRemembersItOnReturn() throws Exception {
        File first = write("first.htm", "one\n\tb\n");
        open(first);
        caret(5);
        assertEquals(" Line 2,  Column 9", onEdt(() -> controller.view.gethActiveChild().getStatus()));

        open(write("second.htm", "two\n"));
        // The inactive document's Window item has no " *", and menuItem matches the whole text, so
        // this names the first document exactly.
        fire("Window", "1 " + trimmed(first));
        waitForActive(first);
        assertTrue(onEdt(() -> controller.view.gethActiveChild().getStatus()).startsWith(" You were last at -  Line 2,  Column 9"));
    }

    @Test
    public void eachDocumentKeepsItsOwnPlaceWhenActivatedAgain() throws Exception {
        File a = write("a.htm", "one\ntwo\n");
        File b = write("b.htm", "x\nlonger line\n");
        open(a);
        caret(5);
        open(b);
        caret(13);
        for (File f : new File[] {a, b, a}) {
            fire("Window", (f == a ? "1 " : "2 ") + trimmed(f));
            waitForActive(f);
        }
        assertEquals(" You were last at -  Line 2,  Column 2", onEdt(() -> controller.view.gethActiveChild().getStatus()));
    }
}
