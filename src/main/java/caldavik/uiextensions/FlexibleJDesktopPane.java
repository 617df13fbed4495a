package caldavik.uiextensions;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DesktopManager;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * A desktop pane which positions internal frames automatically
 */
public class FlexibleJDesktopPane extends JDesktopPane {
 /**
  * Top-left corner for the next cascaded frame. Each cascade moves it by offsetX/offsetY, and it
  * goes back to 0,0 when the next frame would spill past the desktop edge.
  */
 protected int nextX;
 protected int nextY;
 protected int offsetX = XCoord;
 protected int offsetY = YCoord;

 /**
  * Pixel strip at the foot of the desktop that tileAll leaves free.
  */
 protected static final int BottomRegion = 48;
 protected static final int XCoord = 24;
 protected static final int YCoord = 24;

 /**
  * Adds the given <code>Component</code> to this pane, and positions it accordingly.
  * @param frame The component to be added.
  */
 public void addCascaded(Component frame) {
  // The frame must be a child of this pane before cascade sizes it and before moveToFront can
  // reorder it.
  add(frame);
  if (frame instanceof JInternalFrame)
   cascade(frame);
  this.moveToFront(frame);
 }

 /**
  * Cascade a single <code>Component</code>.
  */
 protected void cascade(Component frame) {
  // Frames take 3/4 of the desktop in each direction. For example, an 800x600 desktop gives
  // 600x450 frames.
  Dimension desktopSize = this.getSize();
  // Get component's size to default size
  int width = desktopSize.width*3/4;
  int height = desktopSize.height*3/4;

  DesktopManager dtm = this.getDesktopManager();
  // Without a desktop manager the frame goes to the origin, and nextX/nextY are not advanced.
  if (dtm == null) {
   frame.setBounds(0,0,width,height);
   return;
  }

  // With 600x450 frames on an 800x600 desktop, frames land at 0, 24 … 192. At 216 the width check
  // fails (216+600 > 800), so the next frame starts again at 0,0.
  if ((nextX + width > desktopSize.width) ||
  (nextY + height > desktopSize.height)) {
   nextX = 0;
   nextY = 0;
  }
  // addCascaded and cascadeAll only pass JInternalFrames here, which this cast requires.
  dtm.setBoundsForFrame((JComponent)frame,nextX,nextY,width,height);
  nextX += offsetX;
  nextY += offsetY;
 }

 /**
  * Cascade all <code>Component</code>s in the <code>JDesktopPane</code>.
  */
 public void cascadeAll() {
  // Get a list of all the components
  Component[] components = this.getComponents();
  // The loop runs from the last index down. In a layered pane index 0 is frontmost, so the front
  // frame is placed last and gets the largest offset.
  int length = components.length;
  // Restart the cascade from the origin, whatever earlier addCascaded calls left here.
  nextX = 0;
  nextY = 0;

  // Tile the components using coords from cascade()
  for (int i = length-1; i>=0; i--) {
   if (components[i] instanceof JInternalFrame) {
    JInternalFrame jif = (JInternalFrame)(components[i]);
    // Iconified frames keep their icon position and do not use up a cascade step.
    if (!jif.isIcon()) {
     // treat the new component
     cascade(components[i]);
    }
   }
  }
 }

 /**
  * Looks for the file specified in filename. If found, will be brought to the front of the
  * z-order.
  * @param filename The filename to search for.
  */
 public void focusToFront(String filename) {
  // The filename must match whole, and only the first matching frame is raised.
  if (!isDesktopEmpty()) {
   JInternalFrame[] f = getAllFrames();
   InternalFrameUI ei;

   for (int i=0; i<f.length; i++) {
    // Every frame on this desktop must be an InternalFrameUI, or this cast throws
    // ClassCastException.
    ei = (InternalFrameUI)f[i];
    if (ei.getDocFilename().equals(filename)) {
     // If the required file is minimised, restore it now
     if (ei.isIcon()) {
      // Restore the frame from its icon before selecting it. A vetoed change is logged, and the
      // frame is still selected and raised.
      try {
       ei.setIcon(false);
      } catch (java.beans.PropertyVetoException ex) {
       System.err.println("Exception in focusToFront: "+ex);
      }
     }
     try {
       ei.requestFocus();
       ei.setSelected(true);
     } catch (java.beans.PropertyVetoException ex) {
      System.err.println("Exception in focusToFront: "+ex);
     }
     ei.toFront();
     // request focus in the JTextArea
     ei.gethTextArea().requestFocus();
     return;
    }
   }
  }
 }

