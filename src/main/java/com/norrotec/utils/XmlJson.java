/*
 * Converts an XML string to indented JSON text with json-lib's XMLSerializer; main prints one
 * sample conversion.
 */
package com.norrotec.utils;

import net.sf.json.JSON;
import net.sf.json.xml.XMLSerializer;

public class XmlJson {

	public static String xml2Json(String xml){
		String s = "{}";
		try{
			
		    XMLSerializer xmlSerializer = new XMLSerializer();  
		    // toString(2) indents by two spaces. Any parse or conversion failure is swallowed, and
		    // the "{}" default is returned.
		    s = xmlSerializer.read(xml).toString(2);
		}catch(Exception e){}
        return s;        
	}
	
    public static void main(String[] args){  
        try {  
            String xml = "<Service><ServiceURL name=\"test\">url</ServiceURL><ServiceAction>action"
            		+ "</ServiceAction><ServiceData><col1>a</col1><col2>b</col2><col3>c</col3></ServiceData></Service>";  
            System.out.println(xml);  
            XMLSerializer xmlSerializer = new XMLSerializer();  
            JSON json = xmlSerializer.read(xml);
            System.out.println(json.toString(2));            
        } catch (Exception e) {   
            e.printStackTrace();  
        }  
    }

}
