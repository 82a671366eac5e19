/*
 * Builds the explorer applications from their XML definitions and drives them through attributes,
 * runApplicationItem calls and private fields read by reflection. The tests check CSV folder
 * browsing, table display and graphs, copies and merges into a database, function viewing, and
 * edits of CSV and database tables. CSV inputs go into fresh temporary folders. Database tests
 * reach a server on the local host through new MySqlQueryAssistant or ImportMySqlTable objects
 * from mariaDb and importer, and each test that creates tables drops them first, so reruns start
 * from the same state. Background work such as copying and merging is awaited by bounded polling.
 */
package jkr.datalink;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Assume;
import org.junit.Test;

import jkr.core.app.ApplicationFactory;
import jkr.core.iApp.IAbstractApplication;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.action.component.table.explorer.CopyPasteTable;
import jkr.datalink.action.database.mysql.ImportMySqlTable;
import jkr.datalink.action.database.mysql.MySqlQueryAssistant;
import jkr.datalink.action.database.mysql.UpdateMySqlTable;
import jkr.datalink.action.file.save.SaveCsvFile;
import jkr.datalink.action.component.table.explorer.TransferTableData;
import jkr.datalink.app.component.table.explorer.csvfolder.FolderExplorerItem;
import jkr.datalink.action.component.table.viewer.ViewTableGraph2d;
import jkr.datalink.iAction.component.function.Rn.viewer.IViewFunctionData;
import jkr.datalink.iAction.component.function.Rn.viewer.IViewFunctionRnGraph;
import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.graphics.iLib.draw3d.MyDrawable3D;
import jkr.datalink.iApp.component.table.explorer.ITableExplorerItem;
import jkr.datalink.iApp.component.table.viewer.IViewTableContainerItem;
import jkr.datalink.iApp.component.table.viewer.IViewTableDataItem;
import jkr.datalink.iApp.component.table.viewer.IViewTableGraphItem;
import jkr.datalink.iApp.component.table.merge.ITableMergerItem;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.lib.data.component.table.CsvFile;
import jkr.datalink.lib.data.component.table.CsvFolder;
import jkr.datalink.lib.data.component.table.DbCatalog;
import jkr.datalink.lib.data.component.table.DbTable;
import jkr.datalink.lib.database.MySqlConfig;

/**
 * The data explorers of EcoExplorer's package tree, built from their Spring contexts as the tree
 * nodes build them.
 */
public class DataExplorersTest {

	/**
	 * The path is relative to the working directory, so the tests must run from the project root.
	 */
	static IAbstractApplication build(String name) {
		return ApplicationFactory.buildApplication("resources/jkr/datalink/app/explorer/" + name + ".xml");
	}

	@Test
	public void csvFolderExplorerListsTheFolderTables() throws Exception {
		File dir = Files.createTempDirectory("csv").toFile();
		Files.write(new File(dir, "prices.csv").toPath(), Arrays.asList("x,y", "1,2.5", "2,3.14159", "3,4"));
		IAbstractApplication app = build("CsvFolderExplorer");
		Map<String, IAbstractApplicationItem> items = app.getApplicationItemMap();
		FolderExplorerItem explorer = (FolderExplorerItem) items.get("FolderExplorer");
		assertNotNull(items.get("TableViewer").getPanel());
		// The browse attribute names the folder; runApplicationItem then reads its CSV files into
		// the table container, keyed by file name with the extension included.
		explorer.setAttribute("/component[@id='browse']", dir.getAbsolutePath());
		explorer.runApplicationItem();
		ITableElement<String> table = explorer.getTableContainer().getTableElement("prices.csv");
		assertEquals(Arrays.asList("x", "y"), table.getColNames());
		// Column data keeps the file's strings unchanged, 3.14159 included.
		assertEquals(Arrays.asList("2.5", "3.14159", "4"), table.getColData("y"));

		// The table viewer item keeps its container item in a private field of this name.
		IViewTableContainerItem viewer = (IViewTableContainerItem) field(items.get("TableViewer"), "viewTableContainerItem");
		IViewTableDataItem data = viewer.getViewTableDataItem();
		data.getViewTableAction().setTableDataElement(table);
		data.runApplicationItem();
		// The display rounds to four decimals, so 3.14159 becomes 3.1416, and it shows 2.5 and 4
		// without trailing zeros; each row pairs x with y.
		assertEquals("[[1, 2.5], [2, 3.1416], [3, 4]]",
				Arrays.deepToString(data.getViewTableAction().getTableData()));
		IViewTableGraphItem graph = viewer.getViewTableGraphItem();
		// Assigns the table to the graph through the axis: y attribute; the plot is then expected
		// to report both columns and two drawable elements.
		graph.setAttribute("axis: y", table);
		ViewTableGraph2d plot = (ViewTableGraph2d) graph.getViewTableGraph2dAction();
		assertEquals(2, plot.getTableColCount());
		assertEquals(2, plot.getMyDrawable2D().getNumElements());
	}

