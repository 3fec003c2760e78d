package fr.privinia.pac.formatValidator.tools;

import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;

import java.io.File;

import javax.xml.XMLConstants;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.DefaultHandler2;
import org.xml.sax.ext.Locator2;

/**
 * Contrôle XML par les analyseurs du JDK : bien formé par une lecture simple, valide selon la
 * grammaire que le fichier déclare (DTD de son DOCTYPE ou schéma XML de son schemaLocation). Une
 * grammaire n'est lue que d'un fichier local.
 */
public class CinesXmlTool extends Tool {

	/**
	 * Both grammar flags and xmlVersion are filled by the first, non validating read and decide
	 * whether and how checkIsValid reads again.
	 */
	private boolean dtd = false;
	private boolean schema = false;
	private String xmlVersion = "NA";
	private Exception notWellFormed;

	public CinesXmlTool(File file) {
		this.setFile(file);
		try {
			// The well-formedness read happens once, here; a failure is kept and reported by both
			// checks.
			parse(false);
		} catch (Exception e) {
			this.notWellFormed = e;
		}
	}

	/**
	 * note la grammaire déclarée et la version XML ; toute erreur arrête la lecture
	 */
	private class Handler extends DefaultHandler2 {
		/**
		 * Only a Locator2 reports the XML version; without one xmlVersion stays NA.
		 */
		private Locator2 locator;

		@Override
		public void setDocumentLocator(Locator locator) {
			if (locator instanceof Locator2) this.locator = (Locator2) locator;
		}
		@Override
		public void startDTD(String name, String publicId, String systemId) {
			dtd = true;
		}
		@Override
		public void startElement(String uri, String localName, String qName, Attributes atts) {
			if (atts.getValue(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "schemaLocation") != null
					|| atts.getValue(XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "noNamespaceSchemaLocation") != null) schema = true;
			if (locator != null && locator.getXMLVersion() != null) xmlVersion = locator.getXMLVersion();
		}
		/**
		 * The default handler ignores recoverable errors, and validity errors are of that kind, so
		 * rethrowing is what makes an invalid file fail.
		 */
		@Override
		public void error(SAXParseException e) throws SAXParseException {
			throw e;
		}
	}

	private void parse(boolean validating) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
		factory.setNamespaceAware(true);
		factory.setValidating(validating);
		// Without this the first read would fetch the DOCTYPE DTD, and a DTD that cannot be
		// reached would make a well-formed file fail the form check.
		if (!validating) factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser parser = factory.newSAXParser();
		// With a DOCTYPE, DTD validation is used; otherwise the parser validates against the XML
		// schema named by schemaLocation or noNamespaceSchemaLocation.
		if (validating && !dtd) parser.setProperty("http://java.sun.com/xml/jaxp/properties/schemaLanguage", XMLConstants.W3C_XML_SCHEMA_NS_URI);
		// Only the file protocol may load a DTD or schema, so a remote grammar fails validation
		// with an accessExternalDTD or accessExternalSchema message.
		parser.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "file");
		parser.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "file");
		Handler handler = new Handler();
		// parse only installs the content and error handlers; startDTD is called only once the
		// handler is also set as lexical handler.
		parser.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
		parser.parse(getFile(), handler);
	}

	@Override
	public void checkIsWellFormed() throws NotWellFormedException {
		if (notWellFormed != null) throw new NotWellFormedException(getClass(), notWellFormed.getMessage());
	}

	/**
	 * un fichier qui ne déclare aucune grammaire est valide s'il est bien formé
	 */
	@Override
	public void checkIsValid() throws NotValidException {
		if (notWellFormed != null) throw new NotValidException(getClass(), notWellFormed.getMessage());
		try {
			// The validating read is a second full pass over the file, made only when a grammar
			// was declared.
			if (dtd || schema) parse(true);
		} catch (Exception e) {
			throw new NotValidException(getClass(), e.getMessage());
		}
	}

	public String getXMLVersion() {
		return xmlVersion;
	}
}
