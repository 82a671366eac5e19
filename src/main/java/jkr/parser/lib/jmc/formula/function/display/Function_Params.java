/*
 * Pushes output settings to every attribute holder registered with the calculator. A single String
 * argument is resolved as a properties file path and loaded, while a single Map argument is read
 * directly. Each key is translated through keyMap, which is filled once in the constructor, into a
 * path-like id; keys not in keyMap are passed on unchanged. The result is true in every case,
 * including when the argument count or type matches neither branch and nothing is set.
 */
package jkr.parser.lib.jmc.formula.function.display;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.iLib.IAttributeHolder;
import jkr.core.utils.Properties;
import jkr.core.utils.resolver.PathResolver;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class Function_Params extends Function {

    /**
     * Holds the properties from the most recent file load.
     */
    private Properties properties;
    private Map<String, String> keyMap;
    public Function_Params(){
        setKeyMap();
    }

    public Object evaluate() throws EvalException {
        List<IAttributeHolder> attrHolders = calculator.getAttributeHolders();
        // The file branch needs exactly one argument, and it must be a String.
        if(args.size() == 1 && args.get(0) instanceof String) {
            String path = (String)args.get(0);

            // Resolved with PathResolver relative to this class.
            path = PathResolver.getResourcePath(path, getClass());
            properties = new Properties();
            try {
                // A load failure only prints its stack trace; the loop below then runs over
                // whatever keys the object holds.
                properties.load(path);
            } catch (Exception e) {
                e.printStackTrace();
            }

            for(String key : properties.getKeyList()) {
                String value = properties.getProperty(key);

                // Everything from the first '#' onwards is dropped, so "lineColor#1" and
                // "lineColor#2" both set "lineColor", in the order getKeyList returns them.
                if(key.contains("#")){
                    int i = key.indexOf("#");
                    key = key.substring(0, i);
                }

                // A short name such as "xmin" becomes its full id; any other key goes through as
                // written.
                if(keyMap.containsKey(key)){
                    key = keyMap.get(key);
                }

                // Every holder receives every attribute.
                for(IAttributeHolder attrHolder : attrHolders){
                    attrHolder.setAttribute(key, value);
                }

            }

        } else if(args.size() == 1 && args.get(0) instanceof Map){
            // In the map branch keys are not cut at '#', and values are passed as objects rather
            // than as strings.
            Map<String, Object> properties = (Map<String, Object>)args.get(0);
            for(String key : properties.keySet()){
                Object value = properties.get(key);

                if(keyMap.containsKey(key)){
                    key = keyMap.get(key);
                }

                for(IAttributeHolder attrHolder : attrHolders){
                    attrHolder.setAttribute(key, value);
                }
            }
        }
        return true;
    }

    @Override
    public String getUsage(){
        return "boolean _SETPARAMS(Map<String, String> params)";
    }

    @Override
    public String getDescription(){
        return  "Set parameters of the output application using " +
                "the attribute values described in the corresponding properties file.";
    }

    /**
     * Short names for the table settings, the graph settings and the top-level components.
     */
    private void setKeyMap(){
        keyMap = new LinkedHashMap<>();
        keyMap.put("ndigits", "/component[@id='table']/option[@text='number.format']/component[@id='ndigits']");
        keyMap.put("firstCol", "/component[@id='table']/option[@text='table.parameters']/component[@id='firstCol']");
        keyMap.put("lastCol", "/component[@id='table']/option[@text='table.parameters']/component[@id='lastCol']");
        keyMap.put("firstRow", "/component[@id='table']/option[@text='table.parameters']/component[@id='firstRow']");
        keyMap.put("lastRow", "/component[@id='table']/option[@text='table.parameters']/component[@id='lastRow']");

        keyMap.put("dim", "/component[@id='graph']/option[@text='general']/component[@id='dim']");
        keyMap.put("2d-type", "/component[@id='graph']/option[@text='general']/component[@id='2d-type']");
        keyMap.put("3d-type", "/component[@id='graph']/option[@text='general']/component[@id='3d-type']");

        keyMap.put("gridMajor", "/component[@id='graph']/option[@text='grid.style']/component[@id='gridMajor']");
        keyMap.put("gridMinor", "/component[@id='graph']/option[@text='grid.style']/component[@id='gridMinor']");

        // "graph-ndigits" targets the ndigits component under the graph, while "ndigits" above
        // targets the one under the table.
        keyMap.put("graph-ndigits", "/component[@id='graph']/option[@text='number.format']/component[@id='ndigits']");
        keyMap.put("fontSize", "/component[@id='graph']/option[@text='number.format']/component[@id='fontSize']");

        keyMap.put("lineType", "/component[@id='graph']/option[@text='line.style']/component[@id='lineType']");
        keyMap.put("lineSize", "/component[@id='graph']/option[@text='line.style']/component[@id='lineSize']");
        keyMap.put("lineColor", "/component[@id='graph']/option[@text='line.style']/component[@id='lineColor']");

        keyMap.put("setType", "/component[@id='graph']/option[@text='set.style']/component[@id='setType']");
        keyMap.put("pointSize", "/component[@id='graph']/option[@text='set.style']/component[@id='pointSize']");
        keyMap.put("setColors", "/component[@id='graph']/option[@text='set.style']/component[@id='setColors']");
        keyMap.put("z-count", "/component[@id='graph']/option[@text='set.style']/component[@id='z-count']");

        keyMap.put("surfaceType", "/component[@id='graph']/option[@text='surface.style']/component[@id='surfaceType']");
        keyMap.put("surfaceSize", "/component[@id='graph']/option[@text='surface.style']/component[@id='surfaceSize']");
        keyMap.put("surfaceColor", "/component[@id='graph']/option[@text='surface.style']/component[@id='surfaceColor']");

        keyMap.put("xmin", "/component[@id='graph']/option[@text='function.domain']/component[@id='xmin']");
        keyMap.put("xmax", "/component[@id='graph']/option[@text='function.domain']/component[@id='xmax']");
        keyMap.put("ymin", "/component[@id='graph']/option[@text='function.domain']/component[@id='ymin']");
        keyMap.put("ymax", "/component[@id='graph']/option[@text='function.domain']/component[@id='ymax']");

        keyMap.put("p1min", "/component[@id='graph']/option[@text='function.domain']/component[@id='p1min']");
        keyMap.put("p1max", "/component[@id='graph']/option[@text='function.domain']/component[@id='p1max']");
        keyMap.put("p2min", "/component[@id='graph']/option[@text='function.domain']/component[@id='p2min']");
        keyMap.put("p2max", "/component[@id='graph']/option[@text='function.domain']/component[@id='p2max']");
        keyMap.put("p3min", "/component[@id='graph']/option[@text='function.domain']/component[@id='p3min']");
        keyMap.put("p3max", "/component[@id='graph']/option[@text='function.domain']/component[@id='p3max']");
        keyMap.put("p4min", "/component[@id='graph']/option[@text='function.domain']/component[@id='p4min']");
        keyMap.put("p4max", "/component[@id='graph']/option[@text='function.domain']/component[@id='p4max']");

        // Entries from here on point straight at a top-level component id, with no option level in
        // between.
        keyMap.put("showAllCols", "/component[@id='showAllCols']");
        keyMap.put("clear", "/component[@id='clear']");

        keyMap.put("isFullOutput", "/component[@id='isFullOutput']");
        keyMap.put("addTypeOutput", "/component[@id='addTypeOutput']");
        keyMap.put("numDigits", "/component[@id='numDigits']");

        keyMap.put("listCount", "/component[@id='listCount']");
        keyMap.put("mapCount", "/component[@id='mapCount']");
        keyMap.put("vectorCount", "/component[@id='mapCount']");
        keyMap.put("matrixCount", "/component[@id='mapCount']");

        keyMap.put("outRelPath", "/component[@id='outRelPath']");
        keyMap.put("outFileName", "/component[@id='outFileName']");

        keyMap.put("srcExplorer", "/component[@id='srcExplorer']");
        keyMap.put("confirmSave", "/component[@id='confirmSave']");
    }

}
