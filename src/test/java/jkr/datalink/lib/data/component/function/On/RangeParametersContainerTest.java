/*
 * Tests for a date range container and for the symbolic function and constraint classes it uses.
 * One test builds a date range between two ends on dimension 0 and checks the dates stored under
 * that dimension. Two tests give a function list a new string through its setter and check that
 * the values come from the new string only, including when an index is written with a space. The
 * last test evaluates logical constraints whose result changes if operator precedence is wrong.
 */
package jkr.datalink.lib.data.component.function.On;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Arrays;

import jkr.datalink.lib.data.symbolic.math.function.Rn.SymbolicFunctionRn;
import jkr.datalink.lib.data.symbolic.math.function.Rn.SymbolicFunctionRnList;
import jkr.datalink.lib.data.symbolic.math.function.Rn.SymbolicFunctionRnRmList;
import jkr.datalink.lib.data.symbolic.math.function.Rn.SymbolicFunctionRnmList;
import jkr.datalink.lib.data.symbolic.math.function.Rn.SymbolicFunctionRnmRklList;
import jkr.datalink.lib.data.symbolic.math.sets.SymbolicConstraintRn;

import org.junit.Test;

public class RangeParametersContainerTest {

	@Test
	public void dateRangeHoldsTheDatesBetweenTheEnds() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
		RangeParametersContainer range = new RangeParametersContainer();
		// The arguments are dimension 0, two ends ten days apart, and a count of 3; the test
		// expects the list under dimension 0 to hold two dates, starting with the midpoint 06/01.
		range.setDateRangeParameters(0, f.parse("01/01/2020"), f.parse("11/01/2020"), 3);
		assertEquals(f.parse("06/01/2020"), range.dimToRangeMap.get(0).get(0));
		assertEquals(2, range.dimToRangeMap.get(0).size());
	}

	/** A new function string replaces the earlier functions of each list. */
	@Test
	public void functionListIsReplacedByNewString() {
		SymbolicFunctionRnList list = new SymbolicFunctionRnList("x0+1");
		// With x0 = 3 the old function would give 4 and the new one gives 6, so a one-element
		// result of 6 shows that the new string replaced the old function and was not added beside
		// it.
		list.setStrFunctionRnList("x0*2", 1);
		assertEquals(Arrays.asList(6.0), list.value(Arrays.asList(3.0)));
		SymbolicFunctionRnRmList rnrm = new SymbolicFunctionRnRmList("x0+y0");
		rnrm.setStrFunctionRnRmList("x0*y0");
		assertEquals(Arrays.asList(6.0), rnrm.value(Arrays.asList(2.0), Arrays.asList(3.0)));
		// Only the new function appears in the string form, so no trace of "x0+y0" remains.
		assertEquals("[x0*y0]", rnrm.convertToString());
		SymbolicFunctionRnmList rnm = new SymbolicFunctionRnmList("x[0,0]+1");
		rnm.setStrFunctionRnmList("x[0,0]*2");
		assertEquals(Arrays.asList(6.0), rnm.value(Arrays.asList(Arrays.asList(3.0))));
		SymbolicFunctionRnmRklList rnmrkl = new SymbolicFunctionRnmRklList("x[0,0]+y[0,0]");
		rnmrkl.setStrFunctionRnmRklList("x[0,0]*y[0,0]");
		assertEquals(Arrays.asList(6.0), rnmrkl.value(Arrays.asList(Arrays.asList(2.0)), Arrays.asList(Arrays.asList(3.0))));
	}

	/** The setters read an index written with a space as the constructors do. */
	@Test
	public void functionListSettersReadIndicesWrittenWithSpaces() {
		SymbolicFunctionRnmList rnm = new SymbolicFunctionRnmList();
		// x[i,j] is entry j of row i, so with rows [1,2,3] and [10] this is 3 + 10 = 13.
		rnm.setStrFunctionRnmList("x[0, 2] + x[1,0]");
		assertEquals(Arrays.asList(13.0), rnm.value(Arrays.asList(Arrays.asList(1.0, 2.0, 3.0), Arrays.asList(10.0))));
		SymbolicFunctionRnmRklList rnmrkl = new SymbolicFunctionRnmRklList();
		rnmrkl.setStrFunctionRnmRklList("x[0,0] + y[0, 1]");
		// y[0,1] is the second entry of y's first row, so this is 1 + 3 = 4.
		assertEquals(Arrays.asList(4.0), rnmrkl.value(Arrays.asList(Arrays.asList(1.0)), Arrays.asList(Arrays.asList(2.0, 3.0))));
	}

	/** ! binds tighter than &&, and && tighter than ||, also next to parentheses. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	@Test
	public void constraintOperatorsKeepTheirPrecedence() {
		// The constraint constructor takes the function class, passed here as a raw Class, which
		// is why the unchecked and rawtypes warnings are suppressed.
		Class f = SymbolicFunctionRn.class;
		// With x0 = x1 = -1, binding ! to the first brace gives true && false = 0, while applying
		// it to the whole && would give 1.
		assertEquals(0.0, new SymbolicConstraintRn("!{x0>0}&&{x1>0}", f).value(Arrays.asList(-1.0, -1.0)), 0);
		// With x0 = 1 and x1 = -1, && first gives 1 || (0 && 0) = 1, while reading left to right
		// would give (1 || 0) && 0 = 0.
		assertEquals(1.0, new SymbolicConstraintRn("{x0>0}||{x1>0}&&({x1>0}||{x1>0})", f).value(Arrays.asList(1.0, -1.0)), 0);
	}
}
