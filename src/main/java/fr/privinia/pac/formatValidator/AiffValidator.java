/*
 * Checks AIFF files with the JHOVE AIFF module, which init registers after the base setup, instead
 * of the MPlayer and MediaInfo checks of AudioValidator. It still inherits AudioValidator's
 * MediaInfo-based format data.
 */
package fr.privinia.pac.formatValidator;

import edu.harvard.hul.ois.jhove.module.AiffModule;

import fr.privinia.pac.formatValidator.exception.FormatValidatorException;
import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;

import java.io.File;

public class AiffValidator extends AudioValidator {

	/**
	 * Profile name passed to the JHOVE module, checked only once JHOVE has found the file
	 * well-formed.
	 */
	static String ALLOW_PROFIL = "AIFF";
	
	@Override
	public void init(File file) throws FormatValidatorException {
		super.init(file);
		getToolsMgr().setJhoveTool(new AiffModule());
	}
	
	
	@Override
	void checkIsValid() throws NotValidException {
		getToolsMgr().getJhoveTool().checkIsValid();		
	}

	@Override
	void checkIsWellFormed() throws NotWellFormedException {
		getToolsMgr().getJhoveTool().checkIsWellFormed();
		
		getToolsMgr().getJhoveTool().checkProfil(ALLOW_PROFIL);
	}

}
