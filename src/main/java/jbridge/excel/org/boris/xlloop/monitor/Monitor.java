package jbridge.excel.org.boris.xlloop.monitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import jbridge.excel.org.boris.xlloop.handler.FunctionInformation;
import jbridge.excel.org.boris.xlloop.reflect.DelegateFunctionHandler;

/**
 * Counts the calls the server answers. The server adds a record per call; refresh takes the
 * records added since the last refresh into the statistics per function and into the tree of
 * executed function names. The registered tree holds every published function name, split at its
 * dots (AC.math.M.det gives AC, math, M, det).
 */
public class Monitor {
	public static final String SORT_NAME = "name-function";
	public static final String SORT_COUNT = "call-count";
	public static final String SORT_TOTAL = "duration-total";
	public static final String SORT_AVERAGE = "duration-average";
	public static final String SORT_MIN = "duration-min";
	public static final String SORT_MAX = "duration-max";
	public static final String SORT_PACKAGE = "name-package";

	private DelegateFunctionHandler rfh;
	private List<Record> pending = new ArrayList<Record>();
	private Records records = new Records();
	private Map<String, Node> executed = new TreeMap<String, Node>();

	public void setReflectFunctionHandler(DelegateFunctionHandler rfh) {
		this.rfh = rfh;
	}

	public synchronized void add(Record record) {
		pending.add(record);
	}

	/**
	 * pending is swapped under the lock so add waits only briefly; the taken records are folded in
	 * outside it.
	 */
	public void refresh() {
		List<Record> taken;
		synchronized (this) {
			taken = pending;
			pending = new ArrayList<Record>();
		}
		for (Record r : taken) {
			records.add(r);
			addToTree(executed, r.getName());
		}
		// Sorted after every refresh so asArray follows the current sort type.
		records.sort();
	}

	/** Empties the records, the calls not yet refreshed and the tree of executed functions. */
	public synchronized void clear() {
		pending.clear();
		// Records is replaced rather than emptied, so a Records obtained earlier keeps the old
		// statistics.
		records = new Records();
		executed.clear();
	}

	public Records getRecords() {
		return records;
	}

	public Map<String, Node> getExecutedFunctionTree() {
		return executed;
	}

	/**
	 * Built afresh on each call from the handler's functions; empty when no handler is set.
	 */
	public Map<String, Node> getRegisteredFunctionTree() {
		Map<String, Node> tree = new TreeMap<String, Node>();
		if (rfh != null)
			for (FunctionInformation fi : rfh.getFunctions())
				addToTree(tree, fi.getName());
		return tree;
	}

	private static void addToTree(Map<String, Node> tree, String name) {
		Map<String, Node> level = tree;
		// The name is split at literal dots, and a name without dots makes a single top node.
		// Existing nodes are reused, so a.b and a.c share a.
		for (String part : name.split("\\.")) {
			Node node = level.get(part);
			if (node == null) {
				node = new Node(part);
				level.put(part, node);
			}
			level = node.getChilds();
		}
	}

	/** One segment of a dotted function name; a leaf has no children. */
	public static class Node {
		private String name;
		private Map<String, Node> childs = new TreeMap<String, Node>();

		public Node(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public Map<String, Node> getChilds() {
			return childs;
		}
	}

	/**
	 * Call statistics per function name: count, total, average, minimum and maximum duration and the
	 * package, sorted by one of the SORT_ keys (numbers largest first, names alphabetically).
	 */
	public static class Records {
		private Map<String, Stat> stats = new LinkedHashMap<String, Stat>();
		private List<Stat> sorted = new ArrayList<Stat>();
		private String sortType = SORT_NAME;

		synchronized void add(Record r) {
			Stat s = stats.get(r.getName());
			if (s == null) {
				s = new Stat(r.getName(), r.getPkg());
				stats.put(r.getName(), s);
				// sorted holds the same Stat objects as stats, so later adds show up without
				// re-inserting.
				sorted.add(s);
			}
			s.add(r.getDuration());
		}

		public void setSortType(String sortType) {
			this.sortType = sortType;
		}

		public synchronized void sort() {
			// Index into Stat.row(); an unknown sort type gives -1 and is sorted by name.
			final int col = Arrays.asList(SORT_NAME, SORT_COUNT, SORT_TOTAL, SORT_AVERAGE, SORT_MIN, SORT_MAX,
					SORT_PACKAGE).indexOf(sortType);
			Collections.sort(sorted, new Comparator<Stat>() {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				public int compare(Stat a, Stat b) {
					// Columns 0 (name) and 6 (package) sort ascending with ties broken by name;
					// the numeric columns sort largest first.
					if (col <= 0 || col == 6) {
						int c = ((Comparable) a.row().get(Math.max(col, 0))).compareTo(b.row().get(Math.max(col, 0)));
						return c != 0 ? c : a.name.compareTo(b.name);
					}
					return Double.compare(((Number) b.row().get(col)).doubleValue(),
							((Number) a.row().get(col)).doubleValue());
				}
			});
		}

		/** One row per function: name, count, total, average, min, max, package. */
		public synchronized List<List<Object>> asArray() {
			List<List<Object>> out = new ArrayList<List<Object>>();
			for (Stat s : sorted)
				out.add(s.row());
			return out;
		}
	}

	private static class Stat {
		private final String name;
		private final String pkg;
		private int count;
		private double total;
		/**
		 * min starts at MAX_VALUE so the first duration replaces it. max starts at 0, so durations
		 * are taken to be non-negative.
		 */
		private double min = Double.MAX_VALUE;
		private double max;

		Stat(String name, String pkg) {
			this.name = name;
			this.pkg = pkg;
		}

		void add(double duration) {
			count++;
			total += duration;
			min = Math.min(min, duration);
			max = Math.max(max, duration);
		}

		List<Object> row() {
			// count is at least 1 here, because add runs right after a Stat is created. For
			// durations 2 and 4 the row holds count 2, total 6 and average 3.
			return Arrays.<Object> asList(name, count, total, total / count, min, max, pkg);
		}
	}
}
