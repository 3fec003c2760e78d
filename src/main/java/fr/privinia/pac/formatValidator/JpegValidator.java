/*
 * Validates JPEG images with the JHOVE JPEG module set in init plus ImageMagick. Format name and
 * version come from JHOVE.
 */
package fr.privinia.pac.formatValidator;

import edu.harvard.hul.ois.jhove.module.JpegModule;

import fr.privinia.pac.formatValidator.exception.FormatValidatorException;
import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;

import java.io.File;

public class JpegValidator extends Validator {
	
	/**
	 * Expected format handed to the ImageMagick well-formedness check.
	 */
	static String I_MAGICK_FORMAT = "JPEG";
	
	@Override
	public void init(File file) throws FormatValidatorException {
		super.init(file);
		getToolsMgr().setJhoveTool(new JpegModule());
	}
	
	
	@Override
	void checkIsValid() throws NotValidException {
		getToolsMgr().getJhoveTool().checkIsValid();
		getToolsMgr().getIMagickTool().checkIsValid();		
	}	

	@Override
	void checkIsWellFormed() throws NotWellFormedException {
		// Format and version are checked first, so a disallowed file fails here before the JHOVE
		// and ImageMagick well-formedness checks run.
		checkAllowFormat();	
		checkAllowVersion();
		getToolsMgr().getJhoveTool().checkIsWellFormed();
		getToolsMgr().getIMagickTool().checkIsWellFormed(I_MAGICK_FORMAT);
	}

	@Override
	void setFormatToolsInfo() {
		getFormatToolsInfo().setShortName(getToolsMgr().getJhoveTool().getFileFormat());
		getFormatToolsInfo().setVersion(getToolsMgr().getJhoveTool().getVersionFormat());
	}
}
