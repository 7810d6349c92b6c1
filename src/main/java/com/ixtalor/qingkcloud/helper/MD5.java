/*
 * Hashes a string for login and registration, which send this hash instead of the raw password.
 */
package com.ixtalor.qingkcloud.helper;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * MD5 摘要
 *
 */
public class MD5 {

  public static String GetMD5Code(String str) {
    try {
      // The BigInteger signum of 1 keeps the digest positive, and %032x restores leading zeros,
      // always giving 32 lowercase hex digits. A null str fails inside the try, so it surfaces as
      // IllegalStateException.
      return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
