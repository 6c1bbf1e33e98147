/*
 * Reads properties stored in the XML properties format. get opens /sampleprops.xml at the
 * filesystem root on every call and returns the value for the key: "none" when the file can't be
 * opened or parsed, and null when the key is absent. main loads a fixed XML file, lists every
 * property and prints the one named "foo".
 */
package com.norrotec;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

public class LoadSampleXML {
	public static String get(String fields) {
		Properties prop = new Properties();
		String s = "none";
		FileInputStream fis;
		try {
			fis = new FileInputStream("/sampleprops.xml");
		} catch (FileNotFoundException e) {
			return s;
		}
		try {
			prop.loadFromXML(fis);
		} catch (InvalidPropertiesFormatException e) {
			return s;
		} catch (IOException e) {
			return s;
		}
		s = prop.getProperty(fields);
		return s;
	}

	public static void main(String[] args) throws Exception {
		Properties prop = new Properties();
		FileInputStream fis = new FileInputStream(
				"d:/ziqiang/web-inf/classes/xml/test.xml");

		// Loads property list from specified input stream
		prop.loadFromXML(fis);

		// Prints out the property list
		prop.list(System.out);
		System.out.println("\nThe foo property: " + prop.getProperty("foo"));
	}
}
