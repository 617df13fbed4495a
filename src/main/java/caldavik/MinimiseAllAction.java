/*
 * Minimises every internal frame on the desktop, or tells the user when no document is open.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class MinimiseAllAction extends AbstractAction {
  MinimiseAllAction(EditorController controller, String name) {
    super(name);
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    if (!controller.view.workDesk.isDesktopEmpty()) {
      controller.view.workDesk.minimiseAll();
    }
    else {
      controller.view.promptNoOpenDocs();
    }
  }

  private final EditorController controller;
}
