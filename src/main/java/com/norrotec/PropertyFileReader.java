/*
 * Holds one shared Properties table loaded from a classpath resource. Callers take the single
 * instance from getInstance, call LoadFile, then getPropertyValues. Each LoadFile replaces the
 * table with a new one before loading, even when loading fails, so values from an earlier load are
 * lost.
 */
package com.norrotec;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertyFileReader 
	{
		static PropertyFileReader sharedInstance = new PropertyFileReader();
		Properties property=null;
		private PropertyFileReader(){
			//constructor should be private only.
		}
		public  static PropertyFileReader getInstance(){
			return sharedInstance;
		}
		public  boolean LoadFile(String file){
			boolean ret = false;
			property = new Properties();
			try 
			{
				// The leading "/" resolves the name from the classpath root instead of this
				// class's package; a missing resource returns false and leaves an empty table.
				InputStream stream = this.getClass().getResourceAsStream("/"+file);
				if (stream == null) {
					return false;
				}
				property.load(stream);
				ret = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return ret;
		}
		
		 /**
		  * Needs a prior LoadFile, because property stays null until then; an absent key gives
		  * null.
		  */
		 public String getPropertyValues(String propertyName){
			String propertyValues = property.getProperty(propertyName);
			return propertyValues;
		}
		
		 public static void main(String[] args) {
			 PropertyFileReader p = PropertyFileReader.getInstance(); // single ton instance // only one copy
			 boolean b= p.LoadFile("test.properties"); // any property file on the classpath
			 if(b){
				 String name = p.getPropertyValues("name");
				 System.out.println(name);
			 }
		 }



}
