// Stand-in for jEdit's EditPlugin (part of the jEdit host stand-in): the base of the plugin
// classes, which only hold their names.
package jedt.webLib.jedit.org.gjt.sp.jedit;

public abstract class EditPlugin {
}
