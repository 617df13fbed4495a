/*
 * Runs the image wizard for the active document, pointed at that document's folder, and inserts
 * the returned image tag at the caret. The intro appears only on first use, yet the dialog is
 * rebuilt on each call. The working directory is set before show(), and the static reInit is
 * called after it.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.text.BadLocationException;

import caldavik.wizards.ImageWizardUI;

final class ImageWizardAction extends AbstractAction {
   private final EditorController controller;

   ImageWizardAction(EditorController editorController, String name, Icon icon) {
      super(name, icon);
      this.controller = editorController;
   }

   public void actionPerformed(ActionEvent e) {
      this.controller.view.curFrame = this.controller.view.gethActiveChild();
      if (this.controller.view.curFrame != null) {
         this.controller.debug("image wizard...", Debuggable.NORMAL);
         if (this.controller.dlgImageWizard == null) {
            this.controller.view.dispImageWizardIntro();
         }

         this.controller.dlgImageWizard = new ImageWizardUI(this.controller.view.mainFrame);
         String currentFilename = this.controller.view.curFrame.getDocFilename();
         int nIndex = -1;

         try {
            nIndex = currentFilename.lastIndexOf(this.controller.fileSeparator);
         } catch (StringIndexOutOfBoundsException ex) {
            nIndex = -1;
         }

         String currentDirectory;
         if (nIndex >= 0) {
            currentDirectory = currentFilename.substring(0, nIndex);
         } else {
            currentDirectory = "./";
         }

         this.controller.debug("Current directory is: " + currentDirectory, Debuggable.IMPORTANT);
         ImageWizardUI.setWorkingDirectory(currentDirectory);
         this.controller.dlgImageWizard.show();
         ImageWizardUI.reInit();
         // An empty tag means nothing is inserted and focus is not moved back to the text area.
         if (!this.controller.dlgImageWizard.getImageTag().equals("")) {
            try {
               this.controller.view.gethActiveTArea().getDocument().insertString(this.controller.view.gethActiveTArea().getCaretPosition(), this.controller.dlgImageWizard.getImageTag(), null);
            } catch (BadLocationException ex) {
               System.err.println("Exception in imageWizardAction: " + ex);
               this.controller.view.validateDisplay();
            }

            this.controller.view.activateCurTArea();
         }
      } else {
         this.controller.view.promptNoActiveDocs();
      }

   }
}
