package torralia.finance.lib.server.functions;

import dalnero.lib.server.xlloop.functions.JMathFunctions;

/**
 * The {@code FinanceFunctions} is a shared object of finance functions.
 *
 */
public class FinanceFunctions extends JMathFunctions {
}
