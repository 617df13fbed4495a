package caldavik.generic;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Vector;

/**
 * Session log file component
 */
public class EditorLog{

  /**
   * Backed by a temp file; every write and read goes through this handle.
   */
  private RandomAccessFile logfile;
  String fileSeparator = System.getProperty("file.separator");

  File tempLog;
  String newStr = "";

  // vector to hold all log entries to make sure there are no duplicates entries
  Vector entriesVec = new Vector();

  public EditorLog(){
    try{
      // A null directory puts the file in the system temp directory.
      tempLog = File.createTempFile("~win", ".tmp", null);
      // delete on exit
      tempLog.deleteOnExit();

      logfile = new RandomAccessFile(tempLog, "rw");

      // write appropriate HTML content
      newStr = "<HTML>\n";
      // writeBytes keeps only the low byte of each char, so characters above 255 in names or dates
      // are not written intact.
      logfile.writeBytes(newStr);
      newStr = "<HEAD>\n";
      logfile.writeBytes(newStr);
      newStr = "    <TITLE>Web In-site log file</TITLE>\n";
      logfile.writeBytes(newStr);
      newStr = "</HEAD>\n";
      logfile.writeBytes(newStr);

      newStr = "<BODY BGCOLOR=\"BLUE\">\n";
      logfile.writeBytes(newStr);
      newStr = "<FONT COLOR=\"YELLOW\">\n";
      logfile.writeBytes(newStr);

      Date logCreated = new Date();
      newStr = "<CENTER><B>Session log file created by Web In-site on: " +
        DateUtils.getDateNow(logCreated) + "</B></CENTER>\n" +
        "</FONT>";
      logfile.writeBytes(newStr);
      newStr = "<BR><BR><BR>\n" +
        "<FONT COLOR=\"WHITE\">\n" +
        "<B>\n" +
        "<UL TYPE=\"CIRCLE\">\n";

      logfile.writeBytes(newStr);
    }catch(IOException e){
      System.err.println("Exception in EditorLog: " + e);
    } // catch
  } // EditorLog() - constructor

  /**
   * Append the log file with an entry
   */
  public void append(String baseName){
    // Each name is logged once per session; repeats are dropped. Entries are written with no line
    // break between them.
    if (entriesVec.indexOf(baseName) == -1){
      entriesVec.addElement(baseName);

      try{
        newStr = "<LI>" + baseName;
        logfile.writeBytes(newStr);
      } // try
      catch (IOException e){
        System.err.println("Exception in openDoc: " + e);
      } // catch
    } // if
  } // append()

  /**
   * Append any closing details to the log file at session close
   */
  public void closeLog(){
    Date dt = new Date();

    try{
      newStr = "</B></UL>\n<BR><BR><BR>\n";
      logfile.writeBytes(newStr);
      newStr = "<CENTER><B>Session terminated on: " +
        DateUtils.getDateNow(dt) + "</B></CENTER>\n";
      logfile.writeBytes(newStr);
      newStr = "</BODY>\n";
      logfile.writeBytes(newStr);
      newStr = "</HTML>\n";
      logfile.writeBytes(newStr);
    } // try
    catch (IOException e){
      System.err.println("Exception in closeLog: " + e);
    } // catch
  } // closeLog()

  /**
   * Get the log file content for saving the log.
   */
  public String getLogContent(){
    String content = "";
    String line = "";
    try {
      // return to the beginning of the file
      logfile.seek(0);
      // read through file
      while ((line = logfile.readLine()) != null){
        content += line + '\n';
      } // while
      // This closes the handle, so call it last, after closeLog(). Later writes raise IOException,
      // which is only printed.
      logfile.close();
    }
    catch (IOException e){
      System.err.println("Exception in getContent: " + e);
    }
    return content;
  } // getLogContent()

} // EditorLog class
