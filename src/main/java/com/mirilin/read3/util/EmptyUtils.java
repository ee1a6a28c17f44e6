/*
 * Treats null, a zero-length CharSequence, an empty Collection and an empty Map as empty;
 * isNotEmpty returns the opposite.
 */
package com.mirilin.read3.util;

import java.util.Collection;
import java.util.Map;

/**
 * 判空工具类
 */
public class EmptyUtils {

    /**
     * null、""、空集合、空 Map 为空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Any other object counts as filled: an empty array, or a string of one space, returns
        // false.
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
