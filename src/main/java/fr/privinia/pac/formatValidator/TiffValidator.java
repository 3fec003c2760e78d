/*
 * Validates TIFF images with the JHOVE TIFF module registered in init, plus ImageMagick. Format
 * name and version are read from that JHOVE module.
 */
package fr.privinia.pac.formatValidator;

import edu.harvard.hul.ois.jhove.module.TiffModule;

import fr.privinia.pac.formatValidator.exception.FormatValidatorException;
import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;

import java.io.File;

public class TiffValidator extends Validator {

	/**
	 * Expected format passed to the ImageMagick well-formedness check.
	 */
	static String I_MAGICK_FORMAT = "TIFF";
	
	
	@Override
	public void init(File file) throws FormatValidatorException {
		super.init(file);
		getToolsMgr().setJhoveTool(new TiffModule());		
	}
	
	@Override
	void checkIsValid() throws NotValidException {
		getToolsMgr().getJhoveTool().checkIsValid();	
		getToolsMgr().getIMagickTool().checkIsValid();
	}

	@Override
	void checkIsWellFormed() throws NotWellFormedException {		
		// The allow checks run before both tools, and JHOVE runs before ImageMagick. The first
		// failure throws and skips the remaining steps.
		checkAllowFormat();	
		checkAllowVersion();	
		getToolsMgr().getJhoveTool().checkIsWellFormed();
		getToolsMgr().getIMagickTool().checkIsWellFormed(I_MAGICK_FORMAT);
	}
	
	@Override
	void setFormatToolsInfo() {
		if(getToolsMgr().getJhoveTool()== null) System.out.println("nullll");
	
		getFormatToolsInfo().setShortName(getToolsMgr().getJhoveTool().getFileFormat());
		getFormatToolsInfo().setVersion(getToolsMgr().getJhoveTool().getVersionFormat());		
	}

}
