/*
 * Matches a search keyword against the pinyin spellings of a text and converts Chinese characters
 * to pinyin strings. PinyinUtil.init loads a map from single-character strings to readings once,
 * from the serialized asset pinyinData.dat; several readings in one entry are separated by commas.
 * get and getAll read that map directly, so init must have run first; matchKeyWord2PinYin calls it
 * on every use. Validity results, compiled patterns and generated spelling lists are memoized in
 * WhenFullInitSyncThenAutoClearCache under a prefix plus the input, and the value passed to put is
 * what these methods return.
 */
package net.fentalio.vsfa.v008v.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.fentalio.framework.ActivityTracker;
import net.fentalio.framework.exception.LogEx;
import net.fentalio.framework.utils.StreamUtils;
import net.fentalio.framework.utils.TextUtils;
import net.fentalio.vsfa.v020v.sync.WhenFullInitSyncThenAutoClearCache;

public class HanziToPinyinUtils {
    /** 【是否是无效的】拼音关键字
     * 当前策略:静态判断,必须包含英文字母且只能由英文字母和数字组成才认为是有效的
     * @param pinyin            拼音关键字
     */
    private static boolean isInvalidPinYin(String pinyin)//TODO:除了英文外,别的语种不一定有效
    {
        // The regex needs at least one ASCII letter and only ASCII letters or digits: "zs1" is
        // valid, while "123" and the empty string are invalid because the lookahead fails.
        String key = "ValidPinYin."+pinyin;
        if (WhenFullInitSyncThenAutoClearCache.containsKey(key)) {
            return Boolean.TRUE.equals(WhenFullInitSyncThenAutoClearCache.<Boolean>get(key));
        }
        return WhenFullInitSyncThenAutoClearCache.put(key, !Pattern.matches("^(?=.*[A-Za-z])[A-Za-z0-9]*$", pinyin));
    }

    /** 【拼音】匹配字符串和关键字
     * 当前策略:全包含判断
     * @param text              被测试的字符串
     * @param pinyin           关键字
     * @param max_match_count   未使用
     */
    public static boolean matchKeyWord2PinYin(String text, String pinyin, int max_match_count)//TODO:近似匹配
    {
        // Returns false for blank text, and for any keyword that isInvalidPinYin rejects, before
        // any pinyin data is touched.
        if(TextUtils.isEmptyOrOnlyWhiteSpace(text)){
            return false;
        }
        if(isInvalidPinYin(pinyin)){
            return false;
        }
        PinyinUtil.init(ActivityTracker.requireContext());
        // The list holds the initial-letter strings first and the full spellings after them. For
        // example, if the map gives "zhang" and "san" for two characters, the list is "zs"
        // followed by "zhangsan".
        List<String> textPinYinList = PinyinUtil.getAll(text);
        if(textPinYinList==null||textPinYinList.isEmpty()){
            return false;
        }
        Pattern keyPinYinPattern;
        String key = "PinYinMatchPattern."+pinyin;
        if (WhenFullInitSyncThenAutoClearCache.containsKey(key)) {
            keyPinYinPattern =  WhenFullInitSyncThenAutoClearCache.get(key);
        }else{
            // Quoting makes the keyword a literal, and CASE_INSENSITIVE lets "ZS" match "zs"; the
            // compiled pattern is cached per keyword.
            keyPinYinPattern =  Pattern.compile(Pattern.quote(pinyin), Pattern.CASE_INSENSITIVE);
            keyPinYinPattern = WhenFullInitSyncThenAutoClearCache.put(key, keyPinYinPattern);
        }
        // A match is a substring find against any generated spelling, so "zh" matches "zhangsan",
        // and "s" also matches the initials "zs".
        for (String strPinYin:textPinYinList) {
            if(keyPinYinPattern.matcher(strPinYin).find()){
                return true;
            }
        }
        return false;
    }

    /**
     * 汉语转拼音
     * */
    public static class PinyinUtil {
        /**
         * Null until init runs; values may hold several comma-separated readings, which get and
         * getAll split.
         */
        private static Map<String, String> PINYIN_DATA = null;

