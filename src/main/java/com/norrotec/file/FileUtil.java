package com.norrotec.file;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * 文件路径工具类
 */
public class FileUtil {

	/** Writes the path with '/' separators. */
	public static String htmlEncode(String path) {
		return path == null ? null : path.replace('\\', '/');
	}

	/** Makes a folder path end in '/'. */
	public static String getAllPath(String path) {
		return path.endsWith("/") ? path : path + "/";
	}

	/** Creates the folder root + dir. */
	public static boolean makeDir(String dir, String root) {
		File folder = new File(root + dir);
		return folder.isDirectory() || folder.mkdirs();
	}

	/** Creates the file and its folders, and returns it. */
	public static File makeFile(String path) {
		File file = new File(path);
		try {
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			file.createNewFile();
		} catch (IOException e) {
			System.err.println("创建文件出错: " + e.getMessage());
		}
		return file;
	}

	/** The allowed suffixes of a slash-separated list such as "jpg/gif". */
	public static List<String> getFileType(String fileType) {
		return Arrays.asList(fileType.toLowerCase().split("/"));
	}
}
