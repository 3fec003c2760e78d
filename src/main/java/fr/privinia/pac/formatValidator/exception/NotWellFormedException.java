/*
 * Signals a failed well-formedness check; toolClass names the failing tool, and isWellFormed
 * prefixes it to the message.
 */
package fr.privinia.pac.formatValidator.exception;

public class NotWellFormedException  extends Exception {
	private static final long serialVersionUID = 1L;

	public NotWellFormedException( Class toolClass , String in) {
		super( "pas bien formé, "+ in   );
		this.toolClass = toolClass;
	}

	private Class toolClass ;
	public Class getToolClass() { return toolClass; }
}
