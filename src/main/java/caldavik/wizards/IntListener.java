/*
 * Key listener that consumes every typed character other than the digits 0 to 9.
 */
package caldavik.wizards;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class IntListener extends KeyAdapter {
	private final ImageWizardUI ui;
    IntListener(ImageWizardUI ui) {
        this.ui = ui;
    }
    public void keyTyped(KeyEvent evt) {
        char c = evt.getKeyChar();
        // Minus signs and decimal points count as non-digits, so they are dropped as well.
        if (!(c >= '0' && c <= '9')) {
            evt.consume();
        }
    }
}
