/*
 * Loads the ODF package and then its document with the ODF Toolkit, all inside the constructor.
 * Every error and fatal error the handler reports, and any exception thrown while loading, is
 * appended to one text that checkIsValid raises; warnings are only logged. The media type and the
 * office:version of the content root are read along the way, and each keeps "NA" when loading
 * stops before reaching it. checkIsWellFormed is not overridden, so it keeps the behaviour
 * inherited from Tool.
 */
package fr.privinia.pac.formatValidator.tools;

import fr.privinia.pac.formatValidator.exception.NotValidException;

import java.io.File;

import org.odftoolkit.odfdom.doc.OdfDocument;
import org.odftoolkit.odfdom.pkg.OdfPackage;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Charge le paquet ODF avec l'ODF Toolkit ; toute erreur signalée au chargement rend le fichier
 * non valide.
 */
public class OdfTool extends Tool {

	public static final String OFFICE_NS = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";

	private String mediaType = "NA";
	private String version = "NA";
	/**
	 * One message per line. checkIsValid refuses the file as soon as this holds any message.
	 */
	private String errors = "";

	public OdfTool(File file) {
		this.setFile(file);
		ErrorHandler handler = new ErrorHandler() {
			public void warning(SAXParseException e) {
				logger.debug(e.getMessage());
			}
			public void error(SAXParseException e) {
				errors += e.getMessage() + "\n";
			}
			public void fatalError(SAXParseException e) {
				errors += e.getMessage() + "\n";
			}
		};
		try {
			OdfPackage pkg = OdfPackage.loadPackage(file, handler);
			this.mediaType = pkg.getMediaTypeString();
			OdfDocument doc = OdfDocument.loadDocument(pkg);
			this.version = doc.getContentDom().getRootElement().getAttributeNS(OFFICE_NS, "version");
			doc.close();
		} catch (Exception e) {
			// The exception text joins any handler messages, so one NotValidException reports
			// both.
			errors += e.toString() + "\n";
		}
	}

	public String getMediaType() {
		return mediaType;
	}

	public String getVersion() {
		return version;
	}

	@Override
	public void checkIsValid() throws NotValidException {
		if (!errors.isEmpty()) throw new NotValidException(getClass(), errors);
	}
}
