/*
 * Parses jmc code into a calculator, runs it, and reads variables back out of the result. parse
 * first passes the id with its code, params and names to the inherited exists check. On a hit it
 * returns the object stored under that id in objectsComplex. Otherwise it builds a name-to-value
 * map from params, wraps the code in a 'main' block if needed, runs it, and stores the calculator
 * and its inputs under the id. getVars(calculator, names) then looks names up in the main block's
 * table of a calculator that parse returned.
 */
package jkr.parser.lib.server.functions.jmc.parser;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.parser.action.jmc.LoadCodeAction;
import jkr.parser.action.jmc.RunCodeAction;
import jkr.parser.iAction.jmc.IRunCodeAction;
import jkr.parser.iAction.jmc.equation.ILoadCodeAction;
import jkr.parser.iLib.math.ICodeBlockTable;
import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.code.ICodeParser;
import jkr.parser.lib.jmc.calculator.Calculator;
import jkr.parser.lib.jmc.code.CodeParser;
import jkr.parser.lib.jmc.formula.FormulaParser;
import jkr.parser.lib.server.exception.parser.JmcParserException;
import jkr.parser.lib.server.functions.jmc.JmcFunctions;

public class JmcParserFunctions extends JmcFunctions
{
    @XLFunction(category = "jmc: operations")    
    public static Object parse(String id,
                                     String code)
    {
       return parse(id, code, null, null);
    }

    @XLFunction(category = "jmc: operations")    
    public static Object parse(String id,
                                     String code,                      
                                     Object[][] params)
    {
       return parse(id, code, params, null);
    }
    
    @XLFunction(category = "jmc: operations")    
    public static Object parse(String id,
                                     String code, 
                                     Object[][] params, 
                                     Object[] names)
    {
        // Passed in the same code, params, names order as the values stored in objectComplexParams
        // below.
        boolean found = exists(id, Arrays.asList(code, params, names));

        if (found)
        {
            return objectsComplex.get(id);
        }
        else
        {
            try
            {
                // Throws JmcParserException for a malformed params row or a missing name; this is
                // caught below, printed, and null is returned with nothing stored.
                Map<String, Object> vars = getVars(params, names);
    
                String _code = adjustCode(code);
    
                ICalculator calculator = runCode(_code, vars);
                
                // Stores the raw, unadjusted code rather than the wrapped _code, together with
                // params and names, under the same id as the calculator.
                objectsComplex.put(id, calculator);
                objectComplexParams.put(id, new ObjectParams(Arrays.asList("code", "params", "names"), 
                                                             Arrays.asList(code, params, names)));
                
                return calculator;
            }
            catch (JmcParserException e)
            {
                e.printStackTrace();
            }
        }        
        
        return null;
    }
    
    /**
     * Builds qualified names of the form 'main'.'x' and returns the value of each, or null where
     * the main block's table has no block of that name. Names pass through a LinkedHashSet, so a
     * repeat is kept once and later values move forward: names {a, a, b} give [value of a, value
     * of b, null].
     */
    @XLFunction(category = "jmc: structure") 
    public static Object[] getVars(ICalculator calculator, 
                                          String[] names)
    {
        int n = names.length;
        Object[] vars = new Object[n];
       
        Set<String> _names = new LinkedHashSet<String>();
       
        for (String name : names)
        {
            _names.add(new StringBuilder("'main'.'").append(name).append("'").toString());
        }
       
        // The calculator must not be null; the lookup runs from the calculator to its code parser,
        // to the main block, to that block's table.
        ICodeParser codeParser = calculator.getCodeParser();
        ICodeBlock mainCodeBlock = codeParser.getMainCodeBlock();
        ICodeBlockTable tbl = mainCodeBlock.getCodeBlockTable();
       
        int i = 0;
        
        for (String _name : _names)
        {
            ICodeBlock ref = tbl.getCodeBlockByName(_name);
           
            if (ref != null)
            {
                Object value = ref.getValue(); 
                vars[i] = value;
            }
            else
            {
                vars[i] = null;
            }
            
            i++;
        }
       
        return vars;
    }
    
    /**
     * Trims the code and wraps it in a main block unless it already opens with 'main': "x = 1"
     * becomes "'main' = {x = 1}". A null code throws.
     */
    protected static String adjustCode(String code)
    {
        String _code = code.trim();
       
        if (!_code.startsWith("'main'"))
        {
            _code = new StringBuilder("'main' = {").append(_code).append("}").toString();
        }
       
        return _code;
    }
    
    /**
     * Wires a new CodeParser, holding a FormulaParser and the parameter map, into a new
     * Calculator. It then loads and parses the code through LoadCodeAction and runs the calculator
     * that the action hands back. An IOException is printed and null is returned.
     */
    protected static ICalculator runCode(String code, 
                                           Map<String, Object> params)
    {
        CodeParser codeParser = new CodeParser();
        codeParser.setFormulaParser(new FormulaParser());
        codeParser.setParameters(params);
       
        ICalculator calculator = new Calculator();
        calculator.setCodeParser(codeParser);
        
        ILoadCodeAction loadCodeAction = new LoadCodeAction();
        loadCodeAction.setCalculator(calculator);
        loadCodeAction.setCodeParser(codeParser);
       
        IRunCodeAction runCodeAction = new RunCodeAction();
       
        try
        {
            loadCodeAction.loadCode(code);
            loadCodeAction.parseEquationList();
           
            // The calculator is taken back from the load action instead of reusing the local one,
            // so the instance that loading leaves is the one that runs and is returned.
            calculator = loadCodeAction.getCalculator();
            runCodeAction.setCalculator(calculator);
            runCodeAction.runCalculator();

            return calculator;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
       
        return null;
    }
    
    /**
     * Turns a two-column params table into an ordered map that holds only the requested names. A
     * null params gives null, which parse then passes to runCode as the parameter map.
     */
    protected static Map<String, Object> getVars(Object[][] params,
                                                       Object[] names)
    throws JmcParserException
    {
       if (params == null) return null;
       
       // Without names, every key in the first column is requested; a row of length 0 fails here
       // with ArrayIndexOutOfBoundsException before the size check below.
       if (names == null)
       {
           int n = params.length;
           
           names = new Object[n];
           
           for (int i = 0; i < n; i++) 
               names[i] = params[i][0];
       }
       
       Set<String> _names = new LinkedHashSet<String>();
       
       for (Object name : names)
       {
           _names.add(name.toString());
       }
       
       Map<String, Object> _params = new LinkedHashMap<String, Object>();
       
       for (Object[] param : params) 
       {
           // Every row must be exactly {key, value}; a row such as {"a", 1, 2} throws.
           if (param.length != 2)
           {
                throw new JmcParserException(new StringBuilder("Parameter array size is ")
                                                     .append("incorrect (not equal 2); size=") 
                                                     .append(param.length).toString());
           }
           
           String key = param[0].toString();
           Object value = param[1];
           
           // Keys are compared as strings, and a repeated key keeps its last value.
           _params.put(key, value);
       }
       
       Map<String, Object> vars = new LinkedHashMap<String, Object>();
       
       for (String _name : _names)
       {
           // Each requested name must be a key: params {{a,1},{b,2}} with names {b} give {b=2},
           // while names {c} throw.
           if (!_params.containsKey(_name))
           {
                throw new JmcParserException(new StringBuilder("Array of code input ")
                                                    .append("parameters does not contain ")
                                                    .append("parameter with name=").append(_name).toString());
           }

           Object _value = _params.get(_name);
           
           vars.put(_name, _value);
       }
       
       return vars;
    }
}
