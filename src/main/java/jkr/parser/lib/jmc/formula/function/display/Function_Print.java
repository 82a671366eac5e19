/*
 * Chooses which code blocks the calculator prints. The first argument is either a list or a single
 * String. List elements that are code blocks are used directly. Each String is matched as a
 * substring against the names of all blocks in the main block's table and in its descendants that
 * are not top-level. Matches go into an insertion-ordered set, so each block is registered with
 * the calculator only once, and the function returns an empty string.
 */
package jkr.parser.lib.jmc.formula.function.display;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jkr.parser.iLib.math.ICodeBlockTable;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class Function_Print extends Function {

    @Override
    public Object evaluate() throws EvalException {
        Object vars = args.get(0);
        Set<ICodeBlock> printBlocks = new LinkedHashSet<>();
        ICodeBlock mainBlock = calculator.getCodeParser().getMainCodeBlock();
        if(vars instanceof List){
            for(Object xi : (List<Object>)vars){
                if(xi instanceof ICodeBlock){
                    printBlocks.add((ICodeBlock)xi);
                } else {
                    // Elements that are neither code blocks nor Strings make this cast throw
                    // ClassCastException.
                    String pattrn = (String)xi;
                    addPrintVariable(pattrn, mainBlock, printBlocks);
                }
            }
        } else {
            String pattrn = (String)vars;
            addPrintVariable(pattrn, mainBlock, printBlocks);
        }

        for(ICodeBlock codeBlock : printBlocks){
            calculator.addPrintOutBlock(codeBlock);
        }
        return "";
    }

    @Override
    public String getUsage(){
        return "_PRINT(VARS(list of variables), String pattern)";
    }

    @Override
    public String getDescription(){
        return "Set which variables are printed to the output console";
    }

    /**
     * Uses plain substring matching, so the pattern "x" matches "x", "max" and "x1". The method
     * then recurses through the child blocks.
     */
    private void addPrintVariable(String pattrn, ICodeBlock codeBlock, Set<ICodeBlock> printBlocks){
        ICodeBlockTable codeBlockTable = codeBlock.getCodeBlockTable();
        for(String key : codeBlockTable.getKeySet()){
            ICodeBlock formula = codeBlockTable.getCodeBlock(key);
            // Blocks already collected are skipped, so a block found through more than one route
            // is added only once.
            if(!printBlocks.contains(formula)){
                String name = formula.getName();
                if(name.contains(pattrn)){
                    printBlocks.add(formula);
                }
            }
        }

        for(ICodeBlock childBlock : codeBlock.getChildren().values()){
            // Top-level children are not searched, and neither are their own children.
            if(!childBlock.isTopLevel()) {
                addPrintVariable(pattrn, childBlock, printBlocks);
            }
        }
    }
}
