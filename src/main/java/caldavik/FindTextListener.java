/*
 * Keeps the search buttons in step with the find field by calling updateButtons after each insert
 * or removal; attribute changes are ignored.
 */
package caldavik;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class FindTextListener implements DocumentListener {
  FindTextListener(EditorController.EditorSearch search) {
    this.search = search;
  }

  public void changedUpdate(DocumentEvent documentEvent) {}

  public void insertUpdate(DocumentEvent documentEvent) {
    search.updateButtons();
  }

  public void removeUpdate(DocumentEvent documentEvent) {
    search.updateButtons();
  }

  private final EditorController.EditorSearch search;
}
