/*
 * Starts a document search by delegating to the controller's searchDoc; it does not check for an
 * active document itself.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class FindAction extends AbstractAction {
   private final EditorController controller;

   FindAction(EditorController editorController, String name, Icon icon) {
      super(name, icon);
      this.controller = editorController;
   }

   public void actionPerformed(ActionEvent e) {
      this.controller.searchDoc();
   }
}
