/*
 * Compiles an arithmetic expression over variables x0, x1, … into a flat list of nodes and
 * evaluates it for a list of argument values. Compilation rewrites the expression string step by
 * step. Each recognized piece becomes a Node appended to OPERATION_SEQUENCE and is replaced by
 * "#k", where k is that node's index. The pieces are variables, constants, binary operations,
 * negation and calls of named functions, and the rewriting goes on until the string is a single
 * reference. value walks the list once, filling one result slot per node, and convertToString
 * rebuilds a parenthesized expression from the same list. compile must have run before value or
 * convertToString.
 */
package jkr.datalink.lib.data.symbolic.math.function.Rn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;
import jkr.datalink.iLib.data.symbolic.math.function.SymbolicFunctionType;
import jkr.datalink.lib.data.math.factory.FactoryFunctionXn;

public class SymbolicFunctionRn<X> implements ISymbolicFunctionRn {

    /**
     * Function names recognized as calls during compileFinal, mapped to their implementations;
     * filled from FactoryFunctionXn and extended by addFunctionToDictionary.
     */
    private Map<String, IFunctionX<X, Double>> nameToFunctionMap;
    /**
     * Nodes in creation order; a "#k" reference in the working string points at index k because
     * num_oper is advanced exactly when a node is added, and operands are always created before
     * the nodes that use them.
     */
    protected List<Node> OPERATION_SEQUENCE;

    /**
     * Index the next node will get; reset together with OPERATION_SEQUENCE in compile so the two
     * stay equal.
     */
    protected int num_oper =0;
    protected String strFunctionRn;
    /**
     * Shared by processString, maxIndex and getVariableIndices; getVariableIndices replaces
     * matcher while processString is still looping on it, so an FX pass stops after its first
     * accepted match and processStringMultiple's repetition picks up the rest.
     */
    private Pattern pattern, pattern1, pattern2;
    private Matcher matcher, matcher1, matcher2;
    protected int NUM_RECURSIONS =0, MAX_NUM_RECURSIONS = 20;
    /**
     * Number of arguments expected: the highest x index plus one when derived from the string,
     * otherwise the value passed in; value does not check args against it.
     */
    protected int xdim;
    protected String strFunctionPrelim, strFunctionFinal;

    /**
     * Leaves strFunctionRn and OPERATION_SEQUENCE unset, so setStrFunctionRn must be called before
     * evaluating.
     */
    public SymbolicFunctionRn()
    {
        xdim =0;
        setTypeToFunctionListMap();
    }

    public SymbolicFunctionRn(String fx){
        // Whitespace is removed because the reduction patterns need operands and operators to be
        // adjacent, e.g. "#0 + #1" would not match.
        strFunctionRn = fx.replaceAll("[\\s\\n\\t]","");
        // Example: "x0*x3" gives xdim 4; a string with no x index gives 0.
        setXDim(strFunctionRn);
        setTypeToFunctionListMap();
        compile();
    }

    public SymbolicFunctionRn(String fx, int xdim){
        strFunctionRn = fx.replaceAll("[\\s\\n\\t]","");
        // xdim is taken as given rather than derived, so it may differ from the highest index
        // actually used.
        this.xdim = xdim;
        setTypeToFunctionListMap();
        compile();
    }

    @Override
    public void setParameter(String key, Object value) {

    }

    @Override
    public Object getParameter(String name) {
        if(name.equals("xdim")) return xdim;
        else return null;
    }

    /**
     * Names added here take effect only at the next compile, since compileFinal reads the map's
     * key set while it runs; the raw cast lets the map hold this function type.
     */
    @Override
    public void addFunctionToDictionary(String name, IFunctionX<List<Double>,Double> function)
    {
        nameToFunctionMap.put(name, (IFunctionX) function);
    }

    @Override
    public void setStrFunctionRn(String strFunction, int xdim) {
        strFunctionRn = strFunction.replaceAll("[\\s\\n\\t]","");
        this.xdim = xdim;
        compile();
    }

    @Override
    public String getStrFunctionRn() {
        return strFunctionRn;
    }

    @Override
    public ISymbolicFunctionRn getNewInstance() {
        // The new instance has xdim 0 and no compiled expression; setStrFunctionRn must be called
        // on it before value.
        ISymbolicFunctionRn f = new SymbolicFunctionRn();
        return f;
    }

