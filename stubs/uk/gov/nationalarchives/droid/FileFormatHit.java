/*
 * Stand-in (stubs/) for a hit of the old DROID API: one format that a file was identified as.
 */
package uk.gov.nationalarchives.droid;

import uk.gov.nationalarchives.droid.signatureFile.FileFormat;

public class FileFormatHit {

	private FileFormat fileFormat;

	FileFormatHit(FileFormat fileFormat) {
		this.fileFormat = fileFormat;
	}

	public FileFormat getFileFormat() {
		return fileFormat;
	}

	public String getFileFormatName() {
		return fileFormat.getName();
	}

	public String getFileFormatVersion() {
		return fileFormat.getVersion();
	}
}
