/*
 * Runs each Tools menu job through the live editor as a user would: fire the menu item, answer its
 * introduction dialog, fill the job's own dialog, then check the message shown and the document
 * text. Clicks are queued on the event thread without waiting, so each step waits for the next
 * dialog by title before acting. The helpers bundle dialog sequences several tests share; text
 * fields and combos are picked by their depth-first index within a dialog.
 */
package caldavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/** The Tools menu jobs K1-K9. */
public class ToolsTest extends EditorDriver {

    /**
     * A small page with a title, a head end and an empty line inside body, the anchors that the
     * script, style and meta jobs insert around.
     */
    static final String PAGE = "<html>\n<head>\n<title>T</title>\n</head>\n<body>\n\n</body>\n</html>\n";

    @Test
    public void validateCodeReportsTheFirstProblemAndMovesTheCaretToIt() throws Exception {
        open(write("clean.htm", PAGE));
        fire("Tools", "Validate Code");
        // A clean document gets a confirmation; a broken one gets the first problem's message and
        // the caret moves to its offset, 3 being the second < in "<p <b>".
        assertEquals("No errors were detected in this document!", answer("Valid HTML", "OK"));

        open(write("broken.htm", "<p <b>\n"));
        fire("Tools", "Validate Code");
        assertTrue(answer("Errors found", "OK").startsWith("You are attempting to open a new tag before closing the previous one."));
        assertEquals(3, caret());
    }

    @Test
    public void colourTagsShowsTagsInBlue() throws Exception {
        open(write("colour.htm", "<b>bold</b>\n"));
        fire("Tools", "Colour Tags");
        answer("Tag colouring", "OK");
        Dialog shown = dialog("Coloured Tags");
        StyledDocument doc = onEdt(() -> all(shown, JTextPane.class).get(0).getStyledDocument());
        assertEquals("<b>bold</b>\n", onEdt(() -> doc.getText(0, doc.getLength())));
        // In "<b>bold</b>" offsets 0 to 2 are <b>, 7 is the < of </b> and 10 its >; 3 and 6 are
        // the first and last letters of bold, which stay black.
        for (int i : new int[] {0, 1, 2, 7, 10})
            assertEquals("at " + i, Color.blue, onEdt(() -> StyleConstants.getForeground(doc.getCharacterElement(i).getAttributes())));
        for (int i : new int[] {3, 6})
            assertEquals("at " + i, Color.black, onEdt(() -> StyleConstants.getForeground(doc.getCharacterElement(i).getAttributes())));
        answer("Coloured Tags", "OK");

        // Three more files make four open documents, and the job refuses, citing more than 3.
        for (int i = 0; i < 3; i++) open(write("more" + i + ".htm", "x\n"));
        fire("Tools", "Colour Tags");
        assertTrue(answer("Unable to perform tag colouring", "OK").contains("more than 3"));
    }

    /** Opens root and shows its Site Management dialog. */
    Dialog siteManagement(File root) throws Exception {
        open(root);
        fire("Tools", "Site Management");
        answer("Site management instructions", "OK");
        // The utility's dialog title carries the root file's canonical path, which is how the
        // helper finds it.
        return dialog("Site management utility : " + root.getCanonicalPath());
    }

