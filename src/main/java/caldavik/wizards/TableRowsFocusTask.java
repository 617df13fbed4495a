package caldavik.wizards;

/**
 * <p>Sets the focus to <Rows> field in the form</p>
 */
final class TableRowsFocusTask implements Runnable
{
	/**
	 * <p>Requests focus for the rows field</p>
	 */
	public void run()
	{	
		// Reads the static field, so it targets the most recently constructed dialog.
		TableWizardUI.txtRows.requestFocus();
	}
}
