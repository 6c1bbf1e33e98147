/*
 * Declares an empty public class with no fields or methods.
 */
package com.norrotec;

public class Ftp {
}
