package fr.privinia.pac.formatValidator.tools;

import fr.privinia.pac.formatValidator.util.Util;

import org.apache.log4j.Logger;

/**
 * Lance un programme, lit ses sorties standard et d'erreur mêlées jusqu'au bout et attend sa fin.
 */
public class ProcessHandler {
	private static Logger logger = Logger.getLogger(ProcessHandler.class);

	private ProcessBuilder processBuilder;
	/**
	 * Holds the program's output, or the exception text when the launch, the read or the wait
	 * failed; the latter replaces any output already read.
	 */
	private String input = "";
	private int exitValue = -1;

	public ProcessHandler(String[] cmd) {
		this.processBuilder = new ProcessBuilder(cmd);
		// Stderr is merged into stdout, so a single read drains both and the program cannot block
		// on a full error pipe.
		this.processBuilder.redirectErrorStream(true);
	}

	public ProcessBuilder getProcessBuilder() {
		return processBuilder;
	}

	/**
	 * Un programme qui ne peut être lancé laisse exitValue à -1 et la cause dans input.
	 */
	public void run() {
		logger.debug("run : " + Util.getString(processBuilder.command().toArray(new String[0])));
		try {
			Process process = processBuilder.start();
			// Closing stdin makes a program that reads input see end of input instead of waiting
			// forever.
			process.getOutputStream().close();
			// Read to the end before waitFor; waiting first could hang once the program fills the
			// output pipe. Decoded with the platform charset.
			this.input = new String(process.getInputStream().readAllBytes());
			this.exitValue = process.waitFor();
		} catch (Exception e) {
			logger.error("impossible de lancer " + processBuilder.command().get(0), e);
			this.input = e.toString();
		}
	}

	public String getInput() {
		return input;
	}

	public int getExitValue() {
		return exitValue;
	}
}
