/*
 * Inserts search-engine meta tags into the active HTML document, placing them just after its
 * closing title tag. With a document active, an introductory message is shown first and then the
 * HTMLPageCreator wizard. The tag text the wizard returns is located against a lower-cased copy of
 * the document's content, so a title tag written in any case is found. The tags are then inserted
 * into the active text area's Document. Focus and layout are restored afterwards whether or not
 * anything was inserted.
 */
package caldavik;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.text.BadLocationException;

import caldavik.wizards.HTMLPageCreator;

final class MetaTagsAction extends AbstractAction {
  MetaTagsAction(EditorController controller, String name, Icon icon) {
    super(name, icon);
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    if (controller.view.gethActiveChild() != null) {
      JOptionPane.showMessageDialog(controller.view.mainFrame, "Use this utility to create basic and advanced\n"
                                  + "meta tags in order to allow search engines on\n"
                                  + "the web to effectively record the site on\n"
                                  + "which the document is situated. It is crucial\n"
                                  + "to define effective meta tags in order to\n"
                                  + "achieve a successful ranking with any of the\n"
                                  + "major search engines.",
                                  "Meta tag utility",
                                  JOptionPane.INFORMATION_MESSAGE);

      HTMLPageCreator metaWizard = new HTMLPageCreator(controller.view.mainFrame, "Create");
      metaWizard.show();
      // A null or empty result, for example when the wizard yields no tags, skips insertion and
      // goes straight to restoring focus.
      String tags = metaWizard.getMetaTags();

      if (tags != null && tags.length() > 0) {
        try {
          String chkDoc = controller.view.gethActiveChild().getContent().toLowerCase();
          // insert directly after the closing title tag
          int insertPos = chkDoc.indexOf("</title>") + 8;
          // With "<html><title>A</title>" the tag starts at 14, so the tags go in at 22, just past
          // its '>'. Without a closing title tag nothing is inserted and the user is told.
          if (insertPos < 8) {
            JOptionPane.showMessageDialog(controller.view.mainFrame, "No </TITLE> tag was detected, please\ninsert one and retry.",
                                        "Error",
                                        JOptionPane.ERROR_MESSAGE);
          }
          else {
            // The tags are framed by a blank line before them and a line break after them, so they
            // start on a line of their own below the title.
            controller.view.gethActiveTArea().getDocument().insertString(insertPos, "\n\n" + tags + "\n", null);
            JOptionPane.showMessageDialog(controller.view.mainFrame,
                                        "Tags successfully inserted into document",
                                        "Successful generation",
                                        JOptionPane.INFORMATION_MESSAGE);
          }
        }
        catch (BadLocationException exception) {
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
