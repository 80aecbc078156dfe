/*
 * Stand-in for com.rc.retroweaver.runtime.Collections (no served artifact has it): hands on to
 * java.util.Collections.
 */
package com.rc.retroweaver.runtime;

import java.util.Comparator;
import java.util.List;

public class Collections {

    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        java.util.Collections.sort(list, comparator);
    }
}
