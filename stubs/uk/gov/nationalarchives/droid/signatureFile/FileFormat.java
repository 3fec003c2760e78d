/*
 * Stand-in (stubs/) for the old DROID API's signature file format entry: hands on to droid-core 6's
 * FileFormat, read from the signature file.
 */
package uk.gov.nationalarchives.droid.signatureFile;

public class FileFormat {

	private uk.gov.nationalarchives.droid.core.signature.FileFormat format;

	public FileFormat(uk.gov.nationalarchives.droid.core.signature.FileFormat format) {
		this.format = format;
	}

	/** the format's internal id in the signature file */
	public int getID() {
		return format.getID();
	}

	public String getName() {
		return format.getName();
	}

	public String getVersion() {
		return format.getVersion();
	}
}
