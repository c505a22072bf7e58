/*
 * Stand-in for EasingInterpolator's Ease (com.daasuu.ei), not the real library: the easing curves that the app's
 * anim.ease.Easing computes and anim.ease.EaseInterpolator applies. LINEAR is left to Easing's default, which
 * returns the input unchanged.
 */
package com.daasuu.ei;

public enum Ease {
    LINEAR,
    QUAD_IN, QUAD_OUT, QUAD_IN_OUT,
    CUBIC_IN, CUBIC_OUT, CUBIC_IN_OUT,
    QUART_IN, QUART_OUT, QUART_IN_OUT,
    QUINT_IN, QUINT_OUT, QUINT_IN_OUT,
    SINE_IN, SINE_OUT, SINE_IN_OUT,
    BACK_IN, BACK_OUT, BACK_IN_OUT,
    CIRC_IN, CIRC_OUT, CIRC_IN_OUT,
    BOUNCE_IN, BOUNCE_OUT, BOUNCE_IN_OUT,
    ELASTIC_IN, ELASTIC_OUT, ELASTIC_IN_OUT
}
