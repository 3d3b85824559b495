/*
 * Integer constants naming four positions, zero to three: filter, effect, exposure and frame.
 */
package org.wysaid.constant;

public class ConstantFilter {
    public final static int INDEX_FILTER = 0, INDEX_EFFECT = 1, INDEX_EXPOSURE = 2, INDEX_FRAME = 3;
}
