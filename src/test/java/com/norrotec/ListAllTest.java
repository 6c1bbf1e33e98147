package com.norrotec;

import static org.junit.Assert.assertEquals;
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
		sub.mkdir();
		Files.write(new File(dir, "a.txt").toPath(), new byte[100]);
		Files.write(new File(sub, "b.txt").toPath(), new byte[24]);
		Clearfile.result = new JTextArea();
		Clearfile.size = 0;
		ListAll list = new ListAll();
		list.listDirectory(dir);
		list.fillDirToList(dir);
		list.deleEmptyDir(dir);
		String text = Clearfile.result.getText();
		assertTrue(text.contains("文件" + new File(dir, "a.txt").getAbsolutePath() + "已经被删除!"));
		assertTrue(text.contains("文件" + new File(sub, "b.txt").getAbsolutePath() + "已经被删除!"));
		assertTrue(text.contains("目录: [" + sub.getAbsolutePath() + "] 已经删除"));
		assertEquals(124, Clearfile.size, 0);
		list.listDirectory(new File(dir, "missing"));
		assertTrue(Clearfile.result.getText().contains("不存在或者不是一个目录"));
		assertEquals("zzcdefgzzc", Clearfile.strReplace("abcdefgabc", "ab", "zz"));
	}
}
