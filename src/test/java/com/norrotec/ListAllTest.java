/*
 * Drives ListAll over a temp tree: a 40-day-old file is deleted and its size counted, a fresh one
 * kept, an empty folder removed while its parent holding a file stays, all reported in
 * Clearfile.result.
 */
package com.norrotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextArea;

import org.junit.Test;

public class ListAllTest {

	@Test
	public void listAllReportsFilesFoldersAndSize() throws Exception {
		File dir = Files.createTempDirectory("clean").toFile();
		File sub = new File(dir, "sub");
		File empty = new File(sub, "empty");
		empty.mkdirs();
		File old = new File(dir, "a.txt");
		Files.write(old.toPath(), new byte[100]);
		// Forty days back makes a.txt old enough to be deleted, as the asserts below require;
		// b.txt keeps the current time.
		old.setLastModified(System.currentTimeMillis() - 40L * 24 * 3600 * 1000);
		Files.write(new File(sub, "b.txt").toPath(), new byte[24]);
		// Clearfile's static report area and size counter are reset so earlier runs do not leak
		// into the checks.
		Clearfile.result = new JTextArea();
		Clearfile.size = 0;
		ListAll list = new ListAll();
		list.listDirectory(dir);
		list.fillDirToList(dir);
		list.deleEmptyDir(dir);
		String text = Clearfile.result.getText();
		assertTrue(text.contains("文件" + old.getAbsolutePath() + "已经被删除!"));
		assertFalse(old.exists());
		assertFalse(text.contains("b.txt"));
		assertTrue(new File(sub, "b.txt").exists());
		assertTrue(text.contains("目录: [" + empty.getAbsolutePath() + "] 已经删除"));
		assertFalse(empty.exists());
		assertFalse(text.contains("目录: [" + sub.getAbsolutePath() + "]"));
		// Only a.txt's 100 bytes count; the 24 bytes of the kept file do not.
		assertEquals(100, Clearfile.size, 0);
		list.listDirectory(new File(dir, "missing"));
		assertTrue(Clearfile.result.getText().contains("不存在或者不是一个目录"));
		// A non-empty folder is refused while a plain file is removed.
		assertFalse(list.deleteFile(dir));
		assertTrue(list.deleteFile(new File(sub, "b.txt")));
		// Every occurrence is replaced, not only the first.
		assertEquals("zzcdefgzzc", Clearfile.strReplace("abcdefgabc", "ab", "zz"));
	}
}
