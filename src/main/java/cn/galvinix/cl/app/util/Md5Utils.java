/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters.
 */
package cn.galvinix.cl.app.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class Md5Utils {
	
	
	// 计算文本的MD5，失败时返回null
	public static String md5(final String text) {
		String tag1="";
		StringBuilder key1 = new StringBuilder();
		try {
			// Any failure, including a null text, is caught below, printed to stderr and turned
			// into a null result.
			MessageDigest digest1 = MessageDigest.getInstance("MD5");
			digest1.update(text.getBytes(Charset.defaultCharset()));
			byte[] buf = digest1.digest();
			key1.append(toHex(buf));
			tag1=key1.toString();
		} catch (Exception e) {
			e.printStackTrace(System.err);
			tag1 = null;
		}
		return tag1;
	}
	
    
    // 将字节转换成十六进制的字符串
    public static  String toHex(final byte[] s) {
        
        String hs = "";
    	for (int i = 0; i < s.length; i++) {
    		// Masking with 0xFF turns a signed byte such as -1 into 255; a single hex digit such
    		// as "a" is padded to "0a", so each byte yields exactly two characters.
    		String stmp = (Integer.toHexString(s[ i ] & 0xFF));
    		if (stmp.length() == 1) hs = hs + "0" + stmp;
    		else hs = hs + stmp;
    	}
    	return hs.toLowerCase();
    }
}
