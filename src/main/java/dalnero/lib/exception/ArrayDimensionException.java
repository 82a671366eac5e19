/*
 * Runtime exception that carries a message and two arbitrary objects, x and y, for the catcher to
 * inspect. toString appends a compact trace built from stack trace elements handed in through
 * setStackTraceElements, and prints only the message when none were set.
 */
package dalnero.lib.exception;

/**
 * Basic essentials for validation and exception handling
 * 
 * 
 */

public class ArrayDimensionException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	protected Object x;
	protected Object y;

	private String message;
	private StackTraceElement[] stackTraceElements = null;

	public ArrayDimensionException(String message, Object x, Object y) {

		// The message is kept in this class's own field rather than passed to the superclass,
		// which is why getMessage is overridden to return it.
		this.message = message;
		this.x = x;
		this.y = y;
	}
	public void setStackTraceElements(StackTraceElement[] stackTraceElements) {
		this.stackTraceElements = stackTraceElements;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder(message+"\n");
		if (stackTraceElements == null)
			return out.toString();
		for (StackTraceElement elm: stackTraceElements){
			String cls = elm.getClassName();
			// For a class with no package, lastIndexOf gives -1, so substring(0) keeps the whole
			// name.
			int index = cls.lastIndexOf(".");
			int line = elm.getLineNumber();
			String name =elm.getMethodName();
			out.append(cls.substring(index+1)+":"+line+"->"+name+"; ");
		}
		return out.toString();
	}
}
