// Stand-in for jEdit's PerspectiveManager (part of the jEdit host stand-in); the stand-in keeps no
// perspectives, so the switch is only stored.
package jedt.webLib.jedit.org.gjt.sp.jedit;

public class PerspectiveManager {

	private static boolean perspectiveEnabled = true;

	public static void setPerspectiveEnabled(boolean enabled) {
		perspectiveEnabled = enabled;
	}
}
