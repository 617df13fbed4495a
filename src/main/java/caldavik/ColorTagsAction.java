/*
 * Runs tag colouring by handing the whole view to HTMLUtils.colorTags, after an explanatory
 * message. It runs only when there is an active document and the model reports at most two open
 * files. Every path either returns focus to the current text area or prompts that no document is
 * active.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

import caldavik.generic.HTMLUtils;

final class ColorTagsAction extends AbstractAction {
   private final EditorController controller;

   ColorTagsAction(EditorController editorController, String name, Icon icon) {
      super(name, icon);
      this.controller = editorController;
   }

   public void actionPerformed(ActionEvent e) {
      if (this.controller.view.gethActiveChild() != null) {
         // The check is on the model's open-file count: with three files open the warning is shown
         // and nothing is coloured, while with two the colouring runs.
         if (this.controller.model.getOpenFileCount() > 2) {
            JOptionPane.showMessageDialog(this.controller.view.mainFrame, "For efficiency purposes it is not possible\n" + "to perform tag colouring when more than 3\n" + "files are open. Please close down some files\n" + "before using this utility.", "Unable to perform tag colouring", JOptionPane.WARNING_MESSAGE);
            this.controller.view.activateCurTArea();
         } else {
            JOptionPane.showMessageDialog(this.controller.view.mainFrame, "The tag colouring feature is extremely\n" + "useful for debugging purposes as it is\n" + "fairly easy to spot problem areas. It is\n" + "also useful for extracting ordinary text", "Tag colouring", JOptionPane.INFORMATION_MESSAGE);
            this.controller.debug("Colouring tags", Debuggable.NORMAL);
            HTMLUtils.colorTags(this.controller.view);
            this.controller.view.activateCurTArea();
            this.controller.view.validateDisplay();
         }
      } else {
         this.controller.view.promptNoActiveDocs();
      }

   }
}
