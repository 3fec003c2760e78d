/*
 * Keeps one shared Droid that reads the signature file named by the configuration once and then
 * identifies files by path. initDroidSingleton must run before getInstance, which returns null
 * until then; later calls to initDroidSingleton keep the existing instance.
 */
package fr.privinia.pac.formatValidator.tools;

import fr.privinia.pac.format.Config;
import fr.privinia.pac.formatValidator.exception.FormatValidatorException;

import org.apache.log4j.Logger;

import uk.gov.nationalarchives.droid.Droid;
import uk.gov.nationalarchives.droid.IdentificationFile;

public class DroidToolSingleton {
	private static Logger logger = Logger.getLogger(DroidToolSingleton.class);
	private static DroidToolSingleton instance = null;

	/**
	 * Droid instance holding the loaded signature file
	 */
	private Droid droid;
	private DroidToolSingleton() throws Exception {
		this.droid = new Droid();
		this.droid.readSignatureFile(Config.getInstance().getDroidConf().getAbsolutePath());
		logger.debug("create DroidSingleton");
	}

	public IdentificationFile getIdentification(String file){
		return this.droid.identify(file);
	}

	public static void initDroidSingleton() throws FormatValidatorException{
		if (DroidToolSingleton.instance == null) {
			try {
				DroidToolSingleton.instance = new DroidToolSingleton();
			} catch (Exception e) {
				// Any failure while building the Droid or reading the signature file leaves
				// instance null and is rethrown wrapped.
				throw new FormatValidatorException("DROIDSingleton.getInstance",e);
			}
		}		
	}
	public static DroidToolSingleton getInstance(){
		return instance;
	}
}
