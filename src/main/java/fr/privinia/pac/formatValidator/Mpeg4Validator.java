/*
 * Video validator that, after the base init, lists one FAAD bitrate warning as an authorized audio
 * error for the MEncoder tool. It also sets "[h264 @" as that tool's video spec.
 */
package fr.privinia.pac.formatValidator;

import fr.privinia.pac.formatValidator.exception.FormatValidatorException;

import java.io.File;

public class Mpeg4Validator extends VideoValidator {

	@Override
	public void init(File file) throws FormatValidatorException {
		super.init(file);
		// add audio error tolerance issue
		getToolsMgr().getMEncoder().addAuthorizedAudioErrors("DECAUDIO: FAAD: compressed input bitrate missing, assuming 128kbit/s!");
		getToolsMgr().getMEncoder().setSpecVideo("[h264 @");
	}

}
