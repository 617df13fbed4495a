/*
 * Saves the active document under a new name by handing control to the controller's saveasDoc. A
 * wait cursor is shown for the duration, and focus goes back to the text area afterwards. With no
 * active document, the user is told.
 */
package caldavik;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class SaveAsAction extends AbstractAction {
  SaveAsAction(EditorController controller, String name, Icon icon) {
    super(name, icon);
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    // curFrame is refreshed from the active window before saveasDoc runs.
    controller.view.curFrame = controller.view.gethActiveChild();

    if (controller.view.curFrame != null) {
      controller.view.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      controller.saveasDoc();
      controller.view.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      controller.view.activateCurTArea();
    }
    else {
      controller.view.promptNoActiveDocs();
    }
  }

  private final EditorController controller;
}
