package fr.privinia.pac.formatValidator.tools;

/**
 * Line allow to access to line attribute.
 * <li> get the attribute name <br>
 * <li> get the attribute value <br>
 * <li> check if the section begin here <br>
 */
class Line {
	String content;
	
	public Line(String content){
		this.content=content;
	}

	boolean beginSection(String idSection){
		return this.content.trim().equalsIgnoreCase(idSection);
	}

	String getAttributeName(){
		try{
			// Keeps only the text before the first colon. A line with no colon gives the whole
			// trimmed line.
			return this.content.split(":")[0].trim();
		}catch (Exception e) {
			return this.content.trim();
		}
	}

	/**
	 * if there is no value return ""
	 * @return
	 */
	String getAttributeValue() {
		try{
			// Returns only the text between the first and second colons, so "a:b:c" gives "b".
			return this.content.split(":")[1].trim();
		}catch (Exception e) {
			return "";
		}
	}

}