    /**
     * Evaluates nodes in list order into results[i], so every operand slot is filled before use; a
     * node whose index_x or index_y is not below its own position yields NaN. Example: "x0*2+x1"
     * compiles to x0, x1, 2.0, #0*#2, #3+#1; with args [3, 4] the slots become 3, 4, 2, 6, 10 and
     * 10 is returned.
     */
    @Override
    public Double value(List<Double> args) {
        int n = OPERATION_SEQUENCE.size();
        double[] results = new double[n];
        Node node;
        double x,y;
        for(int i=0; i<n; i++)
        {
            node = OPERATION_SEQUENCE.get(i);
            if( Math.max(node.index_x,node.index_y)>=i )
                return Double.NaN;

            switch (node.type)
            {
                case CONSTANT:
                    results[i] = node.value;
                    break;
                case VARIABLE:
                    // For a variable node, operation holds the x index; an index outside args
                    // gives NaN instead of an exception.
                    if(node.operation>=0 && node.operation<args.size()) results[i] = args.get(node.operation);
                    else return Double.NaN;
                    break;
                case FXY:
                    x = results[node.index_x];
                    y = results[node.index_y];
                    switch (node.operation)
                    {
                        case Node.FXY_PLUS:
                            results[i] = x+y;
                            break;
                        case Node.FXY_MINUS:
                            results[i] = x-y;
                            break;
                        case Node.FXY_TIMES:
                            results[i] = x*y;
                            break;
                        case Node.FXY_DIV:
                            results[i] = x/y;
                            break;
                    }
                    break;
                case FX:
                    // Arguments are gathered for both FX kinds; negation instead reads index_x,
                    // which processString sets to the same single index.
                    List<Double> argValues = new ArrayList<Double>();
                    for(int index: node.indexList) argValues.add(results[index]);
                    switch (node.operation)
                    {
                        case Node.FX_NEG:
                            results[i] = -results[node.index_x];
                            break;
                        case Node.FX_TOKEN:
                            results[i] = node.function.value(argValues);
                            break;
                    }
                    break;
            }

        }
        // The root is the last node created, since the final reduction consumes all the others.
        return results[n-1];
    }

    @Override
    public String convertToString() {
        return convertToString(OPERATION_SEQUENCE.size()-1);
    }

    @Override
    public String toString()
    {
        String fx = "";
        int i=0;
        // Before compile, or on an instance from getNewInstance, the list is null and the empty
        // string is returned.
        if(OPERATION_SEQUENCE!=null)
        {
            for(Node node: OPERATION_SEQUENCE)
            {
                fx += i+":\t"+node.toString()+"\n";
                i++;
            }
            return fx;
        }
        else return fx;
    }

    private void setXDim(String fx)
    {
        // maxIndex returns -1 when no variable appears, which makes xdim 0.
        xdim = maxIndex(fx,"x")+1;
    }

    /**
     * Recursively rebuilds the text of node i from its operands; only the outermost binary
     * operation (i == n) goes without parentheses, so the example in value prints "(x0*2.0)+x1".
     * An operand index not below i prints "?", and i < 0, the unset operand of leaves and function
     * nodes, gives the empty string.
     */
    private String convertToString(int i)
    {
        if(i<0) return "";
        int n=OPERATION_SEQUENCE.size()-1;
        String sx,sy;
        String fx = "";
        Node node = OPERATION_SEQUENCE.get(i);
        if( Math.max(node.index_x,node.index_y)>=i )
            fx = "?";
        else {
            // Computed for every type; constants and variables have both indices at -1, so these
            // calls return empty.
            sx = convertToString(node.index_x);
            sy = convertToString(node.index_y);
            switch (node.type)
            {
                case CONSTANT:
                    return ""+node.value;
                case VARIABLE:
                    return "x"+node.operation;
                case FXY:
                    switch (node.operation)
                    {
                        case Node.FXY_PLUS:
                            if(i==n) fx = sx+"+"+sy;
                            else fx = "("+sx+"+"+sy+")";
                            break;
                        case Node.FXY_MINUS:
                            if(i==n) fx = sx+"-"+sy;
                            else fx = "("+sx+"-"+sy+")";
                            break;
                        case Node.FXY_TIMES:
                            if(i==n) fx = sx+"*"+sy;
                            else fx = "("+sx+"*"+sy+")";
                            break;
                        case Node.FXY_DIV:
                            if(i==n) fx = sx+"/"+sy;
                            else fx = "("+sx+"/"+sy+")";
                            break;
                    }
                    break;
                case FX:
                    String args = "";
                    int k=0;
                    switch (node.operation)
                    {
                        case Node.FX_NEG:
                            fx = "-"+sx; break;
                        case Node.FX_TOKEN:
                            // Function arguments come from indexList, not from index_x and
                            // index_y.
                            for(int index: node.indexList)
                            {
                                args += (k==0? "":",")+convertToString(index);
                                k++;
                            }
                            fx = node.functionName+"("+args+")";
                            break;
                    }
                    break;
            }
        }
        return fx;
    }

