/*
 * Declares a debug method taking a message and a header, plus three preset header strings of
 * increasing emphasis.
 */
package caldavik;

public interface Debuggable {
	public static final String NORMAL = "** A normal debug **";
	public static final String IMPORTANT = "****** An important debug ******";
	public static final String CRITICAL = "\n\n\t************ CRITICAL DEBUG ************";
	
	void debug(final String msg, final String header);
}
