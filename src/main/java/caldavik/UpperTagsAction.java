/*
 * Converts all tags in an HTML file on disk to upper case. The file is chosen through the model,
 * not taken from an open window. The model's isValidFileChosen receives the message to use when
 * the chosen file is open. Only when it returns true is the file read by name from the model and
 * converted through HTMLUtils.
 */
package caldavik;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

import caldavik.generic.HTMLUtils;

final class UpperTagsAction extends AbstractAction {
   private final EditorController controller;

   UpperTagsAction(EditorController editorController, String name, Icon icon) {
      super(name, icon);
      this.controller = editorController;
   }

   public void actionPerformed(ActionEvent e) {
      JOptionPane.showMessageDialog(this.controller.view.mainFrame, "This utility converts all tags within an\n" + "existing document to uppercase. Please\n" + "that the file to be converted may not\n" + "be open at the time of conversion.", "Tag conversion utility", JOptionPane.WARNING_MESSAGE);
      this.controller.view.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      // The filename used below is the one the model holds after this check returns true.
      if (this.controller.model.isValidFileChosen("Writer", "This utility cannot operate on a file\n" + "which is currently open. Please close\n" + "the file before converting the tags.", this.controller.view.mainFrame)) {
         HTMLUtils.toUpperTags(this.controller.model.getFilename(), this.controller.getConversionPlatform());
         // The cursor is reset before the success dialog so it is not busy while the modal message
         // waits.
         this.controller.view.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         JOptionPane.showMessageDialog(this.controller.view.mainFrame, "Tags converted successfully", "Success", JOptionPane.INFORMATION_MESSAGE);
      }
      // This reset covers the path where no valid file was chosen. On the success path it repeats
      // the earlier one.
      this.controller.view.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      this.controller.view.validateDisplay();
   }
}
