/*
 * Calls the rule classes behind the Tools menu directly, without starting the editor: HTML chevron
 * and quote validation, link extraction, relative path building and colour conversion. It does not
 * extend EditorDriver, so no window or event thread is involved.
 */
package caldavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.util.Arrays;

import org.junit.Test;

import caldavik.generic.HTMLUtils;
import caldavik.tools.CodeValidation;
import caldavik.tools.RGBHexConvertor;

/** The rules the Tools menu jobs rest on: validation, link extraction, paths and colours. */
public class ToolsRulesTest {

    /**
     * Packs the error offset and message into one string; a clean text yields "0 ", offset 0 with
     * an empty message, so offset 0 alone does not mean valid, as "> a" shows.
     */
    static String validate(String text) {
        CodeValidation.validateCode(text);
        String result = CodeValidation.getErrorOffset() + " " + CodeValidation.getErrorMessage();
        // the state is static: reset it, as the Validate Code action does after each run
        CodeValidation.reInit();
        return result;
    }

    @Test
    public void validationFindsEachChevronAndQuoteProblem() {
        // Offsets point at the offending character: 3 is the second < in "<p <b>", 2 the > in "a >
        // b", 10 the > after x inside the open quote.
        assertTrue(validate("<p <b>\n").startsWith("3 You are attempting to open a new tag before closing the previous one."));
        // stopped on a script opener: the next run still checks from its first character
        assertTrue(validate("<p <script>\n").startsWith("3 You are attempting to open a new tag"));
        assertTrue(validate("a > b\n").startsWith("2 You are attempting to close a non-existent tag."));
        assertTrue(validate("<a href=\"x>\n").startsWith("10 You are attempting to close a tag without closing the quotation marks."));
        assertEquals("0 ", validate("<P ALIGN=\"x\">a</P>\n"));
        assertTrue(validate("> a\n").startsWith("0 You are attempting to close a non-existent tag."));
        assertTrue(validate("a-> b\n").startsWith("2 You are attempting to close a non-existent tag."));
        // A trailing < with nothing after it is not reported.
        assertEquals("0 ", validate("<p>\n<"));
    }

    @Test
    public void validationSkipsCommentsAndScripts() {
        assertEquals("0 ", validate("<!-- note -->\n<p>ok</p>\n"));
        assertEquals("0 ", validate("<script>if (a<b && c>d) x(\"<\");</script>\n<p>\n"));
        // Upper-case SCRIPT is skipped too and checking resumes after it: 19 is the lone > after
        // the 18-character script element and a space.
        assertTrue(validate("<SCRIPT>x</SCRIPT> > \n").startsWith("19 "));
    }

    @Test
    public void linksAreTakenFromFramesAndHrefs() {
        // FRAME SRC is read in either case and trimmed; mailto and empty hrefs are dropped, single
        // quotes are read, and LINK HREF counts as a link, in document order.
        assertEquals(Arrays.asList("top.htm", "main.htm"),
                HTMLUtils.getAllFrameLinks("<FRAMESET>\n<FRAME SRC=\"top.htm\">\n<frame name=\"m\" src=\" main.htm \">\n</FRAMESET>"));
        assertEquals(Arrays.asList("a.htm", "b.htm", "c.htm"),
                HTMLUtils.getAllNormLinks("<A HREF=\"a.htm\">A</A> <a href=\"mailto:me@host\">me</a> <a href=\"b.htm\">B</a> <a href=''>x</a> <a href='c.htm'>C</a>"));
        assertEquals(Arrays.asList("s.css", "a.htm", "b.htm"),
                HTMLUtils.getAllNormLinks("<LINK HREF='s.css'><a href=\"a.htm\">A</a> <a href=\"b.htm\">B</a>"));
    }

    @Test
    public void pathsAreMadeRelativeAndHtmlStyle() {
        String sep = File.separator;
        String site = sep + "site";
        // These cases show a file under the base prefixed with ./, one in the base's parent
        // reached with ../, and /other, two levels off from /site/sub, returned as given.
        assertEquals("./img" + sep + "a.gif", HTMLUtils.getRelativePath(site + sep + "img" + sep + "a.gif", site));
        assertEquals("../a.gif", HTMLUtils.getRelativePath(site + sep + "a.gif", site + sep + "sub"));
        assertEquals(sep + "other" + sep + "a.gif", HTMLUtils.getRelativePath(sep + "other" + sep + "a.gif", site + sep + "sub"));
        assertEquals("../site2" + sep + "a.gif", HTMLUtils.getRelativePath(sep + "site2" + sep + "a.gif", site));
        assertEquals("img/a/b.gif", HTMLUtils.toHTMLPath("img\\a/b.gif"));
    }

    @Test
    public void coloursConvertToHexAndAreJudgedBrowserSafe() {
        assertEquals("#0AFF00", RGBHexConvertor.toHex(new Color(10, 255, 0)));
        assertEquals("#336699", RGBHexConvertor.toHex(new Color(51, 102, 153)));
        // 33CC00 is judged browser safe but 33CC01 is not, and a leading # makes the check fail; a
        // valid hex string needs six hex digits in either case, not five.
        assertTrue(RGBHexConvertor.isBrowserSafeHexString("33CC00"));
        assertFalse(RGBHexConvertor.isBrowserSafeHexString("33CC01"));
        assertFalse(RGBHexConvertor.isBrowserSafeHexString("#33CC00"));
        assertTrue(RGBHexConvertor.isValidHexString("a0B9fF"));
        assertFalse(RGBHexConvertor.isValidHexString("a0B9fG"));
        assertFalse(RGBHexConvertor.isValidHexString("a0B9f"));
    }
}
