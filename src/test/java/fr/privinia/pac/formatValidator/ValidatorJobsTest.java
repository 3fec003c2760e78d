/*
 * Each test picks a Validator by format identifier, runs init on a resource under /files, and
 * reads back well-formedness, validity, archivability, version and message. A refusal is checked
 * by a substring naming the tool or validator that refused, such as PdfValidator or JhoveTool.
 * settingsInsideJar swaps the shared Config singleton through reflection and puts it back
 * afterwards.
 */
package fr.privinia.pac.formatValidator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.privinia.pac.format.Config;
import fr.privinia.pac.formatValidator.exception.FormatValidatorException;
import fr.privinia.pac.formatValidator.exception.ValidatorNotFoundException;
import fr.privinia.pac.formatValidator.tools.MPlayerIdentify;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Test;

/**
 * Un test par job : un bon fichier, puis un fichier cassé ou d'un autre format, choisis par
 * l'identifiant de format comme le fait un appelant.
 */
public class ValidatorJobsTest {

	/**
	 * new File(URI) accepts only file URIs, so the resources must sit in a folder, not inside a
	 * jar.
	 */
	static File file(String name) throws Exception {
		return new File(ValidatorJobsTest.class.getResource("/files/" + name).toURI());
	}

	/**
	 * The one-argument lookup; the assertions read results straight after init.
	 */
	static Validator validate(String id, String name) throws Exception {
		Validator v = Validator.getValidatorFromPacFormatId(id);
		v.init(file(name));
		return v;
	}

	/**
	 * The version must match exactly: null for the audio and video jobs, "NA" for text. The
	 * message is the failure text, so a failing run shows the validator's reasons.
	 */
	static void assertGood(Validator v, String version) {
		assertTrue(v.getMessage(), v.isWellFormed());
		assertTrue(v.getMessage(), v.isValid());
		assertTrue(v.isArchivable());
		assertEquals(version, v.getVersionFormat());
	}

	/** refusal : ce que le message doit dire de l'outil ou de la règle qui refuse */
	static void assertRefused(Validator v, boolean wellFormed, String refusal) {
		// wellFormed separates the two refusals. It is false for cut files or files of another
		// format, and true for files that parse but fail validation (XML invalid-ko, HTML, ODT,
		// FLAC, AAC, MP4, MKV, OGG).
		assertEquals(v.getMessage(), wellFormed, v.isWellFormed());
		assertFalse(v.isValid());
		assertFalse(v.isArchivable());
		assertTrue(v.getMessage(), v.getMessage().contains(refusal));
	}

	@Test
	public void pdf() throws Exception {
		assertGood(validate("PDF", "good.pdf"), "1.4");
		assertRefused(validate("PDF", "cut-ko.pdf"), false, "PdfValidator message : pas bien formé, les versions");
	}

	@Test
	public void tiff() throws Exception {
		assertGood(validate("TIFF", "good.tif"), "5.0");
		// The cut TIFF is refused on its version, which comes out as NA.
		assertRefused(validate("TIFF", "cut-ko.tif"), false, "la verion trouvée est NA");
	}

	@Test
	public void jpeg() throws Exception {
		assertGood(validate("JPEG", "good.jpg"), "1.01");
		assertRefused(validate("JPEG", "cut-ko.jpg"), false, "JhoveTool message : pas bien formé, Unexpected end of file");
	}

	@Test
	public void gif() throws Exception {
		assertGood(validate("GIF", "good.gif"), "89a");
		assertRefused(validate("GIF", "cut-ko.gif"), false, "JhoveTool message : pas bien formé, End of file");
	}

	@Test
	public void png() throws Exception {
		assertGood(validate("PNG", "good.png"), "1.0");
		// The validator comes from the identifier, not the extension, so the JPEG content is what
		// IMagickTool reports.
		assertRefused(validate("PNG", "jpeg-ko.png"), false, "IMagickTool message : pas bien formé, le format trouvé est JPEG");
	}

	@Test
	public void svg() throws Exception {
		assertGood(validate("SVG", "good.svg"), "1.1");
		assertRefused(validate("SVG", "png-ko.svg"), false, "IMagickTool message : pas bien formé, le format trouvé est PNG");
	}

