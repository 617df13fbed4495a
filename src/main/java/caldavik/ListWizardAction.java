/*
 * Runs the list wizard against the active document and inserts the list tag it produces at the
 * caret. actionPerformed records the active frame as the view's current frame, shows the wizard
 * dialog the controller keeps, then inserts getListTag's text into the active text area's
 * document. With no active frame the user is prompted instead and no dialog appears.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.text.BadLocationException;

import caldavik.wizards.ListWizardUI;

final class ListWizardAction extends AbstractAction {
   private final EditorController controller;

   ListWizardAction(EditorController editorController, String name, Icon icon) {
      super(name, icon);
      this.controller = editorController;
   }

   public void actionPerformed(ActionEvent e) {
      this.controller.view.curFrame = this.controller.view.gethActiveChild();
      if (this.controller.view.curFrame != null) {
         this.controller.debug("list wizard...", Debuggable.NORMAL);
         // The intro is shown and the dialog created only on first use. Later runs reuse the same
         // dialog.
         if (this.controller.dlgListWizard == null) {
            this.controller.view.dispListWizardIntro();
            this.controller.dlgListWizard = new ListWizardUI(this.controller.view.mainFrame);
         }

         this.controller.dlgListWizard.show();
         // Static state is reset after show() returns. getListTag is read afterwards.
         ListWizardUI.reInit();

         try {
            // The caret position is read from the same text area that receives the text, so the
            // tag lands where the caret currently sits.
            this.controller.view.gethActiveTArea().getDocument().insertString(this.controller.view.gethActiveTArea().getCaretPosition(), this.controller.dlgListWizard.getListTag(), null);
            this.controller.view.activateCurTArea();
         } catch (BadLocationException ex) {
            // A failed insert is only logged and the display refreshed; focus is not returned to
            // the text area on this path.
            System.err.println("Exception in listWizardAction: " + ex);
            this.controller.view.validateDisplay();
         }
      } else {
         this.controller.view.promptNoActiveDocs();
      }

   }
}