	@Test
	public void graphOfAConstantColumnPlotsFiniteValues() throws Exception {
		File dir = Files.createTempDirectory("csv").toFile();
		// Every y is 2, so the column's range max − min is 0 and any scaling by it would divide by
		// zero; the loop below requires each plotted value to be finite.
		Files.write(new File(dir, "flat.csv").toPath(), Arrays.asList("y", "2", "2", "2"));
		IAbstractApplication app = build("CsvFolderExplorer");
		FolderExplorerItem explorer = (FolderExplorerItem) app.getApplicationItem("FolderExplorer");
		explorer.setAttribute("/component[@id='browse']", dir.getAbsolutePath());
		explorer.runApplicationItem();
		ITableElement<String> table = explorer.getTableContainer().getTableElement("flat.csv");
		IViewTableContainerItem viewer = (IViewTableContainerItem) field(app.getApplicationItem("TableViewer"), "viewTableContainerItem");
		IViewTableGraphItem graph = viewer.getViewTableGraphItem();
		graph.setAttribute("axis: y", table);
		// yData is declared on ViewGraph, so it is read through that class rather than through the
		// action's own class.
		java.lang.reflect.Field yData = jkr.datalink.action.component.table.viewer.ViewGraph.class.getDeclaredField("yData");
		yData.setAccessible(true);
		Map<?, ?> plotted = (Map<?, ?>) yData.get(graph.getViewTableGraph2dAction());
		// One y column gives one entry in the map of plotted series.
		assertEquals(1, plotted.size());
		for (Object y : (List<?>) plotted.values().iterator().next())
			assertFalse(Double.isNaN((Double) y) || Double.isInfinite((Double) y));
	}

	@Test
	public void csvFolderExplorerListsOnlyTheLastChosenFolder() throws Exception {
		File first = Files.createTempDirectory("csv").toFile();
		Files.write(new File(first, "a.csv").toPath(), Arrays.asList("x", "1"));
		File second = Files.createTempDirectory("csv").toFile();
		Files.write(new File(second, "b.csv").toPath(), Arrays.asList("x", "2"));
		FolderExplorerItem explorer = (FolderExplorerItem) build("CsvFolderExplorer").getApplicationItem("FolderExplorer");
		explorer.setAttribute("/component[@id='browse']", first.getAbsolutePath());
		explorer.runApplicationItem();
		explorer.setAttribute("/component[@id='browse']", second.getAbsolutePath());
		// A second run with another folder must replace the tree's tables, not add to them.
		explorer.runApplicationItem();
		javax.swing.tree.TreeModel tree = explorer.getTableTree().getJTree().getModel();
		assertEquals(1, tree.getChildCount(tree.getRoot()));
		// trim drops padding around the node's text.
		assertEquals("b.csv", tree.getChild(tree.getRoot(), 0).toString().trim());
	}

