/*
 * Implements a formula function that picks values out of the first argument, dispatching on its
 * runtime type: a vector, a matrix read as an outer list of inner lists, a flat or nested List, a
 * Map, a table element or an output object. evaluate turns a negative scalar index into null,
 * meaning every position on that axis, and hands the indices to an overloaded helper. The helpers
 * clamp each index into the valid range instead of failing. Results come back as a Double,
 * VectorDbl, MatrixDbl or plain List to match the selected shape, and any argument combination not
 * matched falls through to null.
 */
package dalnero.lib.jmc.function.math.general;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.iLib.math.formula.objects.IOutputObject;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;
import dalnero.lib.math.algebra.matrix.dbl.MatrixDbl;
import dalnero.lib.math.algebra.matrix.dbl.VectorDbl;

/**
 * Return the element at position (i,j) from matrix x.
 * 
 *
 */
public class FunctionGet extends Function {

	/**
	 * Constructor
	 */
	public FunctionGet() {
		
	}
	
	/* (non-Javadoc)
	 * @see jkr.parser.lib.jmc.formula.function.Function#evaluate()
	 */
	public Object evaluate() throws EvalException {
		// Vector case: only args 1 is read, so a third argument is ignored; a negative number
		// selects the whole vector.
		if (args.get(0) instanceof IVectorDbl) {
			IVectorDbl v = (IVectorDbl)args.get(0);
			Object index = args.get(1);
			if (index instanceof Number) {
				if (((Number)index).intValue() < 0) {
					return this.getVectorElements(v, null);
				} else {
					return this.getVectorElement(v, ((Number)index).intValue());
				}
			} else if (index instanceof List) {
				// List or vector indices gather a sub-vector in the order given; an index of any
				// other type falls through to the final null.
				return this.getVectorElements(v, (List)index);
			} else if (index instanceof IVectorDbl) {
				return this.getVectorElements(v, ((IVectorDbl)index).getVectorDbl());
			}
		} else if (args.get(0) instanceof IMatrixDbl) {
			IMatrixDbl M = (IMatrixDbl)args.get(0);
			Object xindex = args.get(1);

			// With exactly two arguments the single index addresses the outer list: a number
			// returns one inner list as a VectorDbl and a list or vector returns several as a
			// MatrixDbl. Otherwise args 2 is the inner index and any later arguments are ignored.
			if(args.size() == 2) {
				if (xindex instanceof Number) {
					if (((Number)xindex).intValue() < 0) {
						return this.getMatrixElements(M, null);
					} else {
						return this.getMatrixElement(M, ((Number)xindex).intValue());
					}
				} else if (xindex instanceof List) {
					return this.getMatrixElements(M, (List)xindex);
				} else if (xindex instanceof IVectorDbl) {
					return this.getMatrixElements(M, ((IVectorDbl)xindex).getVectorDbl());
				}

			} else {
				Object yindex = args.get(2);
				if (xindex instanceof Number) {
					if (((Number)xindex).intValue() < 0) {
						if (yindex instanceof Number) {
							if (((Number)yindex).intValue() < 0) {
								return this.getMatrixElements(M, null, null);
							} else {
								// A null index list resolves to the (M, List, int) overload, which
								// takes position yindex from every outer entry, e.g.
								// GET([[1,2],[3,4]], -1, 1) gives [2.0, 4.0].
								return this.getMatrixElement(M, null, ((Number)yindex).intValue());
							}
						} else if (yindex instanceof List) {
							return this.getMatrixElements(M, null, (List)yindex);
						} else if (yindex instanceof IVectorDbl) {
							return this.getMatrixElements(M, null, ((IVectorDbl)yindex).getVectorDbl());
						}
					} else {
						if (yindex instanceof Number) {
							if (((Number)yindex).intValue() < 0) {
								return this.getMatrixElement(M, ((Number)xindex).intValue());
							} else {
								// Example: on [[1,2],[3,4]], GET(M, 5, 0) clamps 5 to 1 and
								// returns 3.0.
								return this.getMatrixElement(M, ((Number)xindex).intValue(), ((Number)yindex).intValue());
							}
						} else if (yindex instanceof List) {
							return this.getMatrixElement(M, ((Number)xindex).intValue(), (List)yindex);
						} else if (yindex instanceof IVectorDbl) {
							return this.getMatrixElement(M, ((Number)xindex).intValue(), ((IVectorDbl)yindex).getVectorDbl());
						}
					}
				} else if (xindex instanceof List) {
					if (yindex instanceof Number) {
						if (((Number)yindex).intValue() < 0) {
							return this.getMatrixElements(M, (List)xindex, null);
						} else {
							return this.getMatrixElement(M, (List)xindex, ((Number)yindex).intValue());
						}
					} else if (yindex instanceof List) {
						return this.getMatrixElements(M, (List)xindex, (List)yindex);
					} else if (yindex instanceof IVectorDbl) {
						return this.getMatrixElements(M, (List)xindex, ((IVectorDbl)yindex).getVectorDbl());
					}
				} else if (xindex instanceof IVectorDbl) {
					if (yindex instanceof Number) {
						if (((Number)yindex).intValue() < 0) {
							return this.getMatrixElements(M, ((IVectorDbl)xindex).getVectorDbl(), null);
						} else {
							return this.getMatrixElement(M, ((IVectorDbl)xindex).getVectorDbl(), ((Number)yindex).intValue());
						}
					} else if (yindex instanceof List) {
						return this.getMatrixElements(M, ((IVectorDbl)xindex).getVectorDbl(), (List)yindex);
					} else if (yindex instanceof IVectorDbl) {
						return this.getMatrixElements(M, ((IVectorDbl)xindex).getVectorDbl(), ((IVectorDbl)yindex).getVectorDbl());
					}
				}
			}
		} else if (args.get(0) instanceof List) {
			// List case: a flat list for one index, a list of lists for two; unlike the matrix
			// case a vector index is not accepted and falls through to null.
			List L = (List)args.get(0);
			Object xindex = args.get(1);
			
			if(args.size() == 2) {
				if (xindex instanceof Number) {
					int i = ((Number)xindex).intValue();
					if (i < 0) {
						// null resolves to the (List, List) overload, which returns L itself
						// rather than a new list.
						return this.getListElement(L, null);
					} else {
						return this.getListElement(L, i);
					}
				} else if (xindex instanceof List) {
					return this.getListElement(L, (List)xindex);
				} 

			} else {
				Object yindex = args.get(2);
				if (xindex instanceof Number) {
					int i = ((Number)xindex).intValue();
					if (i < 0) {
						if (yindex instanceof Number) {
							int j = ((Number)yindex).intValue();
							if (j < 0) {
								// Both axes negative: a new outer list is built, but each inner
								// list is the input's own object.
								return this.getListElement(L, null, null);
							} else {
								return this.getListElement(L, null, j);
							}
						} else if (yindex instanceof List) {
							return this.getListElement(L, null, (List)yindex);
						} 
					} else {
						if (yindex instanceof Number) {
							int j = ((Number)yindex).intValue();
							if (j < 0) {
								return this.getListElement(L, i, null);
							} else {
								return this.getListElement(L, i, j);
							}
						} else if (yindex instanceof List) {
							return this.getListElement(L, i, (List)yindex);
						} 
					}
				} else if (xindex instanceof List) {
					if (yindex instanceof Number) {
						int j = ((Number)yindex).intValue();
						if (j < 0) {
							return this.getListElement(L, (List)xindex, null);
						} else {
							return this.getListElement(L, (List)xindex, j);
						}
					} else if (yindex instanceof List) {
						return this.getListElement(L, (List)xindex, (List)yindex);
					} 
				}
			}
		} 
		else if (args.get(0) instanceof Map) {
			Map X = (Map)args.get(0);
			return this.getMapElement(X, args.get(1));
		}		
		else if (args.get(0) instanceof ITableElement) {
			ITableElement tbl = (ITableElement)args.get(0);
			// Table case: a numeric index goes straight to getTableData().get with no clamping,
			// and a String is passed to getColData as a column name.
			if (args.get(1) instanceof Number) {
				int index = ((Number)args.get(1)).intValue();
				return tbl.getTableData().get(index);
			} else if (args.get(1) instanceof String) {
				return tbl.getColData((String)args.get(1));
			} 
		} else if (args.get(0) instanceof IOutputObject) {
			// A number selects by position; any other value selects by its toString, so a null
			// second argument throws NullPointerException.
			if (args.get(1) instanceof Number) {
				return ((IOutputObject) args.get(0)).getOutputObject(((Number) args.get(1)).intValue());
			} else {
				return ((IOutputObject) args.get(0)).getOutputObject(args.get(1).toString());
			}	
		}
		return null;
	}

