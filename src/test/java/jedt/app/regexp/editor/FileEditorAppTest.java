/*
 * Builds the regex file editor from its XML description and drives its File menu by item text. A
 * source file is set as if opened, and Search then Replace run on patterns stored as item
 * attributes. The tests read the rewritten copy, which is written next to the source with _new
 * before the extension, or with _new appended when there is no extension, or at an explicit
 * destination path.
 */
package jedt.app.regexp.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JMenu;

import jkr.core.app.ApplicationFactory;

import org.junit.Test;

public class FileEditorAppTest {

	/**
	 * Clicks every item of the first menu whose text equals name; an unknown name clicks nothing
	 * and raises no error.
	 */
	private static void click(FileEditorApp app, String name) {
		JMenu file = app.getInternalFrame().getJMenuBar().getMenu(0);
		for (int i = 0; i < file.getItemCount(); i++)
			if (file.getItem(i).getText().equals(name))
				file.getItem(i).doClick();
	}

	@Test
	public void replaceOfAnOpenedFileIsWrittenUnderItsOwnName() throws Exception {
		File csv = File.createTempFile("mine", ".csv");
		csv.deleteOnExit();
		Files.write(csv.toPath(), "date,item,price\n2026-03-01,tea,1.50\n".getBytes("UTF-8"));
		// For a source such as mine123.csv, the copy is expected as mine123_new.csv.
		File out = new File(csv.getPath().replace(".csv", "_new.csv"));
		out.deleteOnExit();
		// The sample's own output must not appear, which shows Replace writes beside the opened
		// file; it is deleted in finally so a failed run leaves nothing for the next one.
		File sampleOut = new File("resources/jedt/app/regexp/prices_new.csv");
		FileEditorApp app = (FileEditorApp) ApplicationFactory.buildApplication("resources/jedt/app/regexp/FileEditor.xml");
		// what File > Open does with the chosen file
		app.setSrcFilePath(csv.getPath());
		try {
			replaceTeaWithGreenTea(app);
			assertFalse(sampleOut.exists());
		} finally {
			sampleOut.delete();
		}
		String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertTrue(text, text.contains("2026-03-01,green tea,1.50"));
	}

	@Test
	public void searchesAndReplacesLinesByRegex() throws Exception {
		File csv = File.createTempFile("prices", ".csv");
		csv.deleteOnExit();
		Files.copy(new File("resources/jedt/app/regexp/prices.csv").toPath(), csv.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		FileEditorApp app = (FileEditorApp) ApplicationFactory.buildApplication("resources/jedt/app/regexp/FileEditor.xml");
		app.setSrcFilePath(csv.getPath());
		File out = new File(csv.getPath() + ".out");
		out.deleteOnExit();
		// An explicit destination takes the place of the _new naming for this test.
		app.getFileEditor().setDestFilePath(out.getPath());
		FileEditorItem item = (FileEditorItem) app.getApplicationItem("IFileEditorItem");

		item.setAttribute("searchPattern", "bread");
		click(app, "Search");
		assertEquals(Arrays.asList(1, 3), item.getSelectedRowIndexList());

		// Search runs before Replace on the same pattern, here and in the helper below.
		item.setAttribute("replacePattern", "bread");
		item.setAttribute("withPattern", "rye bread");
		click(app, "Replace");
		String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		// The milk line has no match and must come through unchanged.
		assertTrue(text, text.contains("2026-01-05,rye bread,2.10") && text.contains("2026-02-02,milk,0.99"));
	}

	@Test
	public void replaceInAFileWithoutExtensionWritesItsNewCopy() throws Exception {
		File plain = File.createTempFile("prices", "");
		plain.deleteOnExit();
		Files.write(plain.toPath(), "2026-03-01,tea,1.50\n".getBytes("UTF-8"));
		File out = new File(plain.getPath() + "_new");
		out.deleteOnExit();
		FileEditorApp app = (FileEditorApp) ApplicationFactory.buildApplication("resources/jedt/app/regexp/FileEditor.xml");
		app.setSrcFilePath(plain.getPath());
		replaceTeaWithGreenTea(app);
		String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertTrue(text, text.contains("2026-03-01,green tea,1.50"));
	}

	/**
	 * Searches for tea, then replaces tea with green tea, so a line ending ",tea,1.50" becomes
	 * ",green tea,1.50".
	 */
	private static void replaceTeaWithGreenTea(FileEditorApp app) throws Exception {
		FileEditorItem item = (FileEditorItem) app.getApplicationItem("IFileEditorItem");
		item.setAttribute("searchPattern", "tea");
		click(app, "Search");
		item.setAttribute("replacePattern", "tea");
		item.setAttribute("withPattern", "green tea");
		click(app, "Replace");
	}
}
