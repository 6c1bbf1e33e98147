/*
 * Swing front end for cleaning a folder: the main window collects a folder path and an optional
 * day limit. Its Confirm button checks both values before opening a modal confirmation dialog.
 * Confirming there hands the folder to a ListAll instance for three passes. The dialog then
 * reports the static size total as GB/MB/KB in the shared text area. The window must be built
 * first, because that is what assigns result, which the dialog writes to.
 */
package com.norrotec;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class Clearfile implements ActionListener {
	// 存储要进行清理的文件夹名的组件
	private JLabel folderLabel = new JLabel("请输入你要进行清理的文件夹:");
	// 存储选择最大间隔天数的组件
	private JLabel countLabel = new JLabel("最大间隔天数(默认为30天)：");
	// 文件夹名输入框
	private JTextField folder = new JTextField(30);
	// 最大时间间隔输入框
	private JTextField count = new JTextField(6);
	private JButton button = new JButton("确定");
	private JButton cancel = new JButton("取消");
	private JScrollPane pane;
	// 存储信息的
	public static JTextArea result;
	private JFrame frame;
	private Container con;
	/**
	 * Byte total that the dialog formats after the cleanup passes; this class only reads it.
	 */
	public static double size = 0; // 用来存储删除文件后节约空间的大小

	/*
	 * 创建程序的界面
	 */
	public Clearfile() {
		result = new JTextArea();
		pane = new JScrollPane(result);
		button.addActionListener(this);
		cancel.addActionListener(this);
		frame = new JFrame("文件清理程序");
		frame.setSize(800, 560);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window ends the whole JVM with status 1, the same as the Cancel
				// button.
				System.exit(1);
			}
		});
		con = frame.getContentPane();
		// With a null layout nothing is sized automatically, so every component added below needs
		// setBounds or it stays at zero size.
		con.setLayout(null);
		JPanel p1 = new JPanel();
		p1.add(button);
		p1.add(cancel);
		JPanel p2 = new JPanel();
		p2.add(folderLabel);
		p2.add(folder);
		JPanel p3 = new JPanel();
		p3.add(countLabel);
		p3.add(count);
		con.add(p1);
		con.add(p2);
		con.add(p3);
		con.add(pane);
		int rowHeight = 55;
		// Rows stack at multiples of rowHeight: folder row at 0, day row at 55, buttons at 110,
		// and the text area from 165 down.
		p2.setBounds(0, 0, 800, rowHeight);
		p3.setBounds(0, rowHeight, 800, rowHeight);
		p1.setBounds(0, 110, 800, rowHeight);
		pane.setBounds(10, 165, 770, 355);
		frame.setVisible(true);
	}

	/**
	 * Field initializers run before the constructor body, so listAll already exists when the limit
	 * is set, and dir holds the folder text as it was when the dialog opened.
	 */
	class Mydialog extends Dialog implements ActionListener {
		ListAll listAll = new ListAll();
		/**
		 * Each single backslash in the path is doubled, so a path with one separator between two
		 * names comes back with two.
		 */
		String dir = strReplace(folder.getText().trim(), "\\", "\\\\"); // 要进行清理工作的文件夹
		JButton button1;
		JButton button2;
		JLabel lab;

		public void actionPerformed(ActionEvent event) {
			if (event.getSource() == button1) {
				setVisible(false);
				try {
					// The three passes run in this order on the same directory; an exception from
					// any of them skips the report and shows the error line instead.
					listAll.listDirectory(new File(dir));
					listAll.fillDirToList(new File(dir));
					listAll.deleEmptyDir(new File(dir));
					String totlesize = "";
					// Worked example, size 1610614784 bytes: GB = (1610614784 - 536872960) / 2^30
					// = 1, MB = (536872960 - 2048) / 2^20 = 512, KB = 2048 / 1024 = 2, printed as
					// 1GB512MB2KB.
					int GB = (int) ((size - size % (1024.0 * 1024 * 1024)) / (1024.0
							* 1024 * 1024));
					int MB = (int) (size % (1024.0 * 1024 * 1024) - size
							% (1024.0 * 1024)) / (1024 * 1024);
					int KB = (int) (size % (1024.0 * 1024)) / 1024;
					if (size >= 1024 * 1024 * 1024) {
						totlesize = GB + "GB" + MB + "MB" + KB + "KB";
					}
					if (size < 1024 * 1024 * 1024 && size >= 1024 * 1024) {
						totlesize = MB + "MB" + KB + "KB";
					}
					if (size < 1024 * 1024 && size >= 1024) {
						totlesize = KB + "KB";
					}
					// Below 1024 bytes KB is 0, so a small total prints as 0KB.
					if (size < 1024) {
						totlesize = KB + "KB";
					}
					result.append("文件总大小:" + totlesize + "!\n");
				} catch (Exception ex) {
					result.append("\n清理文件时发生异常!请检查你所输入的数据的合法性!\n");
				}
			} else if (event.getSource() == button2) {
				setVisible(false);
			}
		}// end actionPerformed

		/**
		 * Because the dialog is modal, setVisible(true) blocks, so the caller's new Mydialog(...)
		 * returns only after a button hides it.
		 */
		Mydialog(Frame parent, String m) {
			super(parent, m);
			// parseInt relies on the main window having already rejected non-integer input; an
			// empty field leaves the ListAll limit untouched.
			if (count.getText().trim().length() != 0) {
				listAll
						.setMaxModifyDate(Integer.parseInt(count.getText()
								.trim()));// 设置修改文件的最大间隔天数
			}
			button1 = new JButton("确定");
			button2 = new JButton("取消");
			// The day count shown is read from the static ListAll.maxModifyDate after the optional
			// set above.
			String message = "你确定要对 [" + folder.getText().trim()
					+ "] 目录下超过" + ListAll.maxModifyDate + "天没有修改的文件进行清理吗？";
			lab = new JLabel(message);
			setLayout(new GridLayout(2, 1));
			JPanel p1 = new JPanel();
			JPanel p2 = new JPanel();
			p1.add(lab);
			p2.add(button1);
			p2.add(button2);
			add(p1);
			add(p2);
			button1.addActionListener(this);
			button2.addActionListener(this);
			setBounds(140, 200, 550, 110);
			setModal(true);
			setVisible(true);
		}
	}

	/*
	 * 
	 * 用于字符串的替换 演示: String source ="abcdefgabc"; strReplace(source,"ab","zz");
	 * 则执行后将输出:zzcdefgzzc
	 */
	public static String strReplace(String source, String pattern,
			String replace) {
		boolean isbeing = true;
		String finalStr = "";
		// Each match appends the text before it plus replace, then drops everything through the
		// match; when no match is left the remainder is appended. Example: x, one backslash, y
		// with pattern one backslash and replace two gives x, two backslashes, y.
		while (source.length() > 0 && isbeing) {
			int index = source.indexOf(pattern);
			if (index != -1) {
				if (index == 0) {
					finalStr = finalStr + replace;
				} else {
					finalStr = finalStr + source.substring(0, index) + replace;
				}
				source = source.substring(pattern.length() + index, source
						.length());
			} else
				isbeing = false;
		}
		// An empty source skips the loop and comes back empty.
		return finalStr + source;
	}

	public void actionPerformed(ActionEvent e) {
		boolean hasFolder = false;
		boolean countValid = true;
		if (e.getSource() == button) {
			// setText replaces the area's content, so when both checks fail the day-count message
			// overwrites the folder message.
			if (folder.getText().trim().length() == 0) {
				result.setText("请先输入进行文件清理操作的文件夹!!\n");
			} else {
				hasFolder = true;
			}
			try {
				// An empty day field passes; parseInt throws NumberFormatException for text that
				// is not an integer, including values beyond int range.
				if (count.getText().trim().length() > 0 && Integer.parseInt(count.getText()
						.trim()) < 0) {
					result.setText("输入的最大间隔天数不能小于零!!\n");
					countValid = false;
				}
			} catch (NumberFormatException ex) {
				result.setText("输入的最大间隔天数必须是整数!!\n");
				countValid = false;
			}
			// Zero days is accepted; only an empty folder or a day count that is negative or not a
			// whole number blocks the dialog.
			if (hasFolder && countValid) {
				new Mydialog(frame, "警告信息");
			}
		} else if (e.getSource() == cancel) {
			// Cancel exits with status 1 without running any cleanup.
			System.exit(1);
		}
	}

	public static void main(String[] args) {
		new Clearfile();
	}
}
