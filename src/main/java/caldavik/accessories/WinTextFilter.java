package caldavik.accessories;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * caldaVik WinTextFilter is a simple file filter for plain text files.
 */
public class WinTextFilter extends FileFilter {

    final static String txt = "txt";

    /**
     * Accepts all directories and all files with a .txt <b>extension</b>.
     */
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }

        String name = f.getName();
        int i = name.lastIndexOf('.');

        if (i > 0 &&  i < name.length() - 1) {   // require a non-empty extension after the last dot
           return txt.equals(name.substring(i + 1).toLowerCase());
        }

        return false;
    }

    //The description of this filter
    public String getDescription() {
        return "Text files (*.txt)";
    }
}// WinTextFilter
