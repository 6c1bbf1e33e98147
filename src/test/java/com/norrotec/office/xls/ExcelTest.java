/*
 * Round-trips a workbook through Excel and Table. A sheet is built cell by cell, printed to a temp
 * file, then read back both with a header row and raw. A second Excel copies that file while
 * adding bordered cells, and JXL reads the copy directly to check contents, the formula and the
 * borders. The helper test covers day-serial conversion, column letters and the two failure
 * messages of importData.
 */
package com.norrotec.office.xls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;

import org.junit.Test;

public class ExcelTest {

	@Test
	public void printWritesWhatImportReadsBack() throws Exception {
		File book = File.createTempFile("book", ".xls");
		Excel xl = new Excel(book.getPath());
		Table tb = new Table("data", 0);
		// Arguments are column then row, matching JXL's getCell(column, row) used below; row 0
		// holds the header names.
		tb.add(0, 0, "num");
		tb.add(1, 0, "text");
		tb.add(2, 0, "flag");
		tb.add(3, 0, "sum");
		tb.add(0, 1, 3.0);
		tb.add(1, 1, "abc");
		tb.add(2, 1, true);
		// The trailing true marks the text as a formula, which the copy reads back as A2*2.0.
		tb.add(3, 1, "A2*2", true);
		tb.add(0, 2, 2.5);
		xl.add(tb);
		xl.print();

		// With true, row 0 supplies the keys, leaving two data rows. Numbers come back as text
		// such as "3" and "2.5".
		List<HashMap<String, String>> rows = Excel.importData(book.getPath(), true);
		assertEquals(2, rows.size());
		assertEquals("3", rows.get(0).get("num"));
		assertEquals("abc", rows.get(0).get("text"));
		assertEquals("true", rows.get(0).get("flag"));
		assertEquals("2.5", rows.get(1).get("num"));
		// Without headers each cell is keyed col plus its index, and the header row stays as data.
		List<HashMap<String, String>> raw = Excel.importData(book.getPath(), 0, false);
		assertEquals("num", raw.get(0).get("col0"));

		File copy = File.createTempFile("copy", ".xls");
		Excel more = new Excel(book.getPath(), copy.getPath());
		Table add = new Table("data", 0);
		// Per the assertions below, the trailing ints 1,0 give a thin left border and 0,0 give
		// none.
		add.add(0, 5, "boxed", 1, 0);
		add.add(1, 5, 7, 0, 0);
		more.add(add);
		// Eprint writes the source workbook plus these additions to the second path.
		more.Eprint();
		Workbook read = Workbook.getWorkbook(copy);
		assertEquals("abc", read.getSheet(0).getCell(1, 1).getContents());
		assertEquals("A2*2.0", ((jxl.FormulaCell) read.getSheet(0).getCell(3, 1)).getFormula());
		assertEquals("boxed", read.getSheet(0).getCell(0, 5).getContents());
		assertEquals(BorderLineStyle.THIN, read.getSheet(0).getCell(0, 5).getCellFormat().getBorder(Border.LEFT));
		assertEquals(BorderLineStyle.NONE, read.getSheet(0).getCell(1, 5).getCellFormat().getBorder(Border.LEFT));
		read.close();
		// Once the source is deleted, copying from it must fail with FileNotFoundException.
		book.delete();
		try {
			new Excel(book.getPath(), copy.getPath()).Eprint();
			fail();
		} catch (FileNotFoundException e) {
		}
		copy.delete();
	}

	@Test
	public void helpers() throws Exception {
		// xlsDate turns a day serial given as text into a Date.
		assertEquals("2024-01-01", new java.text.SimpleDateFormat("yyyy-MM-dd").format(Excel.xlsDate("45292")));
		// asc maps a zero-based column index to its letter, so 2 gives C.
		assertEquals("C", Excel.asc(2));
		try {
			Excel.importData("/no/such/file.xls");
			fail();
		} catch (FileNotFoundException e) {
			// A missing file is reported with a fixed message, not the file name.
			assertEquals("找不到文件", e.getMessage());
		}
		// An empty temp file named .xls is no workbook, so parsing fails with a message that has
		// its own prefix.
		File notExcel = File.createTempFile("plain", ".xls");
		try {
			Excel.importData(notExcel.getPath());
			fail();
		} catch (Exception e) {
			assertEquals(true, e.getMessage().startsWith("分析文件错误"));
		} finally {
			notExcel.delete();
		}
	}
}
