package dalnero.iLib.stats.regression.linear;

import java.util.List;

//s.t. Q b >= c, where Q (r x R) and c (r x 1)
public interface IOLSConstrainedGeq extends IOLS {

	//set constraints
	public void setConstraint(List<List<Double>> q, List<Double> c);

	
}
