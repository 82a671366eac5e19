/*
 * Maps coupon-type text to one of four constants by comparing the trimmed input with each label,
 * ignoring case, and falls back to UNDEF when nothing matches.
 */
package torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.interest;

/**
 * Fixed, Floating, Variable
 */
public enum CouponType {
    FIXED("fixed"), FLOATING("floating"), VARIABLE("variable"), UNDEF("undefined");

    final String label;
    CouponType(String label) { this.label = label; }
    public String getLabel() { return label; }

    /**
     * Null input fails at trim; for example " Floating " gives FLOATING and "fixed-rate" gives
     * UNDEF.
     */
    public static CouponType getInterestType(String type) {
        type = type.trim();
        if(type.equalsIgnoreCase(FIXED.label)) {
            return FIXED;
        } else if(type.equalsIgnoreCase(FLOATING.label)) {
            return FLOATING;
        } else if(type.equalsIgnoreCase(VARIABLE.label)) {
            return VARIABLE;
        } else {
            return UNDEF;
        }
    }
}
