/*
 * Validates ODF text documents through the ODF tool. Validity comes from that tool alone, and
 * well-formedness only from the allowed format and version checks.
 */
package fr.privinia.pac.formatValidator;

import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;

public class ODTValidator extends Validator {

	public static final String MEDIA_TYPE = "application/vnd.oasis.opendocument.text";
	public static final String FORMAT_ID_TYPE = "odt";
	
	@Override
	void checkIsValid() throws NotValidException {
		getToolsMgr().getOdfTool().checkIsValid();
	}

	@Override
	void checkIsWellFormed() throws NotWellFormedException {
		checkAllowFormat();
		checkAllowVersion();	
	}

	
	@Override
	void setFormatToolsInfo() {
		String mediaType =getToolsMgr().getOdfTool().getMediaType(); 
		// The short name becomes odt only when the tool's media type matches, ignoring case. For
		// any other type the short name is left as it was, while the version is always copied.
		if (mediaType.equalsIgnoreCase(MEDIA_TYPE)) {
			getFormatToolsInfo().setShortName(FORMAT_ID_TYPE);
		}
		getFormatToolsInfo().setVersion(getToolsMgr().getOdfTool().getVersion());		
	}	
}
