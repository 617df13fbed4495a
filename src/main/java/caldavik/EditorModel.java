package caldavik;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import caldavik.accessories.ImagePreview;
import caldavik.accessories.WinImageFilter;
import caldavik.accessories.WinSoundFilter;
import caldavik.accessories.WinTextFilter;
import caldavik.accessories.WinWebFilter;
import caldavik.fileoperations.FileOps;
import caldavik.generic.EditorLog;

/**
 * caldaVik EditorModel is the win editor logic.
 */
public class EditorModel{

   /**
    * Upper bound on open files, named when it is reached and used as the starting capacity of
    * openFiles; this class never rejects an extra file.
    */
   static final int OPEN_FILE_LIMIT = 8;
   /**
    * Hard cap for recentFiles, enforced in addRecentFile.
    */
   static final int RECENT_FILE_LIMIT = 4;

   private String curWorkingDir = System.getProperty("user.dir");

   /**
    * Starts at -1 rather than 0; only setOpenFileCount and removeClosedFile change it.
    */
   private int openFileCount = -1;
   private int recentFileCount = -1;

   protected Vector openFiles = new Vector(OPEN_FILE_LIMIT);
   protected Vector recentFiles = new Vector(RECENT_FILE_LIMIT);

   private String filename = "";
   private String content = "";

   EditorLog log = new EditorLog();

   // file chooser for web files
   JFileChooser webFilechooser = new JFileChooser();
   WinWebFilter webfilter;
   WinTextFilter textfilter;

   // file chooser for image files
   JFileChooser imageFilechooser = new JFileChooser();
   WinImageFilter imagefilter;

   // file chooser for sound files
   JFileChooser soundFilechooser = new JFileChooser();
   WinSoundFilter soundfilter;

   /**
    * Save dialogs default to the web filter. Open dialogs also offer the text filter, and the
    * image chooser shows a thumbnail beside the list.
    */
   public EditorModel() {
      webfilter = new WinWebFilter();
      imagefilter = new WinImageFilter();
      textfilter = new WinTextFilter();
      soundfilter = new WinSoundFilter();

      webFilechooser.addChoosableFileFilter(webfilter);
      webFilechooser.setFileFilter(webfilter);
      webFilechooser.addChoosableFileFilter(textfilter);

      imageFilechooser.addChoosableFileFilter(imagefilter);
      imageFilechooser.setFileFilter(imagefilter);
      imageFilechooser.setAccessory(new ImagePreview(imageFilechooser));

      soundFilechooser.addChoosableFileFilter(soundfilter);
      soundFilechooser.setFileFilter(soundfilter);
   }

   /***************************************************************
   * Adds a file to the recent files stack                        *
   ***************************************************************/
   public void addRecentFile(String filename)
   {
   // Keeps recentFiles most-recent-first with no duplicates and at most RECENT_FILE_LIMIT entries.
   // For example, [a,b,c,d] plus e gives [e,a,b,c] and drops d; adding b then gives [b,e,a,c].
   int _index = recentFiles.indexOf(filename);

      if(_index == -1)                                      // make sure file isn't already in the stack
      {
         recentFiles.insertElementAt(filename, 0);          // add to the stack
         if(recentFiles.size() > RECENT_FILE_LIMIT)         // should only be adding 1 element at a time.
            recentFiles.removeElementAt(RECENT_FILE_LIMIT); // remove LAST element
      }

      else                                                  // file is already in the recent files list
      {
         recentFiles.removeElementAt(_index);               // remove file from current list position
         recentFiles.insertElementAt(filename, 0);          // add file to the top of the list
      }
   }

   public String getContent(){ return content; }

   public String getCurWorkingDir() {return curWorkingDir; }

   public String getFilename(){ return filename; }

   public int getOpenFileCount() { return openFileCount; }

   public Vector getOpenFiles() { return openFiles; }

   public int getRecentFileCount() { return recentFileCount; }

   public Vector getRecentFiles() { return recentFiles; }

  /**
   * Checks extension to see if it should be opened in a browser.
   * @param filename The name of the file to check.
   * @return true if the file name contains a supported web extension.
   */
   public boolean isSupportedWebFile(String filename) {
      // Matches the text anywhere in the name, case-sensitively, so "x.txt.bak" counts. ".htm"
      // already covers ".html" and ".shtml".
      if(filename.indexOf(".htm") < 0 &&
         filename.indexOf(".html") < 0 &&
         filename.indexOf(".shtml") < 0 &&
         filename.indexOf(".asp") < 0 &&
         filename.indexOf(".txt") < 0)
         return false;
      else
         return true;
   }

   /***************************************************************
    *
    * @param String saveopen   Whether we're saving or opening a file.
    * @param String errmsg     Error dialog message if file is already open for display.
    * @param JFrame parent     Component to PARENT any dialogs to.
    * @return boolean          Is chosen file valid.
    */
   public boolean isValidFileChosen(String saveopen, String errmsg, JFrame parent)
   {
   // Any value other than the exact string "Writer" opens a file. Only saving resets the filter to
   // web files; opening keeps the filter the user last picked.
   int _retval = -1;

      if(saveopen.equals("Writer"))
      {
         webFilechooser.setFileFilter(webfilter);
         _retval = webFilechooser.showSaveDialog(parent);
      }

      else         // opening a file
      {
         _retval = webFilechooser.showOpenDialog(parent);
      }

      if(_retval == JFileChooser.APPROVE_OPTION)
      {
         // The selected file is stored as a canonical path, so the open-files check only matches
         // entries kept in that same canonical form.
         File _file = webFilechooser.getSelectedFile();

         // store filename for later use:
         try { setFilename(_file.getCanonicalPath()); }
         catch(IOException ioe) { System.err.println("Exception in getFilename: " + ioe); return false; }

         // ensure that the file isn't already open for display:
         if(getOpenFiles().indexOf(getFilename()) == -1)
            return true;

         JOptionPane.showMessageDialog(parent, errmsg, "Error", JOptionPane.ERROR_MESSAGE);
         return false;
      }

      else         // user opted to cancel out of file chooser dialog
         return false;
   }