    @Test
    public void siteManagementShowsTheLinkTree() throws Exception {
        write("deeper.htm", "<p>\n");
        write("exists.htm", "<a href=\"deeper.htm\">deeper</a>\n");
        // Only anchors become children of the root: the img src is not listed, so there are two,
        // in document order, each a full path in dir.
        Dialog site = siteManagement(write("root.htm", "<a href=\"exists.htm\">e</a>\n<a href=\"missing.htm\">m</a>\n<img src=\"x.gif\">\n"));
        JTree tree = onEdt(() -> all(site, JTree.class).get(0));
        DefaultMutableTreeNode top = onEdt(() -> (DefaultMutableTreeNode) tree.getModel().getRoot());
        assertEquals(2, (int) onEdt(top::getChildCount));
        String base = dir.getPath() + File.separator;
        assertEquals(base + "exists.htm", onEdt(() -> top.getChildAt(0).toString()));
        assertEquals(base + "missing.htm", onEdt(() -> top.getChildAt(1).toString()));

        // Row 0 is the root, so row 1 is exists.htm; its own links appear after it is selected,
        // and the wait covers that before deeper.htm is checked.
        onEdt(() -> { tree.setSelectionRow(1); return null; });
        waitUntil(() -> top.getChildAt(0).getChildCount() == 1);
        assertEquals(base + "deeper.htm", onEdt(() -> top.getChildAt(0).getChildAt(0).toString()));
        // Selecting the missing file's node makes the first text field warn that the file is
        // absent.
        onEdt(() -> { tree.setSelectionPath(tree.getPathForRow(0).pathByAddingChild(top.getChildAt(1))); return null; });
        assertEquals("Warning: check link, file doesn't exist!", onEdt(() -> all(site, JTextField.class).get(0).getText()));
        click(button(site, "OK"));

        open(write("plain.htm", "<p>no links</p>\n"));
        fire("Tools", "Site Management");
        answer("Site management instructions", "OK");
        assertTrue(answer("Unable to perform site management", "OK").startsWith("No links were detected"));
    }

    @Test
    public void siteManagementReadsSingleQuotedLinksAndTellsRemoteOnes() throws Exception {
        write("a.htm", "<p>\n");
        write("b.htm", "<p>\n");
        Dialog site = siteManagement(write("mixed.htm", "<a href='a.htm'>A</a>\n<a href=\"b.htm\">B</a>\n"
                + "<a href=\"http://www.example.com/index.html\">R</a>\n"));
        JTree tree = onEdt(() -> all(site, JTree.class).get(0));
        DefaultMutableTreeNode top = onEdt(() -> (DefaultMutableTreeNode) tree.getModel().getRoot());
        String base = dir.getPath() + File.separator;
        // Single- and double-quoted hrefs are both read, and a remote URL is kept as written
        // instead of being joined to the folder.
        assertEquals(java.util.Arrays.asList(base + "a.htm", base + "b.htm", "http://www.example.com/index.html"),
                onEdt(() -> java.util.Collections.list(top.children()).stream().map(Object::toString).collect(java.util.stream.Collectors.toList())));
        // Row 3 follows the root and the two local files, so it is the remote link.
        onEdt(() -> { tree.setSelectionRow(3); return null; });
        assertEquals("This link doesn't represent a local file.", onEdt(() -> all(site, JTextField.class).get(0).getText()));
        click(button(site, "OK"));
    }

    /**
     * Picks a script in the JavaScript Utility by its button text and presses Generate; both
     * clicks are queued, so the caller waits for whatever dialog follows.
     */
    void generate(String choice) throws Exception {
        fire("Tools", "JavaScript utility");
        Dialog scripts = dialog("JavaScript Utility");
        click(button(scripts, choice));
        click(button(scripts, "Generate"));
    }

    /** Fills a rollover of a.gif (name + "A") and b.gif (name + "B") linking next.htm, the caret before </body>. */
    Dialog rolloverBeforeTheBodyEnd(String name) throws Exception {
        // The caret is put at </body> and the Cursor position question is answered Yes; the later
        // assertions find the rollover link right before </body>.
        caret(text().indexOf("</body>"));
        generate("Perform image rollovers with buttons and images");
        answer("Cursor position", "Yes");
        Dialog rollover = dialog("Image rollovers in JavaScript");
        // Fields in depth-first order: first image, its name, second image, its name, then the
        // link target.
        type(rollover, 0, "a.gif");
        type(rollover, 1, name + "A");
        type(rollover, 2, "b.gif");
        type(rollover, 3, name + "B");
        type(rollover, 4, "next.htm");
        return rollover;
    }

