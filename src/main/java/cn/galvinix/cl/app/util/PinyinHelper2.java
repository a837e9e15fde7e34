/*
 * Converts text to pinyin, either as full title-cased syllables or as first letters, using tokens
 * from PinyinTokenizer. Tokens of type 2 carry a pinyin target, while all other tokens are copied
 * from their source text. A fixed table of characters whose surname reading differs from their
 * common reading can replace the reading of the very first token when the caller asks for it. Both
 * methods share this table and differ only in how much of each reading they keep and whether it is
 * title-cased.
 */
package cn.galvinix.cl.app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PinyinHelper2 {

    /**
     * Keyed by a single source character; each value is a capitalised surname reading. Nothing
     * changes it after class loading.
     */
    private static Map<String, String> surnamePinyin = new HashMap<String, String>();

    static {
        surnamePinyin.put("呵", "He");
        surnamePinyin.put("曾", "Zeng");
        surnamePinyin.put("沈", "Shen");
        surnamePinyin.put("单", "Shan");
        surnamePinyin.put("查", "Zha");
        surnamePinyin.put("仇", "Qiu");
        surnamePinyin.put("区", "Ou");
        surnamePinyin.put("卜", "Bu");
        surnamePinyin.put("贾", "Jia");
        surnamePinyin.put("折", "She");
        surnamePinyin.put("秘", "Bi");
        surnamePinyin.put("解", "Xie");
        surnamePinyin.put("朴", "Piao");
        surnamePinyin.put("尉", "Yu");
        surnamePinyin.put("褚", "Chu");
        surnamePinyin.put("翟", "Zhai");
        surnamePinyin.put("郇", "Huan");
        surnamePinyin.put("盖", "Ge");
        surnamePinyin.put("隗", "Kui");
        surnamePinyin.put("繁", "Po");
        surnamePinyin.put("乐", "Yue");
        surnamePinyin.put("乜", "Nie");
        surnamePinyin.put("孛", "Bo");
        surnamePinyin.put("卒", "Zu");
        surnamePinyin.put("贲", "Ben");
        surnamePinyin.put("什", "Shi");
        surnamePinyin.put("句", "Gou");
        surnamePinyin.put("覃", "Qin");
        surnamePinyin.put("重", "Chong");
        surnamePinyin.put("长", "Chang");
    }

    /**
     * 获取文本的拼音，首字可按姓氏读音处理。
     *
     * @param text       文本。
     * @param removeSpan 是否将首字按姓氏读音处理。
     * @return 返回拼音。
     */
    public static String toPinyin(String text, boolean removeSpan) {
        ArrayList<PinyinTokenizer.Token> arrayList = PinyinTokenizer.getInstance()
                .tokenize(text);

        StringBuilder sb = new StringBuilder();
        // A null or empty token list yields an empty string.
        if (arrayList != null && arrayList.size() > 0) {
            int i = 0;
            for (PinyinTokenizer.Token t : arrayList) {
                if (2 == t.type) {
                    String value = t.target;
                    // i counts every token, not only type-2 ones, so the surname reading is used
                    // only when the text begins with a convertible token; after a leading space or
                    // Latin letter it never applies.
                    if (removeSpan && 0 == i) {
                        //首字使用姓氏读音
                        value = surnamePinyin.get(t.source);
                        // Characters not in the table fall back to the tokenizer's reading.
                        if (null == value || 0 == value.length()) {
                            value = t.target;
                        }
                    }

                    // Each token is title-cased on its own, and the tokens are joined with no
                    // separator.
                    sb.append(PinyinUtils.toTitleCase(value));
                } else {
                    sb.append(PinyinUtils.toTitleCase(t.source));
                }
                i++;
            }
        }
        return sb.toString();
    }

    /**
     * 获取拼音首字母，首字可按姓氏读音处理。
     *
     * @param text       文本内容。
     * @param removeSpan 是否将首字按姓氏读音处理。
     * @return 返回拼音首字母。
     */
    public static String toPinyinInitials(String text, boolean removeSpan) {
        ArrayList<PinyinTokenizer.Token> arrayList = PinyinTokenizer.getInstance()
                .tokenize(text);

        StringBuilder sb = new StringBuilder();
        if (arrayList != null && arrayList.size() > 0) {
            int i = 0;
            for (PinyinTokenizer.Token t : arrayList) {
                if (2 == t.type) {
                    String value = t.target;
                    if (removeSpan && 0 == i) {
                        value = surnamePinyin.get(t.source);
                        if (null == value || 0 == value.length()) {
                            value = t.target;
                        }
                    }
                    // Only the first character of the reading is kept, so the table gives "S" for
                    // 单 and "Z" for 曾. Non-pinyin tokens below keep their whole source text, not
                    // just its first character, and nothing here is title-cased.
                    sb.append(value.substring(0, 1));
                } else {
                    sb.append(t.source);
                }
                i++;
            }
        }
        return sb.toString();
    }
}
