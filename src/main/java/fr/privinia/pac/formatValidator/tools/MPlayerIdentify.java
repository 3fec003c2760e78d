/*
 * Runs mplayer in identify mode on a file and pulls the demuxer, video format and audio format
 * lines from its output. init must run before any getter, since all of them read the same stored
 * process output.
 */
package fr.privinia.pac.formatValidator.tools;

import fr.privinia.pac.format.Config;
import fr.privinia.pac.formatValidator.exception.FormatValidatorException;

import java.io.File;

/**
 * MPlayerIdentify implement a MPlayer identify process <br>
 * Mplayer is best to check the decompression algorithm. <br><br>

 */
public class MPlayerIdentify  {
	public static final String i_container 	= "ID_DEMUXER=";
	public static final String i_videoCodec = "ID_VIDEO_FORMAT=";
	public static final String i_audioCodec = "ID_AUDIO_FORMAT="; 
	ProcessHandler processTool;

	public void init(File file) throws FormatValidatorException{
		this.processTool = new ProcessHandler(getCmd(file));
		this.processTool.run();
	}
	
	public static String[] getCmd(File file){
		String[] cmd = new String[9];
		String root = Config.getInstance().getMPlayerPath().getAbsolutePath();
		cmd[0] = root+"/bin/mplayer";
		cmd[1] = "-vo";
		cmd[2] = "null";
		cmd[3] = "-ao";
		cmd[4] = "null";
		// Asking for zero frames, with null video and audio output, has mplayer print its ID_
		// lines without playing the file.
		cmd[5] = "-frames";
		cmd[6] = "0";
		cmd[7] = "-identify";
		cmd[8] =file.getAbsolutePath();
		return cmd;
	}

	/**
	 * Copies the text from the first match of id up to the next newline into info and returns the
	 * match index, or returns -1 and leaves info unchanged.
	 */
	public static int readInfo(String out, String id, StringBuffer info) {
		int i = out.indexOf(id);
		int j = i;
		if (i < 0) return j;
		while (out.charAt(i)!='\n') info.append(out.charAt(i++));
		return j;
	}

	/**
	 * The result keeps its prefix: the line ID_AUDIO_FORMAT=abc gives "ID_AUDIO_FORMAT=abc", and a
	 * missing line gives "".
	 */
	public String getAudio(){
		StringBuffer audio = new StringBuffer();
		readInfo(processTool.getInput(),i_audioCodec,audio);
		return audio.toString();
	}
	public String getVideo(){
		StringBuffer video = new StringBuffer();
		readInfo(processTool.getInput(),i_videoCodec,video);	
		return video.toString();
	}
	public String getContainer(){
		StringBuffer container = new StringBuffer();
		readInfo(processTool.getInput(),i_container,container);
		return container.toString();
	}

}