	@Override
	public String getDescription() {
		return "GET(Object x, int i, int j)";
	}

	@Override
	public String getUsage() {
		return "Return the element at position i from vector x (element at position(i,j) from matrix x.";
	}

	/**
	 * Clamps into [0, size-1], so 9 on a 3-element list returns element 2; on an empty list the
	 * clamp gives 0 and get throws IndexOutOfBoundsException.
	 */
	private Object getListElement(final List X, int index) {
		index = Math.max(0, Math.min(index, X.size()-1));
		return X.get(index);
	}

	/**
	 * Gathers in index order, so duplicates repeat and out-of-range entries clamp to the ends,
	 * e.g. [5,-2] on [a,b,c] gives [c,a].
	 */
	private Object getListElement(final List X, final List<? extends Number> indices) {
		if (indices == null) {
			return X;
		}

		List Y = new ArrayList();
		for (Number I:indices) {
			int i = Math.max(0, Math.min(I.intValue(), X.size()-1));
			Y.add(X.get(i));

		}
		return Y;
	}

	private Object getListElement(final List<List> X, int xindex, int yindex) {

		xindex = Math.max(0, Math.min(xindex, X.size()-1));
		List Xi = X.get(xindex);
		yindex = Math.max(0, Math.min(yindex, Xi.size()-1));
		return Xi.get(yindex);
	}

