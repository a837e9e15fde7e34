// Stand-in for the share SDK's share-board entry (com.umeng.socialize): the word shown and its key.
package com.umeng.socialize.shareboard;

public class SnsPlatform {

    public String mShowWord;
    public String mKeyword;

    public SnsPlatform(String showWord, String keyword) {
        mShowWord = showWord;
        mKeyword = keyword;
    }
}
