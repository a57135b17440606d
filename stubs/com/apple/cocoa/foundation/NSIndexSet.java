// Stand-in for the Cocoa-Java class NSIndexSet: sorted distinct indexes; Integer.MAX_VALUE (NSNotFound) ends a walk.
package com.apple.cocoa.foundation;

import java.util.stream.IntStream;

public class NSIndexSet {
    private final int[] indexes;

    public NSIndexSet() {
        this(new int[0]);
    }

    public NSIndexSet(int index) {
        this(new int[] { index });
    }

    public NSIndexSet(int[] indexes) {
        this.indexes = IntStream.of(indexes).sorted().distinct().toArray();
    }

    public int count() {
        return indexes.length;
    }

    public int firstIndex() {
        return indexes.length == 0 ? Integer.MAX_VALUE : indexes[0];
    }

    public int indexGreaterThanIndex(int index) {
        for (int i : indexes)
            if (i > index)
                return i;
        return Integer.MAX_VALUE;
    }
}
