package com.cmcm.cmgame.abtest;

/**
 * The A/B buckets; ordinal 0 is the normal (control) group.
 */
public enum AbTestType {
    TYPE_NORMAL,
    TYPE_A,
    TYPE_B,
    TYPE_C,
    TYPE_D
}
