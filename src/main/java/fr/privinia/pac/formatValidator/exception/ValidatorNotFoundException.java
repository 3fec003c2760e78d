/*
 * Thrown when a validator class cannot be loaded or instantiated; it extends
 * FormatValidatorException.
 */
package fr.privinia.pac.formatValidator.exception;

public class ValidatorNotFoundException extends FormatValidatorException{

	private static final long serialVersionUID = 1L;
	public ValidatorNotFoundException(String message,Exception e) { super( message , e); }
	public ValidatorNotFoundException(String message) { super( message ); }
}
