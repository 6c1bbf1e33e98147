package com.selbetra.androidutilly.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常信息工具
 */
public class ExceptionUtils {

    /**
     * The throwable's full stack trace, causes included, as text.
     */
    public static String getExceptionAllinformation(Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
