/*
 * Enumerates balance-sheet, income, cash-flow and test metrics, each with a readable description
 * and a short id, and resolves free text to a constant. A static block fills two lowercase-keyed
 * maps, one by id and one by description, from getMetricNameList rather than from values(), so
 * lookup sees only the listed constants. getMetricName trims and lowercases its input, tries the
 * id map, then the description map, and otherwise falls back to UNDEF.
 */
package torralia.finance.FSTP.iLib.fsa.account.metrics;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public enum MetricName {

    // balance sheet
    TOTAL_ASSETS("total assets", "TOT_ASSETS"),
    TOTAL_CURRENT_ASSETS("total current assets", "TOT_CURR_ASSETS"),
    TOTAL_CASH("total cash and marketable securities", "TOT_CASH"),
    TOTAL_AR("total accounts receivable", "TOT_AR"),
    TOTAL_CASH_AR("total cash and accounts receivable", "TOT_CASH_AR"),
    TOTAL_LT_ASSETS("total non-current assets", "TOT_LT_ASSETS"),
    TOTAL_LIAB("total liabilities", "TOT_LIAB"),
    TOTAL_CURRENT_LIAB("total current liabilities", "TOT_CURR_LIAB"),
    TOTAL_AP("total account payables", "TOT_AP"),
    TOTAL_LT_LIAB("total non-current liabilities", "TOT_LT_LIAB"),
    TOTAL_ST_DEBT("total short-tem debt", "TOT_ST_DEBT"),
    TOTAL_LT_DEBT("total long-tem debt", "TOT_LT_DEBT"),
    TOTAL_DEBT("total debt", "TOT_DEBT"),
    NET_DEBT("net debt", "NET_DEBT"),
    TOTAL_OCI("total other comprehensive income", "TOT_OCI"),
    TOTAL_EQTY("total equity", "TOT_EQTY"),
    COMMON_EQTY("common equity", "COMMON_EQTY"),
    TOTAL_BOOK_CAPITAL("total book capitalization", "TOT_BOOK_CAPITAL"),
    TOTAL_LIAB_EQTY("total liabilities and equity", "TOT_LIAB_EQTY"),

    // income statement
    TOTAL_REV("total revenue", "TOT_REV"),
    TOTAL_COGS("total COGS", "TOT_COGS"),
    GROSS_PROFIT("gross profits", "GROSS_PROFITS"),
    OPEX("total operating expense", "OPEX"),
    TOTAL_INT("total interest expense", "TOT_INT"),
    AMORT_DEPR("amortization and depreciation", "D&A"),
    TOT_NON_OPEX("total non-operating expense", "TOT_NON_OPEX"),
    TAX_ADJ_INT("tax-adjusted interest expense", "TAX_ADJ_INT"),
    EBT("earnings before tax (EBT)", "EBT"),
    EBIT("earnings before interest and tax (EBIT)", "EBIT"),
    EBITA("earnings before interest, tax and amortization (EBITA)", "EBITA"),
    EBITDA("earnings before interest, tax and D&A (EBITDA)", "EBITDA"),
    NI("net income", "NI"),
    INC_TAX("total income tax", "INC_TAX"),

    // cash flow statement
    CFO("cash flows from operations", "CFO"),
    CFI("cash flows from investing activities", "CFI"),
    CFF("cash flows from financing activities", "CFF"),
    FFO("funds from operations", "FFO"),
    FFO_PLUS_INT_EXP("funds from operations before interest expense", "FFO+INT_EXP"),
    RCF("retained cash flows", "RCF"),
    FCF("free cash flows", "FCF"),
    WC("working capital", "WC"), // WC = (total current assets - total current liabilities)
    /**
     * Shares the description "working capital" with WC; because D_WC is put into metricsByName
     * after WC, a lookup by that text yields D_WC, while the ids "wc" and "d_wc" still reach each
     * constant separately.
     */
    D_WC("working capital", "D_WC"),

    TOTAL_DIV("total dividends", "TOT_DIV"),
    TOTAL_CAPEX("capital expenditures", "TOT_CAPEX"),
    D_CASH("Decrease (increase) in cash", "D_CASH"),
    D_AR("Decrease (increase) in A/R", "D_AR"),
    D_INV("Decrease (increase) in inventory", "D_INV"),

    D_ASSETS_OTHER_WC_ST("Decrease (increase) in other current assets (part of WC)", "D_OTHER_ASSETS_WC_ST"),
    D_ASSETS_OTHER_OCI_ST("Decrease (increase) in other current assets (part of OCI)", "D_OTHER_ASSETS_OCI_ST"),
    D_ASSETS_OTHER_CFO_LT("Decrease (increase) in other long-term assets (part of CFO)", "D_OTHER_ASSETS_CFO_LT"),
    D_ASSETS_OTHER_OCI_LT("Decrease (increase) in other long-term assets (part of OCI)", "D_OTHER_ASSETS_OCI_LT"),

    D_AP("Increase (decrease) in A/P", "D_AP"),
    D_LIAB_OTHER_WC_ST("Increase (decrease) in other short-term liabilities (part of WC)", "D_OTHER_LIAB_WC_ST"),
    D_LIAB_OTHER_OCI_ST("Increase (decrease) in other short-term liabilities (part of OCI)", "D_OTHER_LIAB_OCI_ST"),
    D_LIAB_OTHER_CFO_LT("Increase (decrease) in other long-term liabilities (part of CFO)", "D_OTHER_LIAB_CFO_LT"),
    D_LIAB_OTHER_OCI_LT("Increase (decrease) in other long-term liabilities (part of OCI)", "D_OTHER_LIAB_OCI_LT"),

    D_ACQUISITION("Increase in asset value due to acquisitions", "D_ACQUISITION"),
    D_INVEST("increase in investments", "D_INVEST"),
    D_INVEST_IC("increase in I/C investments", "D_INVEST_IC"),

    D_DEBT_ST("Increase (decrease) in debt - short term", "D_DEBT_ST"),
    D_DEBT_LT("Increase (decrease) in debt - long term", "D_DEBT_LT"),
    D_OCI("Increase (decrease) in other comprehensive income", "D_OCI"),
    D_EQTY("Issuance of common stock and adjustment to equity", "D_EQTY"),

    // Re = Re + (NI + cumulative_adjustments - dividend_payments)
    // Re = Re + (NI + adjustments) - dividend_payments
    // Re - NI = (Re - NI) + (cumulative_adjustments - dividend_payments)
    // D_Re = D_NI + adjustments - dividend_payments
    // D_Re - D_NI = cumulative_adjustments - dividend_payments
    D_RE("Increase (decrease) in retained earnings", "D_RE"),
    D_ASSETS_FIXED("Decrease (increase) in fixed assets", "D_ASSETS_FIXED"),

    SHARES("Total number of market shares", "SHARES"),
    P("Market price per share", "P"),

    // test accounts
    TEST_BS("balance sheet balancing test", "TEST_BS"),
    TEST_PL("income statement balancing test", "TEST_IS"),
    TEST_CF("cash flow statement balancing test", "TEST_CF"),
    TEST_CAPEX("capex account test", "TEST_CAPEX"),
    TEST_OCI("other comprehensive income test", "TEST_OCI"),

    /**
     * CONST and UNDEF are left out of getMetricNameList, so text lookup never resolves to CONST,
     * and UNDEF is reached only as the fallback.
     */
    CONST("constant", "CONST"),
    UNDEF("undefined", "UNDEF");



    /**
     * Human-readable description returned by getName, unlike Enum.name(), which gives the constant
     * identifier: TOTAL_ASSETS.name() is "TOTAL_ASSETS" but getName() is "total assets".
     */
    final String name;
    /**
     * Short code such as "TOT_ASSETS" or "D&A"; in lowercase it is the key getMetricName tries
     * first.
     */
    final String id;

    /**
     * Keyed by lowercased id; these initializers run before the static block below because static
     * initialization follows textual order, so the maps exist when the block fills them.
     */
    private static Map<String, MetricName> metricsById = new LinkedHashMap<>();
    /**
     * Keyed by lowercased description; a later put with the same description replaces the constant
     * stored earlier.
     */
    private static Map<String, MetricName> metricsByName = new LinkedHashMap<>();
    static {
        // Iterates the curated list, not values(), so constants missing from it, such as SHARES,
        // P, TOTAL_OCI or TEST_OCI, are never indexed and look up as UNDEF.
        for (MetricName metric : getMetricNameList() ) {
            metricsById.put(metric.getId().toLowerCase(), metric);
            metricsByName.put(metric.getName().toLowerCase(), metric);
        }
    }

    MetricName(String name, String id) {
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
     * Builds a new fixed-size list on each call, in the order used to fill the lookup maps;
     * Arrays.asList rejects add and remove, and this order decides which constant wins a shared
     * description.
     */
    public static List<MetricName> getMetricNameList() {
        return Arrays.asList(
                TOTAL_ASSETS,
                TOTAL_CURRENT_ASSETS,
                TOTAL_CASH,
                TOTAL_AR,
                TOTAL_CASH_AR,
                TOTAL_LT_ASSETS,
                TOTAL_LIAB,
                TOTAL_CURRENT_LIAB,
                TOTAL_AP,
                TOTAL_LT_LIAB,
                TOTAL_ST_DEBT,
                TOTAL_LT_DEBT,
                TOTAL_DEBT,
                NET_DEBT,
                TOTAL_EQTY,
                COMMON_EQTY,
                TOTAL_BOOK_CAPITAL,
                TOTAL_LIAB_EQTY,

                TOTAL_REV,
                TOTAL_COGS,
                GROSS_PROFIT,
                OPEX,
                TOTAL_INT,
                AMORT_DEPR,
                EBT,
                EBIT,
                EBITA,
                EBITDA,
                NI,
                INC_TAX,

                CFO,
                CFI,
                CFF,
                FFO,
                RCF,
                FCF,
                WC,
                D_WC,
                TOTAL_CAPEX,

                D_AR,
                D_INV,
                D_ASSETS_OTHER_WC_ST,
                D_ASSETS_OTHER_CFO_LT,

                D_AP,
                D_LIAB_OTHER_WC_ST,
                D_LIAB_OTHER_CFO_LT,

                D_ACQUISITION,
                D_INVEST,
                D_INVEST_IC,

                D_DEBT_ST,
                D_DEBT_LT,

                D_OCI,
                D_EQTY,
                D_RE,

                TEST_BS,
                TEST_PL,
                TEST_CF,
                TEST_CAPEX
        );
    }


    /**
     * Resolves an id or a description regardless of case and surrounding whitespace; a null
     * argument throws NullPointerException at trim.
     */
    public static MetricName getMetricName(String id) {

        id = id.trim().toLowerCase();

        // Ids win over descriptions: "  D&A " becomes "d&a" and matches AMORT_DEPR by id, while
        // "Net Income" matches only the description map and yields NI.
        if (metricsById.containsKey(id)) {
            return metricsById.get(id);
        }
        else
        if (metricsByName.containsKey(id)) {
            return metricsByName.get(id);
        }
        else {
            // Unknown text, text that is empty after trimming, and constants left out of the list
            // all end here, so callers get UNDEF and never null.
            return UNDEF;
        }
    }


}