        @SuppressLint("NewApi")
        public static String get(@NonNull String __HanZi, boolean __WithTone, boolean __First, String __WhenMultiple) {
            // Blank input is rejected with an exception here, whereas getAll returns null for the
            // same input.
            if(TextUtils.isEmptyOrOnlyWhiteSpace(__HanZi))
                throw new IllegalArgumentException("Str: should not be blank");
            Map<String, String> map = PINYIN_DATA;
            StringBuilder sb = new StringBuilder();
            // A null or empty separator disables separators entirely, and the readings of
            // consecutive characters are then concatenated.
            boolean multiple = !TextUtils.isEmpty(__WhenMultiple);
            boolean spaceNeeded = multiple;

            for(int i = 0; i < __HanZi.length(); i++) {

                char ch = __HanZi.charAt(i);
                String py = map.get(String.valueOf(ch));
                boolean hasData = TextUtils.isNotEmptyAndNotOnlyWhiteSpace(py);

                if(hasData) {
                    // In first-reading mode only the text before the first comma is kept.
                    // Otherwise an entry such as "a,b" is appended whole, commas included.
                    if(__First) {
                        int idx = py.indexOf(",");
                        if(idx != -1) {
                            py = py.substring(0, idx);
                        }
                    }
                }

                if(hasData){
                    //如果前面有拼音
                    if (i > 0 && spaceNeeded && multiple) {
                        sb.append(__WhenMultiple);
                    }
                    sb.append(py);
                    if(!spaceNeeded)
                        spaceNeeded = multiple; //去掉第一个需要补齐空格
                }

                else{
                    sb.append(ch); //没有拼音数据的字符直接添加
                    // Clearing spaceNeeded stops a separator from being inserted right after a
                    // character that has no data; the next character with data sets it back to
                    // multiple.
                    spaceNeeded = false;
                }
            }
            return sb.toString();
        }

        public static String get(@NonNull String __HanZi, boolean __WithTone, @NonNull String __WhenMultiple) {
            return get(__HanZi, __WithTone, false, __WhenMultiple);
        }

        public static String get(@NonNull String __HanZi, boolean __WithTone) {
            return get(__HanZi, __WithTone, false, null);
        }

        public static List<String> getAll(@NonNull String __HanZi){
            // Blank text returns null, which matchKeyWord2PinYin treats as no match.
            if(TextUtils.isEmptyOrOnlyWhiteSpace(__HanZi)){
                return null;
            }
            String key = "PinYinList."+__HanZi;
            if (WhenFullInitSyncThenAutoClearCache.containsKey(key)) {
                return WhenFullInitSyncThenAutoClearCache.get(key);
            }
            List<String> pinyinList = new ArrayList<>();
            for (char c: __HanZi.toCharArray()) {
                String k = String.valueOf(c);
                String py = PINYIN_DATA.get(k);
                // Characters without a usable entry stand for themselves, so digits and Latin
                // letters remain searchable in the spellings.
                if(!TextUtils.isNotEmptyAndNotOnlyWhiteSpace(py)){
                    py = k;
                }
                pinyinList.add(py);
            }

            List<String> growTempList = new ArrayList<>();
            List<String> result = new ArrayList<>();
            // The first list passed collects full spellings and the second collects initials, so
            // result receives the initials and then the full spellings are appended to it.
            getAll_add2list(growTempList, result, pinyinList, "","", 0);
            result.addAll(growTempList);
            return WhenFullInitSyncThenAutoClearCache.put(key, result);
        }

