/*
 * Names the auction's tunable parameters, each with a text label, and parses free-form text back
 * to a constant.
 */
package torralia.finance.IFRS9.geq.iLib.economy.auction;

public enum AuctionParameterName {
    MAX_NUM_ITER("max number of iterations"), UNDEF("undefined");

    final String label;

    AuctionParameterName(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Trims and lowercases before comparing, so " Max Number of Iterations " gives MAX_NUM_ITER;
     * other text gives UNDEF, and null throws NullPointerException.
     */
    public static AuctionParameterName getParameterName(String name) {
        name = name.toLowerCase().trim();
        if (name.equals(MAX_NUM_ITER.label)) {
            return MAX_NUM_ITER;
        }
        return UNDEF;
    }

}
