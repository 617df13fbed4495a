/*
 * Opens an existing document through the controller, but only while fewer than seven files are
 * open. At seven or more, the refusal is logged and the user is shown the model's open-file limit.
 */
package caldavik;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class OpenAction extends AbstractAction {
  OpenAction(EditorController controller, String name, Icon icon) {
    super(name, icon);
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    if (controller.model.getOpenFileCount() < 7) {
      controller.view.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      // The wait cursor set just before is cleared after this call returns, so it covers only the
      // load.
      controller.getExistingDoc();
      controller.view.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    else {
      controller.debug("FILE CANNOT BE OPENED", Debuggable.IMPORTANT);
      controller.view.promptMaxDocsReached(EditorModel.OPEN_FILE_LIMIT);
    }
  }

  private final EditorController controller;
}
