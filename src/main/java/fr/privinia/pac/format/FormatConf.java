package fr.privinia.pac.format;

import fr.privinia.pac.formatValidator.exception.FormatValidatorException;
import fr.privinia.pac.formatValidator.util.MyElement;

import java.util.ArrayList;

import org.jdom.Element;

/**
 * Entrée "format" du paramétrage : identifiant, classe du validateur, extensions de nom de fichier
 * et listes admises.
 */
public class FormatConf {

	private String shortName;
	private String validatorClassName;
	private ArrayList<String> extensions;
	private Allow allow;

	/**
	 * Built only by Config, once for each format element of the settings.
	 */
	FormatConf(Element e) {
		this.shortName = MyElement.getValue(e.getChild("id"));
		this.validatorClassName = MyElement.getValue(e.getChild("validator"));
		this.extensions = MyElement.getChildrenValue(e, "extension");
		this.allow = new Allow(e.getChild("allow"));
	}

	/**
	 * Formats, versions et encodages admis ; une liste de versions vide admet toute version.
	 */
	public static class Allow {
		private ArrayList<String> format;
		private ArrayList<String> version;
		private ArrayList<String> encoding1;
		private ArrayList<String> encoding2;

		Allow(Element a) {
			this.format = MyElement.getChildrenValue(a, "format");
			this.version = MyElement.getChildrenValue(a, "version");
			this.encoding1 = MyElement.getChildrenValue(a, "encoding1");
			this.encoding2 = MyElement.getChildrenValue(a, "encoding2");
		}

		public ArrayList<String> getFormat() {
			return format;
		}
		public ArrayList<String> getVersion() {
			return version;
		}
		public ArrayList<String> getEncoding1() {
			return encoding1;
		}
		public ArrayList<String> getEncoding2() {
			return encoding2;
		}
	}

	public String getshortName() {
		return shortName;
	}

	public String getValidatorClassName() {
		return validatorClassName;
	}

	public Allow getAllow() {
		return allow;
	}

	/**
	 * retourne l'entrée d'identifiant shortName (casse ignorée)
	 */
	public static FormatConf getFromShortName(String shortName) throws FormatValidatorException {
		// The first entry in settings order wins if two entries share an identifier.
		for (FormatConf fc : Config.getInstance().getFormatConfigList()) {
			if (fc.getshortName().equalsIgnoreCase(shortName)) return fc;
		}
		throw new FormatValidatorException("aucun format paramétré pour l'identifiant : " + shortName);
	}

	/**
	 * retourne l'entrée d'identifiant shortName dont les encodages de type 1 admis contiennent encoding
	 */
	public static FormatConf getFromAttrs(String shortName, String encoding) throws FormatValidatorException {
		// The identifier ignores case but the encoding must match an encoding1 value exactly, case
		// included.
		for (FormatConf fc : Config.getInstance().getFormatConfigList()) {
			if (fc.getshortName().equalsIgnoreCase(shortName) && fc.getAllow().getEncoding1().contains(encoding)) return fc;
		}
		throw new FormatValidatorException("aucun format paramétré pour l'identifiant : " + shortName + " et l'encodage : " + encoding);
	}

	/**
	 * retourne la première entrée dont une extension est celle du nom de fichier (casse ignorée)
	 */
	public static FormatConf getFormatConfFromFileName(String fileName) throws FormatValidatorException {
		// Only the part after the last dot counts, lowercased: photo.JPG gives jpg, archive.tar.gz
		// gives gz, and a name with no dot is taken whole, so README gives readme.
		String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
		for (FormatConf fc : Config.getInstance().getFormatConfigList()) {
			// Configured extensions are compared as written, so only lowercase ones can ever
			// match.
			if (fc.extensions.contains(extension)) return fc;
		}
		throw new FormatValidatorException("aucun format paramétré pour l'extension du fichier : " + fileName);
	}
}
