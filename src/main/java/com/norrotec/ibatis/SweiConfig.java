/*
 * Runs iBATIS statements through a client built from the named config. Each Swei carries the
 * statement name in sqlname and is also passed as the parameter object.
 */
package com.norrotec.ibatis;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.norrotec.Decode;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

public class SweiConfig {
	private List li;
	private Swei sw;
	private Sqlconfig sqlconfig=new Sqlconfig();
	private SqlMapClient sqlmap;
	public SweiConfig(String name) throws IOException{
		sqlmap =sqlconfig.getSqlMapInstance(name);
	}

	
	public List getList(Swei sql)throws SQLException{
		// A start of 0 is treated as page 1 with 50 rows. The skip count is (start-1)*num, so
		// start=3, num=50 skips 100 rows and returns at most 50.
		if(sql.getSqlstart()==0){
			sql.setSqlstart(1);
			sql.setSqlnum(50);
		}
		li=sqlmap.queryForList(sql.getSqlname(), sql,(sql.getSqlstart()-1)*sql.getSqlnum(),sql.getSqlnum());
		return li;
	}
	public Swei get(Swei sql)throws SQLException{
		sw=(Swei)sqlmap.queryForObject(sql.getSqlname(), sql);
		return sw;
	}
	/**
	 * The result is true whenever the call does not throw, and the affected row count is not
	 * checked; edit and del work the same way.
	 */
	public boolean insert(Swei sql)throws SQLException{
		
		sqlmap.insert(sql.getSqlname(), sql);
		return true;
	}
	public boolean edit(Swei sql)throws SQLException{
		
		sqlmap.update(sql.getSqlname(), sql);
		return true;
	}
	public boolean del(Swei sql)throws SQLException{
		sqlmap.delete(sql.getSqlname(), sql);
		return true;
	}
	public static void main(String []args) throws SQLException, IOException{
		SweiConfig sc=new SweiConfig("bbssql");
		Swei sw=new Swei();
		sw.setSqlname("bbs_user");
		sw.setName(Decode.deCode("测试用户", "gbk", "latin1"));
		sw=sc.get(sw);
		System.out.print(sw.getId());
		
	}
}
