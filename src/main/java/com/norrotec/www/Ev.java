/*
 * Keeps the site's environment settings in static fields, so other classes read them directly as
 * Ev.path, Ev.dbname and so on. prt is a debug log switched on by logLevel. An instance's setPrf
 * loads the whole set from a Properties object: the named fields, the wauto, hauto and auto int
 * arrays, and a copy of every property in lst. Loading must happen before the static getStr or
 * getBool, since lst starts null.
 */
package com.norrotec.www;

import com.norrotec.Char;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

/**
 * 环境变量
 *
 */
public class Ev{
	public void Ev(){
		
	}
	public Properties getPrf() {
		return prf;
	}

	/**
	 * Although this is an instance method, it writes only static fields. The last call on any
	 * instance therefore sets the values every reader sees.
	 */
	public void setPrf(Properties prf) {
		lst = new HashMap<String, Object>();
		this.prf = prf;
		// A missing language property throws NullPointerException here. The other plain
		// getProperty results overwrite their defaults with null when absent.
		language = prf.getProperty("language").toLowerCase();
		path=prf.getProperty("path");
		url=prf.getProperty("url");
		luri = prf.getProperty("luri");
		skin = prf.getProperty("skin");
		uppath = prf.getProperty("uppath");
		modelpath = prf.getProperty("modelpath");
		rewritepage = prf.getProperty("rewritepage");
		mvc = prf.getProperty("mvc");
		logLevel = Char.nonull(prf.getProperty("logLevel"));
		verMode = Char.toBoolean(prf.getProperty("verMode"));
		isEn = Char.toBoolean(prf.getProperty("isEn"));
		dbname = Char.nonull(prf.getProperty("dbname"));
		String wautostr = "";
		String hautostr = "";
		String autostr = "";
		try{
			wautostr = Char.nonull(prf.getProperty("wauto"));
		}catch(Exception e){}
		try{
			hautostr = Char.nonull(prf.getProperty("hauto"));
		}catch(Exception e){}
		try{
			autostr = Char.nonull(prf.getProperty("auto"));
		}catch(Exception e){}
		if(!wautostr.equals("")){
			String[] ww = Char.split(wautostr, "|");		
			prt("wauto:>>>"+wautostr);
			if(ww.length>0){
				wauto = new int[ww.length];
				for(int i=0;i<ww.length;i++){
					wauto[i] = Char.toInt(ww[i]);
					prt(i + ":" + wauto[i]);
				}
			}
		}
		if(!hautostr.equals("")){
			String[] ww = Char.split(hautostr, "|");		
			prt("hauto:>>>"+hautostr);
			if(ww.length>0){
				hauto = new int[ww.length];
				for(int i=0;i<ww.length;i++){
					hauto[i] = Char.toInt(ww[i]);
					prt(i + ":" + hauto[i]);
				}
			}
		}		
		if(!autostr.equals("")){
			String[] ww = Char.split(autostr, "|");		
			prt("auto:>>>"+autostr);
			if(ww.length>0){
				// Each "|" piece becomes a row of two ints from its first two ","-separated parts.
				auto = new int[ww.length][2];
				for(int i=0;i<ww.length;i++){
					String[] hh = Char.split(ww[i],",");
					auto[i][0] = Char.toInt(hh[0]);
					auto[i][1] = Char.toInt(hh[1]);
					prt(i + "1:"+auto[i][0]+" 2"+auto[i][1]);
				}
			}
		}
		
		Set keyValue = prf.keySet();
		Iterator it = keyValue.iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			if(!lst.containsKey(key))
				lst.put(key, prf.get(key));
		}
		
	}
	/**
	 * Returns "" when the key is absent. The stored value is cast to String.
	 */
	public static String getStr(String key){
		String rslt = "";
		if(lst.containsKey(key)){
			rslt = Char.nonull((String)lst.get(key));
		}
		return rslt;
	}
	/**
	 * Returns false when the key is absent or the conversion throws.
	 */
	public static boolean getBool(String key){
		boolean rslt = false;
		try{
			if(lst.containsKey(key)){
				rslt = Char.toBoolean(String.valueOf(lst.get(key)));
			}
		}catch(Exception e){}
		return rslt;
	}
	/**
	 * Prints only when logLevel equals "debug".
	 */
	public static void prt(Object s) {
		if(logLevel!=null)
			if(logLevel.equals("debug"))
				System.out.println(s);
	}
	public static void main(String[] ars){
		lst = new HashMap<String, Object>();
		if(!lst.containsKey("hello")){
			
		}
		lst.put("hello", "ok");
	}
    /**
     * These defaults hold until setPrf runs.
     */
    public static String language = "zh_cn";
    public static String path = "/";
    public static String url = "/";
    public static String luri = "/";
    public static String skin = "/";
    public static String uppath="/UserFile/";
    public static String modelpath="";
    public static String rewritepage="page_login_tip";
    public static String mvc="mvc";
    public static boolean isEn = false;
    public static String logLevel = "";
    public static boolean verMode = false;
    public static String dbname = "";
    public static int[] wauto;
    public static int[] hauto;
    public static int[][] auto;
	public Properties prf;
	public static HashMap<String, Object> lst;
}
