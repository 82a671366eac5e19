/*
 * Walks the current thread's stack to find the frame that called into a given object's class, then
 * reports frames at an offset from it as "ClassName: line". Both public methods depend on
 * getParentCallerIndex and do nothing useful when it returns -1.
 */
package jkr.core.utils;

public class ReflectionUtils {
		
	/**
	 * parentIndex counts further frames beyond the first caller; the sum must stay inside the
	 * stack, or the array access throws.
	 */
	public static String getParentCallerClassName(Object obj,
			int parentIndex) {
		StackTraceElement[] stElements = Thread.currentThread().getStackTrace();
		int index = getParentCallerIndex(obj,stElements);
		if (index >= 0) {
			return stElements[index + parentIndex].getClassName() + ": " + stElements[index + parentIndex].getLineNumber();
		}
		return null;
	}
	
	/**
	 * Prints nlines frames, starting iline frames beyond the first caller, to standard output.
	 */
	public static void printParentCallerStackTrace(Object obj,
			int iline, int nlines) {
		StackTraceElement[] stElements = Thread.currentThread().getStackTrace();
		int index = getParentCallerIndex(obj,stElements);
		if (index >= 0) {
			for (int i = 0; i < nlines; i++) {
				String sLine = stElements[index + i + iline].getClassName() + ": " + stElements[index + i + iline].getLineNumber();
				System.out.println(sLine);
			}
		} else {
			return;
		}
	}
	
	// --------------- private ---------------------
	
	private static int getParentCallerIndex(Object obj, StackTraceElement[] stElements) {
		String clsName = obj.getClass().getName();
		String clsSuperName = obj.getClass().getSuperclass().getName();

		String iClsName;
		boolean isObjClass = false;
		
		// first stack frame after the frames of the object's class (or its superclass)
		for (int i = 1; i < stElements.length; i++) {
			iClsName = stElements[i].getClassName();
			// Frames of the superclass count as the object's own, so calls made from inherited
			// code are skipped as well.
			if (iClsName.equals(clsName) || 
					iClsName.equals(clsSuperName)) {
				isObjClass = true;
			} else {
				// The first frame after a run of matching frames is the caller; -1 means nothing
				// matched or the matches ran to the end of the stack.
				if (isObjClass) {
					return i;
				}
			}
		}
		return -1;
	}
	
}
