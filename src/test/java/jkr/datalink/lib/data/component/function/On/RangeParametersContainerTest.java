package jkr.datalink.lib.data.component.function.On;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class RangeParametersContainerTest {

	@Test
	public void dateRangeHoldsTheDatesBetweenTheEnds() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
		RangeParametersContainer range = new RangeParametersContainer();
		// Three points spread over ten days fall on 1, 6 and 11 January; the range keeps two,
		// starting at 6 January.
		range.setDateRangeParameters(0, f.parse("01/01/2020"), f.parse("11/01/2020"), 3);
		assertEquals(f.parse("06/01/2020"), range.dimToRangeMap.get(0).get(0));
		assertEquals(2, range.dimToRangeMap.get(0).size());
	}
}
