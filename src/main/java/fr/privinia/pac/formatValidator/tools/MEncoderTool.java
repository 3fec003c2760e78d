package fr.privinia.pac.formatValidator.tools;

import fr.privinia.pac.format.Config;
import fr.privinia.pac.formatValidator.exception.NotValidException;

import java.io.File;
import java.util.ArrayList;

/**
 * MEncoderTool implement a MEncoder process <br>
 * MEncoder is best to check the decompression algorithm. <br><br>
 * 
 * The checkIsValid()
 * check that the audio, video and container errors are authorized ones, that the specific
 * audio and video patterns (when defined) are not found and that the decoding went
 * beyond 95%. If there is no errors it is VALID <br><br>

 */
public class MEncoderTool extends Tool {
	private ArrayList<String> authorizedAudioErrors = new ArrayList<String>();
	private ArrayList<String> authorizedVideoErrors = new ArrayList<String>();
	private ArrayList<String> authorizedContainerErrors = new ArrayList<String>();
	private String message = "";
	private String specAudio = null;
	private String specVideo = null;
	
	private ProcessHandler processTool;

	/**
	 * Construct a MEncoderTool ready to run a MEncoder checking.
	 * @param file
	 */
	public MEncoderTool(File file){
		this.file=file;
	}
	
	/**
	 * Video is encoded raw and audio to PCM, and the output is discarded. -msgmodule prefixes each
	 * line with its module name, which the DECAUDIO:, DEMUX: and DECVIDEO: searches depend on.
	 * statusline=5 keeps the progress lines that getStatus reads. The FAAD and libtheora decoders
	 * come first, as the tolerated errors of Mpeg4Validator and OGGValidator expect.
	 */
	public static String[] getCmd(File file){
		String[] cmd = new String[17];
		String root = Config.getInstance().getMPlayerPath().getAbsolutePath();
		cmd[0] = root+"/bin/mencoder";
		cmd[1] = "-ovc";
		cmd[2] = "raw";
		cmd[3] = "-oac";
		cmd[4] ="pcm";
		cmd[5] = "-o";
		cmd[6] = "/dev/null";
		cmd[7] ="-msglevel";
		cmd[8] ="all=2";
		cmd[9] ="-msgmodule";
		cmd[10] ="-msglevel";
		cmd[11] ="statusline=5";
		cmd[12] ="-ac";
		cmd[13] ="faad,";
		cmd[14] ="-vc";
		cmd[15] ="theora,";
		cmd[16] =file.getAbsolutePath();
		return cmd;
	}
	
	/**
	 * The process runs once, on first use, and every check reads its output.
	 */
	private ProcessHandler getProcessTool(){
		if (this.processTool==null){
			this.processTool = new ProcessHandler(getCmd(this.getFile()));
			this.processTool.run();
		}
		return this.processTool;
	}
	/**
	 * Finds the last STATUSLINE, then reads the three characters at offsets 23 to 25 after it.
	 * "95%" gives 95 and " 7%" gives 7, while "100" stays 100. Only values above 95 pass.
	 */
	private boolean getStatus(String out) {
		int i = out.indexOf("STATUSLINE");
		// A marker at index 0 counts as not found, and then false is returned without setting a
		// message.
		while (i>0){
			out = out.substring(i+"STATUSLINE".length());
			int j = out.indexOf("STATUSLINE");
			if (j<0) break;
			i=j;
		}
		if (i>0){
			out = out.substring(23,26);
			if (out.charAt(2)=='%') out=out.substring(0,2);
			if (out.charAt(0)==' ') out=out.substring(1);

			int status;
			// Throws NumberFormatException if those offsets do not hold digits.
			status = Integer.parseInt(out);
			if (status > 95) return true;
			this.message = "décodage arrété prématurément à : "+status+'%';
		}
		return false;			

	}
	private boolean checkSpecAudio(String out) {
		if (specAudio==null) return true;
		StringBuffer audio = new StringBuffer();
		readInfo(out,specAudio,audio);
		// The spec pattern is a forbidden marker: finding it fails the check, and its absence
		// passes.
		if (audio.toString().equals("")) return true;
		message+=audio.toString()+'\n';
		return false;
	}
	private boolean checkSpecVideo(String out) {
		if (specVideo==null) return true;
		StringBuffer video = new StringBuffer();
		readInfo(out,specVideo,video);
		if (video.toString().equals("")) return true;
		message+=video.toString()+'\n';
		return false;
	}
	
