/*
 * On closing the find/replace window, both its text fields are emptied so the next search starts
 * blank, and focus returns to the current text area.
 */
package caldavik;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class SearchWindowListener extends WindowAdapter {
  SearchWindowListener(EditorController.EditorSearch search) {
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
