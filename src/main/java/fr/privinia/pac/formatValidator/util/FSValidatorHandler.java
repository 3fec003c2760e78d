package fr.privinia.pac.formatValidator.util;

import fr.privinia.pac.format.FormatConf;
import fr.privinia.pac.formatValidator.Validator;
import fr.privinia.pac.formatValidator.exception.FormatValidatorException;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Runs a validator on each file and logs an error when the archivable result differs from what the
 * file path predicts.
 */
public class FSValidatorHandler implements WalkerHandler {
	public static String SUB_STR_KO = "-ko";
	private   Logger logger= Logger.getLogger(this.getClass().getName());//on utilise le log4j
	
	@Override
	//permet de filtrer les dir si besoin, ne fait rien ici
	public void processDirectory(File d) {
		
	}

	@Override
	public void processFile(File f) throws FormatValidatorException {
		logger.debug("process file:"+f.getAbsolutePath());
		
		//if the format cannot be guessed from the file name, type stays null
		String type = null;
		// Any failure while guessing the format, including an unknown extension, leaves type null
		// rather than aborting the walk.
		try {type=FormatConf.getFormatConfFromFileName(f.getName()).getshortName();}catch (Exception e) {}
		Validator val = Validator.getValidatorFromPacFormatId(type);
		
		//validate file
		val.init(f);
		
		//log results
		String oLog = val.getClass().getName()+": format="+val.getFormatToolsInfo().getShortName()
				+ ", version="+val.getFormatToolsInfo().getVersion()
				+  ", arch="+Util.unzero(val.isArchivable())
				+ ", val="+Util.unzero(val.isValid())
				+ ", wf="+Util.unzero(val.isWellFormed())
				+", file="+f.getAbsolutePath()
				+", mess="+val.getMessage();
		logger.info(oLog);
		
		//si chemin du fichier avec sous chaine "-ko" alors le fichier doit etre non archivable, sinon sa doit etre archivable
		//si type null (format inconnu) alors le fichier doit etre non archivable
		if(f.getAbsolutePath().contains(SUB_STR_KO) || type==null){
			if(val.isArchivable() ) logger.error("le fichier : "+f.getAbsolutePath()+" ne doit pas etre archivable");	
		}else{
			if(!val.isArchivable() ) logger.error("le fichier : "+f.getAbsolutePath()+" doit etre archivable");			
		}
		
		
		
	}

}
