/*
 * Holds the customizer plugin name and the prefix used for its option keys.
 */
package jedt.app.docx.jedit.plugins.customizer;

public class DocxCustomizerPlugin
{

	public static final String NAME = "docx.customizer";
	public static final String OPTION_PREFIX = "options.docx.customizer.";

}
