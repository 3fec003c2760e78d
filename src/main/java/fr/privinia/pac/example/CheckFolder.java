package fr.privinia.pac.example;

import fr.privinia.pac.formatValidator.util.FSValidatorHandler;
import fr.privinia.pac.formatValidator.util.FSWalker;

import java.io.File;

/**
 * Exemple : valide chaque fichier du dossier donné en argument ; une ligne INFO par fichier, une
 * ligne ERROR quand le résultat contredit le nom (sous-chaîne "-ko" : non archivable attendu).
 */
public class CheckFolder {

	/**
	 * args[0] is the folder to walk and is required; a plain file or a folder tree both go through
	 * FSWalker.
	 */
	public static void main(String[] args) throws Exception {
		new FSWalker(new File(args[0]), new FSValidatorHandler()).start();
	}
}
