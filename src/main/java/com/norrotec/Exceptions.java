package com.norrotec;

/**
 * Exception helpers.
 */
public class Exceptions {

	/**
	 * True when ex or any of its causes is an instance of one of the given classes.
	 */
	public static boolean isCausedBy(Throwable ex, Class<?>... causeExceptionClasses) {
		for (Throwable cause = ex; cause != null; cause = cause.getCause()) {
			for (Class<?> causeClass : causeExceptionClasses) {
				if (causeClass.isInstance(cause)) {
					return true;
				}
			}
		}
		return false;
	}
}