        /**
         *
         * @param to_add            将组合的全拼填到这个列表里
         * @param grow_first_word_pinyinList 将组合的首字母拼音填到这个列表里
         * @param source_pinyinList 原始拼音字符列表
         * @param growTempFullPinYin            正在生成的全拼
         * @param growTempFirstWordPinYin   正在生成的首字母拼音
         * @param grow_word_pos_index 要添加的汉字在原始字符串中的位置
         */
        private static void getAll_add2list(List<String> to_add, List<String> grow_first_word_pinyinList, List<String> source_pinyinList,
                                            String growTempFullPinYin,String growTempFirstWordPinYin,
                                            int grow_word_pos_index){
            // Each list stops growing once it holds more than 100 entries, so it holds at most
            // 101. This caps the work done on long texts whose characters have many readings,
            // because the number of combinations multiplies per character.
            if (to_add.size() > 100 || grow_first_word_pinyinList.size()>100) return;//LimitedFor
            // When every character has been consumed, the spelling being built is complete;
            // duplicates are skipped so the same spelling reached by different branches is kept
            // once.
            if (grow_word_pos_index == source_pinyinList.size()){//生成一个完整的字符串
                if (!to_add.contains(growTempFullPinYin)) {
                    to_add.add(growTempFullPinYin);
                }
                if (!grow_first_word_pinyinList.contains(growTempFirstWordPinYin)) {
                    grow_first_word_pinyinList.add(growTempFirstWordPinYin);
                }
                return;//FinishCurrentGrow
            }

            String curPinyinStrItem = source_pinyinList.get(grow_word_pos_index);
            // A comma separates several readings, and each reading starts its own branch. Two
            // characters with two readings each give four full spellings and up to four initial
            // strings, with duplicates skipped. A comma kept as itself (no data) is one reading.
            if (curPinyinStrItem.length() > 1 && curPinyinStrItem.contains(",")) {
                for (String item : curPinyinStrItem.split(",")) {
                    getAll_add2list(to_add, grow_first_word_pinyinList,source_pinyinList,
                            growTempFullPinYin + item,//AddMorePinYin
                            growTempFirstWordPinYin + item.charAt(0),//AddMorePinYinFirstWord
                            grow_word_pos_index + 1);//AddMoreWordPos
                }
            } else {
                // A single reading continues the one branch, and its first character extends the
                // initials string.
                getAll_add2list(to_add, grow_first_word_pinyinList,source_pinyinList,
                        growTempFullPinYin + curPinyinStrItem,//AddMorePinYin
                        growTempFirstWordPinYin + curPinyinStrItem.charAt(0),//AddMorePinYinFirstWord
                        grow_word_pos_index + 1);//AddMoreWordPos
            }
        }

        public static String getFirst(@NonNull String __HanZi, boolean __WithTone, @NonNull String __WhenMultiple) {
            return get(__HanZi, __WithTone, true, __WhenMultiple);
        }

        public static String getFirst(@NonNull String __HanZi, boolean __WithTone) {
            return get(__HanZi, __WithTone, true, null);
        }

        public static String getFirstNotWithTone(@NonNull String __HanZi, @NonNull String __WhenMultiple) {
            return get(__HanZi, false, true, __WhenMultiple);
        }

        public static String getFirstNotWithTone(@NonNull String __HanZi) {
            return get(__HanZi, false, true, null);
        }

        public static String getNotWithTone(@NonNull String __HanZi, boolean __First, @NonNull String __WhenMultiple) {
            return get(__HanZi, false, __First, __WhenMultiple);
        }

        public static String getNotWithTone(@NonNull String __HanZi, boolean __First) {
            return get(__HanZi, false, __First, null);
        }

        /**
         * Synchronized so concurrent first calls deserialize the asset only once. Read and
         * class-lookup failures are rethrown unchecked, and the map stays null for the next
         * attempt.
         */
        public static synchronized void init(Context __Context){
            try {
                if(PINYIN_DATA == null){
                    final long ms = SystemClock.elapsedRealtime();
                    PINYIN_DATA = (Map<String, String>) new ObjectInputStream(new ByteArrayInputStream(
                            StreamUtils.readAllBytes(__Context.getAssets().open("pinyinData.dat"))
                    )).readObject();
                    // Logs the load time in milliseconds and the number of entries loaded.
                    LogEx.d("pinyin", "Data.dat序列化耗时=", (SystemClock.elapsedRealtime() - ms), "数量=", PINYIN_DATA.size());
                }

            } catch (IOException e) {
                throw new RuntimeException(e);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }

        public static boolean isPolyphonicWord(char __han){
            // With a single character the separator is never appended, so a comma in a result
            // longer than the character itself can only come from an entry with several readings.
            String pinyin = get(String.valueOf(__han), true, false, ",");
            return pinyin.length() > 1 && pinyin.contains(",");
        }
    }
}
