/*
 * Orders objects by their String.valueOf text; a null on either side compares as equal.
 */
package com.tortatix.myscreen.net;

import java.util.Comparator;

final class ToStringComparator implements Comparator<Object> {

    @Override
    public final int compare(final Object left, final Object right) {
        if (left == null) {
            return 0;
        }

        if (right == null) {
            return 0;
        }

        return String.valueOf(left).compareTo(String.valueOf(right));
    }
}
