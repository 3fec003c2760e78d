/*
 * Validates GIF images with two tools: the JHOVE GIF module set in init, and ImageMagick. Both
 * tools run in each of the two checks, and the first one that throws ends that check.
 */
package fr.privinia.pac.formatValidator;

import edu.harvard.hul.ois.jhove.module.GifModule;

import fr.privinia.pac.formatValidator.exception.FormatValidatorException;
import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;

import java.io.File;

public class GifValidator extends Validator {

	
	/**
	 * Expected format handed to the ImageMagick well-formedness check.
	 */
	static String I_MAGICK_FORMAT = "GIF";
	
	@Override
	public void init(File file) throws FormatValidatorException {
		super.init(file);
		getToolsMgr().setJhoveTool(new GifModule());
	}

	@Override
	void checkIsValid() throws NotValidException {
		getToolsMgr().getJhoveTool().checkIsValid();
		getToolsMgr().getIMagickTool().checkIsValid();
	}

	@Override
	void checkIsWellFormed() throws NotWellFormedException {
		// The first failing step throws, so the format is checked before either tool and the
		// version only after both tools have passed.
		checkAllowFormat();
		getToolsMgr().getJhoveTool().checkIsWellFormed();		
		getToolsMgr().getIMagickTool().checkIsWellFormed(I_MAGICK_FORMAT);
		checkAllowVersion();
	}

	@Override
	void setFormatToolsInfo() {
		getFormatToolsInfo().setShortName(getToolsMgr().getJhoveTool().getFileFormat());
		getFormatToolsInfo().setVersion(getToolsMgr().getJhoveTool().getVersionFormat());		
	}	
	
}
