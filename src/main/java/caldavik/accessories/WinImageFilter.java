package caldavik.accessories;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * caldaVik WinImageFilter is an image file filter for the file chooser.
 */
public class WinImageFilter extends FileFilter {

   final static String gif = "gif";
   final static String jpeg = "jpeg";
   final static String jpg = "jpg";

   public boolean accept(File f) {
        // Directories are always accepted so the user can still navigate folders.
        if (f.isDirectory()) {
            return true;
        }

        String name = f.getName();
        String extension = null;
        int i = name.lastIndexOf('.');

        // i > 0 rejects names starting with a dot, such as ".gif". The test is case-insensitive,
        // so "A.JPG" passes.
        if (i > 0 &&  i < name.length() - 1) {   // require a non-empty extension after the last dot
           extension = name.substring(i + 1).toLowerCase();

           return gif.equals(extension) || jpeg.equals(extension) || jpg.equals(extension);
        }

        return false;
    }

    //The description of this Filter
    public String getDescription() {
        return "Image files (*.gif; *.jpeg; *.jpg)";
    }
}// end of the WinImageFilter class
