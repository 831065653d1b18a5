package com.syverio.gpm.bean;

import java.util.Map;

/**
 * One log line: stored as JSON in the log or event table, and sent in GpmRequest.entries.
 */
public class GpmLogEntry {

    private int level;
    private String msg;
    private String mod;
    /**
     * Microseconds.
     */
    private long ts;
    private Map<String, String> kvs;
    /**
     * JSON of the share_ext map at logging time; empty when there was none.
     */
    private String ext;
    /**
     * The row id of the entry, set when it is sent.
     */
    private long line;
    private GpmCommonData commonData;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setKvs(Map<String, String> kvs) {
        this.kvs = kvs;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setLine(long line) {
        this.line = line;
    }

    public GpmCommonData getCommonData() {
        return commonData;
    }

    public void setCommonData(GpmCommonData commonData) {
        this.commonData = commonData;
    }
}
