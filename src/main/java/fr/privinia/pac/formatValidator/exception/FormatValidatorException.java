/*
 * Checked exception for setup failures, such as an unreadable file, and the base of
 * ValidatorNotFoundException.
 */
package fr.privinia.pac.formatValidator.exception;

public class FormatValidatorException  extends Exception {
	private static final long serialVersionUID = 1L;
	public FormatValidatorException(String message) { super( message  ); }
	public FormatValidatorException(Throwable e) {
		super(e);
	}
	public FormatValidatorException(String message,Throwable e) {
		super( message,e  );
	}
}
