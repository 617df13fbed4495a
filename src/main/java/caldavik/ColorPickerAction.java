/*
 * Lets the user pick page body colours in a wizard and inserts the resulting attribute text at the
 * caret of the active document. After an intro message the wizard is shown, and its tags are read
 * as soon as show() returns. Focus goes back to the text area whether or not anything was
 * inserted. Without an active document only a prompt is shown.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.text.BadLocationException;

import caldavik.wizards.HTMLPageCreator;

final class ColorPickerAction extends AbstractAction {
  ColorPickerAction(EditorController controller, String name, Icon icon) {
    super(name, icon);
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    if (controller.view.gethActiveChild() != null) {
      JOptionPane.showMessageDialog(controller.view.mainFrame, "Use this advanced colour picker to preview &\n"
                                    + "set the text attributes of a page including:\n"
                                    + "    1.Background colour\n"
                                    + "    2.Text colour\n"
                                    + "    3.Unvisited link colour\n"
                                    + "    4.Visited link colour\n"
                                    + "    5.Active link colour\n\n"
                                    + "The resulting hex values will be inserted\n"
                                    + "at the current cursor position.",
                                    "BODY Colour Picker",
                                    JOptionPane.INFORMATION_MESSAGE);

      HTMLPageCreator colourWizard = new HTMLPageCreator(controller.view.mainFrame);
      colourWizard.show();
      String tags = colourWizard.getColorTags();

      // A null or empty result inserts nothing and skips the confirmation message.
      if (tags != null && tags.length() > 0) {
        try {
          // The caret position is read just before the insert, so the text lands at the cursor:
          // with the caret at offset 120 the tags start at 120 and the text after it shifts right.
          int insertPos = controller.view.gethActiveTArea().getCaretPosition();
          controller.view.gethActiveTArea().getDocument().insertString(insertPos, tags, null);
          JOptionPane.showMessageDialog(controller.view.mainFrame,
                                      "Colour attributes inserted at the\n"
                                    + "current cursor position",
                                      "Successful insertion",
                                      JOptionPane.INFORMATION_MESSAGE);
        }
        catch (BadLocationException exception) {
          // A bad offset only revalidates the display; no message is shown.
          controller.view.validateDisplay();
        }
      }

      controller.view.activateCurTArea();
      controller.view.validateDisplay();
    }
    else {
      controller.view.promptNoActiveDocs();
    }
  }

  private final EditorController controller;
}
