/*
 * Keeps every AudioValidator check and, after the base init, hands the MPlayer audio tool the
 * "[flac @" tag as its audio spec.
 */
package fr.privinia.pac.formatValidator;

import fr.privinia.pac.formatValidator.exception.FormatValidatorException;

import java.io.File;

public class FlacValidator extends AudioValidator {
	
	@Override
	public void init(File file) throws FormatValidatorException {
		super.init(file);
		getToolsMgr().getMPlayerAudioTool().setSpecAudio("[flac @");		
	}

	
}
