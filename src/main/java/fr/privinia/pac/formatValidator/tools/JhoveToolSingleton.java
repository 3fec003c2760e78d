/*
 * Sets up a JhoveBase from the configured JHOVE configuration file, plus an App description, and
 * then runs a given JHOVE module over a file. Each processFile call first binds the module to this
 * base and App, so the same module object can be passed in again. getInstance builds the shared
 * instance lazily.
 */
package fr.privinia.pac.formatValidator.tools;

import edu.harvard.hul.ois.jhove.App;
import edu.harvard.hul.ois.jhove.JhoveBase;
import edu.harvard.hul.ois.jhove.JhoveException;
import edu.harvard.hul.ois.jhove.ModuleBase;
import edu.harvard.hul.ois.jhove.RepInfo;

import fr.privinia.pac.format.Config;
import fr.privinia.pac.formatValidator.exception.FormatValidatorException;

import java.io.File;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * JhoveToolSingleton is a Singleton that get the current Jhove.<br>
 * It initiliaze Jhove the firstime it is called.
 */
public class JhoveToolSingleton {
	private static JhoveToolSingleton instance;
	private JhoveBase jb;
	private static Logger logger = Logger.getLogger(JhoveToolSingleton.class);

	private int[] DATE = new int[] {2005, 5, 26 };

	private App app;
	public JhoveToolSingleton() throws FormatValidatorException {
		try {
			this.jb = new JhoveBase();
			String jhoveconf =  Config.getInstance().getJhoveConf().getAbsolutePath();
			jb.init(jhoveconf, JhoveBase.getSaxClassFromProperties());
		} catch (JhoveException e) {
			throw new FormatValidatorException("JhoveSingleton",e);
		}
		this.app = new App("JHOVE", "TEST", DATE, "USAGE", "RIGHTS");
	}
	private void initModule(ModuleBase module) throws FormatValidatorException {
		// The default parameters are set to an empty list before they are applied, and any failure
		// there is wrapped as FormatValidatorException.
		module.setDefaultParams(new Vector<>());
		try {
			module.applyDefaultParams();
		} catch (Exception e) {			
			throw new FormatValidatorException("JHOVESingleton.initModule",e);
		}

		module.setApp(app);
		module.setBase(jb);
	}

	/**
	 * Initialize the module and let jhove process the file.
	 * @param module
	 * @param flag
	 * @param file
	 * @param info
	 * @return
	 * @throws Exception
	 */
	public boolean processFile(ModuleBase module, boolean flag, File file, RepInfo info) throws Exception{
		initModule(module);
		// The RepInfo passed in is filled in place, so the caller reads its results after this
		// returns.
		return this.jb.processFile(null, module, flag, file, info);
	}
	
	public static JhoveToolSingleton getInstance(){
		if (instance == null){
			try {
				instance = new JhoveToolSingleton();
			} catch (FormatValidatorException e) {
			logger.error("JHOVESingleton.getInstance",e);
			}
		}
		return instance;
	}
}
