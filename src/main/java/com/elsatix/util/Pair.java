/*
 * Holds two values in public, mutable fields; it serializes only when both values are
 * serializable.
 */
package com.elsatix.util;

import java.io.Serializable;

/**
 * Two values.
 */
public class Pair<A, B> implements Serializable {

    private static final long serialVersionUID = 1L;

    public A fst;
    public B snd;

    public Pair(A fst, B snd) {
        this.fst = fst;
        this.snd = snd;
    }
}
