package fr.privinia.pac.formatValidator.util;

import fr.privinia.pac.formatValidator.exception.FormatValidatorException;

import java.io.File;
import java.io.FileFilter;

public class FSWalker {

	
	private WalkerHandler handler;
	private File root;


	//pour processer les dossiers
	private static FileFilter directory_filter = new FileFilter() {	
		@Override
		public boolean accept(File pathname) {
			return pathname.isDirectory();
		}
	};

	//pour processer les fichiers
	private static FileFilter file_filter = new FileFilter() {	
		@Override
		public boolean accept(File pathname) {
			return !pathname.isDirectory();
		}
	};

	public FSWalker(File root, WalkerHandler handler) {
		this.handler = handler;
		this.root = root;
	}



	public void start() throws FormatValidatorException {
		processDirectory(root);
	}

	private WalkerHandler getHandler() {
		return handler;
	}

	/**
	 * A root that is not a directory is handed to processFile directly, so the walker also accepts
	 * a single file.
	 */
	private void processDirectory(File dir) throws FormatValidatorException {
		if (!dir.isDirectory()) {
		    getHandler().processFile(dir);
		    return;
		} else {
			if (dir.isDirectory() && dir.canRead()) {
				// All files of a directory are processed before any of its subdirectories are
				// entered; a directory that cannot be read is skipped, not listed.
				for (File file : dir.listFiles(file_filter)) {
					getHandler().processFile(file);
				}
			}
		}
		if (dir.isDirectory() && dir.canRead()) {
			for (File directory : dir.listFiles(directory_filter)) {
				// The handler sees each subdirectory just before the walk descends into it; the
				// root itself is never passed to processDirectory.
				getHandler().processDirectory(directory);
				processDirectory(directory);
			}
			return;
		}
	}



	public File getRootDirectory() {
		return root;
	}

}
