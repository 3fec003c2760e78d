/*
 * Validates SVG files; validity needs ImageMagick, the JHOVE XML module and DROID to pass, while
 * well-formedness rests on ImageMagick alone. init registers JHOVE and DROID with the accepted
 * ids. The format name comes from ImageMagick, and the version comes from the root element's
 * version attribute, read in a separate JDOM parse of the file.
 */
package fr.privinia.pac.formatValidator;

import edu.harvard.hul.ois.jhove.module.XmlModule;

import fr.privinia.pac.formatValidator.exception.FormatValidatorException;
import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.w3c.dom.Document;

public class SvgValidator extends Validator {

	//ids droid admis : 634,635
	public static final  int[] validDroidIds = { 634,635};
	
	
	@Override
	public void init(File file) throws FormatValidatorException {
		super.init(file);
		getToolsMgr().setJhoveTool(new XmlModule());	
		getToolsMgr().setDroidTool(validDroidIds);	
	}
	
	
	/**
	 * Parses the file with DOM and takes the version from the DOCTYPE public id, e.g. "-//W3C//DTD
	 * SVG 1.1//EN" gives "1.1". It returns "NA" for a missing DOCTYPE, a missing public id, no
	 * match, or any exception.
	 */
	private String getDoctypeVersion(){
		DocumentBuilderFactory fabrique =  DocumentBuilderFactory.newInstance(); 
		try {
			// pas de chargement d'entites ni de DTD externes
			fabrique.setFeature("http://xml.org/sax/features/external-general-entities", false);
			fabrique.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			fabrique.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder documentBuilder = fabrique.newDocumentBuilder(); 
			Document document = documentBuilder.parse(getFile());
			if(document.getDoctype() == null)
				return "NA";
			else if (document.getDoctype().getPublicId() == null)
				return "NA";
			else {
				String publicId = document.getDoctype().getPublicId();
				//-//W3C//DTD SVG 1.0//EN
				Pattern p = Pattern.compile("-//W3C//DTD SVG ([0-9.]*)//EN");
				Matcher m = p.matcher(publicId);

				// find accepts the pattern anywhere in the id, and the group may be empty, so
				// "-//W3C//DTD SVG //EN" returns "".
				if(m.find())
					return m.group(1);
				else return "NA";
			}
		}
		catch (Exception e) {e.printStackTrace();return "NA";}

	}	
	
	
	/**
	 * Reads the root element's version attribute with JDOM, without loading external entities or
	 * DTDs. A missing attribute makes getAttribute return null, and that exception, like any parse
	 * error, leaves "NA".
	 */
	public String getSvgVersion(){
		
		String version = "NA";
		
		try {
			SAXBuilder sxb = new SAXBuilder();
			// pas de chargement d'entites ni de DTD externes
			sxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sxb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			org.jdom.Document document = sxb.build(getFile());
			Element eRoot = document.getRootElement();
			
			version=eRoot.getAttribute("version").getValue();
			
			System.out.println(eRoot.getName());
		}catch(Exception e)  {version="NA";}
		
		return version;
	}
	
	@Override
	void checkIsValid() throws NotValidException {
		// ImageMagick runs first, and the first tool to throw stops the others.
		getToolsMgr().getIMagickTool().checkIsValid();
		getToolsMgr().getJhoveTool().checkIsValid();
		getToolsMgr().getDroidTool().checkIsValid();
		
	}
	@Override
	void checkIsWellFormed() throws NotWellFormedException {	
		getToolsMgr().getIMagickTool().checkIsWellFormed("SVG");
	}
	
	@Override
	void setFormatToolsInfo() {	
		getFormatToolsInfo().setShortName(getToolsMgr().getIMagickTool().getShortName());
		getFormatToolsInfo().setVersion(getSvgVersion());
	}	
}
