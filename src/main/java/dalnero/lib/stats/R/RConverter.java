/*
 * Turns values returned by JRI into plain Java objects in two stages. convertOutputR maps one R
 * expression to the Java value its type code selects: a scalar, array, matrix, vector, list or
 * factor. Its map overload applies this per key. convertOutputStandardR goes further and replaces
 * the arrays and named vectors that come out of the first stage. Named vectors become ordered maps
 * through convertVectorR, which recurses back into convertOutputStandardR for each element, and
 * arrays go through the ArrayConverter list overloads. Every map built here keeps the key order of
 * its input.
 */
package dalnero.lib.stats.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jkr.core.utils.converter.ArrayConverter;

import dalnero.iLib.stats.R.IRConverter;

import org.rosuda.JRI.REXP;
import org.rosuda.JRI.RVector;

/**
 * 
 * Class defining JAVA output from R results
 */
public class RConverter
	implements IRConverter {

	// CONSTRUCTORS
	
	/**
	 * Constructor
	 */
	public RConverter() {
		
	}

    @Override
    public Object convertOutputR(REXP value) {
        
        Object converted = null;
        // A null expression gives null, as do types 0 and 36; any other type not listed is printed
        // and also gives null.
        if(value == null) return null;
        
        int type =  value.getType();
        
        // type codes as returned by REXP.getType()
        switch(type) {

            case 0 : break;
            // The scalar types use the single-value accessors; types 32 and 37 both become int
            // arrays.
            case 6: converted = value.asBool();break;
            case 1 : converted = value.asInt(); break;
            case 2 : converted = value.asDouble(); break;
            case 3 : converted = value.asString(); break;
            case 32 : converted = value.asIntArray();break;
            case 37 : converted = value.asIntArray();break;
            case 33 :
                // Type 33 tries the matrix form first and falls back to a flat double array when
                // the value has no matrix shape.
                if(value.asDoubleMatrix() != null) 
                    converted = value.asDoubleMatrix();
                else
                    converted = value.asDoubleArray();
                break;
            case 34 : converted = value.asStringArray();break;
            case 16 : converted = value.asVector();break;
            case 17  : converted = value.asList(); break;
            case 127  : converted = value.asFactor(); break;
            case 36 : break;
            default : System.out.println(value);break;
        }
        
        return converted;
    }

    @Override
    public Map<String,Object> convertOutputR(Map<String, REXP> outR) {
        
        Map<String,Object> out = new LinkedHashMap<String, Object>();
        
        // Every key is kept, with a null value where an expression converts to nothing.
        for(String key : outR.keySet()) {
            
            REXP value = outR.get(key);
            Object converted = convertOutputR(value);
            out.put(key, converted);
            
        }
        return out;
    }
    
    @Override
    public <X> Object convertOutputStandardR(Object value) {

        Object converted = value;
        
        // A raw expression is first converted by type; values already converted, as passed from
        // the map overload, skip this step.
        if(value instanceof REXP) converted = convertOutputR((REXP)converted);
        
        // A named R vector becomes a map from element name to converted element.
        if(converted instanceof RVector) converted = convertVectorR((RVector)converted);
        
        else if( converted != null 
                && converted.getClass().isArray()) {
            
            // Each primitive, string and two-dimensional array type goes to the
            // ArrayConverter.arrayToList overload of the same type; e.g. an int[] of 1 and 2 goes
            // to the int[] overload.
            if(converted instanceof int[]) { 
                converted = ArrayConverter.arrayToList((int[])converted);
            }
            else if(converted instanceof int[][]) {
                converted = ArrayConverter.arrayToList((int[][])converted); 
            }
            else if(converted instanceof double[]) {
                converted = ArrayConverter.arrayToList((double[])converted); 
            }
            
            else if(converted instanceof double[][]) {
                converted = ArrayConverter.arrayToList((double[][])converted); 
            }
            else if(converted instanceof String[]) {
                    converted = ArrayConverter.arrayToList((String[])converted); 
                }
            
            else if(converted instanceof String[][]) {
                converted = ArrayConverter.arrayToList((String[][])converted); 
            }
            
            else if(converted instanceof boolean[]) {
                converted = ArrayConverter.arrayToList((boolean[])converted); 
            }
            else converted = convertList((List)converted);
        }
        
        return converted;
    }

    @Override
    public Map<String,Object> convertOutputStandardR(Map<String, REXP> outR) {
        
        // Two passes: each expression is converted by type, then each result is turned into
        // standard Java collections; keys and their order stay the same.
        Map<String,Object> out = convertOutputR(outR);
        
        Map<String,Object> result = new LinkedHashMap<String, Object>();

        for(String key : out.keySet()) {
            
            Object value = out.get(key);
            
            Object converted = convertOutputStandardR(value);
            result.put(key, converted);
        }
        
        return result;
    }

    @Override
    public Map<String,Object> convertVectorR(RVector vec) {
        
        // Each element is looked up by name and converted again through convertOutputStandardR, so
        // a vector nested in a vector becomes a map nested in the map.
        Vector<String> names = vec.getNames();
        
        Map<String,Object> out = new LinkedHashMap<String,Object>();
        
        for(String name : names) {
             
            Object value = vec.at(name);
            
            Object converted = convertOutputStandardR(value);
            out.put(name, converted);
        }
        
        return out;
    }
    
    @Override
    public <X> Map<String,Object> convertList(List<Object> in) {
        
        Map<String,Object> out = new LinkedHashMap<String,Object>();
        
        for(Object obj : in) {
            
            if( obj != null 
                    && obj.getClass().isArray()) {

                // An array element is turned into a list through ArrayConverter, and its own
                // result map is merged into out; a key seen again overwrites the earlier value.
                obj = ArrayConverter.arrayToList( (Object[])obj);
                
                if( obj != in) {
                    
                    Map<String,Object> nested = convertList((List<Object>)obj);
                    
                    for(String key : nested.keySet()) {
                        Object value = nested.get(key);
                        out.put(key, value);
                    }
                }
            }
            
            else System.out.println(obj.getClass());
        }

        return out;
    }

}
