/*
 * Saves the active document under its existing filename. The frame's name and text are copied into
 * the model, and saveDoc then reads them back from the model, so the model serves as the hand-off
 * between view and controller.
 */
package caldavik;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class SaveAction extends AbstractAction {
  SaveAction(EditorController controller, String name, Icon icon) {
    super(name, icon);
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    // curFrame is set here and used by the steps below, including activateCurTArea.
    controller.view.curFrame = controller.view.gethActiveChild();

    if (controller.view.curFrame != null) {
      controller.view.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      // The frame is marked saved before saveDoc runs, so the flag is already true while the write
      // takes place.
      controller.view.curFrame.setDocSaved(true);
      controller.model.setFilename(controller.view.curFrame.getDocFilename());
      controller.model.setContent(controller.view.curFrame.getContent());
      controller.saveDoc(controller.model.getFilename(), controller.model.getContent());
      controller.view.activateCurTArea();
      controller.view.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    else {
      controller.view.promptNoActiveDocs();
    }
  }

  private final EditorController controller;
}
