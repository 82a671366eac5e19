/*
 * Empty parent class for these model function classes; it adds nothing to FinanceFunctions.
 */
package torralia.finance.lib.server.functions.FSTP.model;

import torralia.finance.lib.server.functions.FinanceFunctions;

public class FSTPFunctions extends FinanceFunctions {
}
