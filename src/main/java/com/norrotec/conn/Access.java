/*
 * Wraps one JDBC-ODBC connection, one scrollable read-only Statement and one current ResultSet
 * held as instance state. The intended order is conn, then a setRs or count query, then cursor and
 * getter calls, then closeall. Most methods swallow errors and report them as false, 0, an empty
 * string or placeholder text.
 */
package com.norrotec.conn;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 通过ODBC连接access数据库类
 *
 */
public class Access {
	private Connection con;
	private Statement stmt;
	private ResultSet rs;
	private ResultSet rs1;
	String dbUrl;
	String dbCharset;
	String dbUser;
	String dbPwd;

	/**
	 * Returns false for a null source, a missing driver class or a failed connection. The source
	 * is an ODBC data source name appended to "jdbc:odbc:".
	 */
	public boolean conn(String source) {
		boolean isconn = false;
		if (source != null) {
			try {
				Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
			} catch (ClassNotFoundException e) {
				return isconn;
			}
			String connStr = "jdbc:odbc:" + source;
			try {
				con = DriverManager.getConnection(connStr, "sa", "");
				// Scroll-insensitive is needed for previous and first to move backwards.
				stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				isconn = true;
			} catch (SQLException e) {
			}
		}
		return isconn;
	}
	public void conn2(String s){
		
	}

	public boolean setRs(String sql) {
		boolean setRs = false;
		try {
			// Every setRs overload replaces the result set read by the cursor and getter methods.
			// A statement keeps only one open result set, so the previous one is closed by JDBC.
			// If the query throws, rs keeps its old value.
			rs = stmt.executeQuery(sql);
			setRs = true;
		} catch (SQLException e) {
		}
		return setRs;
	}

	public boolean setRs(String select, String from) {
		boolean setRs = false;
		try {
			// For example, setRs("id,title", "news") runs "select id,title from news".
			rs = stmt.executeQuery("select " + select + " from " + from);
			setRs = true;
		} catch (SQLException e) {
		}
		return setRs;
	}

	public boolean setRs(String select, String from, String where1) {
		boolean setRs = false;
		try {
			rs = stmt.executeQuery("select " + select + " from " + from + " where " + where1);
			setRs = true;
		} catch (Throwable e) {
		}
		return setRs;
	}

	public boolean setRs(String select, String from, String where1, String order1) {
		boolean setRs = false;
		try {
			rs = stmt.executeQuery("select " + select + " from " + from + " where " + where1 + " order by " + order1);
			setRs = true;
		} catch (SQLException e) {
		}
		return setRs;
	}

	public void n() {
		try {
			rs.next();
		} catch (SQLException e) {
		}
	}

	public boolean next() {
		boolean next = false;
		try {
			// Returns false both at the end of the rows and on any error.
			next = rs.next();
		} catch (Throwable e) {
		}
		return next;
	}

	public boolean previous() {
		boolean previous = false;
		try {
			previous = rs.previous();
		} catch (SQLException e) {
		}
		return previous;
	}

	public boolean first() {
		boolean first = false;
		try {
			first = rs.first();
		} catch (SQLException e) {
		}
		return first;
	}

	public String getDate(String fieldname) {
		String getDate = "";
		try {
			// A SQL NULL date makes toString throw, which is caught, so the result is an empty
			// string.
			getDate = rs.getDate(fieldname).toString();
		} catch (Throwable e2) {

		}
		return getDate;
	}

	public String getTime(String fieldname) {
		String getTime = "";
		try {
			getTime = rs.getTime(fieldname).toString();
		} catch (Throwable e2) {

		}
		return getTime;
	}

	public String get(String fieldname) {
		String get = "没有数据";
		try {
			// The placeholder is returned only when getString throws, for example with no current
			// row. A SQL NULL returns null.
			get = rs.getString(fieldname);
		} catch (SQLException e) {
		}
		return get;
	}

	public String getString(String fieldname) {
		String get = "没有数据";
		try {
			get = rs.getString(fieldname);
		} catch (SQLException e) {
		}
		return get;
	}

	public String get(int i) {
		String get = "没有数据";
		try {
			get = rs.getString(i);
		} catch (SQLException e) {
		}
		return get;
	}

