/*
 * The alignment choices for the stacked cards, of which TOP is the only one.
 */
package com.tellevia.widget.stacklayout;

/**
 * Where the stack of passed cards sits.
 */
public enum Align {
    TOP
}
