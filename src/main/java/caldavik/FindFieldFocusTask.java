/*
 * A Runnable that moves keyboard focus to the find text field of the given search.
 */
package caldavik;

final class FindFieldFocusTask implements Runnable {
  FindFieldFocusTask(EditorController.EditorSearch search) {
    this.search = search;
  }

  public void run() {
    search.txtFind.requestFocus();
  }

  private final EditorController.EditorSearch search;
}
