/*
 * Holds the tools run on one file. JHOVE and DROID are built only through their setters, which run
 * them at once with the module or identifiers given; their getters return null until then. Every
 * other tool is created by its getter on first use and cached, so repeated calls share one
 * instance and its results.
 */
package fr.privinia.pac.formatValidator.tools;

import edu.harvard.hul.ois.jhove.ModuleBase;

import fr.privinia.pac.formatValidator.exception.FormatValidatorException;

import java.io.File;

/**
 * Outils lancés sur un fichier : chacun est construit au premier appel puis rendu tel quel.
 */
public class ToolsMgr {

	private File file;
	private JhoveTool jhoveTool;
	private DroidTool droidTool;
	private IMagickTool iMagickTool;
	private MEncoderTool mEncoderTool;
	private MPlayerAudioTool mPlayerAudioTool;
	private MediaInfoTool mediaInfoTool;
	private OdfTool odfTool;
	private CinesXmlTool cinesXmlTool;

	public ToolsMgr(File file) {
		this.file = file;
	}

	/**
	 * lance JHOVE avec ce module sur le fichier
	 */
	public void setJhoveTool(ModuleBase module) {
		// Each call builds a new JhoveTool and replaces any earlier one.
		this.jhoveTool = new JhoveTool(module, file);
	}

	public JhoveTool getJhoveTool() {
		return jhoveTool;
	}

	/**
	 * lance l'identification DROID du fichier, validIds étant les identifiants admis
	 */
	public void setDroidTool(int[] validIds) throws FormatValidatorException {
		// The shared DROID setup is prepared before each new DroidTool identifies the file;
		// calling the setter again replaces the previous tool.
		DroidToolSingleton.initDroidSingleton();
		this.droidTool = new DroidTool(validIds);
		this.droidTool.init(file);
	}

	public DroidTool getDroidTool() {
		return droidTool;
	}

	public IMagickTool getIMagickTool() {
		if (iMagickTool == null) iMagickTool = new IMagickTool(file);
		return iMagickTool;
	}

	public MEncoderTool getMEncoder() {
		if (mEncoderTool == null) mEncoderTool = new MEncoderTool(file);
		return mEncoderTool;
	}

	public MPlayerAudioTool getMPlayerAudioTool() {
		if (mPlayerAudioTool == null) mPlayerAudioTool = new MPlayerAudioTool(file);
		return mPlayerAudioTool;
	}

	public MediaInfoTool getMediaInfoTool() {
		if (mediaInfoTool == null) mediaInfoTool = new MediaInfoTool(file);
		return mediaInfoTool;
	}

	public OdfTool getOdfTool() {
		if (odfTool == null) odfTool = new OdfTool(file);
		return odfTool;
	}

	public CinesXmlTool getCinesXmlTool() {
		if (cinesXmlTool == null) cinesXmlTool = new CinesXmlTool(file);
		return cinesXmlTool;
	}
}
