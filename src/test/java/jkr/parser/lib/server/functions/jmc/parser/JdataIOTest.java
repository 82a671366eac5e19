package jkr.parser.lib.server.functions.jmc.parser;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Data jobs of the language: an HTML table file is loaded, saved as CSV and exported to MariaDB
 * (127.0.0.1, user/password/database suite), then read back with a query.
 */
public class JdataIOTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void htmlTableFileToCsvAndMySql() throws Exception {
		File dir = tmp.getRoot();
		Files.write(new File(dir, "fruit.html").toPath(), ("<table><tr><th>name</th><th>price</th></tr>"
				+ "<tr><td>apple</td><td>1.5</td></tr><tr><td><b>pear</b>, ripe</td><td>2</td></tr></table>")
				.getBytes(StandardCharsets.UTF_8));
		String d = dir.getAbsolutePath();
		try (Connection con = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/suite", "suite", "suite");
				Statement st = con.createStatement()) {
			st.executeUpdate("DROP TABLE IF EXISTS jdata_fruit");
			Object[] v = JdataIOTest.run("'main' = {"
					+ " 'l' = DATAACTION(\"LOADFILE\", MAP(\"base-folder\" => \"" + d + "\", \"file-name\" => \"fruit.html\"));"
					+ " 'lr' = ->'l'; 'l0' = 'lr'.0; 'html' = 'l0'.\"text\";"
					+ " 's' = DATAACTION(\"SAVE\", MAP(\"id\" => \"f\", \"base-folder\" => \"" + d + "\", \"file-name\" => \"fruit.csv\","
					+ " \"text\" => 'html', \"is-parsed\" => 1, \"is-text\" => 1)); 'sr' = ->'s';"
					+ " 'c' = DATAACTION(\"CONVERT\", MAP(\"id\" => \"f\", \"base-folder\" => \"" + d + "\", \"file-name\" => \"fruit.csv\","
					+ " \"table-name\" => \"jdata_fruit\", \"col-names\" => L(\"id\", \"name\", \"price\"),"
					+ " \"column-types-sql\" => MAP(0 => \"VARCHAR(8)\", 1 => \"VARCHAR(20)\", 2 => \"VARCHAR(8)\"), \"keys-primary-sql\" => L(1),"
					+ " \"mysql-params\" => MAP(\"host\" => \"127.0.0.1\", \"port\" => 3306, \"login\" => \"suite\","
					+ " \"password\" => \"suite\", \"database\" => \"suite\"))); 'cr' = ->'c'; }", "sr", "cr");
			assertEquals("[[{fruit.csv=true}], [{jdata_fruit=true}]]", Arrays.deepToString(v));
			assertEquals(Arrays.asList("f,name,price", "f,apple,1.5", "f,\"pear, ripe\",2"),
					Files.readAllLines(new File(dir, "fruit.csv").toPath()));
			List<String> rows = new ArrayList<String>();
			try (ResultSet rs = st.executeQuery("SELECT id, name, price FROM jdata_fruit ORDER BY name")) {
				while (rs.next()) rows.add(rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3));
			}
			assertEquals(Arrays.asList("f|apple|1.5", "f|name|price", "f|pear, ripe|2"), rows);
		}
	}

	static Object[] run(String code, String... names) {
		return JmcParserFunctions.getVars(JmcParserFunctions.runCode(code, new LinkedHashMap<String, Object>()), names);
	}
}
