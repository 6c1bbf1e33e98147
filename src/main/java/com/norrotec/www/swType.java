/*
 * A data holder for one listed item (id, title, description, content text, picture path and hit
 * count), each preset to a default so a new object can be shown without further setup. Callers
 * read and replace fields through paired getters and setters that store values as given, with no
 * checks or conversion.
 */
package com.norrotec.www;

public class swType {
	/**
	 * Math.random() returns a value in [0, 1), so the int cast truncates it to 0; every new
	 * instance starts with id 0 until setId is called.
	 */
	private int id=(int)Math.random();
	private String title="\u6d4b\u8bd5\u7528\u6807\u9898\u6d4b\u8bd5\u7528\u6807\u9898\u6d4b\u8bd5\u7528\u6807\u9898\u6d4b\u8bd5\u7528\u6807\u9898\u6d4b\u8bd5\u7528\u6807\u9898\u6d4b\u8bd5\u7528\u6807\u9898\u6d4b\u8bd5\u7528\u6807\u9898\u6d4b\u8bd5\u7528\u6807\u9898\u6d4b\u8bd5\u7528\u6807\u9898";
	private String descrpt="\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb\u7b80\u4ecb";
	private String content="\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9";
	/**
	 * Default image path kept until setPic replaces it.
	 */
	private String pic="/img/no.jpg";
	private String name="测试名称";
	private String uname="用户名";
	private int uid=2;
	/**
	 * Same cast as id: hits always starts at 0.
	 */
	private int hits=(int)Math.random();
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDescrpt() {
		return descrpt;
	}
	public void setDescrpt(String descrpt) {
		this.descrpt = descrpt;
	}
	public int getHits() {
		return hits;
	}
	/**
	 * Any int is stored as given, including negative counts.
	 */
	public void setHits(int hits) {
		this.hits = hits;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
