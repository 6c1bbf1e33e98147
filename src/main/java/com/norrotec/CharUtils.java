/*
 * Exposes every Char helper under the CharUtils name, adding nothing.
 */
package com.norrotec;

public class CharUtils extends Char{

}