	/**
	 * getDeclaredField on the runtime class finds only fields declared by that exact class;
	 * inherited fields need the declaring class, as with yData and statusLabel.
	 */
	static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void transfererCopiesACsvTableIntoMariaDb() throws Exception {
		File dir = Files.createTempDirectory("csv").toFile();
		Files.write(new File(dir, "dl_prices.csv").toPath(), Arrays.asList("x,y,z", "1,2.5,a", "2,3.5,b"));
		IAbstractApplicationItem transferer = build("TableTransferer").getApplicationItem("TableTransferer");
		// The transferer's source and destination explorers, read from its private fields.
		ITableExplorerItem src = (ITableExplorerItem) field(transferer, "srcTableExplorer");
		ITableExplorerItem dest = (ITableExplorerItem) field(transferer, "destTableExplorer");
		src.setAttribute("/component[@id='browse']", dir.getAbsolutePath());
		src.runApplicationItem();
		// Running the destination explorer loads the database catalog that receives the copy.
		dest.runApplicationItem();
		// The copy names the database table after the CSV file, extension included, so that name
		// is dropped first.
		mariaDb().dropTable("dl_prices.csv");

		TransferTableData selection = new TransferTableData();
		selection.addTableColumn("dl_prices.csv", "x");
		selection.addTableColumn("dl_prices.csv", "y");
		selection.addTableColumn("dl_prices.csv", "z");
		CopyPasteTable copy = new CopyPasteTable();
		copy.copyPasteData(src.getTableContainer(), selection, dest.getTableContainer(), "");
		// Polls up to 100 times at 100 ms, 10 seconds, until the copy reports completion.
		for (int i = 0; i < 100 && (!isComplete(copy)); i++) Thread.sleep(100);
		// Run again to reload the catalog, which then lists the new table.
		dest.runApplicationItem();
		ITableElement<String> table = dest.getTableContainer().getTableElement("dl_prices.csv");
		assertEquals(Arrays.asList("x", "y", "z"), table.getColNames());
		// The text column z comes through alongside the numeric ones.
		assertEquals(Arrays.asList("a", "b"), table.getColData("z"));
	}

	@Test
	public void transfererKeepsAllColumnsOfAFourColumnSixRowCsv() throws Exception {
		File dir = Files.createTempDirectory("csv").toFile();
		Files.write(new File(dir, "dl_parts.csv").toPath(), Arrays.asList("part,qty,price,bin",
				"a,1,0.5,A1", "b,2,1.5,A2", "c,3,2.5,B1", "d,4,3.5,B2", "e,5,4.5,C1", "f,6,5.5,C2"));
		// CsvFolder and DbCatalog are wired directly, without the transferer application;
		// setTableContainer reads the folder's CSV files.
		CsvFolder csv = new CsvFolder();
		csv.setFolderPath(dir.getAbsolutePath());
		csv.setTableContainer();
		MySqlQueryAssistant db = mariaDb();
		db.dropTable("dl_parts.csv");
		DbCatalog catalog = new DbCatalog();
		catalog.setSqlQueryAssistant(db);
		TransferTableData selection = new TransferTableData();
		for (String col : new String[] {"part", "qty", "price", "bin"}) selection.addTableColumn("dl_parts.csv", col);
		CopyPasteTable copy = new CopyPasteTable();
		copy.copyPasteData(csv, selection, catalog, "");
		for (int i = 0; i < 100 && (!isComplete(copy)); i++) Thread.sleep(100);
		// Backquotes are needed because the table name contains a dot.
		db.executeQuery("SELECT * FROM `dl_parts.csv`");
		// All six rows come back, with the four columns in file order.
		assertEquals("[[a, 1, 0.5, A1], [b, 2, 1.5, A2], [c, 3, 2.5, B1], [d, 4, 3.5, B2], [e, 5, 4.5, C1], [f, 6, 5.5, C2]]",
				db.extractDataFromResultSet().toString());
	}

	@Test
	public void csvColumnEditsKeepEveryRowOfAFileOnAnotherFileSystem() throws Exception {
		// Skipped when /dev/shm is absent; the CSV is placed there, on a memory-backed file
		// system.
		Assume.assumeTrue(new File("/dev/shm").isDirectory());
		File dir = Files.createTempDirectory(Paths.get("/dev/shm"), "csv").toFile();
		File file = new File(dir, "t.csv");
		Files.write(file.toPath(), Arrays.asList("x,y", "1,", "2,b"));
		CsvFolder csv = new CsvFolder();
		csv.setFolderPath(dir.getAbsolutePath());
		csv.setTableContainer();
		ITableElement<String> table = csv.getTableElement("t.csv");
		// Each edit rewrites the file: after the rename the lines are z,y then 1, then 2,b; after
		// deleting y they are z, 1, 2; adding w gives z,w, 1,5, 2,6.
		table.renameColumn("x", "z");
		// the row "1," has an empty last cell
		table.deleteColum("y");
		table.addColum("w", Arrays.asList("5", "6"));
		assertEquals(Arrays.asList("z,w", "1,5", "2,6"), Files.readAllLines(file.toPath()));
	}

