/*
 * Runs the table wizard against the active document and inserts the table tag it produces at the
 * caret. actionPerformed records the active frame as the view's current frame, shows the wizard
 * dialog the controller keeps, then inserts getTableTag's text into the active text area's
 * document. With no active frame the user is prompted instead and no dialog appears.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.text.BadLocationException;

import caldavik.wizards.TableWizardUI;

final class TableWizardAction extends AbstractAction {
   private final EditorController controller;

   TableWizardAction(EditorController editorController, String name, Icon icon) {
      super(name, icon);
      this.controller = editorController;
   }

   public void actionPerformed(ActionEvent e) {
      this.controller.view.curFrame = this.controller.view.gethActiveChild();
      if (this.controller.view.curFrame != null) {
         this.controller.debug("table wizard...", Debuggable.NORMAL);
         // The intro is shown and the dialog created only on first use. Later runs reuse the same
         // dialog.
         if (this.controller.dlgTableWizard == null) {
            this.controller.view.dispTableWizardIntro();
            this.controller.dlgTableWizard = new TableWizardUI(this.controller.view.mainFrame);
         }

         this.controller.dlgTableWizard.show();
         // Static state is reset after show() returns. getTableTag is read afterwards.
         TableWizardUI.reInit();

         try {
            // The caret position is read from the same text area that receives the text, so the
            // tag lands where the caret currently sits.
            this.controller.view.gethActiveTArea().getDocument().insertString(this.controller.view.gethActiveTArea().getCaretPosition(), this.controller.dlgTableWizard.getTableTag(), null);
            this.controller.view.activateCurTArea();
         } catch (BadLocationException ex) {
            // A failed insert is only logged and the display refreshed; focus is not returned to
            // the text area on this path.
            System.err.println("Exception in tableWizardAction: " + ex);
            this.controller.view.validateDisplay();
         }
      } else {
         this.controller.view.promptNoActiveDocs();
      }

   }
}
