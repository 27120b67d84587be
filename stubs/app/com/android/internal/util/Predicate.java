/*
 * Stand-in for the hidden Android framework interface that Fresco 0.12 uses and android-all 35 lacks.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