	/**
	 * Each authorised error line is skipped and the search starts again after it. The first line
	 * that is not an exact match fails the check.
	 */
	private boolean checkAudio(String out) {
		StringBuffer audio = new StringBuffer();
		int ind = readInfo(out,"DECAUDIO:",audio);
		if (audio.toString().equals("")) return true;
		if (!authorizedAudioErrors.contains(audio.toString())) {
			message+=audio.toString()+'\n';
			return false;
		}
		return checkAudio(out.substring(ind+audio.length()));
	}

	private boolean checkContainer(String out) {
		StringBuffer demux = new StringBuffer();
		int ind = readInfo(out,"DEMUX:",demux);
		if (demux.toString().equals("")) return true;
		if (!authorizedContainerErrors.contains(demux.toString())) {
			message+=demux.toString()+'\n';
			return false;
		}
		return checkContainer(out.substring(ind+demux.length()));
	}
	

	private boolean checkVideo(String out) {
		StringBuffer video = new StringBuffer();
		int ind = readInfo(out,"DECVIDEO:",video);
		if (video.toString().equals("")) return true;
		if (!authorizedVideoErrors.contains(video.toString())) {
			message+=video.toString()+'\n';
			return false;
		}
		return checkVideo(out.substring(ind+video.length()));
	}
	

	/**
	 * Every check runs with no short-circuit, so message gathers each failure. getStatus runs last
	 * and, if decoding stopped early, replaces what was gathered. message is never reset between
	 * calls.
	 */
	private boolean isValid(){		
		boolean checkAudio = checkAudio(getProcessTool().getInput());
		boolean checkVideo = checkVideo(getProcessTool().getInput());
		boolean checkContainer = checkContainer(getProcessTool().getInput());
		boolean checkSpecAudio = checkSpecAudio(getProcessTool().getInput());
		boolean checkSpecVideo = checkSpecVideo(getProcessTool().getInput());
		boolean getStatus = getStatus(getProcessTool().getInput());
		return checkAudio && checkVideo && checkContainer && checkSpecAudio && checkSpecVideo && getStatus;
	}
	
	@Override
	public void checkIsValid() throws NotValidException {
		if (!isValid()) throw new NotValidException(this.getClass(),this.message);
	}

	/**
	 * Tool to read a processTool ouput
	 * @param out process Stdout
	 * @param id pattern to find in StdOut.be careful to match the ":" and be sur that pattern is at the beginning of the line.
	 * @param info result of the reading
	 * @return indice of the begin of the message
	 */
	private static int readInfo(String out, String id, StringBuffer info) {
		// Copies from the pattern up to, but not including, the next newline, and returns the
		// start index or -1. If nothing follows the match but the end of the output, charAt
		// throws.
		int i = out.indexOf(id);
		int j = i;
		if (i < 0) return j;
		while (out.charAt(i)!='\n') info.append(out.charAt(i++));
		return j;
	}
	
	public void addAuthorizedAudioErrors(String error){
		this.authorizedAudioErrors.add(error);
	}
	public void addAuthorizedVideoErrors(String error){
		this.authorizedVideoErrors.add(error);
	}
	public void addAuthorizedContainerErrors(String error){
		this.authorizedContainerErrors.add(error);
	}
	public void setSpecAudio(String audio){
		this.specAudio=audio;
	}
	public void setSpecVideo(String video){
		this.specVideo=video;
	}
	public String getMessage(){
		return this.message;
	}
}
