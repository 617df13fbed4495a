/*
 * Starts the program by applying Swing's cross-platform look and feel, then creating an
 * EditorController held in a static field.
 */
import javax.swing.UIManager;

import caldavik.EditorController;

final class Win {
	private static EditorController controller;
	
	public static void main(final String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (final Exception ex) {
            // A failed look-and-feel change is only logged; startup continues.
            System.err.println("Error loading L&F: " + ex);
        }
        Win.controller = new EditorController();
	}
}
