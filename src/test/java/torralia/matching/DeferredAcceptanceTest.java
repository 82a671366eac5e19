package torralia.matching;

import static org.junit.Assert.*;

import org.junit.Test;

import torralia.matching.app.ntu.DAA.output.Configuration;
import torralia.matching.lib.economics.ntu.daa.DAA;

/** Builds a configuration from a preference table, as the DAA program does, and solves it. */
public class DeferredAcceptanceTest {

	/**
	 * Each row is name, sex, ranked partner and score, where a higher score is preferred (adam
	 * scores xena 3, his first choice).
	 */
	static final String[][] TABLE = {
		{"adam", "M", "xena", "3"}, {"adam", "M", "yoko", "2"}, {"adam", "M", "zoe", "1"},
		{"bob", "M", "xena", "3"}, {"bob", "M", "zoe", "2"}, {"bob", "M", "yoko", "1"},
		{"carl", "M", "yoko", "3"}, {"carl", "M", "xena", "2"}, {"carl", "M", "zoe", "1"},
		{"xena", "F", "bob", "3"}, {"xena", "F", "adam", "2"}, {"xena", "F", "carl", "1"},
		{"yoko", "F", "adam", "3"}, {"yoko", "F", "carl", "2"}, {"yoko", "F", "bob", "1"},
		{"zoe", "F", "carl", "3"}, {"zoe", "F", "bob", "2"}, {"zoe", "F", "adam", "1"}};

	@Test
	public void maleAndFemaleBestMatchingsAreStable() {
		Configuration config = new Configuration(TABLE);
		DAA daa = new DAA(config.MALE_PREF, config.FEMALE_PREF);
		daa.maleBestMatching();
		assertTrue(daa.IS_STABLE);
		assertStable(config, daa.Mmf, daa.Mfm);
		// xena keeps bob over adam, yoko then takes adam over carl, carl ends with zoe
		assertArrayEquals(new String[] {"adam", "bob", "carl"}, config.MALE_NAMES);
		assertArrayEquals(new String[] {"xena", "yoko", "zoe"}, config.FEMALE_NAMES);
		// Mmf maps man to woman index: adam to yoko (1), bob to xena (0), carl to zoe (2).
		assertArrayEquals(new int[] {1, 0, 2}, daa.Mmf);
		// The female run reuses the same DAA after the male run.
		daa.femaleBestMatching();
		assertStable(config, daa.Mmf, daa.Mfm);
	}

	@Test
	public void femaleBestMatchingAfterMaleBestRunsToTheEnd() {
		// with one shared ranking each run takes n rounds
		int n = 60;
		int[][] pref = new int[n][n];
		// Every row is 0..n-1, so all agents share one ranking with index 0 first.
		for (int i = 0; i < n; i++) for (int j = 0; j < n; j++) pref[i][j] = j;
		DAA daa = new DAA(pref, pref);
		daa.maleBestMatching();
		daa.femaleBestMatching();
		assertTrue(daa.IS_STABLE);
		// Under the shared ranking, the last man and the last woman end up together.
		assertEquals(n - 1, daa.Mfm[n - 1]);
	}

	/** no man and woman both prefer each other to their partners */
	static void assertStable(Configuration c, int[] mmf, int[] mfm) {
		for (int m = 0; m < c.NUM_MALES; m++) {
			assertTrue(mmf[m] >= 0);
			// Mfm must be the inverse of Mmf.
			assertEquals(m, mfm[mmf[m]]);
			for (int f = 0; f < c.NUM_FEMALES; f++) {
				// A lower position in a preference array means more preferred.
				boolean mPrefers = rank(c.MALE_PREF[m], f) < rank(c.MALE_PREF[m], mmf[m]);
				boolean fPrefers = rank(c.FEMALE_PREF[f], m) < rank(c.FEMALE_PREF[f], mfm[f]);
				assertFalse(c.MALE_NAMES[m] + " and " + c.FEMALE_NAMES[f] + " block", mPrefers && fPrefers);
			}
		}
	}

	static int rank(int[] pref, int i) {
		for (int k = 0; k < pref.length; k++) if (pref[k] == i) return k;
		// An index not in the list ranks after every listed one.
		return pref.length;
	}
}