	private Object getListElement(final List<List> X, int xindex, final List<? extends Number> yindices) {

		xindex = Math.max(0, Math.min(xindex, X.size()-1));
		List Xi = X.get(xindex);
		if (yindices == null) {
			return Xi;
		}	

		List Yi = new ArrayList();
		for (Number J:yindices) {
			int j = Math.max(0, Math.min(J.intValue(), Xi.size()-1));
			Yi.add(Xi.get(j));
		}
		return Yi;
	}

	/**
	 * Each outer entry clamps yindex against its own size, e.g. [[1,2,3],[4]] with yindex 2 and
	 * null xindices gives [3,4].
	 */
	private Object getListElement(final List<List> X, final List<? extends Number> xindices, int yindex) {

		List Yj = new ArrayList();
		if (xindices == null) {
			for (Object o:X) {
				List Xi = (List)o;
				int j = Math.max(0, Math.min(yindex, Xi.size()-1));
				Yj.add(Xi.get(j));
			}
			return Yj;
		}		

		for (Number I:xindices) {
			int i = Math.max(0, Math.min(I.intValue(), X.size()-1));
			List Xi = X.get(i);
			int j = Math.max(0, Math.min(yindex, Xi.size()-1));
			Yj.add(Xi.get(j));
		}
		return Yj;
	}

	/**
	 * Inner lists are new only when yindices is given; otherwise the result holds the input's own
	 * inner lists, so changing them changes X.
	 */
	private Object getListElement(final List<List> X, 
			final List<? extends Number> xindices,
			final List<? extends Number> yindices) {

		List<List> Y = new ArrayList();
		int ni = X.size();
		if (xindices == null) {
			for (Object o:X) {
				List Xi = (List)o;
				List Yi = new ArrayList();
				int nj = Xi.size();
				if (yindices != null) {
					for (Number J:yindices) {
						int j = Math.max(0, Math.min(J.intValue(), nj-1));
						Yi.add(Xi.get(j));
					}
				} else {
					Yi = Xi;
				}
				Y.add(Yi);

			}
			return Y;
		}		

		for (Number I:xindices) {
			int i = Math.max(0, Math.min(I.intValue(), ni-1));
			List Xi = X.get(i);
			List Yi = new ArrayList();
			int nj = Xi.size();
			if (yindices != null) {
				for (Number J:yindices) {
					int j = Math.max(0, Math.min(J.intValue(), nj-1));
					Yi.add(Xi.get(j));
				}
			} else {
				Yi = Xi;
			}
			Y.add(Yi);
		}
		return Y;
	}


