package fr.privinia.pac.formatValidator;

import fr.privinia.pac.formatValidator.exception.FormatValidatorException;

import java.io.File;

/**
 * Result side of a format check; results are read after the file has been set, through initFile or
 * an implementation's own init.
 */
public interface FileFormatValidator {

	
	
	/**
	 * init the file format validator class with file and its format
	 * @param file
	 * @param format
	 * @throws FormatValidatorException
	 */
	@Deprecated
	public void initFile(File file, String format) throws FormatValidatorException;
	
	/**
	 * return true if File is known as valid
	 * @return
	 */
	public boolean isValid();
	/**
	 * return true if File is known as wellformed
	 * @return
	 */
	public boolean isWellFormed();
	
	/**
	 * Not documented here; its meaning is defined by the implementing class.
	 */
	public boolean isArchivable();
	/**
	 * return a log message relative to the validator class work
	 * @return
	 * @throws FormatValidatorException
	 */
	public String getMessage() throws FormatValidatorException;
	/**
	 * return the format version name
	 * @return
	 */
	public String getVersionFormat();
}
