/*
 * Closes all open documents through the controller while a wait cursor shows on the main frame,
 * then restores the default cursor and rebuilds the window menu.
 */
package caldavik;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class CloseAllAction extends AbstractAction {
  CloseAllAction(EditorController controller, String name, Icon icon) {
    super(name, icon);
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    // An empty desktop skips the cursor change and the close, and only prompts the user.
    if (!controller.view.workDesk.isDesktopEmpty()) {
      controller.view.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      controller.closeAllDocs();
      controller.view.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      controller.rebuildWindowMenu();
    }
    else {
      controller.view.promptNoOpenDocs();
    }
  }

  private final EditorController controller;
}
