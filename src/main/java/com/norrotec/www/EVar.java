/*
 * Holds site settings read from a Properties object in instance fields, with the same loading
 * steps that Ev applies to static fields. setPrf is the entry point: it overwrites the named
 * fields from their properties, parses the wauto, hauto and auto lists into int arrays, and copies
 * every property into lst. getStr and getBool then read from lst. The field initializers are the
 * defaults until setPrf runs, and prt prints only when logLevel is debug.
 */
package com.norrotec.www;

import com.norrotec.Char;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public class EVar{
	public void Ev(){
		
	}
	public Properties getPrf() {
		return prf;
	}

	public void setPrf(Properties prf) {
		// lst is rebuilt on each call, so keys from an earlier Properties object do not survive.
		// lst is null until this runs, so setPrf must come before getStr or getBool.
		lst = new HashMap<String, Object>();
		this.prf = prf;
		// The language property must be present, because a missing value makes toLowerCase throw
		// NullPointerException. The other plain getProperty calls replace their defaults with null
		// when the key is missing.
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
		// Each list is parsed only when its property is non-empty. Otherwise the array keeps its
		// earlier value, which is null on a fresh object.
		if(!wautostr.equals("")){
			// Char.split separates the pieces on "|", and Char.toInt turns each piece into one int
			// of wauto; hauto below is built the same way.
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
				// Each "|" piece of auto becomes one row of two ints, taken from its first two
				// ","-separated parts.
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
			// lst is empty at this point, so every property passes the check. Values are stored as
			// the raw objects from the Properties table.
			if(!lst.containsKey(key))
				lst.put(key, prf.get(key));
		}
		
	}
	public String getStr(String key){
		String rslt = "";
		if(lst.containsKey(key)){
			// A missing key yields "". The stored value is cast to String, so keys read this way
			// must hold strings.
			rslt = Char.nonull((String)lst.get(key));
		}
		return rslt;
	}
	public boolean getBool(String key){
		boolean rslt = false;
		try{
			if(lst.containsKey(key)){
				// The value is turned into text with String.valueOf before Char.toBoolean. A
				// missing key or any exception gives false.
				rslt = Char.toBoolean(String.valueOf(lst.get(key)));
			}
		}catch(Exception e){}
		return rslt;
	}
	public void prt(Object s) {
		// Output goes to standard out only when logLevel is exactly "debug", compared
		// case-sensitively.
		if(logLevel!=null)
			if(logLevel.equals("debug"))
				System.out.println(s);
	}
	/**
	 * Creates a fresh lst holding "hello" mapped to "ok".
	 */
	public void main(String[] ars){
		lst = new HashMap<String, Object>();
		if(!lst.containsKey("hello")){
			
		}
		lst.put("hello", "ok");
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getLuri() {
		return luri;
	}
	public void setLuri(String luri) {
		this.luri = luri;
	}
	public String getSkin() {
		return skin;
	}
	public void setSkin(String skin) {
		this.skin = skin;
	}
	public String getUppath() {
		return uppath;
	}
	public void setUppath(String uppath) {
		this.uppath = uppath;
	}
	public String getModelpath() {
		return modelpath;
	}
	public void setModelpath(String modelpath) {
		this.modelpath = modelpath;
	}
	public String getRewritepage() {
		return rewritepage;
	}
	public void setRewritepage(String rewritepage) {
		this.rewritepage = rewritepage;
	}
	public String getMvc() {
		return mvc;
	}
	public void setMvc(String mvc) {
		this.mvc = mvc;
	}
	public boolean isEn() {
		return isEn;
	}
	public void setEn(boolean isEn) {
		this.isEn = isEn;
	}
	public String getLogLevel() {
		return logLevel;
	}
	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}
	public HashMap<String, Object> getLst() {
		return lst;
	}
	public void setLst(HashMap<String, Object> lst) {
		this.lst = lst;
	}
	public boolean isVerMode() {
		return verMode;
	}
	public void setVerMode(boolean verMode) {
		this.verMode = verMode;
	}
	public String getDbname() {
		return dbname;
	}
	public void setDbname(String dbname) {
		this.dbname = dbname;
	}
	public int[] getWauto() {
		return wauto;
	}
	public void setWauto(int[] wauto) {
		this.wauto = wauto;
	}
	public int[] getHauto() {
		return hauto;
	}
	public void setHauto(int[] hauto) {
		this.hauto = hauto;
	}
	public int[][] getAuto() {
		return auto;
	}
	public void setAuto(int[][] auto) {
		this.auto = auto;
	}
    /**
     * These initializers are the defaults until setPrf runs. After that, absent plain properties
     * leave these fields null.
     */
    private String language = "zh_cn";
    private  String path = "/";
    private  String url = "/";
    private  String luri = "/";
    private  String skin = "/";
    private  String uppath="/UserFile/";
    private  String modelpath="";
    private  String rewritepage="page_login_tip";
    private  String mvc="mvc";
    private  boolean isEn = false;
    private  String logLevel = "";
    private  boolean verMode = false;
    private  String dbname = "";
    /**
     * Filled only by setPrf from the wauto, hauto and auto properties, and null while those are
     * empty.
     */
    private  int[] wauto;
    private  int[] hauto;
    private  int[][] auto;
	private Properties prf;
	private HashMap<String, Object> lst;
}
