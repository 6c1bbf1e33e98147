/*
 * Session listener keeping a shared active-session figure that starts at a baseline of 100 instead
 * of zero.
 */
package com.norrotec;

import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

public class Counter implements HttpSessionListener{

	 static int count=100;

	private static int activeSessions=count;

	public synchronized void sessionCreated(HttpSessionEvent se) {

		 activeSessions++;

	}

	public synchronized void sessionDestroyed(HttpSessionEvent se) {
		// Decrements only above the baseline, so the figure never drops below 100.
		if ( activeSessions>count )
			activeSessions--;

	}

	public static int getActiveSessions() {
		return activeSessions;
	}
	
	public static int get(){
		return activeSessions;
	}

}
