/*
 * Reads the trimmed text of JDOM elements, returning an empty string or a caller default when
 * reading throws; getChildrenValue collects that text for each direct child with the given name,
 * in document order.
 */
package fr.privinia.pac.formatValidator.util;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

public class MyElement {

	
	
	public static  ArrayList<String> getChildrenValue(Element e , String child){
		ArrayList<String> out = new ArrayList<String>();
		
		// No matching children gives an empty list.
		List <Element> l =e.getChildren(child) ;
		
		for(Element el:l){
			out.add(getValue(el));
		}
		
		return out;
	}

	
	public static String getValue(Element e){
		String out ="";
		try{
			out=e.getValue().trim();
		}catch(Exception ex){ }
		return out;
	}
	
	/**
	 * Same as getValue, but falls back to defaultValue when reading the element throws.
	 */
	public static String getValue(Element e,String defaultValue){
		String out =defaultValue;
		try{
			out=e.getValue().trim();
		}catch(Exception ex){}
		return out;
	}
}
