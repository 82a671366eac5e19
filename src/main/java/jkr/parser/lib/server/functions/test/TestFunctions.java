/*
 * Diagnostic functions for checking the Excel connection: they echo session details, return a
 * fixed greeting, report the runtime type of an argument and give a 1/0 equality result.
 */
package jkr.parser.lib.server.functions.test;

import jbridge.excel.org.boris.xlloop.IFunctionContext;
import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.parser.lib.server.exception.ServerException;
import jkr.parser.lib.server.functions.ServerFunctions;

public class TestFunctions extends ServerFunctions
{
   @XLFunction(
       category="AC.test",
       help="test connection with the server and return session information (host, user, key)",
       argHelp={})    
   public static String connection()
   {
       // Reads the context from the inherited functionServer. Any exception, including one from a
       // null context, is printed and null is returned. The result reads "host: h; user: u; key:
       // k".
       try
       {
           IFunctionContext context = functionServer.getFunctionContext();

           String user = context.getUser();
           String host = context.getHost();
           String key = context.getUserKey();

           String conn = new StringBuilder("host: ")
                                    .append(host)
                                    .append("; ")
                                    .append("user: ")
                                    .append(user)
                                    .append("; ")
                                    .append("key: ")
                                    .append(key)
                                    .toString();
           
           return conn;
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
       
       return null;
   }
   
    @XLFunction(
        category="AC.test",
        help="test of a simple 'Hello World!' server function")    
    public static String helloworld()
    throws ServerException
    {
        return "Hello world!";
    }
   
    @XLFunction(
        category="AC.test",
        help="return the type of the created object",
        argHelp={"obj - object which type is being tested"})    
    public static String type(Object obj)
    {
        // Gives the Class string, e.g. "class java.lang.String", or the literal "null".
        return (obj == null) ? "null" : obj.getClass().toString();
    }
    
    /**
     * Returns 1 or 0 instead of a boolean, and a null obj throws NullPointerException. Unlike the
     * other methods here it carries no XLFunction annotation.
     */
    public static int equals(Object obj, Object other)
    {
        return obj.equals(other) ? 1 : 0;
    }
}
