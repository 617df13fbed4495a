/*
 * Runnable that, when run, asks ImageWizardUI's current focus component to request focus.
 */
package caldavik.wizards;

final class FocusRequester implements Runnable {
	public void run() {
		ImageWizardUI.getFocusComponent().requestFocus();
	}
}
