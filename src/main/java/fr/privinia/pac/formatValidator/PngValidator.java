/*
 * Validates PNG images without JHOVE. DROID, configured in init with the accepted id list,
 * supplies the format name and version, and ImageMagick performs both checks.
 */
package fr.privinia.pac.formatValidator;

import fr.privinia.pac.formatValidator.exception.FormatValidatorException;
import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;

import java.io.File;

public class PngValidator extends Validator {

	//ids droid admis
	static final int[] validDroidIds = { 664,665,666 };
	
	static String I_MAGICK_FORMAT = "PNG";

	
	
	@Override
	public void init(File file) throws FormatValidatorException {
		super.init(file);
		// The short name and version recorded later are read from the DROID tool set here.
		getToolsMgr().setDroidTool(validDroidIds);
	}

	@Override
	void checkIsValid() throws NotValidException {		
		getToolsMgr().getIMagickTool().checkIsValid();		
	}

	@Override
	void checkIsWellFormed() throws NotWellFormedException {
		checkAllowFormat();		
		getToolsMgr().getIMagickTool().checkIsWellFormed(I_MAGICK_FORMAT);
		// The version is checked only after ImageMagick has accepted the file as PNG, and the
		// first failure stops the rest.
		checkAllowVersion();
	}
	
	@Override
	void setFormatToolsInfo() {
		getFormatToolsInfo().setShortName(getToolsMgr().getDroidTool().getFormatPacId());
		getFormatToolsInfo().setVersion(getToolsMgr().getDroidTool().getVersionFormat());		
	}
	
	
	
}
