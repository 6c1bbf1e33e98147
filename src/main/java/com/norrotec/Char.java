/*
 * Static string helpers: random strings, charset re-decoding, truncation by characters or by
 * display width, regex checks for mail, nickname, URL, FTP, mobile and IPv4 text, HTML escaping
 * and tag stripping, character stripping for SQL, lenient number parsing, a literal splitter, and
 * img-src and URL-query parsing. Several methods return an empty string, 0 or false for null or
 * unparsable input instead of throwing. getExtName builds on split, getURLParams on getUrlParamStr
 * and toLength on getLength; no method touches shared state.
 */
package com.norrotec;

import org.apache.commons.lang3.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符处理
 */
public class Char {

	/**
	 * 生成一个指定长度的随机字符串，包括字母和数字
	 * 
	 * @param length
	 * @return
	 */
	public static String getRandomString(int length) {
		// The alphabet has 62 characters and each position draws one uniformly with nextInt; a
		// length of 0 or less returns "".
		String basestr = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int number = random.nextInt(basestr.length());
			sb.append(basestr.charAt(number));
		}
		return sb.toString();
	}

	/**
	 * 生成一个指定长度的随机字符串
	 * 
	 * @param length
	 * @return
	 */
	public static String getRandomString(int length, String baseString) {
		String basestr = "abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		// isBlank sends null, empty and whitespace-only baseString to the default alphabet; any
		// other string is used as given, so a character listed twice is drawn twice as often.
		if (!StringUtils.isBlank(baseString)) {
			basestr = baseString;
		}
		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			int number = random.nextInt(basestr.length());
			sb.append(basestr.charAt(number));
		}
		return sb.toString();
	}

	String text;

	/**
	 * 文件名乱码转化
	 * 
	 * @param ss
	 * @return
	 */
	public static String getTitle(String ss) {
		String s;
		try {
			if (ss == null) {
				s = "";
			} else {
				// Re-reads the string's ISO-8859-1 bytes as GB2312, undoing text that was decoded
				// with the wrong charset; null input and an encoding exception both give "".
				s = new String(ss.getBytes("8859_1"), "gb2312");
			}
		} catch (UnsupportedEncodingException e) {
			s = "";
		}
		return s;
	}

	/**
	 * 文件名乱码转化
	 * 
	 * @param ss
	 * @return
	 */
	public static String getEncode(String ss, String srcCode, String toCode) {
		String s;
		try {
			if (ss == null) {
				s = "";
			} else {
				// Same round trip with caller-chosen charsets: bytes made with srcCode are decoded
				// with toCode, and an unknown name for either gives "".
				s = new String(ss.getBytes(srcCode), toCode);
			}
		} catch (UnsupportedEncodingException e) {
			s = "";
		}
		return s;
	}

	/**
	 * 按长度截取字符串
	 */
	public static String reLen(String Title, int len, String ending) {
		String newtitle = "";
		try {
			if (Title == null || Title.length() == 0) {
				newtitle = "";
			}
			// For a null Title this length call throws and the catch leaves ""; otherwise
			// reLen("abcdef", 4, "...") gives "abcd...", longer than len by the length of ending.
			if (Title.length() <= len) {
				newtitle = Title;
			} else {
				newtitle = Title.substring(0, len) + ending;
			}
		} catch (Throwable e) {
			;
		}
		return newtitle;
	}

	/**
	 * 按长度截取字符串
	 */
	public static String reLen(String title, int len) {
		String newtitle = "";
		try {
			if (title == null || title.length() == 0) {
				newtitle = "";
			}
			// As the three-argument reLen without a suffix: reLen("abcdef", 4) gives "abcd", and
			// null input ends in the catch with "".
			if (title.length() <= len) {
				newtitle = title;
			} else {
				newtitle = title.substring(0, len);
			}
		} catch (Throwable e) {
			;
		}
		return newtitle;
	}

	/**
	 * 检验邮箱是否有效
	 */
	public static boolean checkMail(String s) {
		boolean tmp = false;
		if (!s.equals("")) {
			try {
				Pattern p = Pattern
						.compile(
								"^\\w+([\\.-]?\\w+)*@\\w+([\\.-]?\\w+)*(\\.\\w{2,3})+$",
								Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(s);
				tmp = m.matches();
			} catch (Exception e) {
			}
		}
		return tmp;
	}

	/**
	 * 检验昵称是否有效
	 */
	public static boolean checkNick(String s) {
		boolean tmp = false;
		if (!s.equals("")) {
			try {
				// The negated class bans | @ ! # $ % ^ & * ( ) , ; : both quotes . ? < > / + = and
				// all brackets; any non-empty string free of them, spaces and CJK included,
				// matches.
				Pattern p = Pattern
						.compile(
								"^[^\\|\\@!|#|\\$|%|\\^|&|*|\\(|\\)|,|;|:|\"|'|\\.|\\?|<|>|\\/|\\+|=|\\]|\\[|\\{|\\}]+?$",
								Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(s);
				tmp = m.matches();
			} catch (Exception e) {
			}
		}
		return tmp;
	}

	/**
	 * 检验网址是否有效
	 */
	public static boolean checkUrl(String s) {
		boolean tmp = false;
		if (!s.equals("")) {
			try {
				Pattern p = Pattern
						.compile(
								"^(http:\\/\\/|www\\.)[{1}a-z_\\-0-9\\.\\/]+$",
								Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(s);
				tmp = m.matches();
			} catch (Exception e) {
			}
		}
		return tmp;
	}

	/**
	 * 检验FTP是否有效
	 */
	public static boolean checkFtp(String s) {
		boolean tmp = false;
		if (!s.equals("")) {
			try {
				Pattern p = Pattern
						.compile(
								"^(ftp:\\/\\/|www\\.)[{1}a-z_\\-0-9\\.\\/]+$",
								Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(s);
				tmp = m.matches();
			} catch (Exception e) {
			}
		}
		return tmp;
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNO(String mobiles) {
		boolean tmp = false;
		try {
			// 第一位为1，第二位为3、4、5、7、8（15后不为4），后面是8位数字
			String telRegex = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(14[0-9]))\\d{8}$";

			// Eleven digits in all: "13800138000" passes, "15400000000" fails. A null argument
			// throws inside the try, so it gives false.
			Pattern p = Pattern.compile(telRegex);
			Matcher m = p.matcher(mobiles);
			tmp = m.matches();
		} catch (Exception e) {
		}
		return tmp;
	}

	/**
	 * 转文字到一行
	 */
	public static String toLine(String s1) {
		String s;
		s = s1.trim();
		// & is escaped first; done later it would turn the &lt; and &gt; made below into &amp;lt;
		// and &amp;gt;.
		s = s.replaceAll("&", "&amp;");
		s = s.replaceAll("<", "&lt;");
		s = s.replaceAll(">", "&gt;");
		// Pairs of spaces become two &nbsp;, so three spaces give two &nbsp; and one plain space.
		s = s.replaceAll("  ", "&nbsp;&nbsp;");
		s = s.replaceAll("#_#", "#__#");
		s = s.replaceAll("\n", "");
		s = s.replaceAll("<!--newLine-->", "");
		s = s.replaceAll("\t", "    ");
		s = s.replaceAll("\r\n", "");
		s = s.replaceAll("\n", "");
		return s;
	}
	/**
	 * 转文字到一行
	 */
	public static String toTitle(String s1) {
		String s;
		s = s1.trim();
		s = s.replaceAll("&", "&amp;");
		s = s.replaceAll("<", "&lt;");
		s = s.replaceAll(">", "&gt;");
		s = s.replaceAll("  ", "&nbsp;&nbsp;");
		s = s.replaceAll("#_#", "#__#");
		s = s.replaceAll("\n", "");
		s = s.replaceAll("<!--newLine-->", "");
		s = s.replaceAll("\t", "    ");
		s = s.replaceAll("\r\n", "");
		s = s.replaceAll("\n", "");
		// Unlike toLine, both quote kinds are then dropped.
		s = s.replaceAll("\"", "");
		s = s.replaceAll("'", "");
		return s;
	}
	/**
	 * replace
	 */
	public static String replaceAll(String str, char searchChar, char replaceChar) {
		if (str == null) {
			return null;
		}
		return str.replace(searchChar, replaceChar);
	}
	
	/**
	 * 转文字到HTML
	 */
	public static String kh(String s1) {
		String s = "";
		if (s1 == null) {
			s = "";
		} else {
			try {
				s = s1.trim();
				s = s.replaceAll("&", "&amp;");
				s = s.replaceAll("<", "&lt;");
				s = s.replaceAll(">", "&gt;");
				s = s.replaceAll("  ", "&nbsp;&nbsp;");
				s = s.replaceAll("#_#", "#__#");
				s = s.replaceAll("\n", "<br>");
				s = s.replaceAll("<!--newLine-->", "");
				s = s.replaceAll("\t", "    ");
				// The _@ and @_ markers become < and > only after escaping, so "_@b@_" yields a
				// real <b> tag while typed angle brackets stay escaped.
				s = s.replaceAll("_@", "<");
				s = s.replaceAll("@_", ">");
				s = s.replaceAll("\r\n", "\n");
				s = s.replaceAll("\n", "<br>\n");

			} catch (Throwable e) {
				;
			}
		}
		return s;
	}

	/**
	 * 转SQL数据负面字符
	 */
	public static String sql(String s) {
		try {
			// A null s throws on trim and the catch returns null; the " or " and " not " removals
			// are case-sensitive and need the spaces, so " OR " stays.
			s = s.trim();
			s = s.replaceAll("'", "");
			s = s.replaceAll("'", "");
			s = s.replaceAll("\"", "");
			// %28 goes before the lone %, else removing % would leave "28" behind.
			s = s.replaceAll("%28", "");
			s = s.replaceAll("%", "");
			s = s.replaceAll("\\(", "");
			s = s.replaceAll("\\)", "");
			s = s.replaceAll("<", "");
			s = s.replaceAll(">", "");
			s = s.replaceAll(" or ", "");
			s = s.replaceAll(" or ", "");
			s = s.replaceAll(" not ", "");
		} catch (Throwable e) {
			;
		}
		return s;
	}

	/**
	 * SQL ' 替换成 \'
	 */
	public static String in(String s) {
		String s1 = "";
		if (s == null) {
			s1 = "";
		} else {
			try {
				s1 = s.trim();
				// The replacement puts one literal backslash before each quote, so it's becomes
				// it\'s.
				s1 = s1.replaceAll("'", "\\\\'");
			} catch (Throwable e) {
				;
			}
		}
		return s1;
	}

	public static String toKey(String s) {
		String s1 = "";
		if (s == null) {
			s1 = "";
		} else {
			try {
				s1 = s.trim();
				// One pass over pairs, then spaces become %: "a  b" gives "a%b", but four spaces
				// give "a%%b".
				s1 = s1.replaceAll("  ", " ");
				s1 = s1.replaceAll(" ", "%");

			} catch (Throwable e) {
				;
			}
		}
		return s1;
	}

	/**
	 * 将字符串转成数字
	 * 
	 * @param s
	 * @return
	 */
	public static int toInt(String s) {
		int i;
		if (s == null) {
			i = 0;
		} else {
			try {
				// Null, decimals, out-of-range values and text with spaces all give 0,
				// indistinguishable from a parsed "0"; toLong behaves alike.
				i = Integer.parseInt(s);
			} catch (Throwable e) {
				i = 0;
			}
		}
		return i;
	}

	/**
	 * 将字符串转成数字
	 */
	public static float toFloat(String s) {
		float i;
		if (s == null) {
			i = 0;
		} else {
			try {
				i = Float.parseFloat(s);
			} catch (Throwable e) {
				i = 0;
			}
		}
		return i;
	}

	/**
	 * 将字符串转成数字
	 */
	public static double toDouble(String s) {
		double i;
		if (s == null) {
			i = 0;
		} else {
			try {
				i = Double.parseDouble(s);
			} catch (Throwable e) {
				i = 0;
			}
		}
		return i;
	}


	/**
	 * 将字符串转成 Long 型
	 * @param s
	 * @return
	 */
	public static long toLong(String s) {
		long i;
		if (s == null) {
			i = 0;
		} else {
			try {
				i = Long.parseLong(s);
			} catch (Throwable e) {
				i = 0;
			}
		}
		return i;
	}

	public static String nonull(String nonull) {
		if (nonull == null) {
			return "";
		} else {
			return nonull;
		}
	}

	/**
	 * 检验是否为真
	 */
	public static boolean toBoolean(String s) {
		boolean tmp;
		if (s == null) {
			tmp = false;
		} else {
			try {
				// Only "true" in any letter case gives true; "1", "yes" or " true" give false.
				if (s.toLowerCase().equals("true")) {
					tmp = true;
				} else {
					tmp = false;
				}
			} catch (Throwable e) {
				tmp = false;
			}
		}
		return tmp;
	}

	/**
	 * 分割字符串
	 */
	public static String[] split(String source, String spliter) {
		if (source == null) {
			return new String[] {};
		}
		String tmp = source;
		Vector<String> vArray = new Vector<>();
		int index;
		// Splits on the literal spliter, not a regex, and keeps empty pieces: "a,,b," with ","
		// gives ["a", "", "b", ""], the check below adding the last empty piece after a trailing
		// spliter.
		while ((index = tmp.indexOf(spliter)) != -1) {
			vArray.add(tmp.substring(0, index));
			tmp = tmp.substring(index + spliter.length());
			if (tmp.length() == 0) {
				vArray.add("");
			}
		}
		if (tmp.length() > 0) {
			vArray.add(tmp);
		}
		String[] ss = null;
		if (vArray.size() != 0) {
			ss = new String[vArray.size()];
			vArray.toArray(ss);
		} else {
			// Reached only for an empty source, since any non-empty source yields a piece; the
			// result is [""].
			ss = new String[] { source };
		}
		return ss;
	}

	/**
	 *去除HTMl标签
	 */
	public static String delHTMLTag(String htmlStr) {
		// Script and style blocks go first with their contents; the generic tag pattern alone
		// would strip only their tags and leave the code as text.
		String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式
		String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式
		String regEx_html = "<[^>]+>"; // 定义HTML标签的正则表达式

		Pattern p_script = Pattern.compile(regEx_script,
				Pattern.CASE_INSENSITIVE);
		Matcher m_script = p_script.matcher(htmlStr);
		htmlStr = m_script.replaceAll(""); // 过滤script标签

		Pattern p_style = Pattern
				.compile(regEx_style, Pattern.CASE_INSENSITIVE);
		Matcher m_style = p_style.matcher(htmlStr);
		htmlStr = m_style.replaceAll(""); // 过滤style标签

		Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
		Matcher m_html = p_html.matcher(htmlStr);
		htmlStr = m_html.replaceAll(""); // 过滤html标签

		return htmlStr.trim(); // 返回文本字符串
	}

	/**
	 * 验证IP
	 */
	public static boolean isIPv4(final String addr) {

		String rexp = "^(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])$";

		Pattern pat = Pattern.compile(rexp);

		Matcher mat = pat.matcher(addr);

		return mat.matches();
	}

	/**
	 * 获取扩展名
	 */
	public static String getExtName(String s) {
		String[] trimStr = Char.split(s, "?");
		// Drops any query after ?, then takes the last dot piece in lower case: "a/b.JPG?x=1"
		// gives "jpg", and a name with no dot gives "".
		String[] exd = Char.split(trimStr.length > 1 ? trimStr[0] : s, ".");
		return exd.length < 2 ? "" : exd[exd.length - 1].toLowerCase();
	}

	/**
	 * 获取分组文件夹的名称
	 * 
	 * @param _id
	 * @return
	 */
	public static String getDirCdName(Integer _id) {
		String dname = "";
		int idmod = _id.intValue();
		int per = 1000;
		if (idmod <= per) {
			dname = "/0";
		}
		// Divides by 1000 while the value exceeds 1000, prefixing each quotient: 1500 gives "/1",
		// 2500000 gives "/2/2500", and 1000 or less gives "/0".
		while (idmod > per) {
			idmod = idmod / per;
			dname = "/" + idmod + dname;

		}
		return dname;
	}

	/**
	 * 按长度截取字符串
	 */
	public static String toLength(String str, int length) {
		StringBuffer buff = new StringBuffer();
		int index = 0;
		// Two units are reserved for ".." and characters above 128 cost 2: toLength("abcdefgh", 6)
		// keeps 4 characters and returns "abcd.."; a string measuring under length-2 comes back
		// unchanged.
		length = length - 2;
		char c;
		if (getLength(str) >= length) {
			while (length > 0) {
				c = str.charAt(index);
				if (c <= 128) {
					length--;
				} else {
					length--;
					length--;
				}
				buff.append(c);
				index++;
			}
			buff.append("..");
			str = buff.toString();
		}
		return str;
	}

	/**
	 * 取字符串长
	 */
	public static int getLength(String str) {
		int count = 0;
		for (int i = 0; i < str.length(); i++) {
			// For a single character the regex test holds whenever it is above 128, so those count
			// 2 and others 1: "a中" measures 3.
			if (String.valueOf(str.charAt(i)).matches("[^x00-xff]*")
					&& str.charAt(i) > 128) {
				count = count + 2;
			} else {
				count = count + 1;
			}
		}
		return count;
	}
	
	/**
	 * 获取指定长度的字符串，如果不足的话在前面进行填充
	 * @param str	字符串
	 * @param len	长度
	 * @param filstr 填充的字符
	 * @return
	 */
	public static String getFulStr(Integer str, Integer len, String filstr){
		// A null Integer becomes the text "null" before padding.
		return getFulStr(str+"", len, filstr);
	}
	
	/**
	 * 获取指定长度的字符串，如果不足的话在前面进行填充
	 * @param str	字符串
	 * @param len	长度
	 * @param filstr 填充的字符
	 * @return
	 */
	public static String getFulStr(String str, Integer len, String filstr){
		String rslt = str;
		{
			if(filstr == null){
				filstr = "0";
			}
			// Prepends filstr until the length reaches len, at most 1000 times: ("7", 3, null)
			// gives "007"; a multi-character filstr can overshoot len.
			for(int i=0;rslt.length()<len&&i<1000;i++){
				rslt = filstr+rslt;
			}
		}
		return rslt;
	}

	/**
	 * 给原数据加上附加路径
	 * @param srcStr	原数据
	 * @param startWith 前缀
	 * @param addStr 需要加的字符串
	 * @return
	 * String
	 */
	public static String resolveSrc(String srcStr, String startWith, String addStr){
		String str = srcStr;
		if(StringUtils.isBlank(srcStr)){
			return str;
		}
		// If addStr is empty or already began with startWith, the rewritten src would match again
		// and the loop below would never end.
		if(StringUtils.isEmpty(addStr)||(addStr+"__").toLowerCase().startsWith(startWith.toLowerCase())){
			return str;
		}
		Pattern pdouble;
		Matcher m;
		{
			String prefix = "src=\"";
			String suffix = "\"";
			// startWith enters the pattern as regex text and matching ignores case: with startWith
			// "/Upload" and addStr "/cdn", src="/Upload/a.jpg" becomes src="/cdn/Upload/a.jpg".
			String regEx = prefix+startWith+"([^"+suffix+"]*?)"+suffix;
			pdouble = Pattern.compile(regEx,Pattern.CASE_INSENSITIVE);
			m = pdouble.matcher(str);
			while(m.find()){
				str = m.replaceFirst(prefix+addStr+startWith+m.group(1)+suffix);
				// A fresh matcher on the rewritten string finds the next unprefixed src; rewritten
				// ones now start with addStr and no longer match.
				m = pdouble.matcher(str);
			}
		}
		{
			String prefix = "src='";
			String suffix = "'";
			pdouble = Pattern.compile(prefix+startWith+"([^"+suffix+"]*?)"+suffix,Pattern.CASE_INSENSITIVE);
			m = pdouble.matcher(str);
			while(m.find()){
				str = m.replaceFirst(prefix+addStr+startWith+m.group(1)+suffix);
				m = pdouble.matcher(str);
			}
		}
		return str;
	}


	/**
	 * 匹配所有图片
	 * @param content
	 * @return
	 * List<String>
	 */
	public static List<String> findAllPic(String content){
		List<String> lst = new ArrayList<String>();
		if(StringUtils.isBlank(content)){
			return lst;
		}
		Pattern pdouble;
		Matcher m;
		{

			// Group 2 is the src value up to the closing quote; for main's sample it yields
			// /Upload/1asdsdf.jpg, /2Upload/s22dsdf.jpg and /Upload/sdsd33f.jpg.
			pdouble = Pattern.compile("<img([^>]*)src=[\"|']?([^\"']*)[\"|']",Pattern.CASE_INSENSITIVE|Pattern.DOTALL);
			m = pdouble.matcher(content);


			while(m.find()){
				lst.add(m.group(2));
			}
		}
		return lst;
	}

	/**
	 * 获取URL中的PAGE
	 * @param strURL
	 * @return
	 */
	public static String getUrlPage(String strURL) {
		String strPage = null;
		String[] arrSplit = null;
		strURL = strURL.trim().toLowerCase();
		// The whole URL is lowercased; "A.jsp?x=1" gives "a.jsp", while a URL without a query, or
		// ending in a bare ?, gives null.
		arrSplit = strURL.split("[?]");
		if (strURL.length() > 0) {
			if (arrSplit.length > 1) {
				if (arrSplit[0] != null) {
					strPage = arrSplit[0];
				}
			}
		}
		return strPage;
	}

	/**
	 * 获取参数字符串
	 *
	 * @param strURL
	 * @return
	 */
	private static String getUrlParamStr(String strURL) {
		String strAllParam = null;
		String[] arrSplit = null;
		strURL = strURL.trim().toLowerCase();
		// Returns the lowercased text after the first ? up to any second ?, or null when nothing
		// follows the first ?.
		arrSplit = strURL.split("[?]");
		if (strURL.length() > 1) {
			if (arrSplit.length > 1) {
				if (arrSplit[1] != null) {
					strAllParam = arrSplit[1];
				}
			}
		}

		return strAllParam;
	}

	/**
	 * 解析出url参数中的键值对
	 * 如 "index.jsp?Action=del&id=123"，解析出action:del,id:123存入map中
	 *
	 * @param URL
	 *            url地址
	 * @return url请求参数部分
	 */
	public static Map<String, String> getURLParams(String URL) {
		Map<String, String> mapRequest = new HashMap<>();

		String strUrlParam = getUrlParamStr(URL);
		if (strUrlParam == null) {
			return mapRequest;
		}
		// 每个键值为一组
		String[] arrSplit = strUrlParam.split("[&]");
		// Keys and values arrive lowercased; "a=1=2" maps a to 1, a bare "flag" maps to "", empty
		// pieces from && are skipped, and a repeated key keeps its last value.
		for (String strSplit : arrSplit) {
			String[] arrSplitEqual = strSplit.split("[=]");

			// 解析出键值
			if (arrSplitEqual.length > 1) {
				// 正确解析
				mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
			} else {
				if (!arrSplitEqual[0].equals("")) {
					// 只有参数没有值
					mapRequest.put(arrSplitEqual[0], "");
				}
			}
		}
		return mapRequest;
	}

	public static void main(String[] args) {
		
		String str = "<img class=\"wer\" src=\"/Upload/1asdsdf.jpg\"/><img SRC=\"/2Upload/s22dsdf.jpg\"/>\n<img src='/Upload/sdsd33f.jpg'/>";
		// Runs the img parser on a sample, discarding the list, and prints "sdfsdf", a newline and
		// "sdfsdf".
		findAllPic(str);
		System.out.println(Char.delHTMLTag("sdfsdf<br>\n<br>sdfsdf"));
	}
}
