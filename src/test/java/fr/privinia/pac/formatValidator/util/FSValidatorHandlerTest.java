/*
 * Walks a temporary tree with FSWalker and FSValidatorHandler, capturing that handler's log events
 * through an in-memory appender. The assertions then check the event count and selected lines.
 * File names carry the expectation: good-ko.txt holds a good file and invalid.txt an invalid one,
 * so each gets an ERROR line.
 */
package fr.privinia.pac.formatValidator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Contrôle d'un dossier : une ligne INFO par fichier, une ligne ERROR quand le résultat contredit
 * le nom du fichier.
 */
public class FSValidatorHandlerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final List<LoggingEvent> events = new ArrayList<LoggingEvent>();

	private void copy(String name, File to) throws Exception {
		Files.copy(new File(getClass().getResource("/files/" + name).toURI()).toPath(), to.toPath());
	}

	/**
	 * Returns the last message at that level that contains the separator followed by the name, or
	 * null when none does. The separator keeps "invalid.txt" from matching ".../invalid-ko.txt"
	 * and "good.txt" from matching "good-ko.txt".
	 */
	private String line(Level level, String fileName) {
		String found = null;
		for (LoggingEvent e : events) {
			if (e.getLevel() == level && e.getRenderedMessage().contains(File.separator + fileName)) found = e.getRenderedMessage();
		}
		return found;
	}

	@Test
	public void checkFolder() throws Exception {
		File root = tmp.newFolder("root");
		File sub = new File(root, "sub");
		sub.mkdir();
		copy("good-utf8.txt", new File(root, "good.txt"));
		// No configured format has this extension; the assertion below expects NaValidator with
		// every flag at 0.
		copy("unknown.xyz", new File(root, "unknown.xyz"));
		copy("invalid-ko.txt", new File(sub, "invalid-ko.txt"));
		copy("good-ascii.txt", new File(sub, "good-ko.txt"));
		// Same bytes as invalid-ko.txt, so the different outcome comes from the name alone.
		copy("invalid-ko.txt", new File(sub, "invalid.txt"));
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				events.add(event);
			}
			public void close() {
			}
			public boolean requiresLayout() {
				return false;
			}
		};
		Logger logger = Logger.getLogger(FSValidatorHandler.class.getName());
		logger.addAppender(appender);
		try {
			new FSWalker(root, new FSValidatorHandler()).start();
		} finally {
			// Removed in finally so the appender does not stay on the shared logger after the
			// test.
			logger.removeAppender(appender);
		}
		// Seven events in all; the INFO lines for three files and the ERROR lines for two are
		// checked below.
		assertEquals(7, events.size());
		assertTrue(line(Level.INFO, "good.txt").contains("Utf8Validator: format=UTF-8, version=NA, arch=1"));
		assertTrue(line(Level.INFO, "invalid-ko.txt").contains("arch=0"));
		assertTrue(line(Level.INFO, "unknown.xyz").contains("NaValidator: format=null, version=null, arch=0, val=0, wf=0"));
		assertTrue(line(Level.ERROR, "good-ko.txt").endsWith("ne doit pas etre archivable"));
		assertTrue(line(Level.ERROR, "invalid.txt").endsWith(" doit etre archivable"));
	}
}
