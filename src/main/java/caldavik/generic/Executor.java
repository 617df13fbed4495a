package caldavik.generic;

import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 *
 * Execute an application externally to Web In-site.
 */
public class Executor{

  /**
   * @param command  The path to the application to launch, followed by its arguments
   * @param caller    The JFrame object used as parent of the error popup
   * @param errMsg    The message shown when the application cannot be launched
   */
  public Executor(String[] command, JFrame caller, String errMsg){
    try{
      // The launched process runs on its own; its output is not read and it is not waited for.
      Runtime.getRuntime().exec(command);
    }catch(IOException e){
      JOptionPane.showMessageDialog(caller, errMsg, "Error",
                                    JOptionPane.ERROR_MESSAGE);
      System.err.println("Exception in Executor: " + e);
    }
  } // Executor()
} // Executor class
