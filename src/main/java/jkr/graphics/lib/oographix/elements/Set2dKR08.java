package jkr.graphics.lib.oographix.elements;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.math.sets.Rn.ISetDiscreteRn;
import jkr.datalink.iLib.data.math.sets.node.Rn.IRnNode;
import jkr.datalink.iLib.data.math.sets.node.tree.ITreeNode;
import jkr.datalink.iLib.data.math.sets.tree.ITreeDiscreteR1;
import jkr.graphics.iLib.oographix.elements.ISet2dKR08;
import jkr.graphics.lib.oographix.ElementKR08;
import jkr.graphics.lib.oographix.TransformKR08;

/**
 * Draws a graph of a function <i>z</i> = <i>f</i>(<i>x</i>,<i>y</i>):&#x211D;
 * <sup>2</sup> &#x2192; &#x211D; over a discrete set of points.
 *
 */
public class Set2dKR08 extends ElementKR08 implements ISet2dKR08 {

	protected double zmin, zmax;

	protected Color colorNegInfty,
					colorPosInfty;

	protected List<int[]> colorsRGB;

	/**
	 * Kernel size for non-uniform coloring;
	 */
	protected double rho = 2;
	/**
	 * Minimal level of color saturation;
	 */
	protected double amin = .01;

	protected Map<Integer, List<Integer>> setPartition;

	protected int partitionCount;

	protected double[]	x,	// X-coordinates of function points
						y,	// Y-coordinates of function points
						z;	// Values of the function at x[i] and y[i].

	protected Map<ITreeNode<?>, Integer> nodeToIndexMap;


	/**
	 * Constructs a set-collection drawing element.
	 * @param id Identifier of the set-drawing element.
	 */
	public Set2dKR08(final String id) {

		super(id);

		this.order = 1;
		this.pointSize = 4;
		this.partitionCount = 20;

		this.colorsRGB = new ArrayList<int[]>();
		this.colorsRGB.add(new int[] {0,255,0});
		this.colorsRGB.add(new int[] {255,0,0});

		this.colorNegInfty = Color.WHITE;
		this.colorPosInfty = Color.DARK_GRAY;

	}

	/**
	 * Sets coordinates of plotting points.
	 * @param x <i>N</i> floating-point X-coordinates of the plotting points.
	 * @param y <i>M</i> floating-point Y-coordinates of the plotting points.
	 * @param z <i>N</i>&times;<i>M</i> floating-point values of the function in the plotting points.
	 */
	public Set2dKR08(final String id, final double[] x, final double[] y, final double[][] z) {

		this(id);
		setCoordinates(x, y, z);

	}

	/**
	 * Sets coordinates of plotting points.
	 * @param x <i>N</i> floating-point X-coordinates of the plotting points.
	 * @param y <i>M</i> floating-point Y-coordinates of the plotting points.
	 * @param z <i>N</i>&times;<i>M</i> floating-point values of the function in the plotting points.
	 */
	public Set2dKR08(final String id, final List<Double> x, final List<Double> y, final List<List<Double>> z) {

		this(id);

		int nx = x.size();
		double[] _x = new double[nx];
		int i = 0;
		for(double xi : x) {
			_x[i] = xi;
			i++;
		}

		int ny = y.size();
		double[] _y = new double[ny];
		int j = 0;
		for(double yj : y) {
			_y[j] = yj;
			j++;
		}

		// The z lists must fit within nx by ny, otherwise the copy overruns the array.
		double[][] _z = new double[nx][ny];
		i = 0;
		for(List<Double> zi : z) {
			j = 0;
			for(Double zij : zi) {
				_z[i][j] = zij;
				j++;
			}
			i++;
		}

		setCoordinates(_x, _y, _z);

	}

	/**
	 * Sets values of the function {@code setFunction} over an uncategorized set of nodes {@code setDiscreteR2}.
	 * If {@code setFunction} is null, all nodes are drawn with equal height <i>z</i>=1; otherwise, a new partial function is adopted.
	 * @param setDiscreteR2 A discrete subset of &#x211D;<sup>2</sup>, consisting of states,
	 * where <i>m</i> function evaluations are queried.
	 * @param setFunction An <i>m</i>-variable function (generally incomplete), given on <i>setDiscreteR2</i>.
	 */
	public Set2dKR08(final String id, final ISetDiscreteRn<IRnNode> setDiscreteR2, final IFunctionX<List<Double>, Double> setFunction) {

		this(id);
		setCoordinates(setDiscreteR2, setFunction);

	}

