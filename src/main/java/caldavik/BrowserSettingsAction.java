/*
 * Shows a note on the default-browser shortcut, then opens the browser configuration dialog held
 * by the controller. Once show() returns, it rebuilds the document menu and then revalidates the
 * view.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

import caldavik.configuration.BrowserSettingsUI;

final class BrowserSettingsAction extends AbstractAction {
   private final EditorController controller;

   BrowserSettingsAction(EditorController editorController, String name, Icon icon) {
      super(name, icon);
      this.controller = editorController;
   }

   public void actionPerformed(ActionEvent e) {
      JOptionPane.showMessageDialog(this.controller.view.mainFrame, "Set the first browser as the default browser\n" + "in order to enable quick access at a later\n" + "stage by using the Ctrl + B key combination\n" + "to preview the current document.", "Browser configuration", JOptionPane.INFORMATION_MESSAGE);
      // The dialog is created on first use and stored on the controller, so every later call
      // reuses the same instance and whatever state it holds.
      if (this.controller.dlgBrowserSettings == null) {
         this.controller.dlgBrowserSettings = new BrowserSettingsUI(this.controller.view.mainFrame);
      }

      this.controller.dlgBrowserSettings.show();
      this.controller.rebuildDocumentMenu();
      this.controller.view.validateDisplay();
   }
}
