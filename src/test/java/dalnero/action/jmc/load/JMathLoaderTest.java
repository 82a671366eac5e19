/*
 * Each test runs a small JMath program through a fresh parser, calculator and loader built by run,
 * then reads back the values of named assignments. The tests cover matrix algebra, complex powers,
 * file and CSV functions, errors carried as values, SQL import and query, an HTML-to-CSV-to-table
 * chain of data actions, discrete sets and several vector and distribution functions. A failing
 * function yields an EvalException value instead of throwing. The SQL tests need a database server
 * reachable on port 3306 and drop their tables first, so each run starts from a known state.
 */
package dalnero.action.jmc.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import jkr.parser.action.jmc.RunCodeAction;
import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.calculator.Calculator;
import jkr.parser.lib.jmc.code.CodeParser;
import jkr.parser.lib.jmc.formula.FormulaParser;

/**
 * Programs run with the libraries the JMath console loader registers: matrices, the file functions
 * of the io library (LOADFILE, SAVEFILE, LOADCSV), and the data actions that turn an HTML table file
 * into CSV and export it to MariaDB (127.0.0.1, user/password/database suite), read back by QUERY.
 */
public class JMathLoaderTest {

	/**
	 * Gives every test a new empty folder, removed after the test, so file names such as t.csv
	 * never clash between tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Builds the pipeline in a fixed order: the formula parser goes into the code parser, and that
	 * one code parser is shared by the calculator and the loader. The loader then loads and parses
	 * the code, and RunCodeAction evaluates it. Each name is looked up as a child of the 'main'
	 * block of that same code parser, and its value is returned in the order the names were given.
	 */
	static Object[] run(String code, String... names) throws Exception {
		CodeParser codeParser = new CodeParser();
		codeParser.setFormulaParser(new FormulaParser());
		ICalculator calculator = new Calculator();
		calculator.setCodeParser(codeParser);
		LoadJMathCodeAction load = new LoadJMathCodeAction();
		load.setCalculator(calculator);
		load.setCodeParser(codeParser);
		// Wrapping the statements in 'main' makes each assignment a child block whose full name is
		// 'main'.'x', which the lookup below depends on.
		load.loadCode("'main' = { " + code + " }");
		// The equations must be parsed before the calculator runs; otherwise there is nothing to
		// evaluate.
		load.parseEquationList();
		RunCodeAction runCode = new RunCodeAction();
		runCode.setCalculator(load.getCalculator());
		runCode.runCalculator();
		ICodeBlock main = codeParser.getMainCodeBlock();
		Object[] v = new Object[names.length];
		for (int i = 0; i < names.length; i++) {
			v[i] = main.getCodeBlockTable().getCodeBlockByName("'main'.'" + names[i] + "'").getValue();
		}
		return v;
	}

	@Test
	public void determinantAndInverseOfAMatrix() throws Exception {
		// det = 1*4 - 2*3 = -2, and the inverse is (1/-2)*[[4,-2],[-3,1]] = [[-2,1],[1.5,-0.5]].
		Object[] v = run("'A' = M(L(1, 2), L(3, 4)); 'D' = DETM('A'); 'I' = INVM('A');", "D", "I");
		assertEquals(-2.0, ((Number) v[0]).doubleValue(), 1e-12);
		List<List<Double>> inv = ((IMatrixDbl) v[1]).getMatrixDbl();
		double[][] expected = {{-2, 1}, {1.5, -0.5}};
		for (int i = 0; i < 2; i++)
			for (int j = 0; j < 2; j++)
				assertEquals(expected[i][j], inv.get(i).get(j), 1e-12);
	}

	@Test
	public void complexPowerOfComplexNumbers() throws Exception {
		// i^i = exp(i * log i) = exp(i * i pi/2) = exp(-pi/2)
		Object[] v = run("'i' = Z(0, 1); 'p' = 'i' ^ 'i';", "p");
		dalnero.iLib.math.calculus.space.complex.ICz p = (dalnero.iLib.math.calculus.space.complex.ICz) v[0];
		// The real part is exp(-pi/2), about 0.2079, and the imaginary part is 0.
		assertEquals(Math.exp(-Math.PI / 2), p.getX(), 1e-12);
		assertEquals(0, p.getY(), 1e-12);
	}

