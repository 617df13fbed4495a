/*
 * Checks the active document's HTML with CodeValidation. CodeValidation keeps its result in static
 * state: the error text and offset are read after validateCode, and reInit is called at the end on
 * every path. An empty error message counts as valid.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

import caldavik.tools.CodeValidation;

final class ValidateAction extends AbstractAction {
   private final EditorController controller;

   ValidateAction(EditorController editorController, String name, Icon icon) {
      super(name, icon);
      this.controller = editorController;
   }

   public void actionPerformed(ActionEvent e) {
      if (this.controller.view.gethActiveChild() != null) {
         CodeValidation.validateCode(this.controller.view.gethActiveChild().getContent());
         // An empty string marks a clean document; any other text is both logged and shown to the
         // user.
         if (CodeValidation.getErrorMessage().equals("")) {
            this.controller.debug("no errors", Debuggable.IMPORTANT);
            JOptionPane.showMessageDialog(this.controller.view.mainFrame, "No errors were detected in this document!", "Valid HTML", JOptionPane.INFORMATION_MESSAGE);
            this.controller.view.activateCurTArea();
         } else {
            this.controller.debug(CodeValidation.getErrorMessage(), Debuggable.IMPORTANT);
            JOptionPane.showMessageDialog(this.controller.view.mainFrame, CodeValidation.getErrorMessage(), "Errors found", JOptionPane.ERROR_MESSAGE);
            // The caret moves to the offset CodeValidation reports, so the user lands at the
            // reported error.
            this.controller.view.gethActiveTArea().setCaretPosition(CodeValidation.getErrorOffset());
            this.controller.view.activateCurTArea();
         }

         this.controller.view.validateDisplay();
      } else {
         this.controller.view.promptNoActiveDocs();
      }

      // This runs even when no document is active, so reInit follows every use of the action.
      CodeValidation.reInit();
   }
}
