/*
 * Collects the links in the active document and opens a site-structure tree over them. Frame links
 * come first, then ordinary links. Both are turned into system paths, and links to .gif or .jpg
 * files are left out. The tool refuses to run once three or more files are open, and it shows only
 * a warning when no usable link remains.
 */
package caldavik;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

import caldavik.generic.HTMLUtils;
import caldavik.tools.SiteManagementUI;

final class SiteManagementAction extends AbstractAction {
   private final EditorController controller;

   SiteManagementAction(EditorController editorController, String name, Icon icon) {
      super(name, icon);
      this.controller = editorController;
   }

   public void actionPerformed(ActionEvent e) {
      if (this.controller.view.gethActiveChild() != null) {
         // getOpenFileCount() > 2 means three or more open files trigger the refusal; with two
         // open the tool runs.
         if (this.controller.model.getOpenFileCount() > 2) {
            JOptionPane.showMessageDialog(this.controller.view.mainFrame, "For efficiency purposes it is not possible\n" + "to perform site management when more than 3\n" + "files are open. Please closedown some files\n" + "before using this utility.", "Unable to perform site management", JOptionPane.WARNING_MESSAGE);
            this.controller.view.activateCurTArea();
         } else {
            JOptionPane.showMessageDialog(this.controller.view.mainFrame, "This is a powerful utility which enables\n" + "users to view the structure of an entire\n" + "site in tree format. The utility is\n" + "extremely flexible as it enables users to\n" + "spider through the site at will. For\n" + "example, it is possible for users to trace\n" + "their way along a specific path through the\n" + "site by expanding the nodes within just that\n" + "path. The utility is also extremely useful\n" + "for detecting broken links and non-existent\n" + "files. By clicking on links the user is\n" + "provided with feedback or error messages\n" + "about any problems that may arise.", "Site management instructions", JOptionPane.INFORMATION_MESSAGE);
            Vector VFramePaths = HTMLUtils.getAllFrameLinks(this.controller.view.gethActiveChild().getContent());
            Vector VNormPaths = HTMLUtils.getAllNormLinks(this.controller.view.gethActiveChild().getContent());
            Vector AllPaths = new Vector();
            Enumeration frameEnum = VFramePaths.elements();
            String nextPath = "";

            // Frame links are added without a duplicate check, so a frame source that appears
            // twice is listed twice.
            while(frameEnum.hasMoreElements()) {
               nextPath = HTMLUtils.toSystemPath(frameEnum.nextElement().toString());
               // The image test is case-sensitive: "a.gif" is dropped but "A.GIF" is kept.
               if (nextPath.indexOf(".gif") == -1 && nextPath.indexOf(".jpg") == -1) {
                  AllPaths.addElement(nextPath);
               }
            }

            Enumeration normEnum = VNormPaths.elements();
            nextPath = "";

            while(normEnum.hasMoreElements()) {
               nextPath = HTMLUtils.toSystemPath(normEnum.nextElement().toString());
               // The duplicate test compares the converted path before any "file:" prefix is cut.
               // A link equal to an already-listed frame path is therefore skipped only when the
               // two strings match exactly.
               if (AllPaths.indexOf(nextPath) == -1) {
                  if (nextPath.indexOf("file:") >= 0) {
                     nextPath = nextPath.substring(7);
                  }

                  if (nextPath.indexOf(".gif") == -1 && nextPath.indexOf(".jpg") == -1) {
                     AllPaths.addElement(nextPath);
                  }
               }
            }

            if (AllPaths.size() > 0) {
               // The tree is rooted at the active document's filename and receives the collected
               // paths in insertion order, frame links first.
               new SiteManagementUI(this.controller.view.mainFrame, this.controller.view.gethActiveChild().getDocFilename(), AllPaths);
            } else {
               JOptionPane.showMessageDialog(this.controller.view.mainFrame, "No links were detected in this document.\n" + "Site management can only be performed on\n" + "documents containing one or more links!", "Unable to perform site management", JOptionPane.WARNING_MESSAGE);
            }

            this.controller.view.activateCurTArea();
         }
      } else {
         this.controller.view.promptNoActiveDocs();
      }

   }
}
