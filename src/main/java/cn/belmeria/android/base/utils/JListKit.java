/*
 * Null-tolerant collection checks and a typed ArrayList factory; isEmpty treats null as empty, and
 * isNotEmpty is its exact negation.
 */
package cn.belmeria.android.base.utils;

import java.util.ArrayList;
import java.util.Collection;

public class JListKit {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<>();
    }
}