	private Double getVectorElement(final IVectorDbl v, int index) {
		List<Double> x = v.getVectorDbl();
		index = Math.max(0, Math.min(index, x.size()-1));
		return x.get(index);
	}

	/**
	 * With null indices the list returned by getVectorDbl is passed to the new VectorDbl;
	 * otherwise a new list is gathered, e.g. [0,0] on [7,8] gives [7,8] → [7,7].
	 */
	private IVectorDbl getVectorElements(final IVectorDbl v, final List<? extends Number> indices) {
		List<Double> x = v.getVectorDbl();
		List<Double> y = new ArrayList();
		int n = x.size();
		if (indices != null) {
			for (Number I:indices) {
				int i = Math.max(0, Math.min(I.intValue(), n-1));
				y.add(x.get(i));
			}
		} else {
			y = x;
		}
		
		IVectorDbl w = new VectorDbl(y);
		return w;
	}

	private IVectorDbl getMatrixElement(final IMatrixDbl M, final int xindex) {
		List<List<Double>> X = M.getMatrixDbl();
		int index = Math.max(0, Math.min(xindex, X.size()-1));
		List<Double> Xi = X.get(index);
		return new VectorDbl(Xi);
	}

	private Double getMatrixElement(final IMatrixDbl M, int xindex, int yindex) {
		List<List<Double>> X = M.getMatrixDbl();
		xindex = Math.max(0, Math.min(xindex, X.size()-1));
		List<Double> Xi = X.get(xindex);
		yindex = Math.max(0, Math.min(yindex, Xi.size()-1));
		return Xi.get(yindex);
	}

	private IVectorDbl getMatrixElement(final IMatrixDbl M, int xindex, 
			final List<? extends Number> yindices) {

		List<List<Double>> X = M.getMatrixDbl();
		xindex = Math.max(0, Math.min(xindex, X.size()-1));
		List<Double> Xi = X.get(xindex);
		int nj = Xi.size();
		List<Double> y = new ArrayList();
		if (yindices != null) {
			for (Number J:yindices) {
				int j = Math.max(0, Math.min(J.intValue(), nj-1));
				y.add(Xi.get(j));
			}
		} else {
			y = Xi;
		}
		return new VectorDbl(y);
	}

	/**
	 * evaluate reaches this overload with null xindices to read one inner position from every
	 * outer entry.
	 */
	private IVectorDbl getMatrixElement(final IMatrixDbl M, final List<? extends Number> xindices, int yindex) {
		List<List<Double>> X = M.getMatrixDbl();
		List<Double> y = new ArrayList();
		int ni = X.size();
		if (xindices == null) {
			for (List<Double> Xi: X) {
				int j = Math.max(0, Math.min(yindex, Xi.size()-1));
				y.add(Xi.get(j));
			}
		} else {
			for (Number I:xindices) {
				int i = Math.max(0, Math.min(I.intValue(), ni-1));
				List<Double> Xi = X.get(i);
				int j = Math.max(0, Math.min(yindex, Xi.size()-1));
				y.add(Xi.get(j));
			}
		}

		return new VectorDbl(y);
	}