	/**
	 * Sets values of the function {@code setFunction} over an uncategorized tree {@code treeSetDiscreteR1}.
	 * If {@code setFunction} is null, all nodes are drawn with equal height <i>z</i>=1; otherwise, a new partial function is adopted.
	 * @param treeSetDiscreteR1 A finite tree with nodes on &#x211D;<sup>1</sup>, each of which is equipped with a real label
	 * (values of the function {@code setFunction}).
	 * The nodes are indexed by time {@code t}=0,1,... and one spatial coordinate {@code x}.
	 * @param setFunction A function <i>F</i>(<i>t</i>,<i>x</i>):&#x211D;<sup>1+</sup> &#x2192; &#x211D;,
	 * defined on the tree <i>treeSetDiscreteR1</i>.
	 */
	public Set2dKR08(
			final String id, final ITreeDiscreteR1<ITreeNode<Double>> treeSetDiscreteR1,
			final IFunctionX<List<Double>, Double> setFunction) {

		this(id);
		setCoordinates(treeSetDiscreteR1, setFunction);

	}

	@Override
	public void setX(final double[] x) {
		this.x = x;
	}

	@Override
	public void setY(final double[] y) {
		this.y = y;
	}

	@Override
	public void setZ(final double[] z) {
		this.z = z;
	}

	@Override
	public void setFunction(final IFunctionX<List<Double>, Double> function) {

		if(this.z == null)
			return;

		for(int i=0; i<this.z.length; i++) {
			// Each z value is recomputed from the point's own (x, y); this assumes x and y are at
			// least as long as z.
			List<Double> xy = Arrays.asList(this.x[i], this.y[i]); 
			this.z[i] = function.value(xy);
		}

	}

	@Override
	public void setMapping(final Map<Integer, Map<ITreeNode<?>, Double>> mapping) {

		for(Integer t : mapping.keySet()) {

			Map<ITreeNode<?>, Double> nodesByLevel = mapping.get(t);

			for(ITreeNode<?> node : nodesByLevel.keySet()) {

				// Every node in the mapping must be in nodeToIndexMap, or unboxing a missing index
				// throws.
				int k = this.nodeToIndexMap.get(node);
				this.z[k] = nodesByLevel.get(node);

			}

		}

	}

	@Override
	public void setPartitionCount(final int count) {
		this.partitionCount = count;
	}

	@Override
	public void setRho(final double rho) {
		this.rho = rho;
	}

	@Override
	public void addColorRGB(final int[] colorRGB) {
		this.colorsRGB.add(colorRGB);
	}

	@Override
	public void setColorsRGB(final List<int[]> lowersRGB) {
		this.colorsRGB = lowersRGB;
	}

	@Override
	public void setColorRGB(final int[] colorRGB, final int index) {
		this.colorsRGB.set(index, colorRGB);
	}

