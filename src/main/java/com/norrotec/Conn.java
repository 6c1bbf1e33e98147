package com.norrotec;

import com.norrotec.conn.Access;

/**
 * Adds nothing, so Access's helpers such as toInt can also be reached through this name.
 */
public class Conn extends Access {

}
