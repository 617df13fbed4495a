package caldavik;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the search dialog clears both fields and returns focus to the editor.
 */
final class EditorController$46 extends WindowAdapter {
  EditorController$46(EditorController.EditorSearch search) {
    this.search = search;
  }

  public void windowClosing(WindowEvent w) {
    search.txtFind.setText("");
    search.txtReplace.setText("");
    search.controller.view.validateDisplay();
    search.controller.view.activateCurTArea();
  }

  private final EditorController.EditorSearch search;
}
