package fr.privinia.pac.format;

import fr.privinia.pac.formatValidator.exception.FormatValidatorException;
import fr.privinia.pac.formatValidator.util.MyElement;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.log4j.helpers.Loader;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Paramétrage de formatValidator, lu une fois dans le fichier CONF_FILE trouvé dans le classpath,
 * dossier ou jar ; un chemin relatif y est pris depuis le dossier de ce fichier.
 */
public class Config {

	/**
	 * Looked up at the classpath root, so the file must sit at the top of a folder or jar on the
	 * classpath.
	 */
	public static final String CONF_FILE = "formatValidator.xml";

	private static Config instance;
	private static Logger logger = Logger.getLogger(Config.class);

	private boolean check = false;
	private Exception readError;
	private File confDir;
	private Element root;
	/**
	 * Filled in the order of the format elements, which is the order every FormatConf lookup
	 * searches.
	 */
	private ArrayList<FormatConf> formatConfigList = new ArrayList<FormatConf>();

	@SuppressWarnings("unchecked")
	private Config() {
		// Any failure here, including a CONF_FILE absent from the classpath or a missing formats
		// element, is kept in readError instead of thrown, so getInstance always returns an
		// instance.
		try {
			URL conf = Loader.getResource(CONF_FILE);
			this.root = new SAXBuilder().build(conf).getRootElement();
			// Only a file URL maps to a folder on disk; a resource inside a jar has no folder to
			// resolve relative paths from.
			if (conf.getProtocol().equals("file")) {
				this.confDir = new File(conf.toURI()).getParentFile();
			} else {
				// dans un jar : JHOVE et DROID lisent leur fichier par chemin, il est copié une fois
				// dans un dossier temporaire
				this.confDir = Files.createTempDirectory("formatValidator").toFile();
				// Registered before the copies: deleteOnExit runs in reverse order of
				// registration, so the copies go first and the folder is empty when its turn
				// comes.
				this.confDir.deleteOnExit();
				for (String name : new String[] { "jhoveConf", "droidConf" }) {
					// An absolute path is used as it stands by getFile, so there is nothing to
					// copy.
					if (new File(get(name)).isAbsolute()) continue;
					File copy = getFile(name);
					// Resolved against the URL of CONF_FILE, so
					// jar:file:/x.jar!/formatValidator.xml with jhove.conf reads
					// jar:file:/x.jar!/jhove.conf.
					try (InputStream in = new URL(conf, get(name)).openStream()) {
						Files.copy(in, copy.toPath());
					}
					copy.deleteOnExit();
				}
			}
			for (Element e : (List<Element>) root.getChild("formats").getChildren("format")) {
				formatConfigList.add(new FormatConf(e));
			}
		} catch (Exception e) {
			// reported by check()
			this.readError = e;
			logger.error("lecture du paramétrage " + CONF_FILE, e);
		}
	}

	/**
	 * Built on first call; synchronized so two threads cannot each read the settings and keep
	 * different instances.
	 */
	public static synchronized Config getInstance() {
		if (instance == null) instance = new Config();
		return instance;
	}

	public boolean isCheck() {
		return check;
	}

	/**
	 * vérifie que le paramétrage a été lu et que les fichiers et programmes qu'il nomme existent
	 * @throws FormatValidatorException nomme ce qui manque
	 */
	public void check() throws FormatValidatorException {
		// A read failure is reported first, since the paths below come from settings that were
		// never loaded.
		if (readError != null) throw new FormatValidatorException("impossible de lire le paramétrage " + CONF_FILE, readError);
		String missing = "";
		File[] files = { getJhoveConf(), getDroidConf(), getIMagickIdentifyPath(), getIMagickConvertPath(),
				new File(getMPlayerPath(), "bin/mplayer"), new File(getMPlayerPath(), "bin/mencoder"), getMediaInfoPath() };
		// Every missing path is gathered before throwing, so one message names them all, separated
		// by spaces.
		for (File f : files) {
			if (!f.exists()) missing += f.getAbsolutePath() + " ";
		}
		if (!missing.isEmpty()) throw new FormatValidatorException("fichiers ou programmes introuvables : " + missing);
		// Set only once the settings were read and every listed file exists; a failed check leaves
		// it false.
		check = true;
	}

	private String get(String name) {
		if (root == null) return "";
		return MyElement.getValue(root.getChild(name));
	}

	/**
	 * A relative path is taken from confDir, which is the folder of CONF_FILE or, inside a jar,
	 * the temporary folder holding the copies.
	 */
	private File getFile(String name) {
		File f = new File(get(name));
		if (f.isAbsolute()) return f;
		return new File(confDir, f.getPath());
	}

	public ArrayList<FormatConf> getFormatConfigList() {
		return formatConfigList;
	}

	public String getName() {
		return get("name");
	}

	public String getVersion() {
		return get("version");
	}

	/**
	 * Read from the settings on every call, not cached.
	 */
	public int getMaxSizeMessage() {
		return Integer.parseInt(get("maxSizeMessage"));
	}

	public String getDefaultValidatorMessage() {
		return get("defaultValidatorMessage");
	}

	public File getJhoveConf() {
		return getFile("jhoveConf");
	}

	public File getDroidConf() {
		return getFile("droidConf");
	}

	public File getIMagickIdentifyPath() {
		return getFile("iMagickIdentifyPath");
	}

	public File getIMagickConvertPath() {
		return getFile("iMagickConvertPath");
	}

	/**
	 * dossier racine de MPlayer et MEncoder, qui sont dans son sous-dossier bin
	 */
	public File getMPlayerPath() {
		return getFile("mPlayerPath");
	}

	public File getMediaInfoPath() {
		return getFile("mediaInfoPath");
	}
}
