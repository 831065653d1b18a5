/*
 * Request body that GpmSender fills and Gson serializes, so each field name is also its JSON key;
 * ver defaults to "v1", and envid is never set by the shown sender.
 */
package com.syverio.gpm.bean;

import java.util.List;
import java.util.Map;

//ver : 接口版本, "v1"
//share : 项目相关的字段
//entries : GPMLogEntry, 日志体
//envid : 环境版本
//share_ext : 自定义上传参数,注意,自定义日志Log实体类的Ext字段必须要有值才可以被识别
public class GpmRequest {

    private String ver = "v1";

    private GpmCommonData share;

    private List<GpmLogEntry> entries;

    private String envid;

    /**
     * Null when no entry in the batch has an ext; Gson omits null fields by default.
     */
    private Map<String,String> share_ext;

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public GpmCommonData getShare() {
        return share;
    }

    public void setShare(GpmCommonData share) {
        this.share = share;
    }

    public List<GpmLogEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<GpmLogEntry> entries) {
        this.entries = entries;
    }

    public String getEnvid() {
        return envid;
    }

    public void setEnvid(String envid) {
        this.envid = envid;
    }

    public Map<String, String> getShare_ext() {
        return share_ext;
    }

    public void setShare_ext(Map<String, String> share_ext) {
        this.share_ext = share_ext;
    }
}
