/*
 * Saves every open document that is not yet marked saved. It walks the desktop's internal frames
 * from last to first and restores any minimised frame before checking it. Each unsaved frame's
 * filename and content are passed through the model to saveDoc, just as a single save does.
 */
package caldavik;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JInternalFrame;

import caldavik.uiextensions.InternalFrameUI;

final class SaveAllAction extends AbstractAction {
  SaveAllAction(EditorController controller, String name, Icon icon) {
    super(name, icon);
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    int numOpenFrames = 0;

    if (!controller.view.workDesk.isDesktopEmpty()) {
      controller.view.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      JInternalFrame[] allFrames = controller.view.workDesk.getAllFrames();
      // numOpenFrames only drives the loop below; with three frames k runs 2, 1, 0.
      numOpenFrames = allFrames.length;

      for (int k = (numOpenFrames -1); k >= 0; k--) {
        // Each desktop frame is cast to InternalFrameUI. After the loop, curFrame holds
        // allFrames[0], and that is the frame activateCurTArea then uses.
        controller.view.curFrame = (InternalFrameUI)allFrames[k];

        if (controller.view.curFrame.isIcon())
          try {
            controller.view.curFrame.setIcon(false);
          }
          catch (Throwable exception) {
            System.err.println("Exception in saveallAction: " + exception);
            controller.view.validateDisplay();
          }

        // Frames already marked saved are skipped, so running Save All twice writes nothing the
        // second time.
        if (!controller.view.curFrame.isDocSaved()) {
          controller.view.curFrame.setDocSaved(true);
          controller.model.setFilename(controller.view.curFrame.getDocFilename());
          controller.model.setContent(controller.view.curFrame.getContent());
          controller.saveDoc(controller.model.getFilename(), controller.model.getContent());
        }
      }
      controller.view.activateCurTArea();
      controller.view.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    else {
      controller.view.promptNoOpenDocs();
    }
  }

  private final EditorController controller;
}
