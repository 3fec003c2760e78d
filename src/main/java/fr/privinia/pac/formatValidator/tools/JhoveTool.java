package fr.privinia.pac.formatValidator.tools;

import edu.harvard.hul.ois.jhove.Message;
import edu.harvard.hul.ois.jhove.ModuleBase;
import edu.harvard.hul.ois.jhove.RepInfo;

import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;

import java.io.File;
import java.util.List;

/**
 * Tool encapsulate a jhove identification.<br><br>
 * 
 * The file format is given by {@link JhoveTool#getFileFormat()} and {@link JhoveTool#getVersionFormat()}<br>
 * 
 * {@link JhoveTool#checkIsValid()} or {@link JhoveTool#checkIsWellFormed()} throw an exception when the check fails.<br>
 * {@link JhoveTool#isValid()} and {@link JhoveTool#isWellFormed()} return true or false.<br>
 * 
 */
public class JhoveTool extends Tool {
	private RepInfo info;
	private String message;
	
	
	/**
	 * Construct a JhoveTool using a jhove module.
	 * Identify the file with jhove
	 * @param module the jhove module to use (example PDF module)
	 * @param file
	 */
	public JhoveTool(ModuleBase module, File file){	
		this.info = new RepInfo(file.getAbsolutePath());
		boolean rval = false;
		try {
			// A fresh JhoveToolSingleton is built here instead of using getInstance(), so the
			// Jhove configuration is read again for every JhoveTool.
			rval = new JhoveToolSingleton().processFile(module, false, file, info);
		} catch (Exception e) {
			// An exception message is kept and returned by getMessage in place of Jhove's own
			// messages.
			this.message = e.getMessage();
		}
		// If processing returned false or threw, both flags are forced to false so both checks
		// fail.
		if (!rval) {
			info.setValid(RepInfo.FALSE);
			info.setWellFormed(RepInfo.FALSE);
		}
		System.gc();
	}
	

	@Override
	public String getFileFormat() {
		if (this.info == null) return null;
		else return this.info.getFormat();
	}


	@Override
	public String getVersionFormat() {
		if (this.info == null) return "NA";
		else if (this.info.getVersion() == null) return "NA";
		else return this.info.getVersion();
	}

	/**
	 * return the jhove information : is file well formed
	 * @return true if file is WELL_FORMED
	 */
	public boolean isWellFormed(){
		// Every state except RepInfo.FALSE counts as well-formed, including an undetermined state.
		if (this.info == null) return false;
		else if (this.info.getWellFormed() != RepInfo.FALSE) return true;
		else return false;
	}
	
	@Override
	public void checkIsWellFormed() throws NotWellFormedException {
		if (!isWellFormed()) throw new NotWellFormedException(this.getClass(),getMessage());
	}

	@Override
	public void checkIsValid() throws NotValidException {
		if (!isValid()) throw new NotValidException(this.getClass(),getMessage());
	}
	
	public void checkProfil(String declaratedProfil) throws NotWellFormedException{
		// Only the first profile is compared, and the match is exact and case-sensitive.
		String profil = getProfil(0);
		if (profil == null) throw new NotWellFormedException(this.getClass(),"impossible de trouver le profil  "+getMessage());
		if (!profil.equals(declaratedProfil)) throw new NotWellFormedException(this.getClass(),"le profil déclaré est "+declaratedProfil+", alors que le profile trouvé est "+profil+"  "+getMessage());
	}
	
	/**
	 * return the jhove information : is file valid
	 * @return true if file is VALID
	 */
	public boolean isValid(){
		// Every state except RepInfo.FALSE counts as valid.
		if (this.info == null) return false;
		else if (this.info.getValid() != RepInfo.FALSE) return true;
		else return false;
	}

	public String getMessage() {
		// The text is cached after the first call, so messages added to info later are not shown.
		if (this.message!=null) return this.message;
		if (this.info == null) {
			this.message = "no information from jhove";
			return this.message;
		}
		StringBuffer sb = new StringBuffer();
		List<Message> list = this.info.getMessage();
		for (Message m : list) {
			String subM = m.getSubMessage();
			sb.append(m.getMessage());
			// A sub-message is appended only when it is non-empty, giving text such as "Bad
			// header, offset 12 ".
			if (subM!=null && subM.length()>0) sb.append(", "+subM+" ");
		}
		this.message = sb.toString();
		return this.message;
	}
	
	/**
	 * return a profil list from jhove information.</br>
	 * return null if there is no information from jhove
	 * @return
	 */
	private List<String> getProfil(){
		if (this.info == null) return null;
		return this.info.getProfile();
	}
	
	/**
	 * No info, a null list or an out-of-range index all give null. checkProfil relies on this.
	 */
	public String getProfil(int index) {
		try{
			return this.getProfil().get(index);
		} catch (Exception e) {
			return null;
		}
	}
}
