package fr.privinia.pac.format;

/**
 * Format d'un fichier tel que les outils le rapportent : nom court, version et deux encodages.
 */
public class Format {

	private String shortName;
	private String version;
	private String encoding1;
	private String encoding2;

	public String getShortName() {
		return shortName;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getEncoding1() {
		return encoding1;
	}
	public void setEncoding1(String encoding1) {
		this.encoding1 = encoding1;
	}
	public String getEncoding2() {
		return encoding2;
	}
	public void setEncoding2(String encoding2) {
		this.encoding2 = encoding2;
	}
}
