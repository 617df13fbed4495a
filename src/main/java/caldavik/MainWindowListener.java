/*
 * Routes the main window's close request to performExitCheck, and ends the JVM with status 0 once
 * the window has actually been closed.
 */
package caldavik;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class MainWindowListener extends WindowAdapter {
   private final EditorController controller;

   MainWindowListener(EditorController editorController) {
      this.controller = editorController;
   }

   public void windowClosed(WindowEvent e) {
      System.exit(0);
   }

   public void windowClosing(WindowEvent e) {
      this.controller.performExitCheck();
   }
}
