/*
 * Abstract base for file format validators, which are used by calling init and then querying
 * isWellFormed and isValid. Each verdict is computed once and cached in a three-state field. The
 * configuration is the Config entry whose validator class name matches this subclass's simple
 * name. A ToolsMgr is built lazily for the file, and a Format records what its tools detected.
 * Subclasses implement the three abstract hooks, and the checkAllow helpers compare the detected
 * values against the entry's allowed lists. The static factories load a subclass of this package
 * by name.
 */
package fr.privinia.pac.formatValidator;

import fr.privinia.pac.format.Config;
import fr.privinia.pac.format.Format;
import fr.privinia.pac.format.FormatConf;
import fr.privinia.pac.formatValidator.exception.FormatValidatorException;
import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;
import fr.privinia.pac.formatValidator.exception.ValidatorNotFoundException;
import fr.privinia.pac.formatValidator.tools.ToolsMgr;
import fr.privinia.pac.formatValidator.util.Util;

import java.io.File;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.apache.log4j.helpers.Loader;

public abstract class Validator implements FileFormatValidator{

	/**
	 * Named after the runtime subclass, so log output shows the concrete validator.
	 */
	Logger logger = Logger.getLogger(getClass().getName());

	/**
	 * Holds the text of the last failure caught by isWellFormed or isValid; while it is empty,
	 * getMessage returns the configured default instead.
	 */
	String message = "";
	/**
	 * Found by getFormatConf; init does not reset it because it depends only on the class.
	 */
	FormatConf formatConf;
	Format formatToolsInfo;

	private File file;
	/**
	 * Three-state caches: 0 means not yet checked, 1 means passed, -1 means failed.
	 */
	private int  isValid;
	private int  isWellFormed;

	boolean formatOk;
	boolean encoding1Ok;
	boolean encoding2Ok;

	ToolsMgr toolsMgr;
	/*@see FileFormatValidator*/
	@Deprecated
	public void initFile(File file,String doNothing) throws FormatValidatorException {
		// The second argument is ignored.
		this.initFile(file);
	}

	/*@see FileFormatValidator*/
	@Deprecated
	public void initFile(File file) throws FormatValidatorException {
		this.init(file);
	}

	/*@see FileFormatValidator*/
	public void init(File file) throws FormatValidatorException {

		// Resetting the caches, the tools and their results lets one instance be reused for another
		// file; without it the previous file's verdict would be returned.
		this.isValid         = 0;
		this.isWellFormed    = 0;
		this.message         = "";
		this.toolsMgr        = null;
		this.formatToolsInfo = null;

		// Config is checked once, before the first validator uses it.
		if(!Config.getInstance().isCheck()) Config.getInstance().check();
		logger.debug("init : " + getClass().getSimpleName());
		this.file = file;

		// The file is stored before the check, so on this exception the instance holds an
		// unreadable file.
		if( !this.getFile().canRead() ) throw new FormatValidatorException("could not read file : " + this.getFile().getAbsolutePath() );
	}

	public FormatConf getFormatConf(){
		// Matches on a case-insensitive simple class name, and the first match wins; when nothing
		// matches it returns null and searches again on the next call.
		if(formatConf == null){
			ArrayList<FormatConf> formatConfigureList = Config.getInstance().getFormatConfigList();
			for(FormatConf fc : formatConfigureList ){
				if(fc.getValidatorClassName().equalsIgnoreCase(this.getClass().getSimpleName()) ){
					formatConf = fc;
					break;
				}
			}
		}
		return formatConf;
	}

	public ToolsMgr getToolsMgr(){
		// Built for the current file at first call after each init.
		if(toolsMgr == null) toolsMgr = new ToolsMgr( getFile()  );
		return toolsMgr;
	}

	abstract void checkIsWellFormed( ) throws NotWellFormedException ;
	abstract void checkIsValid( ) throws NotValidException ;
	/**
	 * Implementations fill the Format that getFormatToolsInfo has already created and assigned.
	 */
	abstract void setFormatToolsInfo();

	public Format getFormatToolsInfo(){
		// The Format is assigned before the hook runs, so setFormatToolsInfo can call
		// getFormatToolsInfo without recursing.
		if(formatToolsInfo == null) {
			formatToolsInfo = new Format();
			this.setFormatToolsInfo();
		}
		return formatToolsInfo;
	}

	/*@see FileFormatValidator*/
	public String getVersionFormat(){
		return this.getFormatToolsInfo().getVersion();
	}

	void checkAllowFormat() throws NotWellFormedException{
		// Example: with allowed formats [A, B] and detected short name C, this throws and names
		// both the list and C.
		if( !this.getFormatConf().getAllow().getFormat().contains( getFormatToolsInfo().getShortName() ) ) {
			throw new NotWellFormedException(this.getClass(),"les format admis sont : " + this.getFormatConf().getAllow().getFormat().toString() + ", le format trouvé est : " + this.getFormatToolsInfo().getShortName() );
		}
	}

	void checkAllowEncoding1() throws NotWellFormedException{
		if( !this.getFormatConf().getAllow().getEncoding1().contains( this.getFormatToolsInfo().getEncoding1() ) ){
			throw new NotWellFormedException(this.getClass(),"les encodages de type 1 admis sont : " + this.getFormatConf().getAllow().getEncoding1().toString() + " or l'encodage trouvé est : " +  this.getFormatToolsInfo().getEncoding1());
		}
	}

