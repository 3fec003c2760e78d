/*
 * Stand-in (stubs/) for the old DROID API's Droid class, with only the members that DroidToolSingleton
 * calls. It hands on to droid-core 6 (BinarySignatureIdentifier) to read the signature file and match
 * the file's bytes, then the file's extension when no internal signature matched.
 */
package uk.gov.nationalarchives.droid;

import java.io.File;

import uk.gov.nationalarchives.droid.core.BinarySignatureIdentifier;
import uk.gov.nationalarchives.droid.core.interfaces.IdentificationResult;
import uk.gov.nationalarchives.droid.core.interfaces.IdentificationResultCollection;
import uk.gov.nationalarchives.droid.core.interfaces.RequestIdentifier;
import uk.gov.nationalarchives.droid.core.interfaces.resource.FileSystemIdentificationRequest;
import uk.gov.nationalarchives.droid.core.interfaces.resource.RequestMetaData;
import uk.gov.nationalarchives.droid.signatureFile.FileFormat;

public class Droid {

	private BinarySignatureIdentifier identifier = new BinarySignatureIdentifier();

	public void readSignatureFile(String path) throws Exception {
		identifier.setSignatureFile(path);
		identifier.init();
	}

	public IdentificationFile identify(String path) {
		File file = new File(path);
		RequestMetaData metaData = new RequestMetaData(file.length(), file.lastModified(), file.getName());
		try (FileSystemIdentificationRequest request = new FileSystemIdentificationRequest(metaData, new RequestIdentifier(file.toURI()))) {
			request.open(file.toPath());
			int classification = IdentificationFile.POSITIVE;
			IdentificationResultCollection results = identifier.matchBinarySignatures(request);
			identifier.removeLowerPriorityHits(results);
			if (results.getResults().isEmpty()) {
				classification = IdentificationFile.TENTATIVE;
				results = identifier.matchExtensions(request, true);
			}
			if (results.getResults().isEmpty()) classification = IdentificationFile.NO_HIT;
			IdentificationFile idf = new IdentificationFile(path, classification, "");
			for (IdentificationResult result : results.getResults()) {
				idf.addHit(new FileFormatHit(new FileFormat(identifier.getSigFile().getFileFormat(result.getPuid()))));
			}
			return idf;
		} catch (Exception e) {
			return new IdentificationFile(path, IdentificationFile.ERROR, e.toString());
		}
	}
}
