/*
 * Each case is written into a JUnit temporary folder before CinesXmlTool is built on it. The
 * schema file sits beside the documents, so the relative noNamespaceSchemaLocation resolves to a
 * local file.
 */
package fr.privinia.pac.formatValidator.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.privinia.pac.formatValidator.exception.NotValidException;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Grammaires que CinesXmlTool suit : schéma XML local, aucune grammaire, DTD distante refusée.
 */
public class CinesXmlToolTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CinesXmlTool tool(String name, String content) throws Exception {
		File f = tmp.newFile(name);
		Files.writeString(f.toPath(), content);
		return new CinesXmlTool(f);
	}

	/**
	 * Well-formedness is required first, so a case refused by the plain parse fails the test
	 * rather than passing for the wrong reason.
	 */
	private void assertNotValid(CinesXmlTool tool, String reason) throws Exception {
		tool.checkIsWellFormed();
		try {
			tool.checkIsValid();
			fail("admis : " + tool.getFile());
		} catch (NotValidException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(reason));
		}
	}

	@Test
	public void grammars() throws Exception {
		// The schema allows a note with a single to child.
		tool("note.xsd", "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><xs:element name=\"note\"><xs:complexType>"
				+ "<xs:sequence><xs:element name=\"to\" type=\"xs:string\"/></xs:sequence></xs:complexType></xs:element></xs:schema>");
		String schema = "<note xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"note.xsd\">";
		CinesXmlTool good = tool("good.xml", "<?xml version=\"1.1\"?>" + schema + "<to>A</to></note>");
		good.checkIsValid();
		// The declared 1.1 is read back through Locator2.
		assertEquals("1.1", good.getXMLVersion());
		assertNotValid(tool("bad.xml", schema + "<from>A</from></note>"), "cvc-complex-type");
		// No grammar is declared, so only well-formedness counts, and a from child passes.
		tool("none.xml", "<note><from>A</from></note>").checkIsValid();
		// The plain parse does not load the external DTD, so the file is well formed. Validation
		// is refused because external DTD access is limited to file.
		assertNotValid(tool("remote.xml", "<!DOCTYPE note SYSTEM \"http://example.org/note.dtd\"><note/>"), "accessExternalDTD");
	}
}