	void checkAllowEncoding2() throws NotWellFormedException{
		if(!this.getFormatConf().getAllow().getEncoding2().contains(  this.getFormatToolsInfo().getEncoding2() ) ){
			throw new NotWellFormedException(this.getClass(),"les encodages de type 2 admis sont  : " + this.getFormatConf().getAllow().getEncoding2().toString() + " or l'encodage trouvé est : " +  this.getFormatToolsInfo().getEncoding2());
		}
	}

	void checkAllowVersion() throws NotWellFormedException{
		// When no allowed versions are configured, any version passes; the format and encoding
		// checks have no such escape.
		if( !versionMustBeChecked() ) return;
		if( !this.getFormatConf().getAllow().getVersion().contains( getFormatToolsInfo().getVersion() )  ){
			throw new NotWellFormedException(this.getClass(),"les versions  admises sont : " + this.getFormatConf().getAllow().getVersion().toString() + ", la verion trouvée est " + getFormatToolsInfo().getVersion() );
		}
	}

	boolean versionMustBeChecked(){
		if ( this.getFormatConf().getAllow().getVersion() == null  ) return false;
		if ( this.getFormatConf().getAllow().getVersion().isEmpty()) return false;
		return true;
	}

	/**
	 * la méthode ne sait pas répondre cette question routée directement vers isValid(), c'est à la classe de réimplémenter la question.
	 */
	public boolean isArchivable(){
	    return this.isValid();
	}

	/*@see FileFormatValidator*/
    public boolean isValid(){
    	// A file that is not well-formed is reported invalid without running checkIsValid, so
    	// isValid stays at 0.
    	if(!this.isWellFormed()) return false;
    	if(isValid == 0){
    		try {
				checkIsValid( );
				isValid = 1;
			} catch (NotValidException e) {
				isValid = -1;
				// A later failure overwrites this text, so the message describes the last check
				// that failed.
				setMessage(e.getToolClass().getSimpleName() + " message : " +  e.getLocalizedMessage() );
			}
    	}
    	if(isValid == 1) return true;
    	return false;
    }

    /*@see FileFormatValidator*/
    public boolean isWellFormed(){
    	// Only the first call after init runs the checks; later calls read the cache.
    	if(isWellFormed == 0){
    		try {
				this.checkIsWellFormed( );
				isWellFormed = 1;
			} catch (NotWellFormedException e) {
				isWellFormed = -1;
				setMessage(e.getToolClass().getSimpleName() + " message : " +  e.getLocalizedMessage() );
			}
    	}
    	if(isWellFormed == 1) return true;
    	return false;
    }

    public File getFile() {
		return this.file;
	}

	/*@see FileFormatValidator*/
    public String getMessage(){
    	final int maxSizeMessage = Config.getInstance().getMaxSizeMessage();
    	final String prefix = Config.getInstance().getName() + " " + Config.getInstance().getVersion()  + " ";
    	final String defaultMessage =  prefix + ", " + Config.getInstance().getDefaultValidatorMessage();
    	if(message == null) return defaultMessage;
    	if(message.isEmpty()) return defaultMessage;
    	// Example: with a maximum of 10 and a 25-character message, the stored message becomes its
    	// first 10 characters followed by the truncation note.
    	if(message.length()>maxSizeMessage ) {
    		try{
    			// A negative maximum makes substring throw; the exception is swallowed, and the
    			// message is returned whole.
    			message = message.substring(0, maxSizeMessage );
    			message = message + "..... ( message tronqué, caractères limités à " + maxSizeMessage +" ) " ;
    		}catch(Exception e){}
    	}
    	return prefix + ", " + message;
    }

    private void setMessage(String message){
    	this.message = message;
    }

    /*@see FileFormatValidator*/
    public String getSortInfo(){
    	// Calling the three predicates runs any checks not yet cached for the current file.
    	return "bien formé=" + Util.unzero(isWellFormed()) + ", " + "valide=" + Util.unzero(isValid() ) + ", " + "archivable=" + Util.unzero(isArchivable() ) +  ", " +  "fichier[" +   file.getAbsolutePath() + "]" + ", " +"message : " +  getMessage();
    }

    String getId(){
    	return getClass().getSimpleName();
    }

    /**
     * retourne le validateur propre au format pris dans FormatConf d'identifiant shortName
     * @param shortName identifiant de fichier
     * @return un validateur juste construit
     * @throws FormatValidatorException impossible de construite le validateur
     */
    public static Validator getValidatorFromPacFormatId(String shortName) throws  FormatValidatorException {

    	// A null shortName falls back to the class named NaValidator.
    	String validatorClassName = "NaValidator";
    	if(shortName != null) validatorClassName = FormatConf.getFromShortName(shortName).getValidatorClassName();
    	return getFromClassName(validatorClassName);
    }

    /**
     * retourne le validateur propre au couple formet, encoding
     */
    public static Validator getValidatorFromPacFormatId(String shortName,String encoding) throws  FormatValidatorException {
    	final String validatorClassName =  FormatConf.getFromAttrs(shortName, encoding).getValidatorClassName();
    	return getFromClassName(validatorClassName);
    }

    /**
     * retourne le validateur de classe validatorClassName
     */
    public static Validator getFromClassName(String validatorClassName)throws  ValidatorNotFoundException {
    	// Only classes in this package are found, and they need an accessible no-argument
    	// constructor. The returned instance is not initialised, so the caller must call init
    	// before querying it.
    	String fullClassName = "fr.privinia.pac.formatValidator." + validatorClassName ;
    	Validator validator;
    	try {
    		validator = (Validator) Loader.loadClass(fullClassName).newInstance();
		} catch (Exception e) {
			// Class-not-found, instantiation and cast failures are all wrapped here.
			throw new ValidatorNotFoundException("error loading validator class : " + fullClassName, e);
		}
    	return validator;
    }

}
