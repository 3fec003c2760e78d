/*
 * Video validator that, after the base init, lists the "Could not open codec" decoder message as
 * an authorized video error for MEncoder.
 */
package fr.privinia.pac.formatValidator;

import fr.privinia.pac.formatValidator.exception.FormatValidatorException;

import java.io.File;

public class OGGValidator extends VideoValidator {

	@Override
	public void init(File file) throws FormatValidatorException {
		super.init(file);
		getToolsMgr().getMEncoder().addAuthorizedVideoErrors("DECVIDEO: Could not open codec.");
	}
	 
}