    @Test
    public void javaScriptUtilityInsertsItsScripts() throws Exception {
        open(write("js.htm", PAGE));
        // The caret goes on the empty line between <body> and </body>, where the alert script is
        // expected.
        caret(PAGE.indexOf("\n\n</body>") + 1);
        generate("Popup an alert message for the visitor");
        Dialog ask = dialog("Popup alert");
        // A message of only spaces is refused with an error, and the job has to be started again
        // from the menu.
        type(ask, 0, "  ");
        click(button(ask, "OK"));
        assertTrue(answer("Error", "OK").contains("a message must be entered"));
        generate("Popup an alert message for the visitor");
        ask = dialog("Popup alert");
        type(ask, 0, "Hello there");
        click(button(ask, "OK"));
        answer("Successful generation", "OK");
        assertTrue(text().contains("<body>\n\n\t<!--    A script to display a popup message    -->\n\n<SCRIPT LANGUAGE=\"JavaScript\">\n"
                + "<!-- Hide script from older browsers\n// generated by Web In-site\nalert(\"Hello there\");\n"));
        generate("Display the date of the current visit");
        answer("Cursor position", "Yes");
        answer("Successful generation", "OK");
        assertTrue(text().contains("year=today.getFullYear();"));

        // The browser redirect goes into the head, after the title and before </head>; a second
        // run finds its own script and refuses.
        generate("Redirect old browsers, i.e. non DHTML compliant ones");
        ask = dialog("Browser redirection");
        type(ask, 0, "old.htm");
        click(button(ask, "OK"));
        answer("Successful generation", "OK");
        String page = text();
        assertTrue(page.indexOf("window.location=\"old.htm\";") < page.indexOf("</head>"));
        assertTrue(page.indexOf("<title>T</title>") < page.indexOf("var isNS4=0;"));
        generate("Redirect old browsers, i.e. non DHTML compliant ones");
        assertTrue(answer("Error", "OK").startsWith("A trace of this script has been detected"));

        // Two rollovers share one alternate function, which must appear once in the head, while
        // each keeps its own image preload lines and link.
        for (String name : new String[] {"one", "two"}) {
            click(button(rolloverBeforeTheBodyEnd(name), "Create"));
            answer("Successful generation", "OK");
        }
        page = text();
        assertEquals(page.indexOf("function alternate(cur,next) {"), page.lastIndexOf("function alternate(cur,next) {"));
        assertTrue(page.indexOf("function alternate") < page.indexOf("</head>"));
        // The second rollover's link sits right before </body>, with the first image used both as
        // the mouseout state and as the IMG shown.
        assertTrue(page.contains("<A HREF=\"next.htm\" onmouseover=\"alternate('twoA','twoB')\" onmouseout=\"alternate('twoA','twoA')\">\n"
                + "<IMG SRC=\"a.gif\" alt=\"twoA\" border=\"0\" name=\"twoA\"></A>\n</body>"));
        assertTrue(page.contains("oneA = new Image();\noneA.src = \"a.gif\";\noneB = new Image();\noneB.src = \"b.gif\";"));
    }

    @Test
    public void rolloverWithoutAHeadEndLeavesTheDocumentAlone() throws Exception {
        String page = "<html>\n<body>\n</body>\n</html>\n";
        open(write("nohead.htm", page));
        // With no </HEAD> to hold the rollover script the job stops with an error and leaves the
        // text as it was.
        click(button(rolloverBeforeTheBodyEnd("img"), "Create"));
        assertTrue(answer("Error", "OK").startsWith("No </HEAD> tag was detected"));
        assertEquals(page, text());
    }

    @Test
    public void scriptsGoRightBeforeAnEndTagThatFollowsAnotherTag() throws Exception {
        // A one-line page checks insertion beside tags on the same line: head scripts go after
        // </title> and before </head>, each starting on a new line.
        open(write("oneline.htm", "<html><head><title>T</title></head><body><p>x</p></body></html>\n"));
        generate("Display the date the document was last modified on");
        answer("Successful generation", "OK");
        for (String[] redirect : new String[][] {{"Forward visitors from this page to another URL", "Visitor redirection"},
                {"Redirect old browsers, i.e. non DHTML compliant ones", "Browser redirection"}}) {
            generate(redirect[0]);
            Dialog ask = dialog(redirect[1]);
            type(ask, 0, "new.htm");
            click(button(ask, "OK"));
            answer("Successful generation", "OK");
        }
        // the link field holds a plain file name: Browse keeps the chosen file's path whole
        Dialog rollover = rolloverBeforeTheBodyEnd("img");
        File next = write("next.htm", PAGE);
        // The third Browse button belongs to the link field; its chooser is titled Save, and it
        // fills field 4 with the chosen file's canonical path.
        click(onEdt(() -> all(rollover, JButton.class).stream().filter(b -> "Browse".equals(b.getText())).toArray(JButton[]::new)[2]));
        choose("Save", next);
        assertEquals(next.getCanonicalPath(), onEdt(() -> all(rollover, JTextField.class).get(4).getText()));
        click(button(rollover, "Create"));
        answer("Successful generation", "OK");
        String page = text();
        assertTrue(page.startsWith("<html><head><title>T</title>\n"));
        // The rollover link lands on a new line after <p>x</p>, before </body>.
        assertTrue(page.contains("\t<!--    End of the rollover script    -->\n</head><body><p>x</p>\n"));
    }

