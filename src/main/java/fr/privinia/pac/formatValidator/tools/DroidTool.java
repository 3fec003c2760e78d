package fr.privinia.pac.formatValidator.tools;

import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;

import java.io.File;

import uk.gov.nationalarchives.droid.IdentificationFile;
import uk.gov.nationalarchives.droid.signatureFile.FileFormat;

/**
 * Tool encapsulate a droid identification using the DROID SINGLETON
 * to avoid to get the signatureFile more than one time.<br>
 * The parameters are the valid Ids.<br><br>
 * 
 * The file format is given by {@link DroidTool#getFileFormat()} and {@link DroidTool#getVersionFormat()}<br>
 * 
 * {@link DroidTool#checkIsValid()} or {@link DroidTool#checkIsWellFormed()} throw an exception when the check fails.<br>
 * {@link DroidTool#isValid()} and {@link DroidTool#isWellFormed()} return true or false.<br>
 * valid means :<br>
 * - droid say POSITIVE <br>
 * - the puid of file is one of the valid Ids.<br>
 * 
 * WellFormed means :<br>
 * - droid say POSITIVE or TENTATIVE <br>
 * - the puid of file is one of the valid Ids.<br>
 * 
 */
public class DroidTool extends Tool {
	private DroidToolSingleton droidSingleton;
	private IdentificationFile idf;
	/**
	 * all puid we count as valid
	 */
	private int[] validIds;
	
	/**
	 * contruct a DroidTool
	 * @param validIds all puid we count as same as pronom id that have been declare.
	 */
	public DroidTool(int[] validIds){
		this.validIds = validIds;
		// getInstance() returns null until DroidToolSingleton.initDroidSingleton() has succeeded.
		// All DroidTool objects share the one Droid, so the signature file is read only once.
		this.droidSingleton = DroidToolSingleton.getInstance();
	}
	
	/**
	 * Launch the identification
	 * @param file file to be identified
	 */
	public void init(File file) {
		logger.debug("init DroidTool with validids="+getValidIdsString());
		// Call this before any other method: every getter and check reads idf, which stays null
		// until this runs.
		idf = droidSingleton.getIdentification(file.getAbsolutePath());
	}

	/**
	 * return true if id are in valid Ids
	 * @param id
	 * @return
	 */
	private boolean isValidId(int id){
		// If validIds is empty, no hit is ever accepted, so both isValid and isWellFormed return
		// false.
		for (int validId : this.validIds) {
			if (validId == id) return true;
		}
		return false;
	}
	
	/**
	 * return the first FileFormat hit in validIds.
	 * @return FileFormat hit in validIds and null if valid Ids list is not in file Format
	 */
	private FileFormat gotOneValidFormat() {
		/* return first  */
		for (int hit = 0; hit < idf.getNumHits(); hit++) {
			// Hits are tried in DROID's order, and the first one whose PUID is in validIds wins,
			// even when an earlier hit names another format.
			if (isValidId(idf.getHit(hit).getFileFormat().getID()))	return idf.getHit(hit).getFileFormat();
		}
		return null;
	}

	/**
	 * Return true if droid said the identification is POSITIVE.
	 * @return true if positive else false.
	 */
	private boolean isPositive(){
		if (this.idf.getClassification() == IdentificationFile.POSITIVE) 
			return true;
		else return false;
	}
	
	/**
	 * Return true if droid said the identification is TENTATIVE.
	 * @return true if tentative else false.
	 */
	private boolean isTentative(){
		if (this.idf.getClassification() == IdentificationFile.TENTATIVE) 
			return true;
		else return false;
	}
	
	@Override
	public String getFileFormat() {
		// An accepted format comes first. Otherwise the first raw hit is reported, so callers
		// still see what DROID found. The result is null when there are no hits.
		FileFormat f = gotOneValidFormat();
		if (f != null)
			return f.getName();
		if (this.idf.getNumHits()>0) {
		    logger.debug(this.idf.getHit(0).getFileFormatVersion());
			return this.idf.getHit(0).getFileFormatName();
		}
		return null;
	}

	@Override
	public String getVersionFormat() {
		FileFormat f = gotOneValidFormat();
		if (f != null)
			return f.getVersion();
		if (this.idf.getNumHits()>0)
			return this.idf.getHit(0).getFileFormatVersion();		
		return null;
	}

	/**
	 * tell if the file is Valid or not.<br>
	 * A tool which then must be identify a valid file say :<br>
	 * - droid say POSITIVE <br>
	 * - the puid of file is one of the valid Ids.<br>
	 */
	private boolean isValid() {
		// gotOneValidFormat ignores the classification, so the classification tested here belongs
		// to the whole identification, not to the chosen hit.
		if (gotOneValidFormat()!=null && isPositive()) 
			return true;
		else return false;
	}
	
	/**
	 * tell if the file is WellFormed or not.<br>
	 * A tool which then must be identify a valid file say :<br>
	 * - droid say POSITIVE or TENTATIVE<br>
	 * - the puid of file is one of the valid Ids.<br>
	 */
	private boolean isWellFormed(){
		if (gotOneValidFormat()!=null && (isPositive() || isTentative())) 
			return true;
		else return false;		
	}
	
	@Override
	public void checkIsValid() throws NotValidException {
		if (!isValid()) throw new NotValidException(this.getClass(),"l'analyse es negative.  "+this.idf.getText());
	}

	@Override
	public void checkIsWellFormed() throws NotWellFormedException {
		if (!isWellFormed()) throw new NotWellFormedException(this.getClass(),"echec de la tentative d'analyse.  "+this.idf.getText());
	}

	/**
	 * Format display of the valid Ids
	 * @return the list of valid Ids separate by space.
	 */
	private String getValidIdsString(){
		String out = "";
		for (int validId : this.validIds) {
			out += validId +" ";
		}
		return out;
	}
	
	@Override
	public String getFormatPacId() {
		// Only these two names are shortened. Any other DROID name passes through unchanged, and
		// having no hits gives "NA".
		String in = getFileFormat();
		if (in == null) 
			return "NA";
		else if (in.equalsIgnoreCase("Portable Network Graphics")) 
			return "PNG";
		else if (in.equalsIgnoreCase("Scalable Vector Graphics")) 
			return "SVG";
		else return in;
	}

}
