/*
 * Opens a font wizard for the active document. Unless the wizard reports it was cancelled, the
 * action inserts the tag the wizard built at the caret and moves the caret eight characters back.
 * The cancel state and the reset are static FontWizardUI methods, called after show() returns.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.text.BadLocationException;

import caldavik.wizards.FontWizardUI;

final class FontWizardAction extends AbstractAction {
   private final EditorController controller;

   FontWizardAction(EditorController editorController, String name, Icon icon) {
      super(name, icon);
      this.controller = editorController;
   }

   public void actionPerformed(ActionEvent e) {
      this.controller.view.curFrame = this.controller.view.gethActiveChild();
      if (this.controller.view.curFrame != null) {
         this.controller.debug("font wizard...", Debuggable.NORMAL);
         // The intro appears only on first use, because the field is assigned just below; a new
         // dialog is still built on every call.
         if (this.controller.dlgFontWizard == null) {
            this.controller.view.dispFontWizardIntro();
         }

         this.controller.dlgFontWizard = new FontWizardUI(this.controller.view.mainFrame);
         this.controller.dlgFontWizard.show();
         FontWizardUI.reInit();
         if (!FontWizardUI.isCancelled()) {
            try {
               this.controller.view.gethActiveTArea().getDocument().insertString(this.controller.view.gethActiveTArea().getCaretPosition(), this.controller.dlgFontWizard.getFontTag(), null);
               // The caret is read after the insert and set eight characters earlier, so a caret
               // ending at 50 is moved to 42.
               int nCaretPosition = this.controller.view.gethActiveTArea().getCaretPosition();
               this.controller.view.gethActiveTArea().setCaretPosition(nCaretPosition - 8);
               this.controller.view.activateCurTArea();
            } catch (BadLocationException ex) {
               System.err.println("Exception in fontWizardAction: " + ex);
               this.controller.view.validateDisplay();
            }
         }
      } else {
         this.controller.view.promptNoActiveDocs();
      }

   }
}
