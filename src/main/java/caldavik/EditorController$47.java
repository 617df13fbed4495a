package caldavik;

/**
 * When run, gives keyboard focus to the find field.
 */
final class EditorController$47 implements Runnable {
  EditorController$47(EditorController.EditorSearch search) {
    this.search = search;
  }

  public void run() {
    search.txtFind.requestFocus();
  }

  private final EditorController.EditorSearch search;
}
