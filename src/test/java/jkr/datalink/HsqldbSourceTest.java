/*
 * Starts an HSQLDB Server from the directory's server.properties and reads the seed table through
 * HsqldbQueryAssistant, both directly and through a DbCatalog built on it. The original script
 * bytes are saved first. After stopping, the finally block writes them back and deletes the files
 * the run creates, so each run starts from the same seed.
 */
package jkr.datalink;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Properties;

import org.hsqldb.persist.HsqlProperties;
import org.hsqldb.server.Server;
import org.junit.Test;

import jkr.datalink.action.database.hsqldb.HsqldbQueryAssistant;
import jkr.datalink.lib.data.component.table.DbCatalog;

/**
 * The database explorer's HSQLDB source: the server of resources/jkr/data/hsqldb with its seed
 * script, read through HsqldbQueryAssistant as the explorer reads it. The seed is put back after.
 */
public class HsqldbSourceTest {

	@Test
	public void catalogListsAndReadsTheSeedTable() throws Exception {
		Path dir = Paths.get("resources/jkr/data/hsqldb");
		byte[] seed = Files.readAllBytes(dir.resolve("test.script"));
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(dir.resolve("server.properties").toFile())) { props.load(in); }
		// Stops the server from calling System.exit when it shuts down, which would end the test
		// JVM.
		props.setProperty("server.no_system_exit", "true");
		Server server = new Server();
		server.setProperties(new HsqlProperties(props));
		server.start();
		try {
			HsqldbQueryAssistant hsqldb = new HsqldbQueryAssistant();
			hsqldb.execute("DROP TABLE IF EXISTS `NOTHERE`");
			DbCatalog catalog = new DbCatalog();
			catalog.setSqlQueryAssistant(hsqldb);
			// Called after setSqlQueryAssistant, so the catalog fills its tables through that
			// assistant.
			catalog.setTableContainer();
			// HSQLDB stores unquoted names in upper case; the assistant finds "sample" given in
			// lower case, while columns are asked for as "SAMPLE".
			assertTrue(hsqldb.tableExists("sample"));
			assertEquals(Arrays.asList("ID", "NAME"), hsqldb.getColumnNames("SAMPLE"));
			assertEquals(Arrays.asList("one", "two"), catalog.getTableElement("SAMPLE").getColData("NAME"));
			// SHUTDOWN has the database close its files before the server stops.
			hsqldb.execute("SHUTDOWN");
		} finally {
			server.stop();
			Files.write(dir.resolve("test.script"), seed);
			for (String ext : new String[] {"properties", "log", "lck"})
				new File(dir.toFile(), "test." + ext).delete();
		}
	}
}
