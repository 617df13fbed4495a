package caldavik;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import caldavik.uiextensions.InternalFrameUI;

/**
 * Keeps the view's activeWindow and the Window menu in step as document frames are activated or
 * iconified.
 */
final class ChildFrameListener extends InternalFrameAdapter {
  ChildFrameListener(EditorController controller) {
    this.controller = controller;
  }

  public void internalFrameActivated(InternalFrameEvent internalFrameEvent) {
    InternalFrameUI hActivated = controller.view.gethActiveChild();

    // instanceof is false for null, so activeWindow keeps its previous frame when nothing is
    // active.
    if (hActivated instanceof InternalFrameUI) {
      controller.view.activeWindow = hActivated;
    }

    // Adds the "You were last at - " prefix once. A status that already has it, or the start-up
    // text, is kept as it is.
    if ((controller.view.activeWindow.getStatus().indexOf("You were last at") == -1) && (controller.view.activeWindow.getStatus().indexOf("In order to begin") == -1)) {
      controller.view.activeWindow.setStatus("You were last at - " + controller.view.activeWindow.getStatus());
    }

    controller.view.activateCurTArea();
    controller.rebuildWindowMenu();
  }

  public void internalFrameIconified(InternalFrameEvent internalFrameEvent) {
    controller.rebuildWindowMenu();
  }

  private final EditorController controller;
}
