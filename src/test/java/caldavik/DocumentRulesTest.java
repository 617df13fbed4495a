/*
 * Checks, without starting the editor, the file rules the Document menu relies on: how FileOps
 * writes line breaks and cuts text after the html end tag, how it shortens long paths, how
 * EditorModel keeps and stores the recent-file list, and which extensions count as web files. Only
 * the failed-write case needs a dialog, answered through the editor driver.
 */
package caldavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import caldavik.fileoperations.FileOps;

/** The rules the Document menu jobs rest on: line breaks, trimmed names, recent and supported files. */
public class DocumentRulesTest {

    /**
     * Writes through FileOps to a temporary file and reads it back as ISO-8859-1, so each byte
     * maps to one character and line breaks are compared exactly.
     */
    static String written(String text, String platform, boolean cut) throws Exception {
        File f = File.createTempFile("ops", ".htm");
        f.deleteOnExit();
        FileOps.writeToFile(f.getPath(), text, platform, cut);
        return new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
    }

    @Test
    public void writeToFileUsesEachPlatformsLineBreaksAndCutsAfterTheHtml() throws Exception {
        String mixed = "a\r\nb\nc\rd";
        // Mixed CRLF, LF and CR breaks are all rewritten to the platform's break, and a break is
        // added after the last line, e.g. d becomes d followed by CRLF.
        assertEquals("a\r\nb\r\nc\r\nd\r\n", written(mixed, "PC", false));
        assertEquals("a\nb\nc\nd\n", written(mixed, "UNIX", false));
        assertEquals("a\rb\rc\rd\r", written(mixed, "Mac", false));
        // With cut set, everything after the closing HTML tag line is dropped; without it the
        // trailing text is kept.
        assertEquals("x\n</HTML>\n", written("x\n</HTML>\njunk", "UNIX", true));
        assertEquals("x\n</html>\njunk\n", written("x\n</html>\njunk", "UNIX", false));

        // a write that fails on the device is reported, not taken as saved
        new Thread(() -> FileOps.writeToFile("/dev/full", "x", "UNIX", false)).start();
        assertEquals("Error writing to /dev/full!", EditorDriver.answer("Error", "OK"));
    }

    @Test
    public void trimmedFilenameShortensLongPaths() {
        assertEquals("/short/name.htm", FileOps.getTrimmedFilename("/short/name.htm", "/"));
        // Long paths keep their first and last parts around ' ... '; a relative path loses its
        // first part too, and an over-long last part is cut to 23 characters plus '...'.
        assertEquals("c:/ ... /index.html", FileOps.getTrimmedFilename("c:/projects/site/pages/reports/index.html", "/"));
        assertEquals(" ... /index.html", FileOps.getTrimmedFilename("projects/sitewide/pages/reports/index.html", "/"));
        assertEquals("/ ... /a-very-long-file-name-o...",
                FileOps.getTrimmedFilename("/p/q/a-very-long-file-name-of-many-characters.htm", "/"));
    }

    @Test
    public void recentFilesKeepFourNewestFirstAndSurviveASaveAndLoad() throws Exception {
        EditorModel model = new EditorModel();
        // Five adds keep the four newest, newest first; re-adding c moves it to the front without
        // a duplicate.
        for (String f : new String[] {"a", "b", "c", "d", "e"}) model.addRecentFile(f);
        assertEquals(Arrays.asList("e", "d", "c", "b"), model.getRecentFiles());
        model.addRecentFile("c");
        assertEquals(Arrays.asList("c", "e", "d", "b"), model.getRecentFiles());

        EditorDriver.deleteTree(new File("settings"));
        model.saveRecentFiles(null);
        // The file is written oldest first with CRLF breaks, and loading reverses it back to
        // newest first.
        assertEquals("b\r\nd\r\ne\r\nc", new String(Files.readAllBytes(new File("settings", "recent.win").toPath())).trim());
        EditorModel loaded = new EditorModel();
        loaded.loadRecentFiles();
        assertEquals(Arrays.asList("c", "e", "d", "b"), loaded.getRecentFiles());
        EditorDriver.deleteTree(new File("settings"));
    }

    @Test
    public void supportedWebFilesAreKnownByTheirExtension() {
        EditorModel model = new EditorModel();
        for (String name : new String[] {"a.htm", "a.html", "a.shtml", "a.asp", "a.txt"})
            assertTrue(name, model.isSupportedWebFile(name));
        assertFalse(model.isSupportedWebFile("a.css"));
        // The extension check is case-sensitive: upper-case .HTM is not recognised.
        assertFalse(model.isSupportedWebFile("a.HTM"));
    }
}
