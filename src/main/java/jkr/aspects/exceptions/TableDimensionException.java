package jkr.aspects.exceptions;

/**
 * Runtime exception signalling a wrong table dimension.
 *
 */
public class TableDimensionException extends RuntimeException {

    private static final long serialVersionUID = 1L;
    private String message;           //detail message of the Exception

    /**
     * Printing the message and stack trace happens at construction, so every instance is logged
     * even when a caller catches it.
     */
    public TableDimensionException(String message){
        this.message = message;
        System.out.println( "ArrayDimensionException: "+message );
        printStackTrace();
    }


    /**
     * Override of getMessage() method
     */
    @Override
    public String getMessage(){
        // Returns the stored field rather than the superclass detail message, which stays null.
        return message;
    }

}
