/*
 * Validates ASCII text with the JHOVE ASCII module, which init registers after the base setup. The
 * format name and version recorded for the allow checks are read from that same module.
 */
package fr.privinia.pac.formatValidator;

import edu.harvard.hul.ois.jhove.module.AsciiModule;

import fr.privinia.pac.formatValidator.exception.FormatValidatorException;
import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;

import java.io.File;

public class AsciiValidator extends Validator {

	@Override
	public void init(File file) throws FormatValidatorException {
		super.init(file);
		getToolsMgr().setJhoveTool(new AsciiModule());	
	}

	@Override
	void checkIsValid() throws NotValidException {
		getToolsMgr().getJhoveTool().checkIsValid();
	}

	@Override
	void checkIsWellFormed() throws NotWellFormedException {
		getToolsMgr().getJhoveTool().checkIsWellFormed();
		// Format and version are compared only after JHOVE accepts the file, so a malformed file
		// reports the JHOVE error first and these checks never run.
		checkAllowFormat();
		checkAllowVersion();
	}
	
	@Override
	void setFormatToolsInfo() {
		getFormatToolsInfo().setShortName(super.getToolsMgr().getJhoveTool().getFileFormat());
		getFormatToolsInfo().setVersion(super.getToolsMgr().getJhoveTool().getVersionFormat());		
	}	
	
}
