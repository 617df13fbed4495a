/*
 * Opens the local help index in the first configured browser. The help path is built from the
 * working directory. An Executor receives the browser path, the URL, the main frame and an error
 * text. If the first browser entry is blank, a warning is shown instead.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

import caldavik.configuration.BrowserSettingsUI;
import caldavik.generic.Executor;

final class HelpAction extends AbstractAction {
  HelpAction(EditorController controller, String name, Icon icon) {
    super(name, icon);
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    String[] sBrowserLocs = BrowserSettingsUI.getBrowserLocs();
    String startURL = "";
    String help = System.getProperty("user.dir");
    String sError = "";
    String browserLoc = "";

    // The text from the last separator onward is longer than the separator only when the directory
    // does not already end with one. For /opt/app the tail /app gives /opt/app/help/index.htm. For
    // / the tail is just /, so no extra separator is added, giving /help/index.htm.
    if (help.substring(help.lastIndexOf(controller.fileSeparator), help.length()).length() > controller.fileSeparator.length()) {
      startURL = help + controller.fileSeparator + "help" + controller.fileSeparator + "index.htm";
    }
    else {
      startURL = help + "help" + controller.fileSeparator + "index.htm";
    }

    controller.debug(startURL, Debuggable.NORMAL);

    sError = "Unable to display the help files\n"
           + "Please ensure that you have not\n"
           + "deleted or moved the help\n"
           + "directory. If the problem\n"
           + "persists, please contact the\n"
           + "author for further assistance.";

    // pick the first configured browser
    browserLoc = sBrowserLocs[0];

    // An entry that is empty or only whitespace counts as not configured.
    if (!browserLoc.trim().equals("")) {
      // The browser path and the help URL are passed as separate arguments; the frame and the error
      // text go along.
      new Executor(new String[] {browserLoc, startURL}, controller.view.mainFrame, sError);
    }
    else {
      JOptionPane.showMessageDialog(controller.view.mainFrame,
                                  "You have not configured your browsers for previewing\n"
                                + "documents. Please set these by choosing the\n"
                                + "\"Configure browsers\" menu item from Edit | Settings.",
                                  "Browsers not configured",
                                  JOptionPane.WARNING_MESSAGE);
    }

    controller.view.validateDisplay();
  }

  private final EditorController controller;
}
