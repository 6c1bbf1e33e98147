package com.norrotec;

import java.io.File;

/**
 * File helpers.
 */
public class FileT {

	/**
	 * Whether path names an existing file.
	 */
	public static boolean isF(String path) {
		return path != null && new File(path).isFile();
	}
}
