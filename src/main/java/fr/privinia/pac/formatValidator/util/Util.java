package fr.privinia.pac.formatValidator.util;

/**
 * utility class
 *
 */
public class Util {

	/**
	 * Maps true to 1 and false to 0 for compact log output.
	 */
	public static int unzero(boolean in){
		if(in) return 1;
		else return 0;
	}
	
	
	/**
	 * generate string from a String array by concatenating all array elements.
	 * each element is followed by a space.
	 * @param in the input array
	 * @return a string
	 */
	public static String getString(String[] in){
		String out ="";
		String separator=" ";
		for(String current:in){
			out+=current+separator;
		}
		return out;
		
	}
}