   /***************************************************************
    *
    * @param String saveopen Whether we're saving or opening a file.
    * @param JFrame parent   Component to PARENT any dialogs to.
    * @return boolean        Is chosen file valid.
    */
   public boolean isValidFileChosen(String saveopen, JFrame parent)
   {
      // Same steps as the three-argument version, but with a built-in "already open" message that
      // names the file.
      int _retval = -1;              // whether the file was cancelled or not

      if(saveopen.equals("Writer"))
      {
         webFilechooser.setFileFilter(webfilter);
         _retval = webFilechooser.showSaveDialog(parent);
      }

      else         // opening a file
      {
         _retval = webFilechooser.showOpenDialog(parent);
      }

      if(_retval == JFileChooser.APPROVE_OPTION)
      {
         File _file = webFilechooser.getSelectedFile();

         // store filename for later use:
         try { setFilename(_file.getCanonicalPath()); }
         catch(IOException ioe) { System.err.println("Exception in getFilename: " + ioe); return false; }

         // ensure that the file isn't already open:
         if(openFiles.indexOf(filename) == -1)
            return true;

         JOptionPane.showMessageDialog(parent, filename + " is already open!",
                                     "Unable to open file",
                                     JOptionPane.ERROR_MESSAGE);
         return false;
      }

      else         // user opted to cancel from the dialog
         return false;
   }

   /***************************************************************
   * Loads the previous settings - recent files related           *
   ***************************************************************/
   public void loadRecentFiles()
   {
   // Missing settings file leaves recentFiles as it is. Empty lines are skipped by the tokenizer.
   int _count = 0;
   File _file = new File("settings", "recent.win");
   String _filename = "";
   String _filecontent = "";
   String _token = "";

      if(_file.exists()) // just try to open the file
      {
         _filename = _file.getAbsolutePath();                        // get the absolute path to the file
         _filecontent = FileOps.getFileContents(_filename);          // load the file contents into memory

         StringTokenizer st = new StringTokenizer(_filecontent, "\n");// start tokenizing individual lines
         while(st.hasMoreTokens() && _count <= RECENT_FILE_LIMIT)
         {
            _token = st.nextToken();
            _count++;                                               // file token

            // The file lists the oldest entry first, and each line is inserted at the top. The
            // last line therefore ends up first, which restores the order that saveRecentFiles
            // wrote.
            addRecentFile(_token);                                  // adds to recentFiles vector
         }
      }
   }

   /***************************************************************
   * Removes a file from the open files list.                     *
   * @param String filename      The file to remove.               *
   ***************************************************************/
   public void removeClosedFile(String filename)
   {
      // Only the first match is removed, and the count only drops when a match is found.
      int _indx = openFiles.indexOf(filename);  // note: assumes that the file won't exist twice in the openFiles vector

      if(_indx != -1)
      {
         openFiles.removeElementAt(_indx);
         openFileCount--;
      }
   }

   /***************************************************************
   * Saves the current settings - recent files related            *
   * @param JFrame parent  Component to PARENT any dialogs to.    *
   ***************************************************************/
   public void saveRecentFiles(JFrame parent)
   {
   String _recentfile = "";
   String _filecontent = "";
   String _settingsDirName = "settings";
   String _settingsFileName = "recent.win";

      // create the recent file list from the vector (oldest entry first):
      for(int i=0; i < recentFiles.size(); i++)
      {
         _recentfile = (String)recentFiles.elementAt(i);
         // Prepending reverses the order, so the most recent file (index 0) is written as the last
         // line. For example, [b,a] is written as "a\nb\n". An empty list writes an empty file.
         _filecontent = _recentfile + "\n" + _filecontent;
      }

      try
      {
         // ensure the settings directory is present
        File _settingsdir = new File(_settingsDirName); // settings location

        if((!_settingsdir.exists()) || (!_settingsdir.isDirectory())) // create if necessary
            _settingsdir.mkdir();

         File _settingsfile = new File(_settingsDirName, _settingsFileName);            // recent file name and path

         FileOps.writeToFile(_settingsfile.getAbsolutePath(), _filecontent, "PC", false); // write the recent file contents to disk file
      }

      catch(Exception e)
      {
         // Any failure while creating the directory or writing is reported in a dialog; the list
         // in memory is kept.
         JOptionPane.showMessageDialog(parent, "Unable to save recent files", "Error", JOptionPane.ERROR_MESSAGE);
         System.err.println("Exception in saveRecenetFiles: " + e);
      }
   }

   public void setContent(String content){ this.content = content; }

   public void setCurWorkingDir(String pdir) { curWorkingDir = pdir; }

   public void setFilename(String filename){ this.filename = filename; }

   public void setOpenFileCount(int count){ openFileCount = count; }

   public void setRecentFileCount(int count){ recentFileCount = count; }
}
