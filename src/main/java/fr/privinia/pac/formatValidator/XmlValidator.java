/*
 * Validates XML: the format comes from Jhove, and the version and all parse checks come from the
 * CinesXml tool.
 */
package fr.privinia.pac.formatValidator;

import edu.harvard.hul.ois.jhove.module.XmlModule;

import fr.privinia.pac.formatValidator.exception.FormatValidatorException;
import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;

import java.io.File;

public class XmlValidator extends Validator {

	/*@see Validator*/
	public void init(File file) throws FormatValidatorException {
	    super.init(file);
	    // The module is set after super.init resets the ToolsMgr, so Jhove analyses the current
	    // file.
	    getToolsMgr().setJhoveTool( new XmlModule() );
	}

	void checkIsValid( ) throws NotValidException {
		getToolsMgr().getCinesXmlTool().checkIsValid();
	}

	/*@see Validator*/
	void checkIsWellFormed( ) throws NotWellFormedException {
		checkAllowFormat();
		// The version check applies only if allowed versions are configured.
		checkAllowVersion();
		getToolsMgr().getCinesXmlTool().checkIsWellFormed();
    }

	/*@see Validator*/
	void setFormatToolsInfo(){
		// Jhove supplies the short name, and CinesXml supplies the version compared by
		// checkAllowVersion.
		this.getFormatToolsInfo().setShortName(this.getToolsMgr().getJhoveTool().getFileFormat() );// format container
		this.getFormatToolsInfo().setVersion(this.getToolsMgr().getCinesXmlTool().getXMLVersion());
	}

}
