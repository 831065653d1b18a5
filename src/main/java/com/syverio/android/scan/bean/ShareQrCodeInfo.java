package com.syverio.android.scan.bean;

/**
 * The data of a scanned share code: the share info (ext) that the PC put into the code.
 */
public class ShareQrCodeInfo {
    private String ext;

    public String getExt() {
        return ext;
    }
}
