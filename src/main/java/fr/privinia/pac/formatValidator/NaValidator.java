/*
 * Handles files whose format is not applicable. Both checks always throw with a message naming the
 * NA format, and no format data is recorded.
 */
package fr.privinia.pac.formatValidator;

import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;

public class NaValidator extends Validator {

	@Override
	void checkIsValid() throws NotValidException {		
		throw new NotValidException(getClass(), "format NA (Non Applicable) pour le controle de validité");
	}

	@Override
	void checkIsWellFormed() throws NotWellFormedException {
		throw new NotWellFormedException(getClass(),"format NA (Non Applicable) pour le controle de forme");
	}

	/**
	 * Left empty, so the format info keeps whatever it already held.
	 */
	@Override
	void setFormatToolsInfo() {
		
	}

}
