/*
 * Tests the framework's own Properties and PathResolver against temporary files. Entries are
 * written as "key :=: value"; a "!index=n" line starts section n, whose keys are looked up as
 * "key#n"; and an indented line continues the previous value. Lookups must match whole keys.
 */
package jkr.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import jkr.core.utils.resolver.PathResolver;

import org.junit.Test;

/** The framework's property files: sections, continued values, exact keys; absolute paths on Linux. */
public class PropertiesTest {

	@Test
	public void loadsSectionsAndFindsExactKeys() throws Exception {
		File f = File.createTempFile("app", ".properties");
		f.deleteOnExit();
		FileOutputStream out = new FileOutputStream(f);
		// Here "a" plus the continued " b" reads as "ab", and port sits in section 1.
		// heightDeskMax must not shadow heightDesk.
		out.write(("# comment\nheightDeskMax :=: 900\nheightDesk :=: 650\ncode :=: a\n b\n!index=1\nport :=: 9000\n").getBytes("UTF-8"));
		out.close();

		String abs = f.getAbsolutePath();
		assertEquals("an absolute path stays absolute", abs, PathResolver.getResourcePath(abs, getClass()));

		Properties p = new Properties();
		assertTrue(p.load(abs));
		assertEquals("650", p.getProperty("heightDesk"));
		assertEquals("ab", p.getProperty("code"));
		assertEquals("9000", p.getProperty("port#1"));
		// load returns false for a missing file instead of throwing.
		assertFalse(new Properties().load(abs + ".missing"));
	}

	/**
	 * Writes the text to a temporary file and returns its absolute path for load.
	 */
	private static String write(String text) throws Exception {
		File f = File.createTempFile("app", ".properties");
		f.deleteOnExit();
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return f.getAbsolutePath();
	}

	@Test
	public void freshPropertiesAnswerNullAndTakeValues() {
		Properties p = new Properties();
		assertNull(p.getProperty("runAtStart"));
		p.setProperty("runAtStart", "1");
		assertEquals("1", p.getProperty("runAtStart"));
	}

	@Test
	public void secondLoadPutsLeadingEntriesInSectionZero() throws Exception {
		Properties p = new Properties();
		// After the first file has opened section 1, the second file's leading entry still lands
		// in section 0, so c is found by its plain key.
		assertTrue(p.load(write("a :=: 1\n!index=1\nb :=: 2\n")));
		assertTrue(p.load(write("c :=: 3\n")));
		assertEquals("3", p.getProperty("c"));
	}

	@Test
	public void missingKeyDoesNotTakeALongerKeysValue() throws Exception {
		Properties p = new Properties();
		// "path" must not match the longer key pathX. The key written with a leading slash is
		// found without that slash.
		assertTrue(p.load(write("pathX :=: x\n/component[@id='code'] :=: test.jmc\n")));
		assertNull(p.getProperty("path"));
		assertEquals("test.jmc", p.getProperty("component[@id='code']"));
	}
}
