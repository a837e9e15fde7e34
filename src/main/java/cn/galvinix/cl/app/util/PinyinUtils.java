package cn.galvinix.cl.app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
    public static String toTitleCase(String str) {
        return toTitleCase(str, null);
    }

    /**
     * Capitalizes the first character of each run that follows a delimiter. With ds null, the
     * delimiters are whitespace; with an empty ds, only the very first character is changed.
     * Example: "hello world" becomes "Hello World", and with ds {'-'}, "a-b c" becomes "A-B c".
     */
    public static String toTitleCase(String str, char[] ds) {
        if ((str == null) || (str.length() == 0)) {
            return str;
        }
        int len = str.length();
        StringBuffer sb = new StringBuffer(len);
        boolean isLastUncased = true;
        int delsize = ds != null ? ds.length : 0;
        for (int i = 0; i < len; i++) {
            char current = str.charAt(i);
            boolean isUncased = false;
            if (ds != null) {
                for (int j = 0; j < delsize; j++) {
                    if (current == ds[j]) {
                        isUncased = true;
                        break;
                    }
                }
            } else {
                isUncased = Character.isWhitespace(current);
            }

            if (isUncased) {
                sb.append(current);
                isLastUncased = true;
            }
            else {
                if (isLastUncased) {
                    sb.append(Character.toTitleCase(current));
                    isLastUncased = false;
                } else {
                    sb.append(current);
                }
            }
        }
        return sb.toString();
    }

    public static boolean isChineseChar(char c) {
        // The pattern is compiled again on every call, and pinyinOf and firstPinyinChar call this
        // once per character.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(String.valueOf(c));
        return m.matches();
    }

    public static char firstLetter(String str) {
        // Returns the uppercased first non-blank character if it is A-Z, otherwise '#'. A string
        // that is empty after trimming makes substring throw StringIndexOutOfBoundsException.
        String first = str.trim().substring(0, 1).toUpperCase();
        if (first.matches("[A-Z]")) {
            return first.charAt(0);
        } else {
            return '#';
        }
    }

    public static String sortKey(String str) {
        // Unlike firstLetter, this does not trim. A string starting with a Latin letter yields
        // PinyinHelper2.toPinyin(str, true); anything else gets "#" in front. An empty string
        // throws here.
        String first = str.substring(0, 1).toUpperCase();
        if (first.matches("[A-Z]")) {
            return PinyinHelper2.toPinyin(str, true);
        } else {
            return "#" + PinyinHelper2.toPinyin(str, true);
        }
    }

    /**
     * Builds a LIKE pattern that matches the keyword's characters in order, with anything between
     * them: "abc" becomes "%a%b%c%". Null or empty input returns null.
     */
    public static String likePattern(String keyword) {
        StringBuffer sb = null;
        if (!TextUtils.isEmpty(keyword)) {
            sb = new StringBuffer("%");
            for (int i = 0; i < keyword.length(); i++) {
                sb.append(keyword.charAt(i)).append("%");
            }
        }
        return sb != null ? sb.toString() : null;
    }

    public static boolean isPhoneNumber(String phone) {
        boolean result = false;
        if(!TextUtils.isEmpty(phone)){
            // Non-digits are stripped first, so "138-1234-5678" becomes "13812345678" and matches.
            // The regex then demands exactly 11 digits starting with 13, 15 or 18, so longer
            // numbers fail as well.
            phone = phone.replaceAll("\\D", "");
            if(phone.length() < 11){
                return false;
            }
            Pattern pattern = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$");
            Matcher m = pattern.matcher(phone);
            if(m.matches()){
                result = true;
            }
        }
        return result;
    }

    public static boolean isDigits(String str) {
        boolean result = false;
        if(TextUtils.isEmpty(str)){
            return false;
        }
        // After every non-digit is stripped, the match only checks that at least one digit was
        // present: "a1" passes, while "abc" becomes empty and fails.
        str = str.replaceAll("\\D", "");
        Pattern pattern = Pattern.compile("\\d+");
        Matcher m = pattern.matcher(str);
        if(m.matches()){
            result = true;
        }
        return result;
    }

    /**
     * Adds dest after a comma unless it is already one of src's comma-separated values. If either
     * side is empty, the other is returned as is.
     */
    public static String joinIds(String src, String dest) {
        if (TextUtils.isEmpty(src)) {
            return dest;
        }

        if (TextUtils.isEmpty(dest)) {
            return src;
        }

        // The test is an exact match against each element: joinIds("1,2", "2") returns "1,2", and
        // joinIds("1,2", "3") returns "1,2,3".
        if (Arrays.asList(src.split(",")).contains(dest)) {
            return src;
        }

        return src + "," + dest;
    }

    /**
     * Returns null for null or empty input, otherwise the comma-separated parts; a string without
     * a comma gives a one-element array.
     */
    public static String[] splitIds(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        if (str.contains(",")) {
            return str.split(",");
        }

        return new String[] { str };
    }

    /**
     * Concatenates both id lists without removing duplicates: mergeIds("1,2", "2") gives ["1",
     * "2", "2"]. If one side is empty, the other is split alone; if both are empty, the result is
     * null.
     */
    public static String[] mergeIds(String src, String dest) {
        if (TextUtils.isEmpty(src)) {
            return splitIds(dest);
        }

        if (TextUtils.isEmpty(dest)) {
            return splitIds(src);
        }

        List<String> list = new ArrayList<String>();
        if (src.contains(",")) {
            String[] ss = src.split(",");
            if (dest.contains(",")) {
                String[] sd = dest.split(",");
                list.addAll(Arrays.asList(ss));
                list.addAll(Arrays.asList(sd));
            } else {
                list.addAll(Arrays.asList(ss));
                list.add(dest);
            }
        } else if (dest.contains(",")) {
            String[] sd = dest.split(",");
            list.add(src);
            list.addAll(Arrays.asList(sd));
        } else {
            list.add(src);
            list.add(dest);
        }
        String[] strings = new String[list.size()];
        return list.toArray(strings);
    }

    public static char firstPinyinLetter(String str) {
        if (TextUtils.isEmpty(str)) {
            return '#';
        }
        // Whitespace is removed before firstLetter, which keeps only A-Z, so a string beginning
        // with a Chinese character returns '#'. A whitespace-only string becomes empty here and
        // makes firstLetter throw.
        str = str.replaceAll("\\s*", "");
        return firstLetter(str);
    }

    public static String pinyinSortKey(String str) {
        str = str.replaceAll("\\s*", "");
        // The emptiness check runs after whitespace removal, so a blank string also returns "#". A
        // null argument fails earlier, at replaceAll.
        if (TextUtils.isEmpty(str)) {
            return "#";
        }
        char c = str.charAt(0);
        // A leading Chinese character goes straight to PinyinHelper2.toPinyin. Anything else goes
        // through sortKey, which prefixes "#" unless the first character is a Latin letter.
        if (isChineseChar(c)) {
            return PinyinHelper2.toPinyin(str, true).toUpperCase();
        }
        return sortKey(str).toUpperCase();
    }

    // Matches the keyword against the text, its full pinyin and its pinyin initials
    public static boolean matchesSearch(String str, CharSequence keyword) {
        if (str == null) {
            return false;
        }

        if (keyword == null) {
            return true;
        }

        if (str.contains(keyword)) {
            return true;
        }

        // Whitespace is removed and the keyword uppercased because fullPinyin and initials return
        // uppercase strings without spaces. For text read as ZHANG SAN, the keywords "zs", "zhang"
        // and "gsa" all match.
        String key = new StringBuffer(keyword).toString().replaceAll("\\s*", "").toUpperCase();

        String full = fullPinyin(str);
        if (full.contains(key)) {
            return true;
        }

        String initials = initials(str);
        if (initials.contains(key)) {
            return true;
        }

        return false;
    }

    public static String initials(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String target = text.replaceAll("\\s*", "");
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        char[] chars = target.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            // Each character contributes one letter: the first letter of its first pinyin reading
            // if it is Chinese, otherwise the character itself.
            char py = firstPinyinChar(ch);
            sb.append(py);
        }
        return sb.toString().toUpperCase();
    }

    public static char firstPinyinChar(char c) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        if (isChineseChar(c)) {
            try {
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                // Only the first reading counts for a character with several. A null or empty
                // result, or a format exception, leaves the character as it was.
                if (pinyins != null && pinyins.length != 0) {
                    c = pinyins[0].charAt(0);
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }
        return c;
    }

    public static String fullPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String target = text.replaceAll("\\s*", "");
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        char[] chars = target.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            // For a character with several readings, pinyinOf returns all of them joined without a
            // separator, so the full string holds every reading of such characters.
            String t = pinyinOf(ch);
            sb.append(t);
        }
        return sb.toString().toUpperCase();
    }

    public static String emptyIfNull(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    public static String pinyinOf(char ch) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        if (isChineseChar(ch)) {
            try {
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(ch, format);
                // A null result returns the character itself, the same as for non-Chinese input.
                if (pinyins == null) {
                    return String.valueOf(ch);
                }
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < pinyins.length; i++) {
                    sb.append(pinyins[i]);
                }
                return sb.toString();
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }
        return String.valueOf(ch);
    }
}
