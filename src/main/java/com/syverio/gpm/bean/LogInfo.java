/*
 * A row as read back from either GPM table. id is the row key and content is the stored JSON text.
 * createTime is held as a string, although the column is INTEGER.
 */
package com.syverio.gpm.bean;

/**
 * One stored row of the log or event table.
 */
public class LogInfo {

    private long id;
    private String content;
    private String createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
