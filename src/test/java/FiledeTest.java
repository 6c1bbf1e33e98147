/*
 * Checks that Filede.main reads an HTML file and writes a JS function that builds Swup_html from
 * one quoted piece per line and document.writes it.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class FiledeTest {

	@Test
	public void filedeTurnsHtmlIntoAWriterFunction() throws Exception {
		File html = File.createTempFile("src", ".html");
		File js = File.createTempFile("out", ".js");
		Files.write(html.toPath(), "<p  class='x'>\t中</p>\n<a href=$/b$>b</a>\n<i>a\\d</i>".getBytes(StandardCharsets.UTF_8));
		Filede.main(new String[] { html.getPath(), js.getPath() });
		// Two spaces collapse to one, a tab becomes a space, single quotes and '/' get a
		// backslash, a backslash is doubled, $ becomes a double quote, and a trailing empty piece
		// closes the chain.
		assertEquals("function Swup_init(){Swup_html='<p class=\\'x\\'> 中<\\/p>'+'<a href=\"\\/b\">b<\\/a>'+'<i>a\\\\d<\\/i>'+'';document.write(Swup_html);}",
				new String(Files.readAllBytes(js.toPath()), StandardCharsets.UTF_8));
		html.delete();
		js.delete();
	}
}
