/*
 * Excel-facing jmc entry points that forward parsing and variable lookup to JmcParserFunctions,
 * which keeps the calculator it builds under the given id.
 */
package jkr.parser.lib.server.functions.jmc;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.lib.server.functions.ServerFunctions;
import jkr.parser.lib.server.functions.jmc.parser.JmcParserFunctions;

/**
 * Set of jmc functions.
 */
public class JmcFunctions extends ServerFunctions
{
    static {logEnabled = false;}
    
    @XLFunction(
        category="AC.jmc",
        help="parse jmc code",
        argHelp={"id - code id",
                 "code - code text that is parsed"})    
    public static Object parse(String id, String code)
    {
        return JmcParserFunctions.parse(id, code);
    }

    @XLFunction(
            category="AC.jmc")    
    public static Object parse(String id, String code, Object[][] params, Object[] names)
    {
        // With no params the names are dropped and the two-argument parse is used; otherwise all
        // four arguments go to JmcParserFunctions.
        if (params == null)
            return parse(id,code);
        else
            return JmcParserFunctions.parse(id, code, params, names);
    }

    /**
     * Values come back in the order of names; JmcParserFunctions.getVars decides how repeated or
     * unknown names are filled.
     */
    @XLFunction(
        category="AC.jmc",
        help="return an array of variables from the code",
        argHelp={"calculator - jmc calculator that executes the parsed code",
                 "names - array of variable names, which values are retrieved from the calculator"})    
    public static Object[] getVars(ICalculator calculator, String[] names)
    {
        return JmcParserFunctions.getVars(calculator, names);
    }
}
