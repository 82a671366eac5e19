/*
 * Extends jEdit's EditPlugin without overriding anything, exposing the plugin name and its
 * option-key prefix.
 */
package jedt.app.docx.jedit.plugins.editor;

import jedt.webLib.jedit.org.gjt.sp.jedit.EditPlugin;

public class DocxEditorPlugin extends EditPlugin
{

	public static final String NAME = "docx.editor";
	public static final String OPTION_PREFIX = "options.docx.editor.";

}
