/*
 * Validates UTF-8 text with the JHOVE UTF-8 module set in init. That module also reports the
 * format name and version copied into the format info.
 */
package fr.privinia.pac.formatValidator;

import edu.harvard.hul.ois.jhove.module.Utf8Module;

import fr.privinia.pac.formatValidator.exception.FormatValidatorException;
import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;

import java.io.File;

public class Utf8Validator extends Validator {


	@Override
	public void init(File file) throws FormatValidatorException {
		super.init(file);
		getToolsMgr().setJhoveTool(new Utf8Module());		
	}

	@Override
	void checkIsValid() throws NotValidException {
		getToolsMgr().getJhoveTool().checkIsValid();		
	}

	@Override
	void checkIsWellFormed() throws NotWellFormedException {
		// Format and version are checked before JHOVE's well-formedness result. The first failing
		// step throws, so the later steps don't run.
		checkAllowFormat();	
		checkAllowVersion();	
		getToolsMgr().getJhoveTool().checkIsWellFormed();
	}

	@Override
	void setFormatToolsInfo() {
		getFormatToolsInfo().setShortName(getToolsMgr().getJhoveTool().getFileFormat());
		getFormatToolsInfo().setVersion(getToolsMgr().getJhoveTool().getVersionFormat());		
	}
	
}
