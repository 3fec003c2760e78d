/*
 * Stand-in (stubs/) for the old DROID API's IdentificationFile: the outcome of Droid.identify, with
 * only the members that DroidTool calls.
 */
package uk.gov.nationalarchives.droid;

import java.util.ArrayList;

public class IdentificationFile {

	/** an internal signature matched */
	public static final int POSITIVE = 1;
	/** only the file extension matched */
	public static final int TENTATIVE = 2;
	public static final int NO_HIT = 3;
	public static final int ERROR = 4;

	private String path;
	private int classification;
	private String warning;
	private ArrayList<FileFormatHit> hits = new ArrayList<FileFormatHit>();

	IdentificationFile(String path, int classification, String warning) {
		this.path = path;
		this.classification = classification;
		this.warning = warning;
	}

	void addHit(FileFormatHit hit) {
		hits.add(hit);
	}

	public int getNumHits() {
		return hits.size();
	}

	public FileFormatHit getHit(int i) {
		return hits.get(i);
	}

	public int getClassification() {
		return classification;
	}

	/**
	 * the file, how it was identified and its hits
	 */
	public String getText() {
		String[] names = { "", "signature interne", "extension seule", "aucun format reconnu", "erreur" };
		String text = path + " : " + names[classification] + " " + warning;
		for (FileFormatHit hit : hits) {
			text += "[" + hit.getFileFormatName() + " " + hit.getFileFormatVersion() + "] ";
		}
		return text;
	}
}
