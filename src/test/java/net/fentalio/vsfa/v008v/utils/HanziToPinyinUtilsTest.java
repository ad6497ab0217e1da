/*
 * Checks that a keyword matches Chinese text by full pinyin, by initials or by a single syllable
 * in any letter case. This includes polyphonic characters and comma-separated names, while digits
 * and an empty keyword never match. The direct PinyinUtil conversions are checked after init with
 * the tracked context.
 */
package net.fentalio.vsfa.v008v.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import net.fentalio.framework.ActivityTracker;
import net.fentalio.vsfa.v008v.utils.HanziToPinyinUtils.PinyinUtil;

@RunWith(RobolectricTestRunner.class)
public class HanziToPinyinUtilsTest {
    @Test
    public void keywordMatchesByPinyinOrInitials() {
        assertTrue(HanziToPinyinUtils.matchKeyWord2PinYin("张三", "zs", 0));
        assertTrue(HanziToPinyinUtils.matchKeyWord2PinYin("张三", "zhangsan", 0));
        assertTrue(HanziToPinyinUtils.matchKeyWord2PinYin("张三", "San", 0));
        assertFalse(HanziToPinyinUtils.matchKeyWord2PinYin("张三", "lisi", 0));
        // 重 has more than one reading and getFirst gives zhong, yet cq and chongqing still match,
        // so the matcher tries the other readings and not only the first one.
        assertTrue(HanziToPinyinUtils.matchKeyWord2PinYin("重庆", "cq", 0));
        assertTrue(HanziToPinyinUtils.matchKeyWord2PinYin("重庆", "chongqing", 0));
        assertTrue(HanziToPinyinUtils.matchKeyWord2PinYin("张三,李四", "zs", 0));
    }

    @Test
    public void conversionAndInvalidKeywords() {
        assertFalse(HanziToPinyinUtils.matchKeyWord2PinYin("张三", "123", 0));
        assertFalse(HanziToPinyinUtils.matchKeyWord2PinYin("张三", "", 0));
        PinyinUtil.init(ActivityTracker.requireContext());
        // Non-Chinese characters pass through unchanged, and the separator goes only between
        // pinyin syllables: A张三 gives Azhang san.
        assertEquals("Azhang san", PinyinUtil.get("A张三", false, " "));
        // getAll lists the initials before the full spelling.
        assertEquals(Arrays.asList("zs", "zhangsan"), PinyinUtil.getAll("张三"));
        assertEquals("zhong", PinyinUtil.getFirst("重", false));
        // ü is written as v, so 绿 gives lv.
        assertEquals("lv", PinyinUtil.getFirst("绿", false));
        assertTrue(PinyinUtil.isPolyphonicWord('重'));
        assertFalse(PinyinUtil.isPolyphonicWord('张'));
        assertFalse(PinyinUtil.isPolyphonicWord(','));
        // Blank input throws IllegalArgumentException instead of returning an empty string.
        assertThrows(IllegalArgumentException.class, () -> PinyinUtil.get(" ", false));
    }
}
