/*
 * Opens the RGB/hexadecimal colour converter, keeping at most one visible copy of it through the
 * controller's dlgHexConv field. If that dialog already exists and is visible, it is only brought
 * into focus. Otherwise the user sees an introduction, and a new dialog then replaces whatever the
 * field held.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

import caldavik.tools.RGBHexConvertor;

final class RGBHexConvertorAction extends AbstractAction {
  RGBHexConvertorAction(EditorController controller, String name, Icon icon) {
    super(name, icon);
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    // A dialog that exists but is hidden counts as absent, so a fresh one is built rather than the
    // old one being reshown.
    if (controller.dlgHexConv != null && controller.dlgHexConv.isVisible()) {
      controller.dlgHexConv.requestFocus();
    }
    else {
      JOptionPane.showMessageDialog(controller.view.mainFrame, "This utility enables the conversion of HTML\n"
                                  + "colours from RGB values, i.e. combinations of\n"
                                  + "Red, Green and Blue, into the HTML format of\n"
                                  + "Hexadecimal (Hex). The utility works in both\n"
                                  + "directions, i.e. converting Hex to RGB and\n"
                                  + "RGB to Hex and provides a preview facility to\n"
                                  + "view the resulting colour. Hex values can also\n"
                                  + "be copied to the system clipboard for pasting\n"
                                  + "into HTML documents.",
                                  "RGB-Hex conversion utility",
                                  JOptionPane.INFORMATION_MESSAGE);

      // The reference is stored before show() so the next invocation can find it and refocus it.
      controller.dlgHexConv = new RGBHexConvertor(controller.view.mainFrame);
      controller.dlgHexConv.show();
      controller.view.validateDisplay();
    }
    controller.view.validateDisplay();
  }

  private final EditorController controller;
}
