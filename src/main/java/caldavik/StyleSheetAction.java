/*
 * Explains style sheets, then opens a style sheet creator dialog for the active document's text
 * area, returning focus to the editor afterwards. Without an active document no dialog is built
 * and the user is prompted instead.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

import caldavik.tools.CSSCreatorUI;

final class StyleSheetAction extends AbstractAction {
   private final EditorController controller;

   StyleSheetAction(EditorController editorController, String name, Icon icon) {
      super(name, icon);
      this.controller = editorController;
   }

   public void actionPerformed(ActionEvent e) {
      if (this.controller.view.gethActiveChild() != null) {
         // The explanation appears on every run, because a fresh dialog follows it each time
         // rather than one kept by the controller.
         JOptionPane.showMessageDialog(this.controller.view.mainFrame, "This utility can be used to create a\n" + "style sheet for the current document.\n" + "Cascading Style Sheets (CSS) are part\n" + "of the latest generation of Web programming\n" + "techniques and provide a means of defining\n" + "styles and attributes for all occurrences of\n" + "any element within the document. Note: you\n" + "may define more styles at a later stage.", "CSS Utility introduction", JOptionPane.INFORMATION_MESSAGE);
         // A new style sheet dialog is built on each invocation, bound to the active text area.
         CSSCreatorUI dlgCSSCreator = new CSSCreatorUI(this.controller.view.mainFrame, this.controller.view.gethActiveTArea());
         // The text area passed in is whichever one was active when the action ran.
         dlgCSSCreator.show();
         // Returns focus to the document after the dialog is finished.
         this.controller.view.activateCurTArea();
      } else {
         this.controller.view.promptNoActiveDocs();
      }

   }
}
