package fr.privinia.pac.formatValidator.tools;

import fr.privinia.pac.format.Config;
import fr.privinia.pac.formatValidator.exception.NotValidException;
import fr.privinia.pac.formatValidator.exception.NotWellFormedException;

import java.io.File;

/**
 * Tool encapsulate a ImageMagick convert.<br> 
 * It is used to check valid and Well Formed.
 */
public class IMagickTool extends Tool {
	ProcessHandler processTool;	
	private String shortName="";

	protected boolean alreadyRun = false;

	/**
	 * identify runs in the constructor, so every instance costs one process launch, even if only
	 * checkIsValid is used.
	 */
	public IMagickTool(File f){
		this.setFile(f);
		String[] identifyCmd = new String[2];
		identifyCmd[0] = Config.getInstance().getIMagickIdentifyPath().getAbsolutePath();
		identifyCmd[1] = getFile().getAbsolutePath();
		processTool = new ProcessHandler(identifyCmd);
		processTool.run();
		try {
			String response = processTool.getInput();
			// Output starting with "identify:" is treated as a failure and gives "NA".
			if (response.startsWith("identify:")) {
				this.shortName = "NA";
				return;
			}
			// The output starts with the file path. Cutting it off and splitting on spaces puts
			// the format second. For example, "/a/b.png PNG 10x10 ..." becomes " PNG 10x10 ...",
			// which splits to ["", "PNG", ...] and gives "PNG".
			response = response.substring(f.getAbsolutePath().length());
			String[] words = response.split(" ");
			this.shortName = words[1];
		} catch (Exception e) {
			// Any parse failure, such as output shorter than the path, gives "NA" instead of an
			// exception.
			this.shortName = "NA";
		}
	}

	/**
	 * get the ImageMagick shortName
	 * @return shortName
	 */
	public String getShortName(){
		return this.shortName;
	}
	/**
	 * Check if ImageMagick call find this file and identify it and if
	 *  short name identify by Magick correspond to what is awaits.<br>
	 *	If file is well formed then we are sure than it can be 
	 *	digested by ImageMagick.
	 *<br>
	 *<br>
	 *imagemagick identify command<br>
	 *identify image must check if ImageMagick identify have find the correct image Format
	 */
	@Override
	public void checkIsWellFormed(String checkedFormat) throws NotWellFormedException {
	  // The case-insensitive match fails whenever identify gave "NA", unless checkedFormat is
	  // itself "NA".
	  if (!checkedFormat.equalsIgnoreCase(getShortName())){
		throw new NotWellFormedException(this.getClass(), "le format trouvé est "+getShortName());
	  }
	}

	@Override
	public void checkIsValid() throws NotValidException {
		String[] convertCmd = new String[3];
		convertCmd[0] = Config.getInstance().getIMagickConvertPath().getAbsolutePath();
		convertCmd[1] = getFile().getAbsolutePath();
		// Converting to BMP on /dev/null forces a full decode and keeps no output. Only a nonzero
		// exit code marks the file as not valid.
		convertCmd[2] = "BMP:/dev/null";
		processTool = new ProcessHandler(convertCmd);
		processTool.getProcessBuilder().directory(getFile().getParentFile());
		processTool.run();
		if (processTool.getExitValue()!=0){
			throw new NotValidException(this.getClass(), "impossible de décoder le fichier : cause : "+processTool.getInput());
		}
	}

}
