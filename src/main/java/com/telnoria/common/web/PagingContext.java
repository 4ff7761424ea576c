package com.telnoria.common.web;

/**
 * One page of rows: max rows from row first (1-based). A max of Integer.MAX_VALUE means all rows
 * from first.
 */
public class PagingContext {

    private final int first;
    private final int max;

    public PagingContext(int first, int max) {
        this.first = first;
        this.max = max;
    }

    public int getFirst() {
        return first;
    }

    public int getMax() {
        return max;
    }
}
