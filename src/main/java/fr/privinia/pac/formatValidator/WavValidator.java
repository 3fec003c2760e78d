package fr.privinia.pac.formatValidator;

import edu.harvard.hul.ois.jhove.module.WaveModule;

import fr.privinia.pac.formatValidator.exception.FormatValidatorException;
import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;

import java.io.File;

/**
 * Adds Jhove WAVE checks to the AudioValidator checks.
 */
public class WavValidator extends AudioValidator {

	static String JHOVE_PROFIL = "PCMWAVEFORMAT";

	public void init(File file) throws FormatValidatorException {
	    super.init(file);
	    // The tool is set after super.init, which discards the previous ToolsMgr; getToolsMgr then
	    // builds a new one for this file.
	    getToolsMgr().setJhoveTool( new WaveModule() );
    }

	void checkIsWellFormed( ) throws NotWellFormedException {
		super.checkIsWellFormed();
		getToolsMgr().getJhoveTool().checkIsWellFormed();
		// Runs after the inherited checks, so a configuration mismatch is reported before any
		// Jhove result.
		getToolsMgr().getJhoveTool().checkProfil(JHOVE_PROFIL);
    }

	void checkIsValid( ) throws NotValidException {
		super.checkIsValid();
		getToolsMgr().getJhoveTool().checkIsValid();
    }
}
