/*
 * Handles a mouse release on the toolbar's browser-preview control. If a document is active and a
 * first browser location is configured, it shows a popup of browsers at the click point, and
 * controller.browserListener handles the chosen entry.
 */
package caldavik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import caldavik.configuration.BrowserSettingsUI;

final class ToolbarBrowserListener extends MouseAdapter {
  ToolbarBrowserListener(EditorController controller) {
    this.controller = controller;
  }

  public void mouseReleased(MouseEvent mouseEvent) {
    controller.view.curFrame = controller.view.gethActiveChild();
    // The configured locations are read on every release, before the active-document check, so
    // changes made in the settings apply at once.
    String[] sBrowserLocs = BrowserSettingsUI.getBrowserLocs();

    if (controller.view.curFrame != null) {
      controller.debug("in tbarBrowserListener!", Debuggable.CRITICAL);

      // An empty first entry means no browser has been configured, and the user is pointed to the
      // settings menu instead.
      if (!sBrowserLocs[0].equals("")) {
        controller.view.showPopup(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY(), controller.browserListener);

        controller.debug("previewDoc executed", Debuggable.CRITICAL);
        controller.view.activateCurTArea();
      }
      else {
        JOptionPane.showMessageDialog(controller.view.mainFrame,
                                  "You have not configured your browsers for previewing\n"
                                + "documents. Please set these by choosing the\n"
                                + "\"Configure browsers\" menu item from Edit | Settings.",
                                  "Browsers not configured",
                                  JOptionPane.WARNING_MESSAGE);
      }
    }
    else {
      controller.view.promptNoActiveDocs();
    }
  }

  private final EditorController controller;
}
