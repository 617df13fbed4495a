package caldavik.wizards;

/**
 * <p>Sets the focus to <Items> field in the form</p>
 */
final class ListItemsFocusTask implements Runnable
{
	/**
	 * <p>Requests focus for the items field</p>
	 */
	public void run()
	{	
		// Reads the static field, so it targets the most recently constructed dialog.
		ListWizardUI.txtItems.requestFocus();
	}
}
