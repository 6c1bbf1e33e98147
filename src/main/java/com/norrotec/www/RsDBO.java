/*
 * Reads database schema details through Hibernate native SQL: the table names of the configured
 * database, and the full column details of one table. Each method opens its own session and closes
 * it in finally. On any error the stack trace is printed and null is returned.
 */
package com.norrotec.www;

import java.io.Serializable;
import java.util.List;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class RsDBO extends HibernateDaoSupport{	
	public List getTables(){
		List ls = null;
		Session session = getSession();
		try{
			// SHOW TABLES names its single result column Tables_in_ plus the database name, so
			// Ev.dbname must name the connected database for this scalar to resolve.
			@SuppressWarnings("deprecation")
			SQLQuery rs = session
				    .createSQLQuery("show tables")
				    .addScalar("Tables_in_" + Ev.dbname);
			ls =  rs.list();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			session.close();
		}
		return ls;
	}
	public List getFields(String tablename){
		List ls = null;
		Session session = getSession();
		try{
			// quote the table name as an identifier so it cannot inject SQL
			@SuppressWarnings("deprecation")
			SQLQuery rs = session
				    .createSQLQuery("show full fields from `"+tablename.replace("`", "``")+"`");
			ls =  rs.list();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			session.close();
		}
		return ls;
	}
	public class Tables implements Serializable{
		public String getTABLE_NAME() {
			return TABLE_NAME;
		}
		public void setTABLE_NAME(String tABLE_NAME) {
			TABLE_NAME = tABLE_NAME;
		}
		public String TABLE_NAME;
	}
}
