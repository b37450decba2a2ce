/*
 * Derives an uppercase initial from getName for alphabetical grouping and sorting.
 */
package com.elrolor.hdbaselibrary.common.sort;

import net.sourceforge.pinyin4j.PinyinHelper;

public abstract class StringSortable {

    public abstract String getName();

    public String getFirstPinyinChar() {
        String name = getName();
        if (name == null || name.trim().length() == 0) {
            return "#";
        }
        char c = name.trim().charAt(0);
        // Pinyin4j returns null for characters with no Hanyu reading. Only in that case is the
        // original character kept.
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyins != null && pinyins.length > 0) {
            c = pinyins[0].charAt(0);
        }
        // Anything that is not an ASCII letter at this point, including a null or blank name,
        // groups under "#"; "beijing" gives "B".
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        return "#";
    }
}
