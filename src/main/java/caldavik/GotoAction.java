/*
 * Menu action that moves to a line in the active document; the controller's gotoLine does the work
 * and the view supplies the active-document check.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class GotoAction extends AbstractAction {
   private final EditorController controller;

   GotoAction(EditorController editorController, String name, Icon icon) {
      super(name, icon);
      this.controller = editorController;
   }

   public void actionPerformed(ActionEvent e) {
      // Go-to-line needs an active document, and focus returns to its text area afterwards.
      if (this.controller.view.gethActiveChild() != null) {
         // Reached only after the null check, so gotoLine always runs with a document open.
         this.controller.gotoLine();
         this.controller.view.activateCurTArea();
      } else {
         this.controller.view.promptNoActiveDocs();
      }
   }
}
