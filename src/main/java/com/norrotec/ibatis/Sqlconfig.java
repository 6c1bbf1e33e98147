/*
 * Builds an iBATIS SqlMapClient from an XML config read off the classpath, either the fixed
 * sqlconfig.xml or one named by the caller. Each call parses the config again and returns a new
 * client, which is also kept in a field.
 */
package com.norrotec.ibatis;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

import java.io.IOException;
import java.io.Reader;

public class Sqlconfig {
	private SqlMapClient sqlMap;
	private SqlMapClient sqlMap1;	
	public SqlMapClient getSqlMapInstance() throws IOException{
		String resource = "com/norrotec/ibatis/sqlconfig.xml";
		Reader reader;
			reader = Resources.getResourceAsReader(resource);
			sqlMap = SqlMapClientBuilder.buildSqlMapClient(reader);
			reader.close();
		return sqlMap;
		}
	public SqlMapClient getSqlMapInstance(String name) throws IOException{
		// name maps to com/norrotec/ibatis/<name>.xml on the classpath.
		String resource = "com/norrotec/ibatis/"+name+".xml";
		Reader reader;
			reader = Resources.getResourceAsReader(resource);
			sqlMap1 = SqlMapClientBuilder.buildSqlMapClient(reader);
			reader.close();
		return sqlMap1;
		}
}