	@Test
	public void xml() throws Exception {
		assertGood(validate("XML", "good.xml"), "1.0");
		// broken-ko fails the plain parse. invalid-ko parses but breaks the grammar it declares,
		// so it stays well formed.
		assertRefused(validate("XML", "broken-ko.xml"), false, "CinesXmlTool message : pas bien formé, The element type \"to\"");
		assertRefused(validate("XML", "invalid-ko.xml"), true, "CinesXmlTool message : non valide, Element type \"from\"");
	}

	@Test
	public void html() throws Exception {
		assertGood(validate("HTML", "good.html"), "4.01");
		assertRefused(validate("HTML", "bad-ko.html"), true, "JhoveTool message : non valide");
	}

	@Test
	public void ascii() throws Exception {
		// The two-argument lookup picks by identifier and encoding: TXT with US-ASCII gives
		// AsciiValidator, which refuses the UTF-8 file as not well formed.
		Validator v = Validator.getValidatorFromPacFormatId("TXT", "US-ASCII");
		v.init(file("good-ascii.txt"));
		assertGood(v, "NA");
		// A fresh validator for the second file; reuse of one instance is covered by
		// reusedValidator.
		v = Validator.getValidatorFromPacFormatId("TXT", "US-ASCII");
		v.init(file("good-utf8.txt"));
		assertRefused(v, false, "JhoveTool message : pas bien formé, Invalid character");
	}

	@Test
	public void utf8() throws Exception {
		assertGood(validate("TXT", "good-utf8.txt"), "NA");
		assertRefused(validate("TXT", "invalid-ko.txt"), false, "JhoveTool message : pas bien formé, Not valid first byte of UTF-8");
	}

	@Test
	public void odt() throws Exception {
		assertGood(validate("ODT", "good.odt"), "1.2");
		assertRefused(validate("ODT", "damaged-ko.odt"), true, "OdfTool message : non valide");
	}

	@Test
	public void wav() throws Exception {
		assertGood(validate("WAV", "good.wav"), null);
		// A WAV-named MP4 is refused on the format found, not on its extension.
		assertRefused(validate("WAV", "video-ko.wav"), false, "le format trouvé est : MPEG-4");
	}

	@Test
	public void aiff() throws Exception {
		assertGood(validate("AIFF", "good.aiff"), null);
		assertRefused(validate("AIFF", "wav-ko.aiff"), false, "JhoveTool message : pas bien formé");
	}

	@Test
	public void flac() throws Exception {
		assertGood(validate("FLAC", "good.flac"), null);
		assertRefused(validate("FLAC", "cut-ko.flac"), true, "MPlayerAudioTool message : non valide, DECAUDIO");
	}

	@Test
	public void aac() throws Exception {
		assertGood(validate("AAC", "good.aac"), null);
		assertRefused(validate("AAC", "cut-ko.aac"), true, "MPlayerAudioTool message : non valide, DECAUDIO: [aac @");
	}

	@Test
	public void mpeg4() throws Exception {
		assertGood(validate("MP4", "good.mp4"), null);
		assertRefused(validate("MP4", "damaged-ko.mp4"), true, "MEncoderTool message : non valide, DECAUDIO: FAAD");
	}

	@Test
	public void mkv() throws Exception {
		assertGood(validate("MKV", "good.mkv"), null);
		assertRefused(validate("MKV", "damaged-ko.mkv"), true, "MEncoderTool message : non valide");
	}

	@Test
	public void ogg() throws Exception {
		assertGood(validate("OGG", "good.ogv"), null);
		assertRefused(validate("OGG", "damaged-ko.ogv"), true, "MEncoderTool message : non valide");
	}

	@Test
	public void unknownFormat() throws Exception {
		// The identifier NA selects a job that refuses any file, even a good PDF.
		assertRefused(validate("NA", "good.pdf"), false, "format NA (Non Applicable)");
	}

	@Test
	public void reusedValidator() throws Exception {
		// init on the same instance must replace the earlier results, so a good PNG result turns
		// into a refusal for the second file.
		Validator v = validate("PNG", "good.png");
		assertGood(v, "1.0");
		v.init(file("jpeg-ko.png"));
		assertRefused(v, false, "IMagickTool message : pas bien formé, le format trouvé est JPEG");
	}

