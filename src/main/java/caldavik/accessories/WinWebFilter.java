package caldavik.accessories;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * caldaVik is a simple file filter for recognized web  files.
 */
public class WinWebFilter extends FileFilter {

    final static String htm = "htm";
    final static String html = "html";
    final static String shtml = "shtml";
    final static String asp = "asp";

    /**
     * Accepts all directories and all files with .htm, .html, .shtml
     * and .asp <b>extensions</b>.
     */
    public boolean accept(File f) {
        // Directories pass so navigation works in the chooser.
        if (f.isDirectory()) {
            return true;
        }

        String name = f.getName();                         // get the file name
        String extension = null;
        int i = name.lastIndexOf('.');                     // find the dot that precedes the file extension

        // Only the text after the last dot counts, so "page.htm.bak" is rejected. ".txt" is
        // handled by WinTextFilter, not here.
        if (i > 0 &&  i < name.length() - 1) {             // require a non-empty extension after the last dot
           extension = name.substring(i + 1).toLowerCase(); // get the extension
           // The comparison ignores case, so "INDEX.HTML" is accepted.
           if(htm.equals(extension) || html.equals(extension) || shtml.equals(extension) || asp.equals(extension))
              return true;
        }

        return false;
    }

    //The description of this filter
    public String getDescription() {
        return "HTML files (*.htm; *.html; *.shtml; *.asp)";
    }
}// WinWebFilter