	@Test
	public void csvFileGivesTheRowsAsked() throws Exception {
		File dir = Files.createTempDirectory("csv").toFile();
		Files.write(new File(dir, "r.csv").toPath(), Arrays.asList("x", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"));
		CsvFile file = new CsvFile();
		file.setFilePath(new File(dir, "r.csv").getAbsolutePath());
		// Ten random rows from the first column; only membership is checked, not order or
		// distinctness.
		List<String> rows = file.getRandomTableData(10).get(0);
		assertEquals(10, rows.size());
		assertTrue(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9").containsAll(rows));
		// Data rows 2 up to but not including 4, counted from 0, hold the values 2 and 3.
		assertEquals(Arrays.asList("2", "3"), file.getColData("x", 2, 4));
	}

	@Test
	public void tablesWithTheSameIdAreOneHashKey() {
		// With equal ids a equals b, so the set holds t and one of the two tables.
		DbTable a = new DbTable(), b = new DbTable();
		a.setId("t");
		b.setId("t");
		// the name "t" hashes as the tables do but is not equal to them
		assertEquals(2, new java.util.HashSet<Object>(Arrays.asList("t", a, b)).size());
	}

	@Test(expected = java.io.IOException.class)
	public void savingToAFullDiskFails() throws Exception {
		// Writes to /dev/full fail with a no-space error, and the test passes only if saveCsvFile
		// lets the IOException through.
		Assume.assumeTrue(new File("/dev/full").exists());
		File csv = File.createTempFile("save", ".csv", new File("target"));
		Files.write(csv.toPath(), "x,y\r\n1,2\r\n".getBytes());
		// The overrides point the save target at /dev/full, while setFilePath names the real
		// temporary CSV.
		CsvFile file = new CsvFile() {
			@Override public String getFolderPath() { return "/dev"; }
			@Override public String getFileName() { return "full"; }
		};
		file.setFilePath(csv.getAbsolutePath());
		SaveCsvFile save = new SaveCsvFile();
		save.setCsvFile(file);
		save.saveCsvFile();
	}

	/**
	 * A DbTable for the named database table that uses the given assistant.
	 */
	static DbTable dbTable(MySqlQueryAssistant db, String id) {
		DbTable table = new DbTable();
		table.setId(id);
		table.setSqlQueryAssistant(db);
		return table;
	}

	@Test
	public void dbTableAddColumnKeepsTheRowsBeyondAShorterColumn() throws Exception {
		MySqlQueryAssistant db = mariaDb();
		db.execute("DROP TABLE IF EXISTS dl_addcol");
		db.execute("CREATE TABLE dl_addcol (x VARCHAR(5))");
		db.execute("INSERT INTO dl_addcol VALUES ('a'), ('b'), ('c')");
		// One value for three rows: ordered by x, a gets 1, and b and c keep NULL, which prints as
		// null.
		dbTable(db, "dl_addcol").addColum("y", Arrays.asList("1"));
		db.executeQuery("SELECT x, y FROM dl_addcol ORDER BY x");
		assertEquals("[[a, 1], [b, null], [c, null]]", db.extractDataFromResultSet().toString());
	}

	@Test
	public void dbTableResetTableDataRewritesTheTable() throws Exception {
		MySqlQueryAssistant db = mariaDb();
		db.execute("DROP TABLE IF EXISTS dl_reset");
		db.execute("CREATE TABLE dl_reset (old VARCHAR(5))");
		DbTable table = dbTable(db, "dl_reset");
		// Data are given as columns, x = (a, b) and y = (1, 2); the table gains rows (a, 1) and
		// (b, 2), and getTableData returns the same column-major lists.
		table.resetTableData(Arrays.asList("x", "y"), Arrays.asList(Arrays.asList("a", "b"), Arrays.asList("1", "2")));
		db.executeQuery("SELECT x, y FROM dl_reset ORDER BY x");
		assertEquals("[[a, 1], [b, 2]]", db.extractDataFromResultSet().toString());
		assertEquals("[[a, b], [1, 2]]", table.getTableData().toString());
	}

	@Test
	public void dbTableRenameColumnRenamesItInTheDatabase() throws Exception {
		MySqlQueryAssistant db = mariaDb();
		db.execute("DROP TABLE IF EXISTS dl_rename");
		db.execute("CREATE TABLE dl_rename (x VARCHAR(5))");
		dbTable(db, "dl_rename").renameColumn("x", "z");
		assertEquals(Arrays.asList("z"), db.getColumnNames("dl_rename"));
	}

	/** Fresh merger inputs merge_a (id, price) = (1, 10.5), (2, 20.5) and merge_b (id, volume) = (2, 7), (1, 3). */
	static MySqlQueryAssistant mergeInputs() {
		// merge_b's rows are inserted out of id order, so the merge has to pair rows by key, not
		// by position.
		MySqlQueryAssistant db = mariaDb();
		db.execute("DROP TABLE IF EXISTS merge_a, merge_b");
		db.execute("CREATE TABLE merge_a (id INT, price DOUBLE)");
		db.execute("INSERT INTO merge_a VALUES (1, 10.5), (2, 20.5)");
		db.execute("CREATE TABLE merge_b (id INT, volume INT)");
		db.execute("INSERT INTO merge_b VALUES (2, 7), (1, 3)");
		return db;
	}

	@Test
	public void mergerJoinsTwoTablesOnTheirKey() throws Exception {
		MySqlQueryAssistant db = mergeInputs();
		// Id 3 exists only in merge_b and is absent from the expected result, so only keys present
		// in both tables are kept.
		db.execute("INSERT INTO merge_b VALUES (3, 9)");
		db.execute("DROP TABLE IF EXISTS merge_ab, merge_index");
		IAbstractApplication app = build("TableMerger");
		ITableMergerItem merger = (ITableMergerItem) app.getApplicationItem("ITableMergerItem");
		// Defaults that the application definition gives the merger: host, port, merged table name
		// and index building.
		assertEquals(Arrays.asList("127.0.0.1", "3306", "merge_ab", "1"), Arrays.asList(merger.getAttribute("localhost"),
				merger.getAttribute("port"), merger.getAttribute("mergedTable"), merger.getAttribute("buildIndex")));
		javax.swing.JButton merge = (javax.swing.JButton) field(merger, "mergeTablesButton");
		// Delivered as a MOUSE_CLICKED event so that it reaches the button's mouse listeners;
		// doClick fires only action listeners.
		merge.dispatchEvent(new java.awt.event.MouseEvent(merge, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		for (int i = 0; i < 100 && !db.tableExists("merge_ab"); i++) Thread.sleep(100);
		// Extra time after the table appears, for the merge to finish writing it.
		Thread.sleep(500);
		// Merged columns carry the prefixes a_ and b_ before the source column names.
		db.executeQuery("SELECT id, a_price, b_volume FROM merge_ab ORDER BY id");
		assertEquals("[[1, 10.5, 3], [2, 20.5, 7]]", db.extractDataFromResultSet().toString());
	}

	@Test
	public void mergerIndexesTablesWithoutACommonKey() throws Exception {
		MySqlQueryAssistant db = mergeInputs();
		db.execute("DROP TABLE IF EXISTS merge_c, merge_ac, merge_ac_index");
		db.execute("CREATE TABLE merge_c (day INT, rate DOUBLE)");
		db.execute("INSERT INTO merge_c VALUES (7, 0.5)");
		jkr.datalink.lib.table.merge.TableMerger merger = new jkr.datalink.lib.table.merge.TableMerger();
		merger.setMySqlAssistant(db);
		merger.setDbTableClass(jkr.datalink.lib.data.component.table.DbTable.class);
		// id and day are the keys of merge_a and merge_c in list order, and a and c are the
		// prefixes for their columns; set is called only after all lists are given.
		merger.setTableKeyList(Arrays.asList("id", "day"));
		merger.setTableNameList(Arrays.asList("merge_a", "merge_c"));
		merger.setTableNameNewList(Arrays.asList("a", "c"));
		merger.set();
		merger.mergeTables("merge_ac", "merge_ac_index", true);
		db.executeQuery("SELECT id, day, a_price, c_rate FROM merge_ac ORDER BY id");
		// With no shared key, every merge_a row is paired with the single merge_c row: 2 × 1 = 2
		// rows, each keeping day 7 and rate 0.5.
		assertEquals("[[1, 7, 10.5, 0.5], [2, 7, 20.5, 0.5]]", db.extractDataFromResultSet().toString());
	}

	@Test
	public void mergerLabelsOpenTheirDialogsAndTheStatusShowsTheMerge() throws Exception {
		MySqlQueryAssistant db = mergeInputs();
		db.execute("DROP TABLE IF EXISTS merge_ab2");
		ITableMergerItem merger = (ITableMergerItem) build("TableMerger").getApplicationItem("ITableMergerItem");
		javax.swing.JLabel label = (javax.swing.JLabel) field(merger, "setParamLabel");
		// Clicking the parameter label opens the dialog window that holds the mergedTable field.
		label.dispatchEvent(new java.awt.event.MouseEvent(label, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, java.awt.event.InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1));
		javax.swing.JTextField mergedTable = (javax.swing.JTextField) merger.getComponent("mergedTable");
		assertTrue(javax.swing.SwingUtilities.getWindowAncestor(mergedTable).isVisible());
		assertEquals("merge_ab", mergedTable.getText());
		mergedTable.setText("merge_ab2");
		javax.swing.JButton merge = (javax.swing.JButton) field(merger, "mergeTablesButton");
		merge.dispatchEvent(new java.awt.event.MouseEvent(merge, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		// statusLabel is private to AbstractApplicationItem, so it is read through that class.
		java.lang.reflect.Field statusField = jkr.core.app.AbstractApplicationItem.class.getDeclaredField("statusLabel");
		statusField.setAccessible(true);
		javax.swing.JLabel status = (javax.swing.JLabel) statusField.get(merger);
		// Polls up to 10 seconds for the status text to report completion.
		for (int i = 0; i < 100 && !status.getText().contains("completed"); i++) Thread.sleep(100);
		assertEquals("STATUS: merging tables completed...", status.getText());
		db.executeQuery("SELECT id, a_price, b_volume FROM merge_ab2 ORDER BY id");
		assertEquals("[[1, 10.5, 3], [2, 20.5, 7]]", db.extractDataFromResultSet().toString());
		// The merge is also expected to leave the new table's name in resources/log/log.txt.
		assertTrue(new String(Files.readAllBytes(new File("resources/log/log.txt").toPath())).contains("merge_ab2"));
	}

	@Test
	public void functionViewerShowsAFunctionOfTwoVariablesAsDataAndSurface() throws Exception {
		IAbstractApplicationItem viewer = build("FunctionViewer").getApplicationItem("FunctionViewer");
		IFunctionRnContainer functions = (IFunctionRnContainer) field(viewer, "functionRnContainer");
		IFunctionX<List<Double>, Double> f = functions.getFunction("x0*x0-x1*x1");
		Object container = field(viewer, "viewFunctionContainerItem");
		IAbstractApplicationItem dataItem = (IAbstractApplicationItem) field(container, "viewFunctionDataItem");
		assertEquals("2 variables", dataItem.getAttribute("dim"));
		IViewFunctionData data = (IViewFunctionData) field(dataItem, "viewFunctionDataAction");
		data.setFunction(f);
		data.setNumDigits(Integer.parseInt((String) dataItem.getAttribute("ndigits")));
		data.setOneDim(false);
		// Base point (0, 0); variable 0 takes 3 points on [-1, 1] and variable 1 takes 2 points on
		// [0, 2].
		data.setTwoDimParams(new ArrayList<Double>(Arrays.asList(0.0, 0.0)), 0, 3, -1, 1, 1, 2, 0, 2);
		data.actionPerformed(null);
		// Each row is x0 followed by f at x1 = 0 and at x1 = 2, for f = x0² − x1²: at x0 = -1 that
		// gives 1 and 1 − 4 = -3, and at x0 = 0 it gives 0 and -4.
		assertEquals("[[-1, 1, -3], [0, 0, -4], [1, 1, -3]]", Arrays.deepToString(data.getFunctionValues()));

		IAbstractApplicationItem graphItem = (IAbstractApplicationItem) field(container, "viewFunctionGraphItem");
		IViewFunctionRnGraph graph = (IViewFunctionRnGraph) field(graphItem, "viewFunctionGraphAction");
		graph.addFunction("f", f);
		graph.setOneDim(false);
		// Both variables take 3 points on [-1, 1].
		graph.setTwoDimParams(new ArrayList<Double>(Arrays.asList(0.0, 0.0)), 0, 3, -1, 1, 1, 3, -1, 1);
		graph.actionPerformed(null);
		MyDrawable3D surface = (MyDrawable3D) field(graph, "myDrawable3D");
		assertTrue(((Map<?, ?>) field(surface, "surfaceList")).containsKey("f"));
		// Over that grid x0² − x1² runs from 0 − 1 = -1 up to 1 − 0 = 1, the expected z range.
		assertEquals("[-1.0, 1.0]", Arrays.toString((double[]) field(surface, "zrange")));
	}

	@Test
	public void functionViewerReadsAQuotientTimesAValueLeftToRight() throws Exception {
		IFunctionRnContainer functions = (IFunctionRnContainer) field(build("FunctionViewer").getApplicationItem("FunctionViewer"), "functionRnContainer");
		// Read as 8/(2*2), the value would be 2; the assertion expects 8.
		functions.addSymbolicFunction("q", "x0/x1*x2", 3);
		// 8/2*2 = (8/2)*2
		assertEquals(8.0, functions.getFunction("q").value(Arrays.asList(8.0, 2.0, 2.0)), 1e-12);
		functions.addSymbolicFunction("r", "x0/(x1*x2)", 3);
		// The explicit parentheses must survive the conversion back to text.
		assertEquals("x0/(x1*x2)", ((jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn) functions.getFunction("r")).convertToString());
	}

	@Test
	public void functionViewerRunsItsExampleOnTheDefaultGrid() throws Exception {
		IAbstractApplicationItem viewer = build("FunctionViewer").getApplicationItem("FunctionViewer");
		viewer.runApplicationItem();
		IAbstractApplicationItem dataItem = (IAbstractApplicationItem) field(field(viewer, "viewFunctionContainerItem"), "viewFunctionDataItem");
		Object dropHandler = dataItem.getPanel().getTransferHandler();
		// setDataActionParams is private to the panel's transfer handler and is invoked by
		// reflection to fill the data action's grid parameters.
		java.lang.reflect.Method params = dropHandler.getClass().getDeclaredMethod("setDataActionParams");
		params.setAccessible(true);
		params.invoke(dropHandler);
		IViewFunctionData data = (IViewFunctionData) field(dataItem, "viewFunctionDataAction");
		data.setFunction(((IFunctionRnContainer) field(viewer, "functionRnContainer")).getFunction("x0*x0+x1*x1"));
		data.actionPerformed(null);
		String[][] fx = data.getFunctionValues();
		assertEquals(15, fx.length);
		// Fifteen points on [-1, 1] give a step of 1/7. Row 0 has x0 = -1 and f = 1 + x1², so x1 =
		// -1, -6/7 and -5/7 give 2, 1 + 36/49 ≈ 1.7347 and 1 + 25/49 ≈ 1.5102.
		assertEquals("[-1, 2, 1.7347, 1.5102]", Arrays.toString(Arrays.copyOf(fx[0], 4)));
		assertEquals("[0, 1, 0.7347, 0.5102]", Arrays.toString(Arrays.copyOf(fx[7], 4)));
		// Row 7 has x0 = -1 + 7/7 = 0, and column 8 has x1 = -1 + 7/7 = 0, so f = 0.
		assertEquals("0", fx[7][8]);
	}

	@Test
	public void importMySqlTableLoadsACsvFileIntoMariaDb() throws Exception {
		File dir = Files.createTempDirectory("csv").toFile();
		Files.write(new File(dir, "rates.csv").toPath(), Arrays.asList("id,rate", "1,0.25", "2,0.5", "3,0.75"));
		mariaDb().dropTable("dl_import");
		ImportMySqlTable importer = importer();
		importer.setColumnTypes(new java.util.HashMap<Number, String>());
		importer.importCsvFile("dl_import", "id", dir.getAbsolutePath(), "rates.csv", ',', true, 0, -1);
		MySqlQueryAssistant db = mariaDb();
		db.executeQuery("SELECT id, rate FROM dl_import ORDER BY id");
		assertEquals("[[1, 0.25], [2, 0.5], [3, 0.75]]", db.extractDataFromResultSet().toString());
	}

	@Test
	public void tableNameWithAnApostropheIsImportedAndFound() throws Exception {
		MySqlQueryAssistant db = mariaDb();
		// The name contains an apostrophe, so every statement built from it must escape it for the
		// existence check, the import and the metadata queries to work.
		db.dropTable("dl_o'brien");
		assertFalse(db.tableExists("dl_o'brien"));
		ImportMySqlTable importer = importer();
		// The first inner list is the header row and the second is the data.
		importer.importData("dl_o'brien", "id", new ArrayList<List<String>>(Arrays.asList(Arrays.asList("id", "rate"), Arrays.asList("1", "0.25"))));
		assertTrue(db.tableExists("dl_o'brien"));
		assertEquals(Arrays.asList("id", "rate"), db.getColumnNames("dl_o'brien"));
		// With no column types given, both columns are created as VARCHAR(30).
		assertEquals(Arrays.asList("VARCHAR(30)", "VARCHAR(30)"), db.getColumnTypes("dl_o'brien"));
	}

	@Test
	public void updateMySqlTableUpdatesKeyedRowsAndInsertsNewOnes() throws Exception {
		MySqlQueryAssistant db = mariaDb();
		db.execute("DROP TABLE IF EXISTS dl_update");
		// id is the primary key, so the import must update row 1 in place and insert row 2.
		db.execute("CREATE TABLE dl_update (id INT PRIMARY KEY, rate DOUBLE)");
		db.execute("INSERT INTO dl_update VALUES (1, 0.25)");
		// LinkedHashMap keeps the column order id, then rate.
		Map<String, String> types = new LinkedHashMap<String, String>();
		types.put("id", "INT");
		types.put("rate", "DOUBLE");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (String[] r : new String[][] {{"1", "0.5"}, {"2", "0.75"}}) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("id", r[0]);
			row.put("rate", r[1]);
			rows.add(row);
		}
		UpdateMySqlTable update = new UpdateMySqlTable();
		update.setImportParameters(new MySqlConfig("127.0.0.1", 3306, "suite", "suite", "suite"), "dl_update", Arrays.asList("id"), types);
		update.importData(rows);
		db.executeQuery("SELECT id, rate FROM dl_update ORDER BY id");
		assertEquals("[[1, 0.5], [2, 0.75]]", db.extractDataFromResultSet().toString());
	}

	static ImportMySqlTable importer() {
		ImportMySqlTable importer = new ImportMySqlTable();
		importer.setHost("127.0.0.1");
		importer.setPort(3306);
		importer.setLogin("suite");
		importer.setPassword("suite");
		importer.setDatabase("suite");
		return importer;
	}

	/**
	 * Builds a new assistant on each call, with the same connection settings.
	 */
	public static MySqlQueryAssistant mariaDb() {
		MySqlQueryAssistant db = new MySqlQueryAssistant();
		db.setHost("127.0.0.1");
		db.setPort(3306);
		db.setLogin("suite");
		db.setPassword("suite");
		db.setDatabase("suite");
		return db;
	}

	/**
	 * A NullPointerException from copyPasteComplete is taken as not finished yet, so polling
	 * continues.
	 */
	static boolean isComplete(CopyPasteTable copy) {
		try { return copy.copyPasteComplete(); } catch (NullPointerException e) { return false; }
	}
}