	@Override
	public synchronized void paintComponent(final Graphics g, final TransformKR08 transformer) {

		super.paintComponent(g, transformer);

		if(this.x == null || this.y == null || this.setPartition == null)
			return;

		// Transform set coordinates:
		int[]	_x = transformer.transformX(this.x),
				_y = transformer.transformY(this.y);

		// For each partition set...:
		Color c = g.getColor();
		final int nrgb = this.colorsRGB.size();
		int irgb = 0;
		double a = 0;
		final int nPartition = this.setPartition.size();
		int nj = nPartition / nrgb;
		// When the partition count is an exact multiple of the colour count, one step is dropped
		// so the last round of colours still ends at full strength.
		nj = nj*nrgb == nPartition? nj-1 : nj;
		// If nPartition is less than twice nrgb, nj becomes zero and da is infinite; the alpha is
		// then used only when nPartition > nrgb.
		final double da = 1./nj;
		for(int j : this.setPartition.keySet()) {
			List<Integer> jset = this.setPartition.get(j);

			int[] rgb = this.colorsRGB.get(irgb);
			// Alpha climbs by rho-th power of a, floored at amin and capped at 1; with rho=2 and
			// a=0.5 the value is 0.25+0.01=0.26.
			final double _a = Math.min(Math.pow(a, this.rho) + this.amin, 1.);
			// Buckets -2 and -1 hold +infinity and -infinity values and take fixed colours rather
			// than the cycling palette.
			Color _c = j == -2? this.colorPosInfty :
					j == -1? this.colorNegInfty :
					new Color(rgb[0], rgb[1], rgb[2], partitionCount != 1 && nPartition > nrgb? (int)(_a*255):255);
			g.setColor(_c);

			// ... and for each point of the set...:
			for(int i : jset) {
				final int xi = _x[i],
						  yj = _y[i];
				g.fillOval(xi, yj, this.pointSize, this.pointSize);
			}
			// The colour index advances only for finite buckets; after each full pass through the
			// palette the alpha step grows by da.
			if(j >= 0 && ++irgb >= nrgb) {
				irgb = 0;
				a += da;
			}
		}
		g.setColor(c);

	}

	@Override
	public void updateElement() {

		// Bounds and partition are rebuilt only once both coordinate arrays exist; paintComponent
		// skips drawing until then.
		if(this.x == null || this.y == null)
			return;

		setBounds(this.x, this.y);
		setSurfacePartition();

	}

	@Override
	public double[] getX() {
		return this.x;
	}

	@Override
	public double[] getY() {
		return this.y;
	}

	@Override
	public double[] getZ() {
		return this.z;
	}

	/**
	 * Sets {@code (x, y)} vectors to non-uniform grid.
	 */
	private void setCoordinates(final double[] x, final double[] y, final double[][] z) {

		// The total point count is the sum of the row lengths, so the rows of z may have different
		// lengths.
		int	n = 0;
		for(int i=0; i<z.length; i++) {
			int ni = z[i].length;
			n += ni;
		}

		this.x = new double[n];
		this.y = new double[n];
		this.z = new double[n];

		int k = 0;
		// Row i of z pairs with x[i] and column j with y[j]; the grid is flattened row by row into
		// parallel point arrays.
		for(int i=0; i<z.length; i++)
			for(int j=0; j<z[i].length; j++) {

				this.x[k] = x[i];
				this.y[k] = y[j];
				this.z[k] = z[i][j];
				k++;

			}

	}

	/**
	 * Sets values of the function {@code setFunction} over an uncategorized set of nodes {@code setDiscreteR2}.
	 * If {@code setFunction} is null, all nodes are drawn with equal height <i>z</i>=1; otherwise, a new partial function is adopted.
	 * @param setDiscreteR2 A discrete subset of &#x211D;<sup>2</sup>, consisting of states,
	 * where <i>m</i> function evaluations are queried.
	 * @param setFunction An <i>m</i>-variable function (generally incomplete), given on <i>setDiscreteR2</i>.
	 */
	private void setCoordinates(final ISetDiscreteRn<IRnNode> setDiscreteR2, final IFunctionX<List<Double>, Double> setFunction) {

		final Iterator<IRnNode> setIter = setDiscreteR2.iterator();

		final int n = setDiscreteR2.getSize();

		// An empty set leaves the earlier coordinates and index map untouched.
		if(n <= 0)
			return;

		this.x = new double[n];
		this.y = new double[n];
		this.z = new double[n];

		// The index map lets setMapping write new z values back to the matching flattened point.
		this.nodeToIndexMap = new LinkedHashMap<ITreeNode<?>, Integer>();

		int k= 0;
		while(setIter.hasNext()) {

			IRnNode node = setIter.next();
			@SuppressWarnings("unchecked")
			List<Double> xy = node.getState();

			// Each node state must be a list of at least two numbers, taken as (x, y).
			this.x[k] = xy.get(0); this.y[k] = xy.get(1);

			final double f = setFunction == null? 1 : setFunction.value(xy);
			this.z[k] = f;
			this.nodeToIndexMap.put(node, k);
			k++;

		}

	}

