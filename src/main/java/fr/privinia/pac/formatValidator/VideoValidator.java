/*
 * Checks that the container format, video codec (encoding1) and audio codec (encoding2) reported
 * by the media info tool are in the allowed lists, and leaves validity to the MEncoder tool.
 */
package fr.privinia.pac.formatValidator;

import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;

public class VideoValidator  extends Validator {

	void checkIsValid() throws NotValidException {
		this.getToolsMgr().getMEncoder().checkIsValid();
	}

	void checkIsWellFormed( ) throws NotWellFormedException {

		this.checkAllowFormat();
		this.checkAllowEncoding1();
		this.checkAllowEncoding2();
	}

	void setFormatToolsInfo(){
		this.getFormatToolsInfo().setShortName(this.getToolsMgr().getMediaInfoTool().getGeneralFormat() );// format container
		this.getFormatToolsInfo().setEncoding2(this.getToolsMgr().getMediaInfoTool().getAudioFormat());
		this.getFormatToolsInfo().setEncoding1(this.getToolsMgr().getMediaInfoTool().getVideoFormat());
	}

}
