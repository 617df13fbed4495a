/*
 * Passes the main frame, the active text area and its document filename to a new JavaScriptUtils.
 * Building that object is the whole action, and the object is not stored. Focus then returns to
 * the text area.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import caldavik.tools.JavaScriptUtils;

final class JavaScriptAction extends AbstractAction {
   private final EditorController controller;

   JavaScriptAction(EditorController editorController, String name, Icon icon) {
      super(name, icon);
      this.controller = editorController;
   }

   public void actionPerformed(ActionEvent e) {
      if (this.controller.view.gethActiveChild() != null) {
         new JavaScriptUtils(this.controller.view.mainFrame, this.controller.view.gethActiveTArea(), this.controller.view.gethActiveChild().getDocFilename());
         this.controller.view.activateCurTArea();
      } else {
         this.controller.view.promptNoActiveDocs();
      }

   }
}
