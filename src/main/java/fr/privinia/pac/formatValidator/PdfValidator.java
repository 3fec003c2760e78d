/*
 * Validates PDF files with the JHOVE PDF module registered in init. That module also supplies the
 * format name and version used by the allow checks.
 */
package fr.privinia.pac.formatValidator;

import edu.harvard.hul.ois.jhove.module.PdfModule;

import fr.privinia.pac.formatValidator.exception.FormatValidatorException;
import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;

import java.io.File;

public class PdfValidator extends Validator {

	public static final String ERROR_1 ="Improperly formed date";
	
	@Override
	public void init(File file) throws FormatValidatorException {
		super.init(file);
		getToolsMgr().setJhoveTool(new PdfModule());		
	}

	@Override
	void checkIsValid() throws NotValidException {
		getToolsMgr().getJhoveTool().checkIsValid();		
	}

	@Override
	void checkIsWellFormed() throws NotWellFormedException {
		// Format and version are checked before JHOVE's well-formedness result, so a disallowed
		// version is thrown even if the structure is broken too.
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
