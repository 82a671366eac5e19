/*
 * Writes "name = value" lines to the console, one line per variable, using FormatUtils to format
 * each value. The first argument is either a list of code blocks, each of which gives one line, or
 * a single variable, whose own code block gives the line. An optional numeric second argument is
 * passed on to the console as its append flag.
 */
package jkr.parser.lib.jmc.formula.function.display;

import java.util.List;

import jkr.core.utils.data.FormatUtils;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.INode;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class Function_Console extends Function {

    /**
     * Fills argNodes as well as args, because evaluate() needs the unevaluated first node in order
     * to reach the variable's code block.
     */
    @Override
    public Object evaluate(INode node) throws EvalException {
        this.argNodes = getArgNodeList(node);
        this.args = getArgumentList(node);
        return evaluate();
    }

    @Override
    public Object evaluate() throws EvalException {
        StringBuilder out = new StringBuilder();

        INode varNode = argNodes.get(0);
        // Append defaults to true; a second argument of 0 or below gives false, so 0 passes false
        // and 1 passes true.
        boolean append = args.size() >= 2 ? ((Number)args.get(1)).intValue() > 0 : true;

        // If the first node's value is not a usable list, the line comes from that node's own code
        // block instead.
        boolean isVarList = isVarList(varNode.getValue());

        if(isVarList){
            List<ICodeBlock> varList = (List<ICodeBlock>) varNode.getValue();
            for(ICodeBlock var : varList){
                out.append(var.getName() + " = " + FormatUtils.format(var.getValue()) + "\n");
            }
        } else {
            ICodeBlock var = varNode.getCodeBlock();
            out.append(var.getName() + " = " + FormatUtils.format(var.getValue()) + "\n");
        }

        console.setText(out.toString(), append);

        return "Output added to console.";
    }

    public String getUsage(){
        return "String _CONSOLE(VARS(v1, ..., vn));";
    }

    @Override
    public String getDescription(){
        return "Print to console the values of variables in a given list.";
    }

    /**
     * True only for a non-empty list whose elements are all ICodeBlocks; an empty list or any
     * other element type gives false.
     */
    private boolean isVarList(Object value){
        if(value instanceof List){
            boolean isVarList = ((List)value).size() > 0;
            for(Object xi : (List)value){
                if(xi instanceof ICodeBlock){

                } else {
                    isVarList = false;
                    break;
                }
            }
            return isVarList;
        } else {
            return false;
        }
    }


}
