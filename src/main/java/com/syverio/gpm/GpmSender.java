/*
 * Uploads batches of stored log records to the GPM endpoint. onNotify parses each LogInfo's JSON
 * content into a GpmLogEntry, narrows the batch to one ext group and to the configured log level,
 * and wraps the result in a GpmRequest. The request JSON is Snappy-compressed and encrypted with
 * the XGInfo app key. doPost then sends it with a signed Authorization header and decrypts the
 * reply. The outcome goes to the inherited callback, which may be null.
 */
package com.syverio.gpm;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jiechic.library.android.snappy.Snappy;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.gpm.bean.GpmCommonData;
import com.syverio.gpm.bean.GpmData;
import com.syverio.gpm.bean.GpmLogEntry;
import com.syverio.gpm.bean.GpmRequest;
import com.syverio.gpm.bean.GpmResponse;
import com.syverio.gpm.bean.LogInfo;
import com.syverio.gpm.encrypt.GpmEncryptUtils;
import com.syverio.gpm.listener.LogObserver;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class GpmSender extends LogObserver {

    /**
     * Used for both the connect and read timeouts, in milliseconds (10 000 ms = 10 s).
     */
    private static final int TIME_OUT = 10 * 1000;

    private static final Gson gson = new Gson();

    /**
     * Returns the decrypted JSON reply on HTTP 200. For any other status it returns a GpmResponse
     * carrying that status and a fixed detail. It returns null on any thrown error, which onNotify
     * reports as code -1.
     */
    private GpmResponse doPost(String url_string, byte[] content) {
        final GpmResponse gpmResponse = new GpmResponse();
        BufferedOutputStream dos = null;
        try {
            URL url = new URL(url_string);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Length", "" + content.length);
            conn.setRequestProperty("Content-Type", "application/octet-stream");

            final GpmData lastGpmData = GpmLogManager.getInstance().getLastGpmData();
            if (lastGpmData != null) {
                if (!TextUtils.isEmpty(lastGpmData.getVersion())) {
                    conn.setRequestProperty("X-Version", lastGpmData.getVersion());
                }
            }

            String api_path = url.getPath();
            // Milliseconds multiplied by 1000, e.g. 1234 becomes 1234000; the same string feeds
            // both the signature and X-Client-Timestamp.
            String timestamp = "" + System.currentTimeMillis() * 1000L;
            // getPath() drops scheme, host and query, so only the path is signed.
            conn.setRequestProperty("Authorization", getSign(api_path, timestamp));
            conn.setRequestProperty("X-Client-Timestamp", timestamp);

            // The body must be written before getResponseCode(), which sends the request and waits
            // for the status.
            dos = new BufferedOutputStream(conn.getOutputStream());
            dos.write(content);
            dos.flush();

            int conn_code = conn.getResponseCode();
            if (conn_code == HttpURLConnection.HTTP_OK) {
                byte[] encrypt_resp_content = inputStreamToByteArray(conn.getInputStream());
                byte[] resp_content = GpmEncryptUtils.deEncrypt(encrypt_resp_content, XGInfo.getXGAppKey());
                String resp_content_json = new String(resp_content, StandardCharsets.UTF_8);
                return gson.fromJson(resp_content_json, GpmResponse.class);
            } else {
                gpmResponse.setCode(conn.getResponseCode());
                gpmResponse.setDetail("[GPM] HTTP request exception");
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            gpmResponse.setCode(-1);
            gpmResponse.setDetail(ex.getMessage());
            return null;
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (Throwable ex) {
                }
            }
        }
        return gpmResponse;
    }

    /**
     * Reads until end of stream in 4096-byte chunks; an empty body gives an empty array, and the
     * stream is left open.
     */
    private static byte[] inputStreamToByteArray(InputStream inStream)
            throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        return bos.toByteArray();
    }

    /**
     * Returns with only a warning, and no callback, when XgGpmUrl is empty; otherwise the target
     * is that value, then "/", then the app id.
     */
    @Override
    public void onNotify(List<LogInfo> logInfoList) {
        final String validate_domain = XGInfo.getValue("XgGpmUrl", "");
        if (TextUtils.isEmpty(validate_domain)) {
            GpmLog.w("[GPM] The request address of GPM is empty.");
            return;
        }

        String requestUrl = validate_domain + "/" + GpmManager.getInstance().getCommonData().getXg_appId();

        try {
            // The first record with a non-empty ext picks the group. Its ext JSON becomes
            // share_ext, and only records with exactly equal ext stay, e.g. X, empty, X, Y keep
            // records 1 and 3.
            final GpmLogEntry gpmLog = getCompareEntry(logInfoList);
            Map<String, String> share_ext = null;
            GpmCommonData commonData = null;

            if (gpmLog != null) {
                //List中存在Ext的自定义数据
                GpmLog.i("[GPM] List has extra data.");
                share_ext = gson.fromJson(gpmLog.getExt(), new TypeToken<Map<String, String>>() {

                }.getType());
                List<LogInfo> custom_logInfo_list = new ArrayList<>();
                for (LogInfo logInfo : logInfoList) {
                    GpmLogEntry log_entry = gson.fromJson(logInfo.getContent(), GpmLogEntry.class);
                    if (gpmLog.getExt().equals(log_entry.getExt())) {
                        custom_logInfo_list.add(logInfo);
                    }
                }
                logInfoList = custom_logInfo_list;
            }

            GpmRequest gpmRequest = new GpmRequest();
            gpmRequest.setShare_ext(share_ext);
            List<GpmLogEntry> entryList = new ArrayList<>();

            int logLevel = GpmManager.getInstance().getLogLevel();
            for (LogInfo logInfo : logInfoList) {
                GpmLogEntry log_entry = gson.fromJson(logInfo.getContent(), GpmLogEntry.class);
                // Per-entry ext is blanked, since the group's values are sent once in share_ext.
                log_entry.setExt("");
                // Entries below the level leave the request but stay in logInfoList, so onSuccess
                // still receives them; with level 2, levels 1, 2, 3 send 2 and 3.
                if (log_entry.getLevel() < logLevel) {
                    continue;
                }
                log_entry.setLine(logInfo.getId());
                // share comes from the first kept entry; it stays null if all were filtered out,
                // and an empty entry list is still sent.
                if (commonData == null) {
                    commonData = log_entry.getCommonData();
                }
                entryList.add(log_entry);
            }
            gpmRequest.setShare(commonData);
            gpmRequest.setEntries(entryList);
            GpmResponse gpmResponse;
            String json_string = gson.toJson(gpmRequest);
            byte[] content = Snappy.compress(json_string.getBytes(StandardCharsets.UTF_8));
            byte[] encrypt_content = GpmEncryptUtils.encrypt(content, XGInfo.getXGAppKey());
            gpmResponse = doPost(requestUrl, encrypt_content);

            // A null response is reported as code -1 with empty detail.
            if (gpmResponse != null && gpmResponse.isSuccess()) {
                if (callback != null) {
                    callback.onSuccess(logInfoList, gpmResponse);
                }
            } else {
                if (callback != null) {
                    callback.onFailed(gpmResponse != null ? gpmResponse.getCode() : -1, gpmResponse != null ? gpmResponse.getDetail() : "");
                }
            }
        } catch (Throwable ex) {
            // Parse, compression or encryption errors arrive here and go to onFailed as -1 with
            // the exception message.
            ex.printStackTrace();
            if (callback != null) {
                callback.onFailed(-1, ex.getMessage());
            }
        }
    }


    /**
     * Returns the first entry whose ext is non-empty, or null when none has one, including for an
     * empty list.
     */
    private GpmLogEntry getCompareEntry(List<LogInfo> logInfoList) {
        for (LogInfo logInfo : logInfoList) {
            GpmLogEntry log_entry = gson.fromJson(logInfo.getContent(), GpmLogEntry.class);
            if (!TextUtils.isEmpty(log_entry.getExt())) {
                return log_entry;
            } else {
                continue;
            }
        }
        return null;
    }

    /**
     * Produces "GPM-1:<appId>:<gid>:<hex>" from the signature over app key, path, timestamp and
     * gid; if that signature is null, the header is an empty string.
     */
    private String getSign(String api_path, String timestamp) {
        final GpmCommonData commonData = GpmManager.getInstance().getCommonData();
        String xg_gid = commonData.getXg_gid();
        byte[] sign = GpmEncryptUtils.getSign(XGInfo.getXGAppKey(), api_path, timestamp, xg_gid);
        if (sign != null) {
            return String.format("GPM-%s:%s:%s:%s", "1", commonData.getXg_appId(), xg_gid, bytesToHexString(sign).toString());
        }
        return "";
    }

    /**
     * Two lower-case digits per byte; %02x on a Byte is unsigned, so -1 gives "ff" and 10 gives
     * "0a". Null input returns null.
     */
    private static StringBuilder bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder ret = new StringBuilder();
        for (byte b : bytes) {
            ret.append(String.format("%02x", b));
        }
        return ret;
    }

}