	/**
	 * Sets values of the function {@code setFunction} over an uncategorized tree {@code treeDiscreteR1}.
	 * If {@code setFunction} is null, all nodes are drawn with equal height <i>z</i>=1; otherwise, a new partial function is adopted.
	 * @param treeDiscreteR1 A finite tree with nodes on &#x211D;<sup>1</sup>, each of which is equipped with a real label
	 * (values of the function {@code setFunction}).
	 * The nodes are indexed by time {@code t}=0,1,... and one spatial coordinate {@code x}.
	 * @param setFunction A function <i>F</i>(<i>t</i>,<i>x</i>):&#x211D;<sup>1+</sup> &#x2192; &#x211D;,
	 * defined on the tree <i>treeDiscreteR1</i>.
	 */
	private void setCoordinates(final ITreeDiscreteR1<ITreeNode<Double>> treeDiscreteR1,
			final IFunctionX<List<Double>, Double> setFunction) {

		Map<Integer, List<ITreeNode<Double>>> nodesByLevel = treeDiscreteR1.getNodes();
		final int n = treeDiscreteR1.getSize();
		this.x = new double[n];
		this.y = new double[n];
		this.z = new double[n];

		this.nodeToIndexMap = new LinkedHashMap<ITreeNode<?>, Integer>();

		int k = 0;
		for(int t : nodesByLevel.keySet()) {

			List<ITreeNode<Double>> nodes = nodesByLevel.get(t);

			for(ITreeNode<Double> node : nodes) {

				final double xi = node.getState();

				List<Double> tx = Arrays.asList((double)t, xi); 
				final double f = setFunction == null? 1 : setFunction.value(tx);

				// Time becomes the X coordinate and the node state the Y coordinate.
				this.x[k] = t; this.y[k] = xi;
				this.z[k] = f;
				this.nodeToIndexMap.put(node, k);
				k++;

			}
		}

	}

	/**
	 * Takes a {@code Map<Integer, List<Integer>> setSurfacePartition} of nodes
	 * with respect to levels of the approximated function, which is used for the visualization.
	 */
	private synchronized void setSurfacePartition() {

		this.setRangeZ();
		this.setPartition = new LinkedHashMap<Integer, List<Integer>>();

		// A flat surface would divide by zero below, so every point goes into a single bucket 0
		// instead.
		if(this.zmin == this.zmax) {
			List<Integer> jset = new ArrayList<Integer>();
			for(int i=0; i<this.z.length; i++)
				jset.add(i);
			this.setPartition.put(0, jset);
			return;
		}

		// Buckets are created in key order -2, -1, 0, 1, ..., and this insertion order is the
		// paint order used by paintComponent.
		for(int j=-2; j<this.partitionCount; j++)
			this.setPartition.put(j, new ArrayList<Integer>());

		for(int i=0; i<this.z.length; i++) {

			final double zi = this.z[i];
			// The bucket index is z scaled to [0, partitionCount], rounded and clamped; with 20
			// buckets, z at zmax gives 20 and is clamped to 19.
			int j = Math.min((int)Math.rint(this.partitionCount*(zi - this.zmin)/(this.zmax - this.zmin)), this.partitionCount-1);
			// Infinite values go to the reserved buckets -1 and -2, overriding the scaled index
			// computed above.
			j = zi == Double.NEGATIVE_INFINITY? -1:
				zi == Double.POSITIVE_INFINITY? -2:
				j;
			List<Integer> jset = this.setPartition.get(j);
			jset.add(i);

		}

	}

	/**
	 * Computes the range of the finite function values.
	 */
	private void setRangeZ() {

		// Infinite values are skipped, so zmin and zmax cover only finite values; if every value
		// is infinite, the range stays inverted.
		this.zmin = Double.POSITIVE_INFINITY;
		this.zmax = Double.NEGATIVE_INFINITY;

		for(int i=0; i<this.z.length; i++) {

			if(this.z[i] > Double.NEGATIVE_INFINITY)
				this.zmin = Math.min(this.zmin, this.z[i]);

			if(this.z[i] < Double.POSITIVE_INFINITY)
				this.zmax = Math.max(this.zmax, this.z[i]);

		}

	}

}