	@Test
	public void saveLoadFileAndCsvTable() throws Exception {
		String d = tmp.getRoot().getAbsolutePath();
		// The quoted second row holds a comma inside a field, which must stay one field.
		Files.write(new File(d, "t.csv").toPath(), "name,price\napple,1.5\n\"pear, ripe\",2\n"
				.getBytes(StandardCharsets.UTF_8));
		// The sub folder does not exist before the call. The non-ASCII character checks that the
		// text round-trips through the file's encoding.
		Object[] v = run("'s' = SAVEFILE(\"caf\u00e9 & jmc\", \"" + d + "/sub/x.txt\");", "s");
		assertEquals(true, v[0]);
		// This is a second, fresh pipeline, so the saved file is the only link to the first run.
		// LOADCSV takes the folder and the file name separately.
		v = run("'t' = LOADFILE(\"" + d + "/sub/x.txt\"); 'c' = LOADCSV(\"" + d + "\", \"t.csv\");"
				+ " 'n' = 'c'.\"name\"; 'p' = 'c'.\"price\";", "t", "n", "p");
		assertEquals("caf\u00e9 & jmc", v[0]);
		// A column is read by its header name as a list of strings, with the quotes removed and
		// the inner comma kept.
		assertEquals(Arrays.asList("apple", "pear, ripe"), v[1]);
		assertEquals(Arrays.asList("1.5", "2"), v[2]);
	}

	@Test
	public void missingFileGivesTheFunctionsError() throws Exception {
		// 'u' depends on 't', so the error from LOADFILE spreads to every value computed from it.
		Object[] v = run("'t' = LOADFILE(\"" + tmp.getRoot().getAbsolutePath() + "/none.txt\"); 'u' = 't' + \"x\";", "t", "u");
		assertTrue(v[0] instanceof EvalException);
		assertTrue(v[0].toString().contains("#LOADFILE: file not found"));
		assertTrue(v[1] instanceof EvalException);
	}

	@Test
	public void missingCsvFileGivesTheFunctionsError() throws Exception {
		Object[] v = run("'c' = LOADCSV(\"" + tmp.getRoot().getAbsolutePath() + "\", \"none.csv\");", "c");
		// The message argument shows the actual value if it is not an EvalException.
		assertTrue(String.valueOf(v[0]), v[0] instanceof EvalException);
		assertTrue(v[0].toString().contains("LOADCSV: file not found"));
	}

