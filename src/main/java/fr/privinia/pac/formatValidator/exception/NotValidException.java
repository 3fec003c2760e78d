/*
 * Signals a failed validity check; toolClass names the failing tool, and isValid puts it in the
 * message.
 */
package fr.privinia.pac.formatValidator.exception;

public class NotValidException  extends Exception {
	private static final long serialVersionUID = 1L;

	public NotValidException( Class toolClass , String in) {
		super( "non valide, "+ in   );
		this.toolClass = toolClass;
	}

	private Class toolClass ;
	public Class getToolClass() { return toolClass; }
}
