package jedt.app.docx.jeditor;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

import jkr.core.app.ApplicationManager;
import jkr.core.iApp.IAbstractApplicationItem;

import org.docx4j.TextUtils;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JReportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static JButton button(Component c, String tooltip) {
		if (c instanceof JButton && tooltip.equals(((JButton) c).getToolTipText()))
			return (JButton) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				JButton b = button(child, tooltip);
				if (b != null)
					return b;
			}
		return null;
	}

	/** The launcher's "loaded" message shows once the program is built. */
	private static boolean loaded(List<Window> before) {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing() && !before.contains(w))
				return true;
		return false;
	}

	@Test
	public void reportIsGeneratedFromTemplateParts() throws Exception {
		Thread main = new Thread(() -> JReport.main(new String[0]));
		main.setDaemon(true);
		List<Window> before = Arrays.asList(Window.getWindows());
		main.start();
		for (int i = 0; i < 600 && !loaded(before); i++)
			Thread.sleep(50);

		IAbstractApplicationItem options = ApplicationManager.getApplicationItem("Options#OptionsItem");
		((JTextField) options.getComponent("reportFolderPath")).setText(tmp.getRoot().getPath() + "/");
		GeneratorItem generator = (GeneratorItem) ApplicationManager.getApplicationItem("Report Generator#GeneratorItem");
		button(generator.getPanel(), "Refresh").doClick();
		generator.bGenerateDocx.doClick();

		WordprocessingMLPackage report = WordprocessingMLPackage.load(new File(tmp.getRoot(), "report.docx"));
		String text = TextUtils.getText(report.getMainDocumentPart().getContents());
		assertTrue(text, text.contains("Quarterly report") && text.contains("Sales grew by four percent."));
	}
}
