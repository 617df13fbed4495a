/*
 * Shows a properties message for the active document: its filename, a file URL, its size on disk
 * and the current line count of its text area. The message is parented on the active child frame
 * rather than the main frame.
 */
package caldavik;

import java.awt.event.ActionEvent;
import java.io.File;
import java.net.MalformedURLException;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

final class FilePropertiesAction extends AbstractAction {
  FilePropertiesAction(EditorController controller, String name, Icon icon) {
    super(name, icon);
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    String filename, tstring, strURL;
    int numLines;
    File refFile;

    if (controller.view.gethActiveChild() != null) {
      filename = controller.view.gethActiveChild().getDocFilename();
      refFile = new File(filename);
      // The line count comes from the text area, so it includes unsaved edits, while the size
      // below is read from disk.
      numLines = controller.view.gethActiveChild().gethTextArea().getLineCount();
      controller.debug("showing file properties", Debuggable.NORMAL);

      tstring = "File Properties\n"
              + "------------------\n\n"
              + "FILENAME :    " + filename + "\n";

      try {
        // If the URL cannot be formed, the exception is swallowed and the URL line is left out of
        // the message.
        strURL = refFile.toURL().toString();
        tstring += "URL :    " + strURL + "\n";
      }
      catch (MalformedURLException exception) {}

      // File.length returns 0 for a file that does not exist, so a document never saved shows 0
      // bytes.
      tstring += "SIZE :    " + Long.toString(refFile.length()) + " bytes"
                                             + "  (Last saved size)\n"
             + "NUMBER OF LINES :    " + numLines + " lines";

      JOptionPane.showMessageDialog(controller.view.gethActiveChild(), tstring);
      controller.view.validateDisplay();
    }
    else {
      controller.view.promptNoActiveDocs();
    }
  }

  private final EditorController controller;
}