    private void setTypeToFunctionListMap()
    {
        nameToFunctionMap = FactoryFunctionXn.getFxMap();
    }

    protected void compile()
    {
        num_oper = 0;
        NUM_RECURSIONS = 0;
        // A fresh list together with num_oper reset to 0 keeps "#k" references aligned with list
        // indices on every recompile.
        OPERATION_SEQUENCE = new ArrayList<Node>();
        strFunctionPrelim = compilePreliminary(strFunctionRn);
        strFunctionFinal = compileFinal(strFunctionPrelim);
    }

    protected String compilePreliminary(String str)
    {
        // Variables go first so their digits are consumed before the constant patterns see them;
        // decimals go before integers so "1.5" becomes one constant instead of 1 and 5.
        str = processString(str,"(x[\\d]++)","",SymbolicFunctionType.VARIABLE,-1,"");
        str = processString(str,"([\\d]++[\\.][\\d]++)","",SymbolicFunctionType.CONSTANT,-1,"");
        str = processString(str,"([\\d]++)","",SymbolicFunctionType.CONSTANT,-1,"");
        return str;
    }

    // Reduces operations repeatedly; when nothing reduces, parentheses around a single reference are dropped and it retries.
    protected String compileFinal(String str)
    {
        // The starting length is kept to tell whether this pass reduced anything.
        int n = str.length();
        // Within a pass, multiplication is reduced before division and addition before
        // subtraction; for same-level mixes the '-' and '/' checks in processString set the grouping.
        str = processStringMultiple(str,"(#[\\d]++\\*#[\\d]++)","",SymbolicFunctionType.FXY,Node.FXY_TIMES,"\\*");
        str = processStringMultiple(str,"(#[\\d]++[/]#[\\d]++)","",SymbolicFunctionType.FXY,Node.FXY_DIV,"/");
        str = processStringMultiple(str,"(#[\\d]++\\+#[\\d]++)","",SymbolicFunctionType.FXY,Node.FXY_PLUS,"\\+");
        str = processStringMultiple(str,"(#[\\d]++[-]#[\\d]++)","",SymbolicFunctionType.FXY,Node.FXY_MINUS,"-");
        str = processStringMultiple(str,"(-#[\\d]++)","",SymbolicFunctionType.FX,Node.FX_NEG,"");
        // A call matches only once each argument is a single reference, e.g. "f(#2,#5)";
        // expressions inside the parentheses are reduced in earlier passes first.
        for(String fname: nameToFunctionMap.keySet())
            str = processStringMultiple(str,"("+fname+"[(]#[\\d]++(,#[\\d]++)*+[)])", fname, SymbolicFunctionType.FX,Node.FX_TOKEN,"");
        // Any shortening leads to another full pass over all patterns.
        if(str.length()<n && NUM_RECURSIONS<MAX_NUM_RECURSIONS) str = compileFinal(str);
        else {
            n = str.length();
            // Reached only when no operation reduced: "(#3)" becomes "#3", which can expose new
            // matches, e.g. "(x0+x1)*x2" goes "(#0+#1)*#2", then "(#3)*#2", then "#3*#2", then
            // "#4".
            str = processString(str,"([(]#[\\d]++[)])","",SymbolicFunctionType.VOID,-1,"");
            if(str.length()<n) str = compileFinal(str);
        }
        NUM_RECURSIONS++;
        return str;
    }

    protected String processStringMultiple(String str, String regexp, String fname, SymbolicFunctionType node_type, int op_type, String separator)
    {
        // Repeats one pattern until it stops shortening the string, since one scan can leave
        // reducible text, e.g. "#0-#1-#2" becomes "#3-#2" and only the next scan gives "#4".
        String str_ = processString(str,regexp,fname,node_type,op_type,separator);
        if(str_.length()<str.length())
            return processStringMultiple(str_,regexp,fname,node_type,op_type,separator);
        else return str_;
    }

