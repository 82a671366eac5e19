/*
 * Names the two sides of a market decision, each with a lowercase label.
 */
package torralia.finance.IFRS9.geq.iLib.market;

public enum DecisionType {
    BUY("buy"), SELL("sell");

    final String label;

    DecisionType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
