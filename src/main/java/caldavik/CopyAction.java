/*
 * Copies the current selection of the active document's text area to the clipboard, then refocuses
 * that text area; with no active document it only prompts the user.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class CopyAction extends AbstractAction {
   private final EditorController controller;

   CopyAction(EditorController editorController, String name, Icon icon) {
      super(name, icon);
      this.controller = editorController;
   }

   public void actionPerformed(ActionEvent e) {
      if (this.controller.view.gethActiveChild() != null) {
         this.controller.view.gethActiveTArea().copy();
         this.controller.view.activateCurTArea();
      } else {
         this.controller.view.promptNoActiveDocs();
      }
   }
}
