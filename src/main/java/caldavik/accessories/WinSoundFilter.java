package caldavik.accessories;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * caldaVik WinSoundFilter is a sound file filter for the file chooser.
 */
public class WinSoundFilter extends FileFilter {

   final static String wav = "wav";
   final static String mid = "mid";
   final static String aif = "aif*";
   final static String au = "au";
   final static String snd = "snd";

   public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }

        String name = f.getName();
        String extension = null;
        int i = name.lastIndexOf('.');

        // A name ending in a dot, or starting with one as in ".wav", has no extension and is
        // rejected.
        if (i > 0 &&  i < name.length() - 1) {   // require a non-empty extension after the last dot
           extension = name.substring(i + 1).toLowerCase();

           // "aif*" covers every extension starting with "aif" (aif, aiff, aifc)
           return wav.equals(extension) || mid.equals(extension) ||
                  extension.startsWith("aif") || au.equals(extension) || snd.equals(extension);
        }

        return false;
    }

    //The description of this Filter
    public String getDescription() {
        return "Sound files (*.wav; *.mid; *.aif*, *.au, *.snd)";
    }
}// end of the WinSoundFilter class
