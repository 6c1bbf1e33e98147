/*
 * Empty Serializable base type that the data classes here extend.
 */
package com.selbetra.model.dto;

import java.io.Serializable;

public class BaseEntity implements Serializable {
}
