package app.util2;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Coin and money amounts as shown: at most two decimals, no trailing zeros.
 */
public class GoldcoinUtils {

    /** Coins that make one yuan. */
    private static final int COINS_PER_YUAN = 10000;

    /** 12.0 shows as "12", 0.5 as "0.5", 1.005 as "1.01" (half up). */
    public static String getSpecialFloat(float value) {
        return format(new BigDecimal(Float.toString(value)));
    }

    /**
     * The yuan a coin count is worth, rounded down to the fen: "12345" gives "1.23". Empty or
     * non-numeric text is worth "0".
     */
    public static String getGoldcoinsValue(String coins) {
        BigDecimal count;
        try {
            count = new BigDecimal(coins.trim());
        } catch (RuntimeException e) {
            return "0";
        }
        return format(count.divide(BigDecimal.valueOf(COINS_PER_YUAN), 2, RoundingMode.DOWN));
    }

    private static String format(BigDecimal value) {
        BigDecimal scaled = value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        if (scaled.scale() < 0) {
            scaled = scaled.setScale(0);
        }
        return scaled.toPlainString();
    }
}
