// Stand-in for jEdit's SplashScreen (part of the jEdit host stand-in): the classpath image that
// jEdit.init shows while the view is built.
package jedt.webLib.jedit.org.gjt.sp.jedit.gui;

public class SplashScreen {

	public static String splashImageUrl;
}
