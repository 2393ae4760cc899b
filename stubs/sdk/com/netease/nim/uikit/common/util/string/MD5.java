package com.netease.nim.uikit.common.util.string;

import java.math.BigInteger;
import java.security.MessageDigest;

/** Stand-in for NIM UIKit's MD5: lower-case hex MD5 of a UTF-8 string. */
public class MD5 {
    public static String getStringMD5(String value) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            return null;
        }
    }
}
