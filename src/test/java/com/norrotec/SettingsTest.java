/*
 * Covers three ways of reading settings: FileOperations over a name=value text file,
 * PropertyFileReader and Info over a properties file on the classpath, and LoadSampleXML over an
 * XML properties file at the filesystem root. Each test writes or names its input. It then checks
 * both the values found and the fallbacks returned for absent keys, absent files and unreadable
 * content.
 */
package com.norrotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norrotec.ibatis.Info;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class SettingsTest {

	@Test
	public void fileOperationsReadsNameValueLines() throws Exception {
		File f = File.createTempFile("settings", ".ini");
		Files.write(f.toPath(), Arrays.asList("# note", "name = ab c", "empty", "k=v=w", "long=" + String.join("", java.util.Collections.nCopies(120, "x"))));
		FileOperations ops = new FileOperations(f);
		// Spaces around "=" are trimmed while inner spaces stay.
		assertEquals("ab c", ops.getValue("name"));
		assertTrue(ops.read_succeeded());
		assertEquals("", ops.getValue("empty"));
		// Only the first "=" splits the line, so the rest of the line is the value.
		assertEquals("v=w", ops.getValue("k"));
		assertEquals(120, ops.getValue("long").length());
		// Lines starting with "#" are not keys.
		assertNull(ops.getValue("# note"));
		assertNull(ops.getValue("none"));
		// read_succeeded reports only the latest lookup, so the miss just before turns it false.
		assertFalse(ops.read_succeeded());
		assertEquals("There's no property named \"none\".", ops.getErrInfo());
		FileOperations unset = new FileOperations();
		assertNull(unset.getValue("name"));
		assertEquals("File not set.", unset.getErrInfo());
		ops.setFile(new File(f.getPath() + ".missing"));
		// A file that does not exist gives an empty string, unlike the null returned for an unset
		// file.
		assertEquals("", ops.getValue("name"));
		f.delete();
	}

	@Test
	public void propertyReaderAndInfoReadTheClasspath() {
		PropertyFileReader p = PropertyFileReader.getInstance();
		assertFalse(p.LoadFile("no/such.properties"));
		// Loading properties/ggws.properties from the classpath supplies the values read through
		// Info below.
		assertTrue(p.LoadFile("properties/ggws.properties"));
		assertEquals("blue", p.getPropertyValues("editor_skin"));
		assertEquals("/srv/site", Info.path());
		assertEquals("http://localhost/", Info.url());
		assertEquals("/editor", Info.editorUrl());
		assertEquals("blue", Info.editorSkin());
		assertNull(Info.get("nothing"));
		// The extension is the text after the last dot; without a dot, "no" comes back.
		assertEquals("gz", Info.getExt("a.tar.gz"));
		assertEquals("no", Info.getExt("plain"));
	}

	@Test
	public void sampleXmlIsReadFromTheRoot() throws Exception {
		File xml = new File("/sampleprops.xml");
		// Removing any leftover file first makes the "none" fallback for a missing file testable;
		// the root folder must be writable.
		xml.delete();
		assertEquals("none", LoadSampleXML.get("foo"));
		Files.write(xml.toPath(), Arrays.asList("<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
				"<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">",
				"<properties><entry key=\"foo\">bar</entry></properties>"));
		try {
			assertEquals("bar", LoadSampleXML.get("foo"));
			assertNull(LoadSampleXML.get("baz"));
			Files.write(xml.toPath(), Arrays.asList("not xml"));
			// The file is reread on each call: after it is overwritten with non-XML, the fallback
			// "none" returns.
			assertEquals("none", LoadSampleXML.get("foo"));
		} finally {
			xml.delete();
		}
	}
}
