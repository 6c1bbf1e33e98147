/*
 * Package-private fields only: an error's count, detail text, code and an uploaded flag, with no
 * methods.
 */
package com.selbetra.androidutilly.util;

public class ErrorInfo {
    int count=0;
    String Errinfo;                                     //错误详细信息
    boolean submit=false;                               //已上传？
    int errcode;                                        //错误代码
}