	public int getInt(String fieldname) {
		int getInt = 0;
		try {
			getInt = rs.getInt(fieldname);
		} catch (SQLException e) {
		}
		return getInt;
	}

	public void update(String SQL) throws SQLException {
		// Unlike the other methods, this passes the SQLException on to the caller.
		stmt.executeUpdate(SQL);
	}

	public int count(String from, String where) {
		int cr = 0;
		try {
			// For example, count("news", "id>3") runs "select count(*) from news where id>3". The
			// result set is then closed, so cursor calls need a new setRs. The method returns 0 on
			// error.
			rs = stmt.executeQuery("select count(*) from " + from + " where " + where);
			rs.next();
			int total = rs.getInt(1);
			rs.close();
			cr = total;
		} catch (SQLException e) {
		}
		return cr;
	}

	public int count(String from) {
		int cr = 0;
		try {
			rs = stmt.executeQuery("select count(*) from " + from);
			rs.next();
			int total = rs.getInt(1);
			rs.close();
			cr = total;
		} catch (SQLException e) {
		}
		return cr;
	}

	public boolean insert(String into, String values) {
		boolean i = false;
		try {
			// For example, insert("news", "1,'t'") runs "insert into news values(1,'t')".
			stmt.executeUpdate("insert into " + into + " values(" + values + ")");
			i = true;
		} catch (SQLException e) {
		}
		return i;
	}

	public boolean edit(String edit, String values, String where) {
		boolean i = false;
		try {
			stmt.executeUpdate("update " + edit + " set " + values + " where " + where);
			i = true;
		} catch (SQLException e) {
		}
		return i;
	}

	public boolean del(String from, String where) {
		boolean del = false;
		try {
			stmt.executeUpdate("delete from " + from + " where " + where);
			del = true;
		} catch (SQLException e) {
		}
		return del;
	}

	public void close() {
		try {
			rs.close();
		} catch (SQLException e) {

			e.printStackTrace();
		}
	}

	public void closeall() {
		// Each close is in its own try, so a failure on one still lets the others run.
		try {
			rs.close();
		} catch (SQLException e) {

			e.printStackTrace();
		}
		try {
			stmt.close();
		} catch (SQLException e) {

			e.printStackTrace();
		}
		try {
			con.close();
		} catch (SQLException e) {

			e.printStackTrace();
		}
	}

	public void closeconn() {
		try {
			stmt.close();
		} catch (SQLException e) {

			e.printStackTrace();
		}
		try {
			con.close();
		} catch (SQLException e) {

			e.printStackTrace();
		}
	}

	public static String nonull(String value) {
		return value == null ? "" : value;
	}

	public static int toInt(String value) {
		// A non-numeric value throws NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value);
	}

	public static String getNews(int id) {
		// Opens its own connection to the data source "acc" and reads the title of the first
		// matching row. When no row matches, the placeholder text is returned.
		Access rs = new Access();

		rs.conn("acc");
		rs.setRs("select * from news where id=" + id);
		rs.next();
		String title = rs.get("title");
		rs.closeall();
		return title;
	}
	
	public static void main(String arg[]) throws SQLException, ClassNotFoundException, IOException {
	
		
		Access rs = new Access();
		
		rs.conn("acc");
		rs.setRs("select * from news");
		int i = 0;
		String ok = "";
		while (rs.next()) {
			// Each quote or apostrophe gets a preceding backslash. For example, row 0 with newsid
			// 7 becomes ss[0][0]="7"; on its own line.
			ok += "ss[" + i + "][0]=\"" + nonull(rs.get("newsid")).replaceAll("\"", "\\\\\"").replaceAll("'", "\\\\'") + "\";\n";
			ok += "ss[" + i + "][1]=\"" + nonull(rs.get("content")).replaceAll("\"", "\\\\\"").replaceAll("'", "\\\\'") + "\";\n";
			i++;
		}
		String filename = "D:/shuju.jsp";
		File file = new File(filename);// 已存在的文件,要删除并刷新之
		if (file.exists()) {
			file.delete();
		}
		FileWriter fw = new FileWriter(filename);// 写入到文件
		PrintWriter oout = new PrintWriter(fw);
		oout.println(ok);// 写入到文件
		oout.close();
		fw.close();
		System.out.print("生成成功");
	}
}
