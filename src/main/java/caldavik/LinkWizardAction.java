/*
 * Shows the link wizard for the active document and inserts the tag it returns at the caret.
 * Unlike the font and image wizards, this dialog is built once, together with its intro, and then
 * reused. The static reInit is called after show() returns.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.text.BadLocationException;

import caldavik.wizards.LinkWizardUI;

final class LinkWizardAction extends AbstractAction {
   private final EditorController controller;

   LinkWizardAction(EditorController editorController, String name, Icon icon) {
      super(name, icon);
      this.controller = editorController;
   }

   public void actionPerformed(ActionEvent e) {
      this.controller.view.curFrame = this.controller.view.gethActiveChild();
      if (this.controller.view.curFrame != null) {
         this.controller.debug("link wizard...", Debuggable.NORMAL);
         if (this.controller.dlgLinkWizard == null) {
            this.controller.view.dispLinkWizardIntro();
            this.controller.dlgLinkWizard = new LinkWizardUI(this.controller.view.mainFrame);
         }

         this.controller.dlgLinkWizard.show();
         LinkWizardUI.reInit();

         try {
            this.controller.view.gethActiveTArea().getDocument().insertString(this.controller.view.gethActiveTArea().getCaretPosition(), this.controller.dlgLinkWizard.getLinkTag(), null);
            this.controller.view.activateCurTArea();
            // When isTextEntered is false, the caret moves back five characters from where it sits
            // after the insert, for example from 80 to 75.
            if (!LinkWizardUI.isTextEntered()) {
               int nCaretPosition = this.controller.view.gethActiveTArea().getCaretPosition();
               this.controller.view.gethActiveTArea().setCaretPosition(nCaretPosition - 5);
            }
         } catch (BadLocationException ex) {
            System.err.println("Exception in linkWizardAction: " + ex);
            this.controller.view.validateDisplay();
         }
      } else {
         this.controller.view.promptNoActiveDocs();
      }

   }
}
