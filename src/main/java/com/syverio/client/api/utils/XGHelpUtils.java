package com.syverio.client.api.utils;

import android.content.Context;

import com.syverio.client.api.IXGSDK;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class XGHelpUtils {
    /** Format of the ts request parameter. */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
    private static final long TWO_DAYS_MILLIS = 2L * 24 * 60 * 60 * 1000;

    /** True once a privacy agreement time has been stored. */
    public static boolean isHadBeenAgree(Context context) {
        return XGSharePreferenceUtils.getInstance(context).getLongValue(IXGSDK.AGREE_XG_PRIVACY_TIME) > 0;
    }

    /** True when more than two days have passed since time (ms); 0, never recorded, counts as long ago. */
    public static boolean compareMoreThanTwoDay(long time) {
        return System.currentTimeMillis() - time > TWO_DAYS_MILLIS;
    }

    public static void addParam(List<NameValuePair> params, String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    /**
     * The params sorted by name as a query string (values URL-encoded) followed by
     * "&sign=" and the lower-case hex MD5 of "n1=v1&n2=v2..." (raw values, null as "") plus the
     * app key.
     */
    public static String generateSignRequestContent(List<NameValuePair> params) {
        List<NameValuePair> sorted = new ArrayList<>(params);
        Collections.sort(sorted, (a, b) -> a.getName().compareTo(b.getName()));
        StringBuilder content = new StringBuilder();
        StringBuilder query = new StringBuilder();
        for (NameValuePair param : sorted) {
            String value = param.getValue() == null ? "" : param.getValue();
            if (content.length() > 0) {
                content.append('&');
                query.append('&');
            }
            content.append(param.getName()).append('=').append(value);
            query.append(param.getName()).append('=').append(urlEncode(value));
        }
        String appKey = XGInfo.getXGAppKey() == null ? "" : XGInfo.getXGAppKey();
        return query.append("&sign=").append(md5(content + appKey)).toString();
    }

    private static String urlEncode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
