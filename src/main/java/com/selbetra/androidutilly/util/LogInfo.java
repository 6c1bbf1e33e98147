/*
 * A log record holding an id, an integer type code, content, a date string and a source string.
 * The type is kept as the integer that LogUtil writes to and reads from the database. setType and
 * getType translate the LogType enum to and from that code.
 */
package com.selbetra.androidutilly.util;

public class LogInfo {

    public enum LogType {
        output, err, syserr, message
    }

    private Integer id;
    /**
     * Defaults to 2, so a record made with the no-argument constructor reports syserr until a type
     * is set.
     */
    private Integer type = 2; //类型  -1异常 0输出 1消息 2系统异常
    private String content;
    private String date;
    private String errurl = "";


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public LogInfo() {

    }

    public LogInfo(LogType logtype, String content, String errurl) {
        setType(logtype);
        this.content = content;
        this.errurl = errurl;
    }

    /**
     * Any code outside -1..2, for example 7 stored through setType(int), comes back as message.
     */
    public LogType getType() {
        LogType err;
        switch (type) {
            case -1:
                err = LogType.err;
                break;
            case 0:
                err = LogType.output;
                break;
            case 1:
                err = LogType.message;
                break;
            case 2:
                err = LogType.syserr;
                break;

            default:
                err = LogType.message;
                break;
        }
        return err;
    }

    public Integer getlogType() {
        return type;
    }


    public void setType(LogType logtype) {
        switch (logtype) {
            case output:
                this.type = 0;
                break;
            case err:
                this.type = -1;
                break;
            case message:
                this.type = 1;
                break;
            case syserr:
                this.type = 2;
                break;


        }

    }

    /**
     * Stores the raw code unchecked; this is the path used when rows are read back from the
     * database.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getErrurl() {
        return errurl;
    }

    public void setErrurl(String errurl) {
        this.errurl = errurl;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }



}
