/*
 * Maps an animation fraction, normally 0 to 1, to an eased value for each Ease constant. Power
 * curves share helpers with exponents 2 to 5. The in-out forms run the in curve at double speed
 * over the first half and a mirrored curve over the second, each scaled by 0.5. Constants without
 * a case return the input unchanged.
 */
package anim.ease;

import androidx.annotation.NonNull;

import com.daasuu.ei.Ease;

public class Easing {
    public static float get(@NonNull final Ease ease, final float input) {
        switch (ease) {
            case QUAD_IN:
                return powerIn(input, 2);

            case QUAD_OUT:
                return powerOut(input, 2);

            case QUAD_IN_OUT:
                return powerInOut(input, 2);

            case CUBIC_IN:
                return powerIn(input, 3);

            case CUBIC_OUT:
                return powerOut(input, 3);

            case CUBIC_IN_OUT:
                return powerInOut(input, 3);

            case QUART_IN:
                return powerIn(input, 4);

            case QUART_OUT:
                return powerOut(input, 4);

            case QUART_IN_OUT:
                return powerInOut(input, 4);

            case QUINT_IN:
                return powerIn(input, 5);

            case QUINT_OUT:
                return powerOut(input, 5);

            case QUINT_IN_OUT:
                return powerInOut(input, 5);

            case SINE_IN:
                // Example: input 1 gives cos(π/2) = 0, so the result is 1.
                return (float) (1f - Math.cos(input * Math.PI / 2f));

            case SINE_OUT:
                return (float) Math.sin(input * Math.PI / 2f);

            case SINE_IN_OUT:
                return (float) (-0.5f * (Math.cos(Math.PI * input) - 1f));

            case BACK_IN: {
                // The curve dips below 0 while input < 1.7/2.7; for example 0.5 gives 0.25 × (1.35
                // − 1.7) = −0.0875. Input 1 gives exactly 1.
                return (float) (input * input * (input * 2.7 - 1.7));
            }

            case BACK_OUT: {
                // Mirror of BACK_IN: input 0 gives ag = −1 and 1 × (−2.7 + 1.7) + 1 = 0, and the
                // curve rises above 1 before it settles at 1.
                final float ag = input - 1f;
                return (float) (ag * ag * (ag * 2.7 + 1.7) + 1.0);
            }

            case BACK_IN_OUT:
                return backInOut(input, 1.7f);

            case CIRC_IN:
                // Inputs with magnitude above 1 make the square root NaN.
                return (float) (-(Math.sqrt(1f - input * input) - 1f));

            case CIRC_OUT: {
                final float ag = input - 1f;
                return (float) Math.sqrt(1f - ag * ag);
            }

            case CIRC_IN_OUT: {
                // Splits at input 0.5: ag below 1 uses the rising quarter circle and the rest uses
                // the mirrored one, which meet at 0.5.
                final float ag = input * 2f;
                if (ag < 1f) {
                    return (float) (-0.5f * (Math.sqrt(1f - ag * ag) - 1f));
                } else {
                    final float ah = ag - 2f;
                    return (float) (0.5f * (Math.sqrt(1f - ah * ah) + 1f));
                }
            }

            case BOUNCE_IN:
                return bounceIn(input);

            case BOUNCE_OUT:
                return bounceOut(input);

            case BOUNCE_IN_OUT:
                // Example: input 0.25 gives bounceIn(0.5) × 0.5, and input 0.75 gives
                // bounceOut(0.5) × 0.5 + 0.5.
                if (input < 0.5f) {
                    return bounceIn(input * 2f) * 0.5f;
                } else {
                    return bounceOut(input * 2f - 1f) * 0.5f + 0.5f;
                }

            case ELASTIC_IN:
                // With amplitude 1, asin(1) = π/2, so the phase shift inside elasticIn is a
                // quarter of the period.
                return elasticIn(input, 1, 0.3);

            case ELASTIC_OUT:
                return elasticOut(input, 1, 0.3);

            case ELASTIC_IN_OUT:
                return elasticInOut(input, 1, 0.45);

        }
        // Reached only for constants with no case above.
        return input;
    }

