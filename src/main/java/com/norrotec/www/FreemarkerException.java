/*
 * Checked exception with no added members, declared by WebInterface.handleRequestInternal.
 */
package com.norrotec.www;

public class FreemarkerException extends Exception {
	private static final long serialVersionUID = 1L;
}
