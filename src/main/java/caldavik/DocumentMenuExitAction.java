/*
 * Binds a named menu item with an icon to the controller's exit check, the same call ExitAction
 * makes, so both exit items behave alike.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Exit action; performExitCheck does all of its work.
 */
final class DocumentMenuExitAction extends AbstractAction {
  DocumentMenuExitAction(EditorController controller, String name, Icon icon) {
    super(name, icon);
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    controller.performExitCheck();
  }

  private final EditorController controller;
}
