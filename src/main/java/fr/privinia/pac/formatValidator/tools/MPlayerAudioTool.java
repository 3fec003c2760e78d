/*
 * Runs mplayer over a file with video disabled and audio decoded to PCM that is thrown away, then
 * scans the output for audio decoder lines, demuxer lines and an optional caller-given pattern.
 * run must be called before checkAudio, because the checks read the stored ProcessHandler. Callers
 * register tolerated error lines first, and any other matching line fails the check and is
 * appended to message.
 */
package fr.privinia.pac.formatValidator.tools;

import fr.privinia.pac.format.Config;

import java.io.File;
import java.util.ArrayList;

/**
 * MPlayerAudioTool implement a MPlayer audio process (ao = pcm) checking the 
 * decompression algorithm.
 */
public class MPlayerAudioTool extends Tool {
	private String specAudio;
	private ArrayList<String> authorizedContainerErrors = new ArrayList<String>();
	private ArrayList<String> authorizedAudioErrors = new ArrayList<String>();
	private String message;
	private ProcessHandler processTool;

	/**
	 * Construct a MPlayerAudioTool ready to run a MPlayer audio checking.
	 * @param file
	 */
	public MPlayerAudioTool(File file){
		this.file=file;
	}
	
	public static String[] getCmd(File file){
		String[] cmd = new String[11];
		String root = Config.getInstance().getMPlayerPath().getAbsolutePath();
		cmd[0] = root+"/bin/mplayer";
		cmd[1] = "-vc";
		cmd[2] = "null";
		cmd[3] = "-vo";
		cmd[4] = "null";
		cmd[5] = "-ao";
		// %9% is mplayer's length prefix for the next nine characters, /dev/null, so the PCM
		// output is discarded.
		cmd[6] ="pcm:file=%9%/dev/null";
		// -msgmodule prefixes each line with its module name, which the DECAUDIO: and DEMUX:
		// searches rely on.
		cmd[7] ="-msgmodule";
		cmd[8] ="-msglevel";
		cmd[9] ="all=2";
		cmd[10] =file.getAbsolutePath();
		return cmd;
	}
	
	public void run(){
		this.processTool = new ProcessHandler(getCmd(this.getFile()));
		this.processTool.run();
	}
	public ProcessHandler getProcessTool(){
		return this.processTool;
	}
	
	/**
	 * Check the audio decoding, the container and the specific audio pattern.
	 * @return true if no unauthorized error was found
	 */
	public boolean checkAudio(){
		// The && chain stops at the first failing check, so later checks do not run and message
		// holds only that check's line.
		if (	checkAudio(getProcessTool().getInput()) &&
				checkContainer(getProcessTool().getInput()) &&
				checkSpecAudio(getProcessTool().getInput())
		) return true;
		return false;
	}
	
	private boolean checkSpecAudio(String out) {
		if (specAudio==null) return true;
		StringBuffer audio = new StringBuffer();
		MPlayerIdentify.readInfo(out,specAudio,audio);
		if (audio.toString().equals("")) return true;
		message=(message==null ? "" : message)+audio.toString()+'\n';
		return false;
	}

	
	private boolean checkAudio(String out) {
		StringBuffer audio = new StringBuffer();
		int ind = MPlayerIdentify.readInfo(out,"DECAUDIO:",audio);
		if (audio.toString().equals("")) return true;
		if (!authorizedAudioErrors.contains(audio.toString())) {
			message=(message==null ? "" : message)+audio.toString()+'\n';
			return false;
		}
		// An authorized line is skipped by resuming the search just after it: for output
		// "DECAUDIO: a\nDECAUDIO: b\n" with "DECAUDIO: a" tolerated, ind is 0 and the length is
		// 11, so the search restarts at the b line.
		return checkAudio(out.substring(ind+audio.length()));
	}
	private boolean checkContainer(String out) {
		StringBuffer demux = new StringBuffer();
		int ind = MPlayerIdentify.readInfo(out,"DEMUX:",demux);
		if (demux.toString().equals("")) return true;
		if (!authorizedContainerErrors.contains(demux.toString())) {
			message=(message==null ? "" : message)+demux.toString()+'\n';
			return false;
		}
		return checkContainer(out.substring(ind+demux.length()));
	}

	public void addAuthorizedContainerErrors(String error){
		this.authorizedContainerErrors.add(error);
	}
	public void addAuthorizedAudioErrors(String error){
		this.authorizedAudioErrors.add(error);
	}
	public void setSpecAudio(String audio){
		this.specAudio=audio;
	}
	public String getMessage(){
		return this.message;
	}
}