    /** Opens the style sheet creator, sets one of its combos and presses Create. */
    Dialog createStyle(int combo, String value) throws Exception {
        // Combo indices are depth-first within the creator; combo 0 holds the selector, and a
        // first Create without touching it yields a BODY rule.
        fire("Tools", "Style Sheet utility");
        answer("CSS Utility introduction", "OK");
        Dialog css = dialog("Style sheet creator");
        onEdt(() -> { all(css, JComboBox.class).get(combo).setSelectedItem(value); return null; });
        click(button(css, "Create"));
        return css;
    }

    @Test
    public void styleSheetUtilityAddsOneRulePerSelector() throws Exception {
        open(write("css.htm", PAGE));
        // Combo 6 set to RED gives a color rule for BODY inside a STYLE block wrapped in an HTML
        // comment, placed before </head>.
        Dialog css = createStyle(6, "RED");
        answer("Successful generation", "OK");
        String page = text();
        assertTrue(page.contains("<STYLE TYPE=\"text/css\">\n<!--\n\nBODY {\n\tcolor: RED;\n}\n\n\n-->\n</STYLE>"));
        assertTrue(page.indexOf("</STYLE>") < page.indexOf("</head>"));

        // Pressing Create again for the same selector is refused and the text stays the same;
        // switching combo 0 to SUB, then B, adds a rule each time.
        click(button(css, "Create"));
        assertTrue(answer("Style exists", "OK").startsWith("A style has been detected for this selector."));
        assertEquals(page, text());
        for (String selector : new String[] {"SUB", "B"}) {
            onEdt(() -> { all(css, JComboBox.class).get(0).setSelectedItem(selector); return null; });
            click(button(css, "Create"));
            answer("Successful generation", "OK");
        }
        click(button(css, "Finished"));

        open(write("oneline.htm", "<html><head><title>T</title></head><body></body></html>\n"));
        // Combo 1 picks the font family; Times is written with serif after it, and on a one-line
        // page the block goes after </title>.
        createStyle(1, "Times");
        answer("Successful generation", "OK");
        assertTrue(text().startsWith("<html><head><title>T</title>\n\n<!-- Style sheet created by Web In-site -->"));
        assertTrue(text().contains("BODY {\n\tfont-family: Times, serif;\n}"));
    }

    @Test
    public void metaTagsGoRightAfterTheTitle() throws Exception {
        open(write("meta.htm", PAGE));
        fire("Tools", "Meta Tags utility");
        answer("Meta tag utility", "OK");
        Dialog meta = dialog("Web In-site Meta tag generator");
        // Field 0 takes keywords and field 2 the author, which is written twice, as author and as
        // DC. Creator, all after </title>.
        type(meta, 0, "web, pages");
        type(meta, 2, "Ann Author");
        click(button(meta, "Create"));
        answer("Successful generation", "OK");
        assertTrue(text().startsWith("<html>\n<head>\n<title>T</title>\n\n"
                + "        <META NAME=\"keywords\" CONTENT=\"web, pages\">\n"
                + "        <META NAME=\"author\" CONTENT=\"Ann Author\">\n"
                + "        <META NAME=\"DC. Creator\" CONTENT=\"Ann Author\">\n\n\n</head>"));

        open(write("untitled.htm", "<html>\n<body>\n</body>\n</html>\n"));
        fire("Tools", "Meta Tags utility");
        answer("Meta tag utility", "OK");
        meta = dialog("Web In-site Meta tag generator");
        type(meta, 0, "web");
        click(button(meta, "Create"));
        // Without a </TITLE> the meta job refuses and the document keeps its text.
        assertTrue(answer("Error", "OK").contains("No </TITLE> tag"));
        assertEquals("<html>\n<body>\n</body>\n</html>\n", text());
    }

