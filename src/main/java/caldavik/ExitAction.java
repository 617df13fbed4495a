/*
 * Hands the exit request to the controller's performExitCheck, the same call the main window
 * listener makes when the window is closing.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class ExitAction extends AbstractAction {
   private final EditorController controller;

   ExitAction(EditorController editorController, String name, Icon icon) {
      super(name, icon);
      this.controller = editorController;
   }

   public void actionPerformed(ActionEvent e) {
      this.controller.performExitCheck();
   }
}
