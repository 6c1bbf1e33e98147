/*
 * Converts an HTML file into a JavaScript file whose Swup_init function assigns the whole page to
 * Swup_html as one concatenated string literal and then prints it with document.write. The source
 * and target paths come from the first two arguments when at least two are given.
 */
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

// 将HTML文件转换为一个用document.write输出该HTML的JS函数
public class Filede {
	public static void main(String[] args) throws IOException {
		String htmlPath = "D:/host/example/sample/www/WebRoot/ajaxuploadtest/src.html";
		String jsPath = "D:/host/example/sample/www/WebRoot/ajaxuploadtest/sw_ht.js";
		// 参数: 源HTML文件 目标JS文件
		if (args.length > 1) {
			htmlPath = args[0];
			jsPath = args[1];
		}
		File f = new File(htmlPath);
		File fo = new File(jsPath);

		FileInputStream fi = new FileInputStream(f);
		DataInputStream sr = new DataInputStream(fi);
		OutputStreamWriter fw = new OutputStreamWriter(new FileOutputStream(fo), "UTF-8");
		fw.write("function Swup_init(){Swup_html=");
		while (true) {

			String ss = sr.readLine();
			if (ss == null)
				break;

			// readLine按单字节读入，这里按UTF-8重新解码
			String st = new String(ss.getBytes("8859_1"), "utf-8");
			// 压缩多余空白
			 for (int i = 0; i < 20; i++) {
			 // Each pass halves a run of spaces (eight become four, then two, then one) and turns
			 // tabs into spaces.
			 st = st.replaceAll("  ", " ").replaceAll("	", " ");
			 }
			// 转义反斜杠、单引号和斜杠，每行拼成JS字符串
			 st = st.replaceAll("\\\\","\\\\\\\\").replaceAll("\\'","\\\\'").replaceAll("\\/","\\\\/");
			 st="'"+st+"'+";
			 
			System.out.println(st);
			// Each $ is written out as a double quote, and the lines are joined with no newline
			// between them.
			fw.write(st.replaceAll("\\$", "\\\""));

		}

		fw.write("'';document.write(Swup_html);}");

		fw.flush();
		fw.close();
		fi.close();

	}

}
