// Stand-in for jEdit's Log (part of the jEdit host stand-in): messages go to standard output,
// errors to standard error.
package jedt.webLib.jedit.org.gjt.sp.util;

public class Log {

	public static final int MESSAGE = 3, ERROR = 9;

	public static void log(int urgency, Object source, Object message) {
		String name = source instanceof Class ? ((Class<?>) source).getName() : String.valueOf(source);
		(urgency >= ERROR ? System.err : System.out).println("[" + name + "] " + message);
	}
}
