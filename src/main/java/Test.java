/*
 * Applies an img-tag regex to a sample string and prints the captured src value, here sdfsdf, or
 * the whole string when nothing matches.
 */
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Test {
	public static void main(String args[]) {
		String content = "<img src=\"sdfsdf\"/>";
		System.out.println(content);
		Pattern pdouble = Pattern.compile(
				"<img([^>]*)src=[\"|\']?([^\"\']*)[\"|\']", Pattern.DOTALL
						| Pattern.CASE_INSENSITIVE);
		Matcher m = pdouble.matcher(content);
		if (m.find()) {
			System.out.println(m.group(2));
		} else {
			System.out.println(content);
		}
	}
}
