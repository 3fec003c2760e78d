/*
 * Callbacks a directory walk calls for each subdirectory and each file; only file handling may
 * throw.
 */
package fr.privinia.pac.formatValidator.util;

import fr.privinia.pac.formatValidator.exception.FormatValidatorException;

import java.io.File;

public interface WalkerHandler {
    public void processDirectory(File dir);
    
    public void processFile(File file)throws FormatValidatorException;
}
