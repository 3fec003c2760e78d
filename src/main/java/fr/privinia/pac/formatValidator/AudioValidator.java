package fr.privinia.pac.formatValidator;

import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;

/**
 * Base for audio formats: format data comes from MediaInfo, validity from an MPlayer run whose
 * exit code and error lines decide.
 */
public class AudioValidator extends Validator {

	@Override
	void setFormatToolsInfo() {
		// Container format becomes the short name and the audio codec becomes encoding1; both are
		// compared with the configuration.
		getFormatToolsInfo().setShortName(getToolsMgr().getMediaInfoTool().getGeneralFormat());
		getFormatToolsInfo().setEncoding1(getToolsMgr().getMediaInfoTool().getAudioFormat());		
	}

	@Override
	void checkIsWellFormed() throws NotWellFormedException {
		// Each check throws on the first failure, so this order decides which error is reported.
		checkAllowFormat();
		checkAllowAudioEncoding();
		checkAudioIsOnly();
		checkAudioIsOnlyOne();
	}

	@Override
	void checkIsValid() throws NotValidException {
		// The run must finish before the exit value is read below.
		getToolsMgr().getMPlayerAudioTool().run();
		//si le controle est invalide alors l'exit value != 0
		if(getToolsMgr().getMPlayerAudioTool().getProcessTool().getExitValue() != 0) {
			throw new NotValidException(getClass(),getToolsMgr().getMPlayerAudioTool().getProcessTool().getInput());
		}
		// decoder, container and format-specific errors in MPlayer's output
		if(!getToolsMgr().getMPlayerAudioTool().checkAudio()) {
			throw new NotValidException(getToolsMgr().getMPlayerAudioTool().getClass(),getToolsMgr().getMPlayerAudioTool().getMessage());
		}
	}
	
	private void checkAllowAudioEncoding() throws NotWellFormedException {
		//check l'encodage audio autorisé
		if(!getFormatConf().getAllow().getEncoding1().contains(getFormatToolsInfo().getEncoding1())) {
			throw new NotWellFormedException(getClass(),"les encodages audio admis sont : "+getFormatConf().getAllow().getEncoding1().toString()+" or l'encodage trouvé est : "+getFormatToolsInfo().getEncoding1());
		}
	}
	
	private void checkAudioIsOnly() throws NotWellFormedException {
		//si le fichier contient une piste vidéo --> not wf
		
		String videoFormatList = getToolsMgr().getMediaInfoTool().getGeneral("Video_Format_List");
		// Only the literal "NA", in any case, counts as no video; any other value, empty included,
		// rejects the file.
		if(!videoFormatList.equalsIgnoreCase("NA")) {
			throw new NotWellFormedException(getToolsMgr().getMediaInfoTool().getClass(),"le fichier ne doit pas contenir le flux video "+videoFormatList);
		}
		// Stream-level video format is checked too, in case the general list says NA while a video
		// format is still reported.
		if(!getToolsMgr().getMediaInfoTool().getVideoFormat().equalsIgnoreCase("NA")) {
			throw new NotWellFormedException(getToolsMgr().getMediaInfoTool().getClass(),"le fichier ne doit pas contenir le flux video : "+getToolsMgr().getMediaInfoTool().getVideoFormat());
		}
	}
	
	private void checkAudioIsOnlyOne() throws NotWellFormedException {
		// si le fichier contient plus d'une piste audio --> not wf
		String audioStreamCount = getToolsMgr().getMediaInfoTool().getReader().getGeneral().get("Count of audio streams");
		// Compared as text, so only "1" passes; zero streams is rejected as well as two or more.
		if(!audioStreamCount.equalsIgnoreCase("1")) {
			throw new NotWellFormedException(getToolsMgr().getMediaInfoTool().getClass(),"le fichier ne doit pas contenir plus d'un flux audio. nombre de flux trouvé :  "+audioStreamCount);
		}
	}
}