    private static float powerIn(final float input, final double power) {
        return (float) Math.pow(input, power);
    }

    private static float powerOut(final float input, final double power) {
        return (float) (1 - Math.pow(1 - input, power));
    }

    /**
     * Example with power 2 and input 0.75: speedUp is 1.5, so the result is 1 − 0.5 × 0.5² =
     * 0.875.
     */
    private static float powerInOut(final float input, final double power) {
        final float speedUp = input * 2f;
        return speedUp < 1
                ? (float) (0.5 * Math.pow(speedUp, power))
                : (float) (1 - Math.abs(0.5 * Math.pow(2 - speedUp, power)));
    }

    private static float backInOut(final float input, final float overshoot) {
        // With overshoot 1.7 this gives s = 2.5925, the overshoot used for each half.
        final float s = (float) (overshoot * 1.525);
        final float speedUp = input * 2f;
        return speedUp < 1
                ? (float) (0.5 * (speedUp * speedUp * ((s + 1) * speedUp - s)))
                : (float) (0.5 * ((speedUp - 2) * (speedUp - 2) * ((s + 1) * (speedUp - 2) + s) + 2));
    }

    private static float elasticIn(final float input, final double amplitude, final double period) {
        final float shifted = input - 1;
        // Inputs of exactly 0 or 1 are returned as they are so the endpoints are hit exactly.
        // Otherwise the sine wave is scaled by 2^(10(input − 1)), which grows to 1 at the end.
        return (float) (input == 0 || input == 1 ? input :
                -(amplitude * Math.pow(2, 10 * shifted) *
                        Math.sin((shifted - (period / (Math.PI * 2) * Math.asin(1d / amplitude))) * (Math.PI * 2) / period)));
    }

    private static float elasticOut(final float input, final double amplitude, final double period) {
        return (float) (input == 0 || input == 1 ? input :
                amplitude * Math.pow(2, -10 * input) *
                        Math.sin((input - (period / (Math.PI * 2) * Math.asin(1d / amplitude))) * (Math.PI * 2) / period) + 1);
    }

    private static float elasticInOut(final float input, final double amplitude, final double period) {
        // Phase shift shared by both halves. With amplitude 1 it equals period/4, which is 0.1125
        // for the 0.45 period.
        final double p = period / (Math.PI * 2) * Math.asin(1d / amplitude);
        final float speedUp = input * 2f;
        final float shifted = speedUp - 1;
        return (float) (speedUp < 1
                ? -0.5 * (amplitude * Math.pow(2, 10 * shifted) *
                Math.sin((shifted - p) * (Math.PI * 2) / period))
                : amplitude * Math.pow(2, -10 * shifted) *
                Math.sin((shifted - p) * (Math.PI * 2) / period) * 0.5 + 1);
    }

    private static float bounceOut(final float input) {
        // Four parabolic arcs with factor 7.5625 = 2.75², split at 1/2.75, 2/2.75 and 2.5/2.75.
        // Example: input 1 gives ag = 0.125/2.75 ≈ 0.04545, and 7.5625 × ag² + 0.984375 = 1.
        if (input < (1 / 2.75)) {
            return (float) (7.5625 * input * input);
        } else if (input < (2 / 2.75)) {
            final float ag = (float) (input - (1.5 / 2.75));
            return (float) (7.5625 * ag * ag + 0.75);
        } else if (input < 2.5 / 2.75) {
            final float ag = (float) (input - (2.25 / 2.75));
            return (float) (7.5625 * ag * ag + 0.9375);
        } else {
            final float ag = (float) (input - (2.625 / 2.75));
            return (float) (7.5625 * ag * ag + 0.984375);
        }
    }

    private static float bounceIn(final float input) {
        // Time-reversed mirror of bounceOut, so the bounces happen at the start.
        return 1 - bounceOut(1 - input);
    }
}
