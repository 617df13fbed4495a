/*
 * Builds an About dialog from fixed text plus run-time details: today's date formatted by
 * DateUtils.getDateNow and the JVM's user.name, user.home and os.arch system properties. The
 * dialog is parented on the main frame and carries an icon loaded from the classpath. Once the
 * dialog is dismissed, the view is revalidated.
 */
package caldavik;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import caldavik.generic.DateUtils;

final class AboutAction extends AbstractAction {
  AboutAction(EditorController controller, String name, Icon icon) {
    super(name, icon);
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    Date today = new Date();
    // The icon path is relative, so Class.getResource resolves it against this class's package,
    // giving caldavik/images/ispecs.gif on the classpath.
    JOptionPane.showMessageDialog(controller.view.mainFrame, "       Web In-site version 1.1\n"
                                           + "            by Sam Sample\n"
                                           + "           Copyright  1999\n\n"
                                           + "Register this product free\n"
                                           + "e-mail : register@mail.example\n"
                                           + "----------------------------------------------\n"
                                           + "Date: " + DateUtils.getDateNow(today)
                                           + "\nUser name: " + System.getProperty("user.name")
                                           + "\nUser home: " + System.getProperty("user.home")
                                           + "\nOPSYS architecture: " + System.getProperty("os.arch"),
                                           "About Web In-site",
                       JOptionPane.INFORMATION_MESSAGE,
                       new ImageIcon(getClass().getResource("images/ispecs.gif")));

    controller.view.validateDisplay();
  }

  private final EditorController controller;
}
