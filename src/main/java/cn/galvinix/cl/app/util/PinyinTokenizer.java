/*
 * A single instance holds the output format, set once in the constructor, and tokenize builds a
 * fresh list on each call. Characters below 256 gather in a buffer that addLatin flushes at
 * whitespace, before each wider character and at the end. Example: "ab 中c" gives LATIN "ab",
 * PINYIN 中 with target "ZHONG", then LATIN "c".
 */
package cn.galvinix.cl.app.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Splits text into tokens: each Chinese character becomes a PINYIN token whose target is its
 * first reading in upper case without tone; runs of other characters become one LATIN token, and
 * whitespace separates tokens. Characters with no reading (e.g. CJK punctuation) become UNKNOWN.
 */
public class PinyinTokenizer {

    private static PinyinTokenizer instance;

    /**
     * Upper case without tone marks, with ü written as v, so targets are plain ASCII letters.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinTokenizer() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * synchronized so the lazy creation happens only once, even when first calls come from several
     * threads.
     */
    public static synchronized PinyinTokenizer getInstance() {
        if (instance == null) {
            instance = new PinyinTokenizer();
        }
        return instance;
    }

    public ArrayList<Token> tokenize(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null || input.length() == 0) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (Character.isWhitespace(c)) {
                addLatin(tokens, latin);
                continue;
            }
            // The cut is by char code, not by script: Latin-1 letters such as accented ones join
            // LATIN runs, while every wider char goes to the lookup. Supplementary characters
            // arrive as two surrogate halves, each looked up on its own.
            if (c < 256) {
                latin.append(c);
                continue;
            }
            // A wider character ends any pending LATIN run first, so the tokens keep the input's
            // order.
            addLatin(tokens, latin);
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                LogUtils.logError("PinyinTokenizer", e.getMessage());
            }
            String source = String.valueOf(c);
            if (readings != null && readings.length > 0) {
                // A character with several readings keeps only the first one the library returns.
                tokens.add(new Token(Token.PINYIN, source, readings[0]));
            } else {
                // UNKNOWN uses the character itself as its target, so target is never null.
                tokens.add(new Token(Token.UNKNOWN, source, source));
            }
        }
        addLatin(tokens, latin);
        return tokens;
    }

    private void addLatin(ArrayList<Token> tokens, StringBuilder latin) {
        if (latin.length() > 0) {
            String s = latin.toString();
            tokens.add(new Token(Token.LATIN, s, s));
            // Resetting the length lets the same builder collect the next run.
            latin.setLength(0);
        }
    }

    /**
     * source is the input text and target its matching form: the same text for LATIN and UNKNOWN,
     * the reading for PINYIN.
     */
    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }
}