    @Test
    public void rgbHexConvertorConvertsBothWaysAndCopies() throws Exception {
        fire("Tools", "RGB-Hex convertor");
        answer("RGB-Hex conversion utility", "OK");
        Dialog conv = dialog("RGB-Hex convertor");
        // The direction is chosen first and idle lets the dialog settle before typing; fields 0 to
        // 2 are R, G and B, 3 the hex value and 4 the message line.
        click(button(conv, "Convert from RGB to Hex"));
        idle();
        type(conv, 0, "255");
        type(conv, 1, "128");
        type(conv, 2, "0");
        click(button(conv, "Convert"));
        // 255, 128, 0 gives #FF8000; 128 is hex 80, not one of the browser-safe steps, hence the
        // warning.
        waitUntil(() -> all(conv, JTextField.class).get(3).getText().equals("#FF8000"));
        assertEquals("Be careful - this isn't a browser safe colour.", onEdt(() -> all(conv, JTextField.class).get(4).getText()));
        click(button(conv, "Copy"));
        waitUntil(() -> all(conv, JTextField.class).get(4).getText().equals("Hex value copied to the clipboard."));
        assertEquals("#FF8000", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        type(conv, 0, "256");
        click(button(conv, "Convert"));
        // 256 is out of range, and the message field says so.
        waitUntil(() -> all(conv, JTextField.class).get(4).getText().equals("Error - each RGB value must be between 0 and 255"));

        click(button(conv, "Convert from Hex to RGB"));
        idle();
        // Lower-case hex is accepted: 33, 66 and CC give 51, 102 and 204, all browser safe;
        // "#3366c" is refused with the six-digit message.
        type(conv, 3, "3366cc");
        click(button(conv, "Convert"));
        waitUntil(() -> all(conv, JTextField.class).get(4).getText().equals("Well done - this is a browser safe colour!"));
        assertEquals("51 102 204", onEdt(() -> all(conv, JTextField.class).get(0).getText() + " "
                + all(conv, JTextField.class).get(1).getText() + " " + all(conv, JTextField.class).get(2).getText()));
        type(conv, 3, "#3366c");
        click(button(conv, "Convert"));
        waitUntil(() -> all(conv, JTextField.class).get(4).getText().equals("Error - enter a 6 digit Hex String"));
    }

    @Test
    public void fixLineBreaksExplainsTheFileFormatSetting() throws Exception {
        fire("Tools", "Fix line breaks");
        // The line-break item answers with a message pointing to the PC line-break menu setting.
        assertTrue(answer("Fix broken line breaks", "OK").contains("\"PC (safe line breaks)\" menu item"));
    }

    @Test
    public void convertTagsToUppercaseRewritesAClosedFile() throws Exception {
        // The file is converted while closed, picked through a chooser titled Save: tag and
        // attribute names become upper case, script bodies keep their <, and the lower-case script
        // opener stays lower case.
        File page = write("upper.htm", "<a href=\"x\">t</a><SCRIPT>if (a<b) go();</SCRIPT><script>var a=\"<b>\";</script>\n");
        fire("Tools", "Convert tags to uppercase");
        answer("Tag conversion utility", "OK");
        choose("Save", page);
        answer("Success", "OK");
        String converted = read(page);
        assertTrue(converted, converted.startsWith("<A HREF=\"x\">t</A><SCRIPT>if (a<b) go();</SCRIPT><script>var a=\"<b>\";"));

        // Once the file is open in the editor the job refuses it, and no Success dialog follows.
        open(page);
        fire("Tools", "Convert tags to uppercase");
        answer("Tag conversion utility", "OK");
        choose("Save", page);
        assertTrue(answer("Error", "OK").contains("currently open"));
        assertFalse(showing("Success"));
    }
}
