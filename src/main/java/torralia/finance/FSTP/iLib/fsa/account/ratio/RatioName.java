/*
 * Enumerates leverage, profitability, valuation, liquidity and scaled-account ratios, each with a
 * descriptive name and a formula-like id, and maps text back to a constant. A static block indexes
 * the constants in getRatioNameList into two lowercase-keyed maps, by id and by name; getRatioName
 * trims and lowercases its input, checks ids first, then names, and returns UNDEF otherwise.
 */
package torralia.finance.FSTP.iLib.fsa.account.ratio;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public enum RatioName {

    // leverage
    DEBT_EBITDA("Debt to EBITDA", "DEBT/EBITDA"),
    DEBT_EQTY("Debt to Equity", "DEBT/EQTY"),
    EBIT_INT_EXP("EBIT to Interest Expense", "EBIT/INT_EXP"),
    EBITA_INT_EXP("EBITA to Interest Expense", "EBITA/INT_EXP"),
    EBITDA_INT_EXP("EBITDA to Interest Expense", "EBITDA/INT_EXP"),
    DEBT_TOT_CAPITAL("Debt to Total Book Capitalization", "DEBT/TOT_CAPITAL"),
    DEBT_ASSETS("Debt to Total Assets", "DEBT/ASSETS"),
    ASSETS_EQTY("Equity Multiplier", "ASSETS/EQTY"),
    RCF_DEBT("RCF to Debt", "RCF/DEBT"),
    /**
     * FFO_INT_EXP, FFO_NET_DEBT and ASSETS_BLN are absent from getRatioNameList, so getRatioName
     * never resolves to them and returns UNDEF for their ids or names.
     */
    FFO_INT_EXP("FFO+Interest to Interest", "(FFO+INT_EXP)/INT_EXP"),
    FFO_NET_DEBT("FFO to Net Debt", "FFO/NET_DEBT"),
    CFO_NET_DEBT("CFO to Net Debt", "CFO/NET_DEBT"),

    // profitability
    GM("Gross Margin", "GM"),
    OM("Operating Margin", "OM"),
    EBT_REV("Pre-tax Margin", "EBT/REV"),
    NI_REV("Net-income Margin", "NI/REV"),
    ROA_OP("Operating Return on Assets", "ROA_OP"),
    ROA("Return on Assets", "ROA"),
    ROC("Return on Capital", "ROC"),
    ROE("Return on Equity", "ROE"),
    RCE("Return on Common Equity", "RCE"),

    // valuation
    P_NI("Price to Earnings", "P/NI"),
    P_CFO("Price to Cash Flow", "P/CFO"),
    P_REV("Price to Sales", "P/REV"),
    P_BOOK_EQTY("Price to Book Value", "P/BOOK_EQTY"),
    EPS("Basic Earnings per Share", "EPS"),
    EPS_DILUTE("Diluted Earnings per Share", "EPS_DILUTE"),
    CFO_SHARES("Cash Flow per Share", "CFO/SHARES"),
    EBITDA_SHARES("EBITDA per Share", "EBITDA/SHARES"),
    DIV_SHARES("Dividends per Share", "DIV/SHARES"),
    DIV_PAYOUT("Dividend Payout", "DIV_PAYOUT"),

    RETENTION("Retention Rate", "RETENTION"),
    GR("Sustainable Growth Rate", "GR"),

    // liquidity
    CURRENT_RATIO("Current Ratio", "CURR_ASSETS/CURR_LIAB"),
    QUICK_RATIO("Quick Ratio", "(CASH+AR)/CURR_LIAB"),
    CASH_RATIO("Cash Ratio", "CASH/CURR_LIAB"),

    // others
    EFF_INT_RATE("Effective Interest Rate", "EFF_INT_RATE"),

    // computable scaled accounts
    REV_BLN("Revenue (in billions)", "REV_BLN"),
    EBITA_BLN("EBITA (in billions)", "EBITA_BLN"),
    ASSETS_BLN("Total Assets (in billions)", "ASSETS_BLN"),

    UNDEF("undefined", "UNDEF");



    /**
     * Display name such as "Debt to EBITDA", distinct from Enum.name(), which returns
     * "DEBT_EBITDA".
     */
    final String name;
    /**
     * Formula-like code such as "DEBT/EBITDA"; its lowercased form is the first key getRatioName
     * tries.
     */
    final String id;

    /**
     * Filled in getRatioNameList order; every listed constant has a distinct id and name, so no
     * entry overwrites another.
     */
    private static Map<String, RatioName> ratiosById = new LinkedHashMap<>();
    private static Map<String, RatioName> ratiosByName = new LinkedHashMap<>();
    static {
        for (RatioName ratio : getRatioNameList() ) {
            ratiosById.put(ratio.getId().toLowerCase(), ratio);
            ratiosByName.put(ratio.getName().toLowerCase(), ratio);
        }
    }

    RatioName(String name, String id) {
        this.name = name;
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public String getId() {
        return id;
    }


    /**
     * Returns a fresh fixed-size list on each call; its order differs from declaration order, with
     * CFO_NET_DEBT placed after EFF_INT_RATE, and it sets the iteration order of both maps.
     */
    public static List<RatioName> getRatioNameList() {
        return Arrays.asList(
                DEBT_EBITDA,
                DEBT_EQTY,
                EBIT_INT_EXP,
                EBITA_INT_EXP,
                EBITDA_INT_EXP,
                DEBT_TOT_CAPITAL,
                DEBT_ASSETS,
                ASSETS_EQTY,
                RCF_DEBT,

                GM,
                OM,
                EBT_REV,
                NI_REV,
                ROA_OP,
                ROA,
                ROC,
                ROE,
                RCE,

                P_NI,
                P_CFO,
                P_REV,
                P_BOOK_EQTY,
                EPS,
                EPS_DILUTE,
                CFO_SHARES,
                EBITDA_SHARES,
                DIV_SHARES,
                DIV_PAYOUT,

                RETENTION,
                GR,

                CURRENT_RATIO,
                QUICK_RATIO,
                CASH_RATIO,

                EFF_INT_RATE,
                CFO_NET_DEBT,

                REV_BLN,
                EBITA_BLN
        );
    }

    /**
     * Null input throws NullPointerException at trim; input that is empty or unmatched after
     * trimming yields UNDEF rather than null.
     */
    public static RatioName getRatioName(String id) {

        id = id.trim().toLowerCase();

        // For example, " Debt/EBITDA " trims and lowercases to "debt/ebitda" and hits the id map,
        // giving DEBT_EBITDA; "gross margin" misses the ids and reaches GM through the names.
        if (ratiosById.containsKey(id)) {
            return ratiosById.get(id);
        }
        else
        if (ratiosByName.containsKey(id)) {
            return ratiosByName.get(id);
        }
        else {
            return UNDEF;
        }
    }
}
