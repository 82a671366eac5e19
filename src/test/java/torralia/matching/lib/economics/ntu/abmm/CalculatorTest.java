/*
 * Builds a two-man, two-woman model with ModelBuilder from nested utility maps and a side list,
 * runs the calculator's stable matching and checks every agent's partner.
 */
package torralia.matching.lib.economics.ntu.abmm;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import torralia.matching.iLib.economics.ntu.abmm.IAgent;
import torralia.matching.iLib.economics.ntu.abmm.IMatch;
import torralia.matching.iLib.economics.ntu.abmm.IModel;

public class CalculatorTest {

	@Test
	public void swappedPairsPointAtEachOther() {
		// m0 starts with f0 but ranks f1 first, and m1 the other way round
		Map<String, Map<String, Map<String, Double>>> U = new LinkedHashMap<>();
		U.put("m0", prefs("f0", 1, "f1", 7));
		U.put("m1", prefs("f0", 7, "f1", 1));
		// f0 values m0 at 5 over m1 at 2, and f1 the reverse, so in the expected result each man
		// gets his top choice and each woman her lower-valued man; no pair blocks, since neither
		// man would leave.
		U.put("f0", prefs("m0", 5, "m1", 2));
		U.put("f1", prefs("m0", 2, "m1", 5));
		Map<String, List<String>> types = new LinkedHashMap<>();
		types.put("M", Arrays.asList("m0", "m1"));
		types.put("F", Arrays.asList("f0", "f1"));
		IModel model = new ModelBuilder().buildModel("test", U, types);

		assertTrue(model.getCalculator().constructStableMatching());
		// The matching holds both sides, so each pair is checked from the man's and from the
		// woman's end.
		Map<IAgent, IMatch> matching = model.getCalculator().getMatching();
		assertEquals("f1", matching.get(model.getAgent("m0")).getAgent().getId());
		assertEquals("m0", matching.get(model.getAgent("f1")).getAgent().getId());
		assertEquals("f0", matching.get(model.getAgent("m1")).getAgent().getId());
		assertEquals("m1", matching.get(model.getAgent("f0")).getAgent().getId());
	}

	/**
	 * Both utilities go into one inner map under the single key "a"; LinkedHashMap keeps them in
	 * the order given.
	 */
	static Map<String, Map<String, Double>> prefs(String a, double ua, String b, double ub) {
		Map<String, Double> Ua = new LinkedHashMap<>();
		Ua.put(a, ua);
		Ua.put(b, ub);
		Map<String, Map<String, Double>> Ui = new LinkedHashMap<>();
		Ui.put("a", Ua);
		return Ui;
	}
}
