/*
 * Shows a thumbnail of the image file selected in a file chooser. The constructor registers the
 * component as a listener on the chooser. Each selection change stores the new file and clears the
 * cached thumbnail, and painting loads a thumbnail whenever none is cached.
 */
package caldavik.accessories;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * caldaVik ImagePreview is an image preview for use in a JFileChooser.
 */
public class ImagePreview extends JComponent implements PropertyChangeListener {

   ImageIcon thumbnail = null;
   File file = null;

   public ImagePreview(JFileChooser fc) {
      setPreferredSize(new Dimension(130, 70));
      fc.addPropertyChangeListener(this);
   }

   public void loadImage() {
      if(file == null) {
         return;
      }

      ImageIcon tmpIcon = new ImageIcon(file.getPath());
      if(tmpIcon.getIconWidth() > 90) {
         // A height of -1 keeps the aspect ratio, so a 180x120 image becomes 90x60.
         thumbnail = new ImageIcon(tmpIcon.getImage().getScaledInstance(90, -1, Image.SCALE_DEFAULT));
      } else { //no need to miniaturize
         thumbnail = tmpIcon;
      }
   }

   public void paint(Graphics g) {
      if(thumbnail == null) {
         loadImage();
      }
      if(thumbnail != null) {
         // Centers the thumbnail: a 130-wide preview with a 90-wide thumbnail gives x = 65 - 45 =
         // 20.
         int x = getWidth()/2 - thumbnail.getIconWidth()/2;
         int y = getHeight()/2 - thumbnail.getIconHeight()/2;

         if(y < 0) {
            y = 0;
         }

         if(x < 5) {
            x = 5;
         }
         thumbnail.paintIcon(this, g, x, y);
      }
   }

   public void propertyChange(PropertyChangeEvent e) {
      String prop = e.getPropertyName();

      if(prop.equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)) {
         file = (File) e.getNewValue();
         // The old thumbnail is dropped, so a cleared or hidden selection shows no stale image.
         thumbnail = null;
         // When hidden, loading waits until paint runs.
         if(isShowing()) {
            loadImage();
            repaint();
         }
      }
   }
}