	@Test
	public void sqlImportUpdatesARecordWhoseNewKeyCameEarlierInTheInput() throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:mysql://localhost:3306/suite", "suite", "suite");
				Statement st = con.createStatement()) {
			st.executeUpdate("DROP TABLE IF EXISTS jdata_imp1");
			st.executeUpdate("CREATE TABLE jdata_imp1 (id INT PRIMARY KEY, name VARCHAR(20))");
		}
		String sql = "SQLCONFIG(\"localhost\", 3306, \"suite\", \"suite\", \"suite\")";
		// the second record repeats the new key of the first, so it updates that record
		run("'i' = SQLIMPORT(" + sql + ", L(MAP(\"id\" => \"1\", \"name\" => \"a\"), MAP(\"id\" => \"1\", \"name\" => \"b\"),"
				+ " MAP(\"id\" => \"2\", \"name\" => \"c\")), \"jdata_imp1\", L(\"id\"), MAP(\"id\" => \"INT\", \"name\" => \"VARCHAR\"));", "i");
		Object[] v = run("'q' = QUERY(" + sql + ", \"SELECT id, name FROM jdata_imp1 ORDER BY id\");", "q");
		// QUERY returns one list of strings per selected column, not one list per row.
		assertEquals(Arrays.asList(Arrays.asList("1", "2"), Arrays.asList("b", "c")), v[0]);
	}

	@Test
	public void sqlImportUpdatesOnlyTheRecordWithTheWholeTwoColumnKey() throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:mysql://localhost:3306/suite", "suite", "suite");
				Statement st = con.createStatement()) {
			st.executeUpdate("DROP TABLE IF EXISTS jdata_imp2");
			st.executeUpdate("CREATE TABLE jdata_imp2 (id INT, seq INT, name VARCHAR(20), PRIMARY KEY (id, seq))");
			// The table's primary key is (id, seq), while SQLIMPORT is given only "id" as its key
			// list.
			st.executeUpdate("INSERT INTO jdata_imp2 VALUES (1, 1, 'a'), (1, 2, 'b')");
		}
		String sql = "SQLCONFIG(\"localhost\", 3306, \"suite\", \"suite\", \"suite\")";
		run("'i' = SQLIMPORT(" + sql + ", L(MAP(\"id\" => \"1\", \"seq\" => \"2\", \"name\" => \"z\")), \"jdata_imp2\", L(\"id\"),"
				+ " MAP(\"id\" => \"INT\", \"seq\" => \"INT\", \"name\" => \"VARCHAR\"));", "i");
		Object[] v = run("'q' = QUERY(" + sql + ", \"SELECT name FROM jdata_imp2 ORDER BY seq\");", "q");
		// The names ordered by seq show that only row (1, 2) changed from "b" to "z", while row
		// (1, 1) kept "a".
		assertEquals(Arrays.asList(Arrays.asList("a", "z")), v[0]);
	}

	@Test
	public void htmlTableFileToCsvToMySqlAndQuery() throws Exception {
		String d = tmp.getRoot().getAbsolutePath();
		Files.write(new File(d, "fruit.html").toPath(), ("<table><tr><th>name</th><th>price</th></tr>"
				+ "<tr><td>apple</td><td>1.5</td></tr><tr><td><b>pear</b>, ripe</td><td>2</td></tr></table>")
				.getBytes(StandardCharsets.UTF_8));
		try (Connection con = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/suite", "suite", "suite");
				Statement st = con.createStatement()) {
			st.executeUpdate("DROP TABLE IF EXISTS jdata_fruit");
		}
		// LOADFILE reads the HTML file, and the "text" of its first result feeds SAVE. With
		// "is-parsed" set, SAVE writes the table as CSV, and "id-append" puts the id "f" in front
		// of every row. CONVERT then loads that CSV into the table, with column 1 (name) as the
		// primary key.
		Object[] v = run("'l' = DATAACTION(\"LOADFILE\", MAP(\"base-folder\" => \"" + d + "\", \"file-name\" => \"fruit.html\"));"
				+ " 'lr' = ->'l'; 'l0' = 'lr'.0; 'html' = 'l0'.\"text\";"
				+ " 's' = DATAACTION(\"SAVE\", MAP(\"id\" => \"f\", \"id-append\" => 1, \"base-folder\" => \"" + d + "\", \"file-name\" => \"fruit.csv\","
				+ " \"text\" => 'html', \"is-parsed\" => 1, \"is-text\" => 1)); 'sr' = ->'s';"
				+ " 'c' = DATAACTION(\"CONVERT\", MAP(\"id\" => \"f\", \"base-folder\" => \"" + d + "\", \"file-name\" => \"fruit.csv\","
				+ " \"table-name\" => \"jdata_fruit\", \"col-names\" => L(\"id\", \"name\", \"price\"),"
				+ " \"column-types-sql\" => MAP(0 => \"VARCHAR(8)\", 1 => \"VARCHAR(20)\", 2 => \"VARCHAR(8)\"), \"keys-primary-sql\" => L(1),"
				+ " \"mysql-params\" => MAP(\"host\" => \"127.0.0.1\", \"port\" => 3306, \"login\" => \"suite\","
				+ " \"password\" => \"suite\", \"database\" => \"suite\"))); 'cr' = ->'c';", "sr", "cr");
		// Each action's result is a list holding one map from the file or table name to its
		// success flag.
		assertEquals("[[{fruit.csv=true}], [{jdata_fruit=true}]]", Arrays.deepToString(v));
		// The header row gets the id too, the bold tag is dropped, and the cell holding a comma is
		// quoted.
		assertEquals(Arrays.asList("f,name,price", "f,apple,1.5", "f,\"pear, ripe\",2"),
				Files.readAllLines(new File(d, "fruit.csv").toPath()));
		v = run("'q' = QUERY(SQLCONFIG(\"127.0.0.1\", 3306, \"suite\", \"suite\", \"suite\"),"
				+ " \"SELECT name, price FROM jdata_fruit ORDER BY name\");", "q");
		// The header row is stored as an ordinary record, so "name" sorts between "apple" and
		// "pear, ripe".
		assertEquals(Arrays.asList(Arrays.asList("apple", "name", "pear, ripe"), Arrays.asList("1.5", "price", "2")), v[0]);
	}

	@Test
	public void setR2KeepsTheGridPointsWhereTheConstraintIsPositive() throws Exception {
		// 'x' and 'y' start at 0, and R2 sweeps each over 5 points from -1 to 1. The test is
		// strict: at (1, 0), f = 0, so that point is left out, while at (0.5, 0.5), f = 0.5 and
		// the point is kept.
		Object s = run("'x' = 0; 'y' = 0; 'f' = 1 - 'x'*'x' - 'y'*'y'; 's' = R2(\"A\", 'x', -1, 1, 5, 'y', -1, 1, 5, 'f');", "s")[0];
		@SuppressWarnings("unchecked")
		jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn<?> set = (jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn<?>)
				((dalnero.lib.jmc.objects.math.set.OutputSetR2) s).getOutputObject("set");
		// the grid -1, -0.5, 0, 0.5, 1 on both axes: 1 - x^2 - y^2 > 0 on the 3 x 3 inner points only
		assertEquals("[[-0.5, -0.5], [-0.5, 0.0], [-0.5, 0.5], [0.0, -0.5], [0.0, 0.0], [0.0, 0.5], [0.5, -0.5], [0.5, 0.0], [0.5, 0.5]]",
				set.getStates().toString());
	}

	@Test
	public void maxOfOneVectorIsNotCarriedToTheNextCall() throws Exception {
		// If a maximum carried over, 'b' would stay 5 and 'd' would stay 1. The expected values
		// are 2 and 2.
		Object[] v = run("'a' = MAX(V(3, 1, 4, 1, 5)); 'b' = MAX(V(1, 2)); 'c' = MIN(V(3, 1)); 'd' = MIN(V(4, 2));", "a", "b", "c", "d");
		assertEquals(Arrays.asList(5.0, 2.0, 1.0, 2.0), Arrays.asList(v));
	}

	@Test
	public void fftCooleyTukeyTypeTransformsTheSignal() throws Exception {
		// The transform's real and imaginary parts are read as separate vectors through the fields
		// "Re z" and "Im z".
		Object[] v = run("'f' = FFT(V(1, 2, 3, 4), 1); 'r' = 'f'.\"Re z\"; 'i' = 'f'.\"Im z\";", "r", "i");
		// unitary normalisation: the DFT of 1, 2, 3, 4 divided by 2
		assertEquals(Arrays.asList(5.0, -1.0, -1.0, -1.0), ((dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl) v[0]).getVectorDbl());
		// The plain DFT is 10, -2+2i, -2, -2-2i, and halved this gives the two rows asserted.
		assertEquals(Arrays.asList(0.0, 1.0, 0.0, -1.0), ((dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl) v[1]).getVectorDbl());
	}

	@Test
	public void cdfSampleCountsOnlyTheSamplesUpToEachBin() throws Exception {
		// Each list entry is a bin's upper bound, and the result holds one fraction of the samples
		// per bin.
		Object[] v = run("'c' = CDFSAMPLE(V(1, 2, 3, 4), L(1.5, 4));", "c");
		// one of four samples lies at or below 1.5, all four at or below 4
		assertEquals(Arrays.asList(0.25, 1.0), ((dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl) v[0]).getVectorDbl());
	}

	@Test
	public void floorTruncatesEachEntryOfAVector() throws Exception {
		Object[] v = run("'f' = FLOOR(V(1.27, 2.51), 2);", "f");
		List<Double> f = ((dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl) v[0]).getVectorDbl();
		// The expected values keep one decimal, 1.27 to 1.2 and 2.51 to 2.5, checked to within
		// 1e-12.
		assertEquals(1.2, f.get(0), 1e-12);
		assertEquals(2.5, f.get(1), 1e-12);
	}

	@Test
	public void borderScreenIsBuiltByItsName() throws Exception {
		// The first argument selects the screen by name, and the result is checked only through
		// its text.
		Object[] v = run("'s' = OBJSCREENFT(\"border\", \"distace\", 0.5);", "s");
		assertEquals("ScreenFT List: border", v[0].toString());
	}

	@Test
	public void normalPdfFunctionKeepsItsOwnMean() throws Exception {
		// 'g' is built after 'f' but never read; it is there so that any state the two calls
		// shared would show up as a wrong mean in f.
		Object[] v = run("'f' = FPDFN(0, 1); 'g' = FPDFN(5, 1);", "f");
		@SuppressWarnings("unchecked")
		jkr.datalink.iLib.data.math.function.IFunctionX<Double, Double> f = (jkr.datalink.iLib.data.math.function.IFunctionX<Double, Double>) v[0];
		// the standard normal density at 0 is 1/sqrt(2 pi), whatever a later call asks for
		assertEquals(1 / Math.sqrt(2 * Math.PI), f.value(0.0), 1e-9);
	}
}
