/*
 * Closes the active child frame through setClosed(true), which a listener can veto; the window
 * menu is rebuilt only when the close goes through.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class CloseAction extends AbstractAction {
  CloseAction(EditorController controller, String name, Icon icon) {
    super(name, icon);
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    controller.view.curFrame = controller.view.gethActiveChild();

    if (controller.view.curFrame != null) {
      try {
        controller.view.curFrame.setClosed(true);
        controller.rebuildWindowMenu();
      }
      catch (Throwable exception) {
        // Any failure, including a vetoed close, is logged as a user cancellation at IMPORTANT
        // level and leaves the window menu as it was.
        controller.debug("cancelled by user", Debuggable.IMPORTANT);
      }
    }
    else {
      controller.view.promptNoActiveDocs();
    }
  }

  private final EditorController controller;
}
