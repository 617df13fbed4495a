/*
 * Creates a new document after showing the new-document wizard introduction, as long as fewer than
 * seven files are open. A wait cursor is shown while the controller builds the document, and focus
 * then moves to the new active window.
 */
package caldavik;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class NewAction extends AbstractAction {
   private final EditorController controller;

   NewAction(EditorController editorController, String name, Icon icon) {
      super(name, icon);
      this.controller = editorController;
   }

   public void actionPerformed(ActionEvent e) {
      // The introduction is shown before the limit check, so it appears even when the new document
      // is then refused.
      this.controller.view.dispNewWizardIntro();
      if (this.controller.model.getOpenFileCount() < 7) {
         this.controller.view.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
         // The cursor is reset right after this call, so it only stays busy while getNewDoc runs.
         this.controller.getNewDoc();
         this.controller.view.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         // The null check covers the case where no document window came out of getNewDoc.
         if (this.controller.view.gethActiveChild() != null) {
            this.controller.view.gethActiveChild().requestFocus();
         }
      } else {
         // At seven or more open files nothing is created; the refusal is logged and the user is
         // shown the model's limit.
         this.controller.debug("FILE CANNOT BE OPENED", Debuggable.IMPORTANT);
         this.controller.view.promptMaxDocsReached(EditorModel.OPEN_FILE_LIMIT);
      }

      this.controller.view.validateDisplay();
   }
}
