package caldavik.fileoperations;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import caldavik.generic.Searcher;

/**
 * General file operation methods
 */
public final class FileOps extends JFrame
{
  /**
   * Returns text containing all content of a specified file
   */
  public static String getFileContents(String filename){
    // Every line gets '\n' appended whatever its original ending, so "a\r\nb" comes back as
    // "a\nb\n". An empty file gives "". A read error returns only the lines read so far.
    String fileContents = "";

    File file = new File(filename);
    if (file.canRead()){
      // open file; it is released however the reading ends
      try (BufferedReader readFile =
          new BufferedReader(new FileReader(filename))) {
        String oneLine;

        /*
         * read and add each line to a String.
         */
        while ((oneLine = readFile.readLine()) != null){
          fileContents += oneLine + '\n';
        } // while
      } // try
      catch (IOException e){
        System.err.println("Exception in getFileContents: " + e);
        JOptionPane.showMessageDialog(new JFrame(),
          "Error reading " + filename + "!");
      } // catch
      return fileContents;
    }
    else{
      // canRead() is also false for a missing file, so that case shows this message too and
      // returns null.
      JOptionPane.showMessageDialog(new JFrame(),
          "You do not have permission to read this file!");
      return null;
    } // if can read file
  } // getFileContents()

  /**
   * If the file name is more than 35 characters, this method will trim it
   * so that it can be nicely displayed on the title bar
   */
  public static String getTrimmedFilename(String filename, String fileSeparator){
    // For "c:/projects/site/pages/reports/index.html" (41 chars), the prefix "c:/" fits in 5 chars,
    // giving "c:/ ... /index.html".
    int firstFileSeparator = filename.indexOf(fileSeparator);
    int finalFileSeparator = filename.lastIndexOf(fileSeparator);
    String start = "";

    if (filename.length() <= 35){
      return filename;
    }

    if (firstFileSeparator != finalFileSeparator){
      // keep the leading part only if it is at most 5 chars
      // (i.e. c:/ ... /)
      if ( filename.substring(0, firstFileSeparator+1).length() <= 5)
        start = filename.substring(0, firstFileSeparator+1);
      start = start + " ... " + fileSeparator;
    }
    else
      start = filename.substring(0, firstFileSeparator+1);
    // A last part longer than 22 chars is cut to its first 23 chars plus "...". The end index is
    // within range because that part has at least 23 chars.
    if (filename.substring(finalFileSeparator+1).length() > 22)
      return start + filename.substring(finalFileSeparator+1, finalFileSeparator + 24) + "...";
    else
      return start + filename.substring(finalFileSeparator+1);
  } // getTrimmedFilename()

  /**
   * Writes the contents of a text string to a file. It also reformats the
   * the file with the desired line endings (mac, unix, pc, or user platform)
   */
  public static void writeToFile(String filename, String text, String platform,
                                 boolean removeTrailingData){
    String userPlatform = System.getProperty("line.separator");
    String fileTmp = text;
    String lineBreak = "";

    // Platform names must match exactly, case included. Any other value leaves lineBreak empty, so
    // every line break is removed.
    if (platform.equals("PC")){
      lineBreak = "\r\n";
    } // if
    else if (platform.equals("UNIX")){
      lineBreak = "\n";
    } // else if
    else if (platform.equals("Mac")){
      lineBreak = "\r";
    } // else if
    else if (platform.equals("USER PLATFORM")){
      lineBreak = userPlatform;
    } // else if

    Searcher searcher = new Searcher();
    // replace any other character combinations (e.g. returns from documents made in word 5)
    fileTmp = searcher.replaceAll(fileTmp, "\r\n", "~~urikerbel~~", false, false);
    fileTmp = searcher.replaceAll(fileTmp, "\n", "~~urikerbel~~", false, false);
    fileTmp = searcher.replaceAll(fileTmp, "\r", "~~urikerbel~~", false, false);
    // Finally, replace temporary marker with desired (line separator)
    fileTmp = searcher.replaceAll(fileTmp, "~~urikerbel~~", lineBreak, true, false);

    // remove any data after the closing </html> tag
    if (removeTrailingData)
      if (fileTmp.toLowerCase().indexOf("</html>") >= 0)
        fileTmp = fileTmp.substring(0, fileTmp.toLowerCase().indexOf("</html>")+7);

    // The text ends with the chosen platform's line break.
    try {
      // FileWriter truncates any existing file and writes in the platform default encoding.
      PrintWriter fileToGo = new PrintWriter(new FileWriter(filename), true);
      // write string and close; a failed write is reported like a failed open
      fileToGo.print(fileTmp + lineBreak);
      fileToGo.close();
      if (fileToGo.checkError()) throw new IOException("Error writing to " + filename);
    } // try
    catch (IOException e){
      JOptionPane.showMessageDialog(new JFrame(), "Error writing to " +
        filename + "!", "Error", JOptionPane.ERROR_MESSAGE);
    } // catch
  } // writeToFile()

} // FileOps class