    // Each accepted match becomes a node and is replaced by "#<node index>"; skipped matches lose their parentheses.
    protected String processString(String str, String regexp, String fname, SymbolicFunctionType node_type, int op_type, String separator)
    {
        List<Integer> indexList;
        pattern = Pattern.compile(regexp);
        matcher = pattern.matcher(str);
        String val;
        int ifirst, ilast, index, iprev=0;
        double dblval;
        String str_ = "", lbound, rbound;
        boolean skip;
        Node node;
        while(matcher.find())
        {
            val = matcher.group();
            ifirst = matcher.start();
            ilast = matcher.end();
            skip = false;
            switch (node_type)
            {
                case VARIABLE:
                    index = extractIndex1(val);
                    node = new Node(SymbolicFunctionType.VARIABLE);
                    node.setOperation(index);
                    OPERATION_SEQUENCE.add(node);
                    break;

                case CONSTANT:
                    // A digit run right after '#' is part of an existing reference, not a
                    // constant.
                    if(ifirst!=0 && str.charAt(Math.max(0, ifirst - 1))=='#') skip = true;
                    else {
                        dblval = Double.parseDouble(val);
                        node = new Node(SymbolicFunctionType.CONSTANT);
                        node.setValue(dblval);
                        OPERATION_SEQUENCE.add(node);
                    }
                    break;

                case FX:
                    // Unary minus is accepted only at the start of the string or right after '(',
                    // ',', '*' or '/'; e.g. "#0*-#1" becomes "#0*#2" when two nodes exist.
                    if(op_type==Node.FX_NEG &&
                            ifirst!=0 && (str.charAt(Math.max(0,ifirst-1))+"").matches("[^(,\\*/]")) skip = true;
                    else {
                        indexList = getVariableIndices(val);
                        node = new Node(SymbolicFunctionType.FX,indexList,fname,(IFunctionX<List<Double>,Double>) nameToFunctionMap.get(fname));
                        node.setOperation(op_type);
                        // getVariableIndices on "-#k" returns [k], so negation keeps its operand
                        // both in index_x and in indexList.
                        if(op_type==Node.FX_NEG) node.index_x = indexList.get(0);
                        OPERATION_SEQUENCE.add(node);
                    }
                    break;

                case FXY:
                    // For + and -, a match waits when its left operand also belongs to '*', '/' or
                    // '-', or its right one to '*' or '/'; in "#0-#1+#2" the sum waits, the
                    // difference becomes #3, and the next pass gives #3+#2. At either end of the
                    // string the clamped index reads a character of the match itself, which never
                    // blocks it.
                    if(separator.compareTo("\\+")==0 || separator.compareTo("-")==0) {
                        lbound = str.charAt(Math.max(0, ifirst - 1)) + "";
                        rbound = str.charAt(Math.min(ilast, str.length() - 1)) + "";
                        if (lbound.matches("[\\*/-]") || rbound.matches("[\\*/]"))
                            skip = true;
                    }
                    // A product preceded by '/' waits, so "#0/#1*#2" groups as (#0/#1)*#2.
                    if(separator.compareTo("\\*")==0 && ifirst!=0 && str.charAt(ifirst-1)=='/')
                        skip = true;
                    if(skip!=true){
                        // val is exactly "#a<op>#b", so both indices are found here.
                        int[] index2 = extractIndex2(val,separator);
                        node = new Node(SymbolicFunctionType.FXY,index2[0],index2[1]);
                        node.setOperation(op_type);
                        OPERATION_SEQUENCE.add(node);
                    }
                    break;
            }
            // VOID matches, the parenthesized references, never create nodes; they only lose their
            // parentheses.
            if(node_type!=SymbolicFunctionType.VOID && skip!=true) {
                str_ += str.substring(iprev, ifirst) + "#" + num_oper;
                iprev = ilast;
                num_oper++;
            }
            else {
                // Skipped matches of the other kinds contain no parentheses, so they are copied
                // back unchanged.
                str_ += str.substring(iprev,ifirst) + val.replaceAll("[()]","");
                iprev = ilast;
            }
        }
        // Text after the last match is copied as is.
        str_ += str.substring(iprev);
        return str_;
    }

    /**
     * Example: "x12" gives 12; no match gives -1, which value later turns into NaN.
     */
    protected int extractIndex1(String str)
    {
        String regexp = "(x[\\d]++)";
        pattern1 = Pattern.compile(regexp);
        matcher1 = pattern1.matcher(str);
        if(matcher1.find())
        {
            String val = matcher1.group().substring(1);
            return Integer.parseInt(val);
        }
        else return -1;
    }

