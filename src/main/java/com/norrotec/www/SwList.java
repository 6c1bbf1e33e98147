/*
 * Pages a Hibernate query. sql holds the HQL, size and pg choose the page, and the list methods
 * fill lst with that page's rows. With counting on, getCount runs first, and setNum derives pgs,
 * the offset first and pghtml from the total, so the following query reads the right slice. The
 * session passed in is closed when the list method finishes.
 */
package com.norrotec.www;

import com.norrotec.ibatis.Pag;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;

public class SwList {
	/**
	 * 列表内容
	 */
	List lst;
	/**
	 * 列表循环内的单独记录地址
	 */
	SwList li;
	/**
	 * 跳过几条记录数
	 */
	int first;
	/**
	 * 记录集横纵数量
	 */
	List lstexd;
	/**
	 * 设置自定义数据条数sql语句
	 */
	String ctsql = null;
	
	public String getCtsql() {
		return ctsql;
	}
	public void setCtsql(String ctsql) {
		this.ctsql = ctsql;
	}
	/**
	 * 列表内容的每页数量
	 */
	int size = 25;
    public SwList getList(Session session){
    	return getList(this,session);
    }
    public SwList getListByHql(Session session){
    	return getListByHql(this,session);
    }
	public SwList getListByHql(SwList lst, Session session) {
		return getListByHql(lst, session, false);
	}
	public Integer getCount(SwList lst,Session session){
		Integer ct = 0;		
		// With ctsql set, that native SQL runs and its first result becomes the total. Otherwise
		// the count is built from the HQL, e.g. "from fmVar" becomes "select count(*) from fmVar",
		// so sql must begin at from. On failure the error is logged through Ev.prt and 0 is
		// returned.
		if(ctsql!=null){//sql语句查询记录条数
			try{
				Query rs = session.createSQLQuery(lst.getCtsql());
				lst.setNum(rs.list().get(0));
				ct = (int) lst.getNum();
			} catch (Exception e) {
				Ev.prt("sql语句查询数量出错:"+lst.getCtsql()+"\n\r"+ e.getMessage()+"\n\r"+e.getLocalizedMessage());				
			}
		}else{//hql 查询数量
			try {
				Query rs = session.createQuery("select count(*) " + lst.getSql());
				lst.setNum(rs.list().get(0));
				ct = (int) lst.getNum();
			} catch (Exception e) {
				Ev.prt("sql语句查询数量出错:"+lst.getSql()+"\n\r"+ e.getMessage()+"\n\r"+e.getLocalizedMessage());				
			}
		}
		return ct;
	}
	public SwList getListByHql(SwList lst, Session session,boolean _getCount) {
		// Counting must come before the page query, because setNum computes the first offset that
		// the query uses. Without counting, first keeps its current value, which is 0 by default.
		if(_getCount)
			getCount(lst,session);
		try{			
			Query rs = session.createQuery(lst.getSql()).setFirstResult(
					lst.getFirst()).setMaxResults(lst.getSize());
			lst.setLst( rs.list());
		} catch (Exception e) {
			Ev.prt("sql语句查询记录出错:"+lst.getSql()+"\n\r"+ e.getMessage()+"\n\r"+e.getLocalizedMessage());				
		} finally {
			// The session is closed here even when the query fails, so it cannot be reused after
			// this call.
			session.close();
		}
		// Guarantees a non-null list on return, e.g. after a failed query.
		if(lst.lst==null)
		lst.lst = new ArrayList();
		return lst;
	}
	public SwList getList(SwList lst,Session session){
		return getListByHql(lst,session,true);
	}
	public List getLstexd() {
		return lstexd;
	}
	public void setLstexd(List lstexd) {
		this.lstexd = lstexd;
	}
	public SwList getLi() {
		return li;
	}
	public void setLi(SwList li) {
		this.li = li;
	}
	public String getPghtml() {
		return pghtml;
	}
	public void setPghtml(String pghtml) {
		// The stored pghtml is the result of Pag.getPag, built from num, size, pg, the constant 3
		// and urlys. pghtml1 keeps the raw argument so that setNum(Object) can rebuild pghtml.
		this.pghtml = Pag.getPag(pghtml, (int)this.getNum(), getSize(), getPg(), 3,urlys);
		pghtml1 = pghtml;
	}
	public int getFirst() {
		return first;
	}
	public void setFirst(int first) {
		this.first = first;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public String getSql() {
		return sql;
	}
	/**
	 * hql语句
	 * exam1:from fmVar
	 * exam2:select count(grad),grad from fmVar where num=40 group by grad desc limit 1
	 * @param sql
	 */
	public void setSql(String sql) {
		this.sql = sql;
	}
	public int getPg() {
		return pg;
	}
	public void setPg(int pg) {
		// Any value below 2, including 0 and negatives, becomes page 1.
		if(pg<=1) this.pg = 1;
		else this.pg = pg;
	}
	public int getPgs() {
		return pgs;
	}
	public void setPgs(int pgs) {
		this.pgs = pgs;
	}
	public long getNum() {
		return num;
	}
	public void setNum(long num) {
		this.num = num;
		// Example: num 51, size 25 and pg 3 give pgs = ceil(2.04) = 3 and first = 50. A size of 0
		// or less is reset to 25 first, which keeps the division away from zero.
		if(size<=0) size=25;
		pgs = (int) Math.ceil((double)this.num / size);
		first = size * (pg-1);
	}
	public void setNum(Object num) {
		// Accepts whatever the count query returned, such as a Long, by parsing its string form.
		// It then recomputes the paging values like setNum(long) and rebuilds pghtml from pghtml1.
		this.num = Long.valueOf(String.valueOf(num));
		if(size<=0) size=25;
		if(pg<1) pg=0;
		pgs = (int) Math.ceil((double)this.num / size);
		first = size * (pg-1);
		this.setPghtml(pghtml1);
	}
	public List getLst() {
		return lst;
	}
	public void setLst(List lst) {
		this.lst = lst;
	}
	long num;
	String pghtml;
	String sql;
	int pg = 1;
	int pgs = 1;
	String pghtml1 = "?";
	int urlys = 2;
	public int getUrlys() {
		return urlys;
	}
	public void setUrlys(int urlys) {
		this.urlys = urlys;
		// Only the untouched "?" default is cleared, so a value already stored by setPghtml is
		// kept.
		if(pghtml1.equals("?")) pghtml1 = "";
	}
}
