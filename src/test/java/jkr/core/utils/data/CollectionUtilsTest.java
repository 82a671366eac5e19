package jkr.core.utils.data;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Nearest grid points and list matching, as the set and table converters use them. */
public class CollectionUtilsTest {

	@Test
	public void nearestGridPointWhenOneCoordinateLiesOnTheGrid() {
		// One list of grid values per coordinate. The result holds one index per coordinate.
		List<List<Double>> grid = Arrays.asList(Arrays.asList(0.0, 1.0, 2.0, 3.0), Arrays.asList(0.0, 1.0, 2.0));
		// 2.8 is nearer to 3 than to 2; 1.0 is the grid point 1
		assertEquals(Arrays.asList(3, 1), CollectionUtils.searchNumericNeighborIndex(Arrays.asList(2.8, 1.0), grid));
	}

	@Test
	public void aValueAboveAllOthersIsMatchedToTheLargest() {
		// 5.0 is above every candidate 0, 2 and 3, so it is matched to 3.0, the largest.
		Map<Double, Double> match = CollectionUtils.matchComparableList(Arrays.asList(1.0, 5.0),
				Arrays.asList(0.0, 2.0, 3.0), true);
		assertEquals(Double.valueOf(3.0), match.get(5.0));
	}
}
