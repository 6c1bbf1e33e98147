/*
 * Moves cell data between legacy .xls workbooks and Java structures using the jxl library.
 * importData reads the first sheet into one string map per row. For writing, callers queue Table
 * objects with add, each holding Operation entries that set single cells. print builds a new
 * workbook with one new sheet per Table, while Eprint copies the workbook at the read path and
 * writes into its existing sheets; both fill the shared book and sheet fields.
 */
package com.norrotec.office.xls;

import com.norrotec.FileT;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.read.biff.BiffException;
import jxl.write.DateTime;
import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class Excel {
	WritableWorkbook book;

	WritableSheet sheet;
	String filepath;
	String rfilepath;
	Label label;
	jxl.write.Number number = new jxl.write.Number(1, 0, 555.12541);

	DateTime DT = new DateTime(0, 3, new Date());
	jxl.write.Boolean labelB = new jxl.write.Boolean(0, 2, false);

	/**
	 * Raw list of Table objects, processed in the order they were added.
	 */
	List table = new ArrayList();
	HttpServletRequest request;
	HttpServletResponse response;

	/**
	 * Keys cells as "col0", "col1", ... and starts at row 1, so row 0 is not read as data.
	 */
	public static List<HashMap<String, String>> importData(String path) throws Exception {
		return importData(path, false);
	}

	public static List<HashMap<String, String>> importData(String path, boolean useFirstLineAsName) throws Exception {
		return importData(path, 1, useFirstLineAsName);
	}

	/**
	 * startLine is the zero-based first data row, and the header row, when used, is row 0 whatever
	 * startLine is. A missing file throws FileNotFoundException before the try; every later
	 * failure, including a workbook with no sheets, is rethrown as a plain Exception carrying the
	 * original message.
	 */
	public static List<HashMap<String, String>> importData(String path, int startLine, boolean useFirstLineAsName) throws Exception {
		String fileurl = path;
		System.out.println(fileurl);
		List<HashMap<String, String>> lst = new ArrayList<HashMap<String, String>>();
		if (!FileT.isF(fileurl)) {
			throw new FileNotFoundException("找不到文件");
		}
		try (InputStream is = new FileInputStream(fileurl)) {
			Workbook book = Workbook.getWorkbook(is);
			try {
				if (book.getSheets().length < 1) {
					throw new FileNotFoundException("找不到表");
				}
				Sheet sheet = book.getSheet(0);
				// One name per column of the first sheet; with header names, a repeated header
				// makes later columns overwrite earlier ones in each row map.
				String[] cols = new String[sheet.getColumns()];
				for (int i = 0; i < cols.length; i++) {
					if (useFirstLineAsName) {
						cols[i] = sheet.getCell(i, 0).getContents();
					} else {
						cols[i] = "col" + i;
					}
				}
				for (int i = startLine; i < sheet.getRows(); i++) {
					HashMap<String, String> rs = new HashMap<String, String>();
					for (int j = 0; j < cols.length; j++) {
						Cell cell = sheet.getCell(j, i);
						// Dates become epoch milliseconds as text.
						if (cell.getType() == CellType.DATE) {
							System.out.println("riqi");
							rs.put(cols[j], ((DateCell) cell).getDate().getTime() + "");
						} else if (cell.getType() == CellType.NUMBER) {
							Double dd = ((NumberCell) cell).getValue();
							System.out.println(dd.toString());
							String resultStr;
							// Whole numbers drop the fraction: 3.0 gives "3" and 2.5 gives "2.5";
							// values beyond int range fail the check because intValue saturates,
							// so 3.0E9 stays "3.0E9".
							if (dd.intValue() == dd) {
								resultStr = dd.intValue() + "";

							} else {
								resultStr = dd.doubleValue() + "";
							}
							rs.put(cols[j], resultStr);
						} else {

							rs.put(cols[j], cell.getContents());
						}
					}
					lst.add(rs);
				}
			} finally {
				// Closes the workbook even when reading a row throws; the stream is closed by the
				// enclosing try-with-resources.
				book.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("分析文件错误[仅支持excel 2003之前版本]" + e.getMessage());
		}
		return lst;
	}

	/**
	 * Parses num as a long and adds num minus 2 days to a fixed base date in the default time
	 * zone, so "3" gives the base plus one day; non-numeric text throws NumberFormatException.
	 */
	public static Date xlsDate(String num) throws Exception {
		Long nu = Long.valueOf(num);
		Date date = new SimpleDateFormat("dd/MM/yyyy").parse("01/01/1900");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, nu.intValue() - 2);
		return calendar.getTime();
	}

	public Excel(String pat) {
		filepath = pat;
	}

	/**
	 * rp is the workbook Eprint copies and wp the file it writes; print writes to wp alone.
	 */
	public Excel(String rp, String wp) {

		this.rfilepath = rp;
		this.filepath = wp;
	}

	public void add(Table t) {
		table.add(t);

	}

	/**
	 * Type 0 writes a number, 1 text, 2 a boolean and 3 a formula; other types are skipped and
	 * border settings are not applied here. Each Table becomes a new sheet named getName at
	 * position getId, and a failing cell throws out of the method.
	 */
	public void print() throws IOException, RowsExceededException, WriteException {
		book = Workbook.createWorkbook(new File(filepath));
		for (int i = 0; i < table.size(); i++) {
			Table tb = (Table) table.get(i);
			sheet = book.createSheet(tb.getName(), tb.getId());
			List li = tb.getOp();
			for (int ii = 0; ii < li.size(); ii++) {
				Operation op = (Operation) li.get(ii);
				if (op.getType() == 0)
					sheet.addCell(new jxl.write.Number(op.getX(), op.getY(), op.getNum()));
				if (op.getType() == 1)
					sheet.addCell(new Label(op.getX(), op.getY(), op.getStr()));
				if (op.getType() == 2)
					sheet.addCell(new jxl.write.Boolean(op.getX(), op.getY(), op.isTf()));
				if (op.getType() == 3)
					sheet.addCell(new Formula(op.getX(), op.getY(), op.getStr()));

			}
		}
		book.write();
		book.close();
	}

	/**
	 * Copies the workbook at rfilepath to filepath, then applies each Table's operations to the
	 * existing sheet at index getId. A source that cannot be read or an output that cannot be
	 * written throws.
	 */
	public void Eprint() throws IOException, BiffException {
		// Thin-border format for operations with broder 1; if setting the border fails, the format
		// stays plain and writing continues.
		WritableCellFormat allThin = new WritableCellFormat();
		try {
			allThin.setBorder(Border.ALL, BorderLineStyle.THIN);
		} catch (WriteException e) {
			e.printStackTrace();
		}
		InputStream is = new FileInputStream(rfilepath);
		jxl.Workbook rwb = Workbook.getWorkbook(is);
		book = Workbook.createWorkbook(new File(this.filepath), rwb);

		for (int i = 0; i < table.size(); i++) {
			Table tb = (Table) table.get(i);
			// Takes the copied sheet at index getId instead of creating one, so the id must name a
			// sheet that exists in the source.
			sheet = book.getSheet(tb.getId());
			List li = tb.getOp();
			for (int ii = 0; ii < li.size(); ii++) {
				Operation op = (Operation) li.get(ii);
				// broder 1 adds the thin border and any other value writes the cell unformatted; a
				// cell that fails to write is printed and skipped, not rethrown.
				if (op.getType() == 0) {
					if (op.getBroder() == 1)
						try {
							sheet.addCell(new jxl.write.Number(op.getX(), op.getY(), op.getNum(), allThin));
						} catch (RowsExceededException e) {
							e.printStackTrace();
						} catch (WriteException e) {
							e.printStackTrace();
						}
					else
						try {
							sheet.addCell(new jxl.write.Number(op.getX(), op.getY(), op.getNum()));
						} catch (RowsExceededException e) {
							e.printStackTrace();
						} catch (WriteException e) {
							e.printStackTrace();
						}
				}
				if (op.getType() == 1) {
					if (op.getBroder() == 1)
						try {

							sheet.addCell(new Label(op.getX(), op.getY(), op.getStr(), allThin));
						} catch (RowsExceededException e) {
							e.printStackTrace();
						} catch (WriteException e) {
							e.printStackTrace();
						}
					else
						try {
							sheet.addCell(new Label(op.getX(), op.getY(), op.getStr()));
						} catch (RowsExceededException e) {
							e.printStackTrace();
						} catch (WriteException e) {
							e.printStackTrace();
						}
				}
				if (op.getType() == 2) {
					if (op.getBroder() == 1)
						try {
							sheet.addCell(new jxl.write.Boolean(op.getX(), op.getY(), op.isTf(), allThin));
						} catch (RowsExceededException e) {
							e.printStackTrace();
						} catch (WriteException e) {
							e.printStackTrace();
						}
					else
						try {
							sheet.addCell(new jxl.write.Boolean(op.getX(), op.getY(), op.isTf()));
						} catch (RowsExceededException e) {
							e.printStackTrace();
						} catch (WriteException e) {
							e.printStackTrace();
						}
				}
				if (op.getType() == 3) {
					if (op.getBroder() == 1)
						try {
							sheet.addCell(new Formula(op.getX(), op.getY(), op.getStr(), allThin));
						} catch (RowsExceededException e) {
							e.printStackTrace();
						} catch (WriteException e) {
							e.printStackTrace();
						}
					else
						try {
							sheet.addCell(new Formula(op.getX(), op.getY(), op.getStr()));
						} catch (RowsExceededException e) {
							e.printStackTrace();
						} catch (WriteException e) {
							e.printStackTrace();
						}
				}
			}
		}
		// The copy is written before any close; the source workbook and stream are closed
		// afterwards.
		book.write();
		rwb.close();
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			book.close();
		} catch (WriteException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sample run that reads ok.xls and writes ok1.xls with two bordered labels on row 3, the
	 * number 77 at column 0 row 6, and a formula at column 0 row 4 that becomes SUM(A1,A3,A7).
	 */
	public static void main(String[] args) throws RowsExceededException, WriteException, IOException, BiffException {

		Excel xl = new Excel("ok.xls");
		Table tb = new Table("你好吗\u0013t", 0);
		xl = new Excel("ok.xls", "ok1.xls");
		tb = new Table("你好吗\u0013t", 0);
		tb.add(0, 3, "其他附加内容", 1, 0);
		tb.add(1, 3, "附加内容", 1, 0);
		tb.add(0, 6, 77);
		tb.add(0, 4, "SUM(" + asc(0) + "1," + asc(0) + "3," + asc(0) + "7)", true);

		xl.add(tb);

		xl.Eprint();

	}

	/**
	 * Maps 0 to "A", 1 to "B" and so on by adding 65 to the char code; only 0 to 25 give an
	 * upper-case letter.
	 */
	public static String asc(int i) {
		char ch = (char) (i + 65);
		return ch + "";
	}

}
