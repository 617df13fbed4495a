/*
 * Only shows a warning that tells the user how to get platform-independent line breaks through the
 * file format setting; it changes no document and no setting.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

final class LineBreakAction extends AbstractAction {
  LineBreakAction(EditorController controller, String name, Icon icon) {
    super(name, icon);
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    // The message is parented on the main frame and shown whether or not a document is open. The
    // editing actions here, by contrast, check for an active document first.
    JOptionPane.showMessageDialog(controller.view.mainFrame, "In order to ensure that the line breaks within\n"
                                                  + "your document are platform independent, go to\n"
                                                  + "the \"File format\" menu which can be found\n"
                                                  + "under Edit | Settings. Ensure that the\n"
                                                  + "\"PC (safe line breaks)\" menu item is ticked.\n"
                                                  + "All files that are saved with this setting\n"
                                                  + "will have safe line breaks!",
                                                  "Fix broken line breaks",
                                                  JOptionPane.WARNING_MESSAGE);
  }

  private final EditorController controller;
}
