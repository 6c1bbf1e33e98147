/*
 * Cleans a directory tree. listDirectory walks it recursively, deletes files older than
 * maxModifyDate days and reports each one through the static Clearfile.result and Clearfile.size.
 * fillDirToList collects every subdirectory into dirs, parents before children, and deleEmptyDir
 * ignores its argument and tries to delete the collected entries in reverse order, so
 * fillDirToList must run first. maxModifyDate is static, so setMaxModifyDate changes the limit for
 * every instance.
 */
package com.norrotec;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

class ListAll
{
	static int maxModifyDate = 30;
	/**
	 * Fixed when the object is created, so every age is measured against that moment and not the
	 * time of the scan.
	 */
	Date now = new Date();
	int fileCount = 0;
	ArrayList<File> dirs = new ArrayList<File>();
	Date lastModifyTime = null;
	public void setMaxModifyDate(int count)
	{
		ListAll.maxModifyDate = count;
	}
	/**
	 * Recurses into subdirectories. Each file not modified for more than maxModifyDate days is
	 * deleted, reported in Clearfile.result and its length added to Clearfile.size.
	 */
	public void listDirectory(File dir)
	{
		if ( dir == null || !dir.isDirectory())
		{
			Clearfile.result.setText("你输入的 [" + (dir == null ? null : dir.getAbsolutePath()) + "] 不存在或者不是一个目录!");
			return;
		}
		File[] entries = dir.listFiles();
		int sz = entries.length;
		for (int i = 0; i < sz; i++)
		{
			if (entries[i].isDirectory())
			{
				this.listDirectory(entries[i]);
			}
			else
			{
				this.lastModifyTime = new Date(entries[i].lastModified());
				// Whole days, truncated: a file last modified 30.9 days ago counts as 30 and is
				// kept under the default limit of 30.
				int days = (int) ((now.getTime() - lastModifyTime.getTime()) / (1000 * 60 * 60 * 24));
				// Read before deleting, because a file that no longer exists reports a length of
				// 0.
				long length = entries[i].length();
				// Short-circuit && means deleteFile only runs for files past the limit.
				if (days > maxModifyDate && deleteFile(entries[i]))
				{
					Clearfile.result.append("文件" + entries[i].getAbsolutePath() + "已经被删除!" + "\n");
					Clearfile.size += length;
				}
			}
		}
	}
	
	public void fillDirToList(File dir)
	{
		File[] entries = dir.listFiles();
		for (int i = 0; i < entries.length; i++)
		{
			if (entries[i].isDirectory())
			{
				dirs.add(entries[i]);
				this.fillDirToList(entries[i]);
			}
		}
	}
	public void deleEmptyDir(File dir)
	{
		File[] f = dirs.toArray(new File[0]);
		// Walks backwards so children are deleted before their parents; a folder that still holds
		// files stays.
		for (int i = f.length - 1; i >= 0; i--)
		{
			if (f[i].delete())
			{
				Clearfile.result.append("********************目录: [" + f[i].getAbsolutePath() + "] 已经删除********************" + "\n");
			}
		}
	}
	/**
	 * Returns false when delete fails or throws; only a null argument raises an exception.
	 */
	public boolean deleteFile(File file)
	{
		if (file == null)
		{
			throw new IllegalArgumentException("IO操作异常!");
		}
		else
		{
			boolean f = false;
			try
			{
				f = file.delete();
			}
			catch (Exception e)
			{
			}
			return f;
		}
	}
}