	/** le paramétrage lu dans un jar, comme chez un appelant qui n'a que le jar de formatValidator */
	@Test
	public void settingsInsideJar() throws Exception {
		// The jar also holds the JHOVE and DROID files, which Config copies out to a temporary
		// folder when they are named by relative path.
		File jar = File.createTempFile("settings", ".jar");
		jar.deleteOnExit();
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			for (String name : new String[] { Config.CONF_FILE, "jhove.conf", "DROID_SignatureFile.xml" }) {
				out.putNextEntry(new JarEntry(name));
				out.write(Files.readAllBytes(new File(Config.class.getResource("/" + name).toURI()).toPath()));
			}
		}
		// The current singleton is saved and restored in finally, since every later test reads
		// Config.getInstance.
		Field instance = Config.class.getDeclaredField("instance");
		instance.setAccessible(true);
		Object folderConfig = instance.get(null);
		Constructor<Config> constructor = Config.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		Thread thread = Thread.currentThread();
		ClassLoader loader = thread.getContextClassLoader();
		// With a null parent the loader sees only the jar, so the settings resource found through
		// the context loader has the jar protocol and Config takes its jar branch.
		try (URLClassLoader jarLoader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, null)) {
			thread.setContextClassLoader(jarLoader);
			// Only the constructor runs under the jar loader; the context loader is reset right
			// after, and the new instance keeps the settings it read from the jar.
			instance.set(null, constructor.newInstance());
			thread.setContextClassLoader(loader);
			assertGood(validate("PDF", "good.pdf"), "1.4");
			assertRefused(validate("PDF", "cut-ko.pdf"), false, "PdfValidator message : pas bien formé");
		} finally {
			thread.setContextClassLoader(loader);
			instance.set(null, folderConfig);
		}
	}

	@Test
	public void chooseValidator() throws Exception {
		// Identifiers match ignoring case, so "pdf" works; a null identifier gives NaValidator,
		// and getFromClassName takes a simple class name.
		assertEquals(PdfValidator.class, Validator.getValidatorFromPacFormatId("pdf").getClass());
		assertEquals(AsciiValidator.class, Validator.getValidatorFromPacFormatId("TXT", "US-ASCII").getClass());
		assertEquals(Utf8Validator.class, Validator.getValidatorFromPacFormatId("TXT", "UTF-8").getClass());
		assertEquals(NaValidator.class, Validator.getValidatorFromPacFormatId(null).getClass());
		assertEquals(OGGValidator.class, Validator.getFromClassName("OGGValidator").getClass());
		try {
			// An unknown identifier or encoding fails with a FormatValidatorException that is not
			// ValidatorNotFoundException; that type is reserved for unknown class names.
			Validator.getValidatorFromPacFormatId("NOPE");
			throw new AssertionError("identifiant inconnu admis");
		} catch (FormatValidatorException e) {
			assertFalse(e instanceof ValidatorNotFoundException);
		}
		try {
			Validator.getValidatorFromPacFormatId("TXT", "ISO-8859-1");
			throw new AssertionError("encodage inconnu admis");
		} catch (FormatValidatorException e) {
			assertFalse(e instanceof ValidatorNotFoundException);
		}
		try {
			Validator.getFromClassName("NopeValidator");
			throw new AssertionError("classe inconnue admise");
		} catch (ValidatorNotFoundException e) {
			assertTrue(e.getMessage().contains("NopeValidator"));
		}
	}

	@Test
	public void identifyMediaFile() throws Exception {
		// The getters return raw KEY=VALUE identify lines; only the demuxer key is fixed, not its
		// value.
		MPlayerIdentify identify = new MPlayerIdentify();
		identify.init(file("good.mp4"));
		assertTrue(identify.getContainer().startsWith("ID_DEMUXER="));
		assertEquals("ID_VIDEO_FORMAT=H264", identify.getVideo());
		assertEquals("ID_AUDIO_FORMAT=MP4A", identify.getAudio());
	}
}
