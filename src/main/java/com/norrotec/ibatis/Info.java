/*
 * Reads site settings such as the web path and URL from a properties file through the shared
 * PropertyFileReader instance, and derives a file extension from a name. Every lookup reloads the
 * file before reading a key.
 */
package com.norrotec.ibatis;

import com.norrotec.FileT;
import com.norrotec.PropertyFileReader;

public class Info {
	private static String properfile="properties/ggws.properties";
	/**
	 * Static fields are set in order, so properfile must be declared above this line or path()
	 * would load a null file name; this also means the properties are read when the class is first
	 * used.
	 */
	private static String show_path=path()+"/sys/show.sy";
	private static FileT file=new FileT();
	public Info() {
		
	}
	public static String path(){
		PropertyFileReader p = PropertyFileReader.getInstance();
        p.LoadFile(properfile);
        return p.getPropertyValues("web_path");
	}
	public static String url(){
		PropertyFileReader p = PropertyFileReader.getInstance();
        p.LoadFile(properfile);
        return p.getPropertyValues("web_url");
	}
	public static String editorUrl(){
		PropertyFileReader p = PropertyFileReader.getInstance();
        p.LoadFile(properfile);
        return p.getPropertyValues("editor_url");
	}
	public static String editorSkin(){
		PropertyFileReader p = PropertyFileReader.getInstance();
        p.LoadFile(properfile);
        return p.getPropertyValues("editor_skin");
	}
	public static String get(String name){
		PropertyFileReader p = PropertyFileReader.getInstance();
        p.LoadFile(properfile);
        return p.getPropertyValues(name);
	}
	/**
	 * Returns the text after the last dot, e.g. "a.b.txt" gives "txt". Null, "readme" and "file."
	 * (split drops the trailing empty piece) all give "no".
	 */
	public static String getExt(String name){
		String getExt="no";
		if(name!=null){
		String []li=name.split("\\.");
			if(li.length>1){
				getExt=li[li.length-1];
			}
		}
		return getExt;
	}
}
