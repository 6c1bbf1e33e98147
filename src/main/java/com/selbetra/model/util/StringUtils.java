package com.selbetra.model.util;

/**
 * Adds nothing, so lang3's StringUtils can also be reached through this name.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

}