    /**
     * Example: "#3*#7" with separator "\\*" gives {3, 7}; the separator is used both inside the
     * character class and as the split pattern, so it is passed regex-escaped. No match gives {-1,
     * -1}.
     */
    protected int[] extractIndex2(String str, String separator)
    {
        int[] index = new int[2];
        String regexp = "(#[\\d]++["+separator+"]#[\\d]++)";
        pattern2 = Pattern.compile(regexp);
        matcher2 = pattern2.matcher(str);
        if(matcher2.find())
        {
            String val = matcher2.group();
            String[] istr = val.split(separator);
            index[0]  = Integer.parseInt(istr[0].substring(1));
            index[1] = Integer.parseInt(istr[1].substring(1));
        }
        else {
            index[0]  = -1;
            index[1]  = -1;
        }
        return index;
    }

    /**
     * Largest number following val in str, or -1 if none; val must be one character long because
     * substring(1) drops just that one.
     */
    private int maxIndex(String str, String val)
    {
        String sindex;
        int index=-1;
        pattern = Pattern.compile("("+val+"[\\d]++)");
        matcher = pattern.matcher(str);
        while(matcher.find())
        {
            sindex = matcher.group().substring(1);
            index = Math.max(index,Integer.parseInt(sindex));
        }
        return index;
    }

    /**
     * Indices of all "#k" references in order of appearance, e.g. "f(#2,#5)" gives [2, 5].
     */
    private List<Integer> getVariableIndices(String str)
    {
        List<Integer> indexList = new ArrayList<Integer>();
        pattern = Pattern.compile("(#[\\d]++)");
        matcher = pattern.matcher(str);
        String val;
        while(matcher.find())
        {
            val = matcher.group();
            indexList.add(Integer.parseInt(val.substring(1)));
        }
        return indexList;
    }

    /**
     * One operation of the compiled expression; which fields matter depends on type: value for
     * CONSTANT, operation as the x index for VARIABLE, index_x and index_y for FXY, indexList and
     * function for FX, plus index_x for negation.
     */
    private static class Node{

        /**
         * The FX and FXY codes overlap numerically, so operation must always be read together with
         * type.
         */
        private static final int FX_NEG = 0;
        private static final int FX_TOKEN = 1;

        private static final int FXY_PLUS = 0;
        private static final int FXY_MINUS = 1;
        private static final int FXY_TIMES = 2;
        private static final int FXY_DIV = 3;

        private String functionName;
        private IFunctionX<List<Double>,Double> function;
        private SymbolicFunctionType type;
        /**
         * -1 marks an unused operand; it passes the ordering checks in value and convertToString
         * and prints as empty.
         */
        private int index_x=-1, index_y=-1;
        private List<Integer> indexList;
        private int operation = -1;
        private double value = 0;

        public Node(SymbolicFunctionType type)
        {
            this.type = type;
        }

        public Node(SymbolicFunctionType type, List<Integer> indexList, String functionName, IFunctionX<List<Double>,Double> function)
        {
            this.type = type;
            this.indexList = indexList;
            this.functionName = functionName;
            this.function = function;
        }

        public Node(SymbolicFunctionType type, int index_x, int index_y)
        {
            this.type = type;
            this.index_x = index_x;
            this.index_y = index_y;
        }

        public void setOperation(int operation)
        {
            this.operation = operation;
        }

        public void setValue(double value)
        {
            this.value = value;
        }

        /**
         * Prints one node in terms of its operand references, e.g. "#3 + #1", as used by the outer
         * toString listing.
         */
        @Override
        public String toString()
        {
            switch (type)
            {
                case CONSTANT: return ""+value;
                case VARIABLE: return "x"+operation;
                case FX:
                    switch (operation)
                    {
                        case FX_TOKEN:
                            String str = functionName+"(";
                            int i=0;
                            for(int index: indexList) {
                                str += ((i==0? "": ",")+"#"+index);
                                i++;
                            }
                            return str+")";
                        case FX_NEG:
                            return "-#"+index_x;
                    }
                case FXY:
                    switch (operation)
                    {
                        case FXY_PLUS: return "#"+index_x+" + #"+index_y;
                        case FXY_MINUS: return "#"+index_x+" - #"+index_y;
                        case FXY_TIMES: return "#"+index_x+" * #"+index_y;
                        case FXY_DIV: return "#"+index_x+" / #"+index_y;
                    }
            }
            return "";
        }
    }

}
