package torralia.finance.HW.Derivatives2003.iLib.ch12_option;

/**
 * DerivativeType: The derivative type including {@link #CALL}, {@link #PUT}, {@link #FORWARD}.
 */
public enum DerivativeType {
    /**
     * Payoff text uses a unit strike, e.g. S = 1.2 gives call 0.2, put 0 and forward 0.2.
     */
    CALL("call", "max(S - 1, 0)"),
    PUT("put", "max(1 - S, 0)"),
    FORWARD("forward", "S-1"),
    UNDEF("undef", "");

    final String label;
    final String payoffs;

    DerivativeType(String label, String payoffs) {
        this.label = label;
        this.payoffs = payoffs;
    }

    public String getLabel() {
        return label;
    }
    public String getPayoffs() { return payoffs; }

    /**
     * Get the derivative type by string.
     * @param type string of derivative type
     * @return type
     */
    public static DerivativeType getDerivativeType(String type) {
        // Matching ignores case and surrounding spaces; unknown text gives UNDEF, and null input
        // throws NullPointerException.
        type = type.trim().toLowerCase();
        if(type.equals(CALL.label)) {
            return CALL;
        } else if(type.equals(PUT.label)) {
            return PUT;
        } else if(type.equals(FORWARD.label)) {
            return FORWARD;
        } else {
            return UNDEF;
        }
    }
}
