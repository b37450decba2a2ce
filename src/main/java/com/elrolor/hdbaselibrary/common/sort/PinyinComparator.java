package com.elrolor.hdbaselibrary.common.sort;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PinyinComparator implements Comparator<StringSortable> {

    /**
     * Sorts the list in place and returns the same list; null passes through unchanged.
     */
    public static List<? extends StringSortable> sortTo(List<? extends StringSortable> list) {
        if (list != null) {
            Collections.sort(list, new PinyinComparator());
        }
        return list;
    }

    /**
     * Compares only the initials, so items with the same initial keep their order because
     * Collections.sort is stable. "#" sorts before any letter, since '#' is below 'A'.
     */
    @Override
    public int compare(StringSortable o1, StringSortable o2) {
        return o1.getFirstPinyinChar().compareTo(o2.getFirstPinyinChar());
    }
}
