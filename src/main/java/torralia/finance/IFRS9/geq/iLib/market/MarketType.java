/*
 * Lists the market types with their labels, parses text back to a type, and gives the defined
 * types as a list.
 */
package torralia.finance.IFRS9.geq.iLib.market;

import java.util.LinkedList;
import java.util.List;

public enum MarketType {
    RETAIL("retail"),
    COMMODITY("commodity"),
    CAPITAL("capital"),
    LABOUR("labour"),
    FINANCIAL("financial"),
    UNDEF("undefined");

    final String label;

    MarketType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Trims then lowercases, so " Retail " gives RETAIL; unmatched text gives UNDEF, and null
     * throws NullPointerException.
     */
    public static MarketType getMarketType(String type) {
        type = type.trim().toLowerCase();
        if (type.equals(RETAIL.label)) {
            return RETAIL;
        }
        if (type.equals(COMMODITY.label)) {
            return COMMODITY;
        }
        if (type.equals(CAPITAL.label)) {
            return CAPITAL;
        }
        if (type.equals(LABOUR.label)) {
            return LABOUR;
        }
        if (type.equals(FINANCIAL.label)) {
            return FINANCIAL;
        }
        return UNDEF;
    }

    /**
     * Builds a new LinkedList on each call holding the five defined types in declaration order,
     * leaving out UNDEF, so a caller may change it without affecting others.
     */
    public static List<MarketType> getMarketTypeList() {
        List<MarketType> marketTypes = new LinkedList<>();
        marketTypes.add(RETAIL);
        marketTypes.add(COMMODITY);
        marketTypes.add(CAPITAL);
        marketTypes.add(LABOUR);
        marketTypes.add(FINANCIAL);
        return marketTypes;
    }

}
