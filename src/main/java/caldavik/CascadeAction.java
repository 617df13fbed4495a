/*
 * Cascades every internal frame on the desktop, or tells the user there are no open documents when
 * the desktop is empty.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CascadeAction extends AbstractAction {
  CascadeAction(EditorController controller, String name) {
    super(name);
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    if (!controller.view.workDesk.isDesktopEmpty()) {
      controller.view.workDesk.cascadeAll();
    }
    else {
      controller.view.promptNoOpenDocs();
    }
  }

  private final EditorController controller;
}
