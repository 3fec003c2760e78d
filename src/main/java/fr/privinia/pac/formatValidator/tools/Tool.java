/*
 * Base of the per-file tools: a subclass stores its file through setFile and overrides only the
 * getters and checks it can answer. The format getters default to "NA", and each check defaults to
 * throwing.
 */
package fr.privinia.pac.formatValidator.tools;

import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Base des outils lancés sur un fichier. Un contrôle que l'outil ne sait pas faire échoue.
 */
public abstract class Tool {

	/**
	 * Named after the runtime class, so a subclass logs under its own name. It is package-private
	 * so that tools in this package, such as OdfTool, use it directly.
	 */
	Logger logger = Logger.getLogger(getClass().getName());

	File file;

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getFileFormat() {
		return "NA";
	}

	public String getVersionFormat() {
		return "NA";
	}

	public String getFormatPacId() {
		return "NA";
	}

	public void checkIsValid() throws NotValidException {
		throw new NotValidException(getClass(), "contrôle de validité non disponible pour cet outil");
	}

	public void checkIsWellFormed() throws NotWellFormedException {
		throw new NotWellFormedException(getClass(), "contrôle de forme non disponible pour cet outil");
	}

	public void checkIsWellFormed(String checkedFormat) throws NotWellFormedException {
		throw new NotWellFormedException(getClass(), "contrôle de forme du format " + checkedFormat + " non disponible pour cet outil");
	}
}
