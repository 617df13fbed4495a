/*
 * Inserts today's date, formatted by DateUtils.getDateNow, at the caret of the active document and
 * refocuses its text area. The active frame is also stored in the view's curFrame.
 */
package caldavik;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.text.BadLocationException;

import caldavik.generic.DateUtils;

final class InsertDateAction extends AbstractAction {
  InsertDateAction(EditorController controller, String name, Icon icon) {
    super(name, icon);
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    controller.view.curFrame = controller.view.gethActiveChild();

    if (controller.view.curFrame != null) {
      try {
        controller.view.gethActiveTArea().getDocument().insertString(controller.view.gethActiveTArea().getCaretPosition(),
                                                               DateUtils.getDateNow(new Date()),
                                                               null);
        controller.view.activateCurTArea();
      }
      catch (BadLocationException exception) {
        // A bad offset is logged to standard error and only revalidates the display, so focus is
        // not restored here.
        System.err.println("Exception in insertDateAction: " + exception);
        controller.view.validateDisplay();
      }
    }
    else {
      controller.view.promptNoActiveDocs();
    }
  }

  private final EditorController controller;
}
