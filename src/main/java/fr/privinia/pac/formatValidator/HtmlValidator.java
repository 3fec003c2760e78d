/*
 * Validates HTML with the JHOVE HTML module registered in init. Well-formedness covers the allowed
 * format and the JHOVE result only, with no version check.
 */
package fr.privinia.pac.formatValidator;

import edu.harvard.hul.ois.jhove.module.HtmlModule;

import fr.privinia.pac.formatValidator.exception.FormatValidatorException;
import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;

import java.io.File;

public class HtmlValidator extends Validator {

	@Override
	public void init(File file) throws FormatValidatorException {
		super.init(file);
		getToolsMgr().setJhoveTool(new HtmlModule());
	}

	@Override
	void checkIsValid() throws NotValidException {
		getToolsMgr().getJhoveTool().checkIsValid();		
	}

	@Override
	void checkIsWellFormed() throws NotWellFormedException {
		checkAllowFormat();
		getToolsMgr().getJhoveTool().checkIsWellFormed();		
		
	}
	
	@Override
	void setFormatToolsInfo() {
		getFormatToolsInfo().setShortName(getToolsMgr().getJhoveTool().getFileFormat());
		// Strips the word HTML from JHOVE's version text, so "HTML 4.01" becomes "4.01". replace
		// is case-sensitive, so a lowercase "html" would stay.
		getFormatToolsInfo().setVersion(getToolsMgr().getJhoveTool().getVersionFormat().replace("HTML", "").trim());		
	}	

}
