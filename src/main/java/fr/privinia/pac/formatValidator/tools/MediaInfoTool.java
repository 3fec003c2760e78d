package fr.privinia.pac.formatValidator.tools;

import fr.privinia.pac.format.Config;

import java.io.File;
import java.util.HashMap;

/**
 * Lance MediaInfo avec son rapport complet et en lit les sections General, Video et Audio (les
 * premiers flux). Une valeur absente du rapport vaut "NA".
 */
public class MediaInfoTool extends Tool {

	private MediaInfoReader reader;

	public MediaInfoTool(File file) {
		this.setFile(file);
		String[] cmd = { Config.getInstance().getMediaInfoPath().getAbsolutePath(), "--Full", file.getAbsolutePath() };
		ProcessHandler processTool = new ProcessHandler(cmd);
		processTool.run();
		// If MediaInfo could not be launched, the report is an exception text read while no
		// section is open, so every value comes out NA.
		this.reader = new MediaInfoReader(processTool.getInput());
	}

	/**
	 * Sections du rapport, chacune indexée par les noms tels que le rapport les écrit ; seule la
	 * première valeur d'un nom est gardée.
	 */
	public static class MediaInfoReader {
		private HashMap<String, String> general = new HashMap<String, String>();
		private HashMap<String, String> video = new HashMap<String, String>();
		private HashMap<String, String> audio = new HashMap<String, String>();

		/**
		 * A blank line is skipped and keeps the current section open. Any other line without a
		 * colon that is not General, Video, Video #1, Audio or Audio #1 closes it. The values of
		 * later stream headers such as Video #2 or Text are therefore dropped.
		 */
		MediaInfoReader(String report) {
			HashMap<String, String> section = null;
			for (String content : report.split("\n")) {
				if (content.trim().isEmpty()) continue;
				Line line = new Line(content);
				if (line.beginSection("General")) section = general;
				else if (line.beginSection("Video") || line.beginSection("Video #1")) section = video;
				else if (line.beginSection("Audio") || line.beginSection("Audio #1")) section = audio;
				else if (!content.contains(":")) section = null;
				else if (section != null) section.putIfAbsent(line.getAttributeName(), line.getAttributeValue());
			}
		}

		public HashMap<String, String> getGeneral() {
			return general;
		}
	}

	public MediaInfoReader getReader() {
		return reader;
	}

	/**
	 * Names are matched exactly as the report writes them, case included.
	 */
	private static String get(HashMap<String, String> section, String name) {
		return section.getOrDefault(name, "NA");
	}

	public String getGeneral(String name) {
		return get(reader.general, name);
	}

	public String getGeneralFormat() {
		return get(reader.general, "Format");
	}

	public String getAudioFormat() {
		return get(reader.audio, "Format");
	}

	public String getVideoFormat() {
		return get(reader.video, "Format");
	}
}
