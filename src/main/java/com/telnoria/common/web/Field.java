package com.telnoria.common.web;

/**
 * A column of a result, with the type it is read as.
 */
public interface Field {

    enum Type {
        INTEGER, STRING, CURSOR
    }

    Type type();
}
