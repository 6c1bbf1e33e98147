package com.norrotec.www;

import java.io.Serializable;

/**
 * The signed-in user, kept in the session as p_user.
 */
public class VwUser implements Serializable {
	private static final long serialVersionUID = 1L;
}
