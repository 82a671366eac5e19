package jedt.app.docx.jedit;

import jedt.app.docx.jedit.plugins.editor.EditorItem;
import jedt.app.docx.jedit.plugins.options.OptionsItem;
import jedt.webLib.jedit.org.gjt.sp.jedit.Buffer;
import jedt.webLib.jedit.org.gjt.sp.jedit.PerspectiveManager;
import jedt.webLib.jedit.org.gjt.sp.jedit.View;
import jedt.webLib.jedit.org.gjt.sp.jedit.gui.DockableWindowManager;
import jedt.webLib.jedit.org.gjt.sp.jedit.jEdit;

import jkr.core.utils.resolver.PathResolver;

/**
 * The .docx editor on jEdit: the editor, options and customizer plugins around the text of the
 * document's xml files.
 */
public class DocxEdit extends jEdit {

	public static void main(String[] args) throws InterruptedException {
		// Home, settings, resources and buffer flags are all set before init(args) below.
		jEditHome = PathResolver.getResourcePath("resources/jedt/app/docx/jedit/config/", DocxEdit.class);
		settingsDirectory = jEditHome;
		setJEditGuiPropsPath("/jedt/app/docx/jedit/jedit_gui.props");
		setDockablesXmlResource("/jedt/app/docx/jedit/dockables.xml");
		// the editor saves the files itself
		Buffer.setSaveDisabled(true);
		Buffer.setReloadDisabled(true);
		Buffer.setStatusIgnore(true);
		PerspectiveManager.setPerspectiveEnabled(false);

		init(args);

		View view = getActiveView();
		// init can return before any view is active, so this polls every half second until one is.
		while (view == null) {
			Thread.sleep(500);
			view = getActiveView();
		}
		DockableWindowManager wm = view.getDockableWindowManager();
		// All three dockables are added before the editor is linked to the options below.
		wm.addDockableWindow("docx.parameters");
		wm.addDockableWindow("docx.customizer");
		wm.addDockableWindow("docx.editor");
		// the editor's tool bars read their settings from the options
		((EditorItem) wm.getDockable("docx.editor")).setOptionsItem((OptionsItem) wm.getDockable("docx.parameters"));
		wm.showDockableWindow("docx.editor");
	}
}