	/**
	 * Null keeps all outer entries by passing the matrix's own list to the new MatrixDbl.
	 */
	private IMatrixDbl getMatrixElements(final IMatrixDbl V, final List<? extends Number> xindices) {

		List<List<Double>> X = V.getMatrixDbl();
		List<List<Double>> Y = new ArrayList();
		int ni = X.size();
		if (xindices != null) {
			for (Number I:xindices) {
				int i = Math.max(0, Math.min(I.intValue(), ni-1));
				List<Double> Xi = X.get(i);
				Y.add(Xi);
			}
		} else {
			Y = X;
		}
		return new MatrixDbl(Y);

	}

	/**
	 * Every chosen outer entry is combined with every chosen inner position, e.g. xindices [1,0]
	 * and yindices [1] on [[1,2],[3,4]] give [[4],[2]].
	 */
	private IMatrixDbl getMatrixElements(final IMatrixDbl V, final List<? extends Number> xindices, final List<? extends Number> yindices) {

		List<List<Double>> X = V.getMatrixDbl();
		List<List<Double>> Y = new ArrayList();
		int ni = X.size();
		if (xindices != null) {
			for (Number I:xindices) {
				int i = Math.max(0, Math.min(I.intValue(), ni-1));
				List<Double> Xi = X.get(i);

				List<Double> Yi = new ArrayList();
				int nj = Xi.size();
				if (yindices != null) {
					for (Number J:yindices) {
						int j = Math.max(0, Math.min(J.intValue(), nj-1));
						Yi.add(Xi.get(j));
					}
				} else {
					Yi = Xi;
				}
				Y.add(Yi);
			}
		} else {
			for (List<Double> Xi: X) {
				List<Double> Yi = new ArrayList();
				int nj = Xi.size();
				if (yindices != null) {
					for (Number J:yindices) {
						int j = Math.max(0, Math.min(J.intValue(), nj-1));
						Yi.add(Xi.get(j));
					}
				} else {
					Yi = Xi;
				}
				Y.add(Yi);
			}
		}
		IMatrixDbl W = new MatrixDbl(Y);
		return W;
	}

	/**
	 * Vector and matrix keys are Double objects, and Double.equals matches only Double, so in an
	 * equality-based map entries keyed by Integer are not found. A missing value becomes NaN while
	 * all values so far were numeric and the string "null" afterwards; a non-numeric value turns
	 * the result into a plain List, keeping NaNs already added. Example: values 1, absent, "a",
	 * absent give [1.0, NaN, "a", "null"] as a List.
	 */
	private Object getMapElement(final Map X, final Object key) {
		if (key instanceof IVectorDbl) {
			List vx = new ArrayList();

			boolean isNumeric = true;
			for (Double ki:((IVectorDbl) key).getVectorDbl()) {
				Object xi = X.get(ki);
				if (xi == null) {
					vx.add(isNumeric ? Double.valueOf(Double.NaN):"null");
				} else if (xi instanceof Number) {
					vx.add(Double.valueOf(((Number)xi).doubleValue()));
				} else {
					vx.add(xi);
					isNumeric = false;
				}

			}
			return isNumeric ? new VectorDbl(vx):vx;
		} else if (key instanceof IMatrixDbl) {
			List M = new ArrayList();

			// isNumeric spans all inner lists of the key matrix, so one non-numeric value makes
			// the whole result nested Lists.
			boolean isNumeric = true;
			for (List<Double> ki:((IMatrixDbl) key).getMatrixDbl()) {
				List Mi = new ArrayList();
				for (Double kij:ki) {
					Object xij = X.get(kij);
					if (xij == null) {
						Mi.add(isNumeric ? Double.valueOf(Double.NaN):"null");
					} else if (xij instanceof Number) {
						Mi.add(Double.valueOf(((Number)xij).doubleValue()));
					} else {
						Mi.add(xij);
						isNumeric = false;
					}

				}
				M.add(Mi);
			}
			return isNumeric ? new MatrixDbl(M):M;
		} else if (key instanceof List) {
			List vx = new ArrayList();

			// List keys are used as given, and a missing value is always recorded as the string
			// "null".
			for (Object ki:(List<Object>)key) {
				Object xi = X.get(ki);
				vx.add(xi == null ? "null":xi);
			}
			return vx;
		} else {
			return X.get(key);
		}
	}

}