 /**
  * Do we have any frames open?
  * @return <code>true</code> if we do not, <code>false</code> otherwise
  */
 public boolean isDesktopEmpty() {
  if (this.getAllFrames().length == 0)
   return true;
  else
   return false;
 }

 /**
  * Iconifies all open files.
  */
 public void minimiseAll() {
  if (!isDesktopEmpty()) {
   JInternalFrame[] f = getAllFrames();
   for (int i=0; i<f.length; i++)
   try	{
    f[i].setIcon(true);
   } catch (java.beans.PropertyVetoException ex) {
    System.err.println("Exception in minimiseAll: "+ex);
   }
  }
 }

 /**
  * Tile the components on the desktop.
  */
 public void tileAll() {
  int x = 0;
  int y = 0;
  Component component;

  int width, height;
  int totalToTile = 0;

  // Get a list of all the components
  Component[] components = this.getComponents();
  // The frames that are not iconified, in z-order; only these take slots
  Component[] tileable = new Component[components.length];

  // Get the desktop manager for manipulating the components
  DesktopManager dtm = this.getDesktopManager();
  // Without a desktop manager nothing is tiled.
  if (dtm == null) return;

  // Determine the number of tileable components
  for (int i=0;i<components.length;i++) {
   component = components[i];
   if (component instanceof JInternalFrame) {
    if (!((JInternalFrame)component).isIcon()) {
     tileable[totalToTile++] = component;
    }
   }
  }
  // If no tileable components, return
  if (totalToTile <= 0) return;

  // Determine a default width and height
  int desktopWidth = this.getSize().width;
  // Example: a 600-pixel-high desktop leaves 552 pixels to tile.
  int desktopHeight = this.getSize().height-BottomRegion;

  // Save the lowest tiled component's height, we need it
  int tiledComponentHeight = 0;

  // Determine the component size
  if (totalToTile <= 2) {
   // One or two frames are stacked at full width. Two frames on an 800x552 area get 800x276 each.
   height = desktopHeight / totalToTile;
   width  = desktopWidth;

   tiledComponentHeight = height;

   // Slots go to the tileable frames 0 to totalToTile-1, so desktop icons and iconified frames
   // take none.
   for (int i=0; i<totalToTile; i++) {
    component = tileable[i];
    dtm.setBoundsForFrame((JComponent)component,x,y,width,height);
    y += tiledComponentHeight;
   }
  } else {
   // With three or more frames, the first two share the left half and the rest split the right
   // column. Five frames on 800x552 give 400x276 on the left and 400x184 on the right.
   int after = totalToTile-2;

   height = desktopHeight/2;
   width  = desktopWidth/2;

   tiledComponentHeight = height;

   for (int i=0; i<2; i++){
    component = tileable[i];
    dtm.setBoundsForFrame((JComponent)component,x,y,width,height);
    y += tiledComponentHeight;
   }

   // Integer division leaves any remainder pixels empty at the bottom of the right column.
   height = desktopHeight / (after);

   x += width;
   // The right column starts again at the top.
   y = 0;

   for (int i=2; i <totalToTile; i++) {
    component = tileable[i];
    dtm.setBoundsForFrame((JComponent)component,x,y,width,height);
    y += height;
   }
  }
 } // end tileAll
}
