/*
 * Plots the density of one of nine one-dimensional distributions, picked by the application item's
 * "distribution" attribute. The distribution objects come in through setters. On each action, the
 * matching object gets its parameters parsed from string attributes and a plotting range is
 * chosen. Then 101 evenly spaced points, with their pdf and cdf values, are written into the
 * annotated lists. Only the pdf curve goes to the inherited line drawing, labelled with the
 * distribution name and its parameters. The lists are also bound to table columns through the
 * annotations.
 */
package dalnero.action.stats.basic.distribution;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.annotations.aspects.browse.TableName;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.distribution.PdfParamName;
import jkr.datalink.iLib.data.stats.distribution.R1.IDistributionR1;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionBeta;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionCauchy;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionChi2;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionExponential;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionF;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionGamma;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionT;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionUniform;
import jkr.graphics.action.draw2D.DrawLineAction;

import dalnero.iAction.stats.basic.distribution.IPlotDistributionAction;

public class PlotDistributionAction 
	extends DrawLineAction 
	implements IPlotDistributionAction {

	
	
	// -------------------- DECLARATIONS --------------------------------

	// -------------------------------------------------------------------------
	// VARIABLES
	// -------------------------------------------------------------------------

	// LOCAL

	//choose and supply the desired input data of any distribution type
	private IDistributionNormalR1 N;
	private IDistributionUniform U;
	private IDistributionExponential E;
	private IDistributionT S;
	private IDistributionF F;
	private IDistributionCauchy C;
	private IDistributionBeta B;
	private IDistributionGamma G;
	private IDistributionChi2 Chi2;
	
	// the distribution for recalculation 
	private IDistributionR1 D;

	/**
	 * Receives the tables built from the annotated fields below.
	 */
	@TableContainer ITableContainer tableContainer;	
	
	/**
	 * Starts as the raw attribute value, then gets the parameters appended, for example
	 * "normal(0.0;1.0)". This one string labels the plotted line and, through the id distrName,
	 * names the table.
	 */
	@TableName(id = "distrName") String strDistrib;
	/**
	 * x, pdf and cdf are parallel lists: entry i of each belongs to the same grid point. After an
	 * action, each holds n + 1 values.
	 */
	@TableEntry(colName="x",tableNameList="distrName") List<Double> x;
	@TableEntry(colName="pdf",tableNameList="distrName") List<Double> pdf;
	@TableEntry(colName="cdf",tableNameList="distrName") List<Double> cdf;

	// -------------------- METHODS --------------------------------
	
	// SETTERS

	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.basic.distribution.IPlotDistributionAction#setTableContainer(jkr.datalink.iLib.data.component.table.ITableContainer)
	 */
	@Override
	public void setTableContainer(ITableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}
	
	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.basic.distribution.IPlotDistributionAction#setDistributionNormal(jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1)
	 */
	@Override
	public void setDistributionNormal(IDistributionNormalR1 N) {
		// The setters only store the objects. Parameters are set on the same instance at every
		// action, so a later plot overwrites the values of an earlier one.
		this.N = N;
	}
	
	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.basic.distribution.IPlotDistributionAction#setDistributionUniform(jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionUniform)
	 */
	@Override
	public void setDistributionUniform(IDistributionUniform U) {
		this.U = U;		
	}

	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.basic.distribution.IPlotDistributionAction#setDistributionExponential(jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionExponential)
	 */
	@Override
	public void setDistributionExponential(IDistributionExponential E) {
		this.E = E;		
	}

	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.basic.distribution.IPlotDistributionAction#setDistributionStudent(jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionT)
	 */
	@Override
	public void setDistributionStudent(IDistributionT S) {
		this.S = S;		
	}
	
	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.basic.distribution.IPlotDistributionAction#setDistributionFisher(jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionF)
	 */
	@Override
	public void setDistributionFisher(IDistributionF F) {
		this.F = F;		
	}

	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.basic.distribution.IPlotDistributionAction#setDistributionCauchy(jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionCauchy)
	 */
	@Override
	public void setDistributionCauchy(IDistributionCauchy C) {
		this.C = C;		
	}

	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.basic.distribution.IPlotDistributionAction#setDistributionBeta(jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionBeta)
	 */
	@Override
	public void setDistributionBeta(IDistributionBeta B) {
		this.B = B;		
	}

	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.basic.distribution.IPlotDistributionAction#setDistributionGamma(jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionGamma)
	 */
	@Override
	public void setDistributionGamma(IDistributionGamma G) {
		this.G = G;		
	}

	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.basic.distribution.IPlotDistributionAction#setDistributionChi2(jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionChi2)
	 */
	@Override
	public void setDistributionChi2(IDistributionChi2 Chi2) {
		this.Chi2 = Chi2;		
	}

	// CALLBACK	
		
	/* (non-Javadoc)
	 * @see dalnero.iAction.stats.basic.distribution.IPlotDistributionAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {	

		// STEP 0: prepare local data

		// retrieve the desired distribution
		strDistrib = (String) applicationItem.getAttribute("distribution");	
	
		// prepare local data
		int n = 100; // NB WATCH_OUT: for thousands of plots the tabledata can be heavy
		// New lists are made on each call, so points from an earlier plot never accumulate in the
		// fields.
		x = new ArrayList<Double>();
		pdf = new ArrayList<Double>();
		cdf = new ArrayList<Double>();
		// Branches are tested in order with contains, so the first keyword found in the attribute
		// wins. If none matches, both bounds stay 0, dx becomes zero and every grid point lies at
		// 0.
		double xmin = 0, xmax = 0; 	

		// STEP 2: set the pdf and cdf of the desired distribution
		if(strDistrib.contains("normal")){			
			// prepare the distribution and set parameters
			double mu = Double.parseDouble((String) applicationItem.getAttribute("muN"));
			// Each attribute is parsed with Double.parseDouble, so a missing or non-numeric value
			// throws and the action stops before anything is plotted.
			double sigma = Double.parseDouble((String) applicationItem.getAttribute("sigmaN"));
			N.setParameter(PdfParamName.MEAN,mu);
			N.setParameter(PdfParamName.STDEV,sigma);
			// The range spans the 1% to the 99% quantile, the central 98 percent of the mass.
			xmin = N.quantile(0.01);
			xmax = N.quantile(0.99);
			D = N;
			// Parameters are appended only after they have been used, so the name tested by
			// contains above is still the raw attribute.
			strDistrib += "(" + mu + ";" + sigma + ")";
		}
		else if(strDistrib.contains("uniform")){
			// prepare the distribution and set parameters
			double a = Double.parseDouble((String) applicationItem.getAttribute("aU"));	
			double b = Double.parseDouble((String) applicationItem.getAttribute("bU"));	
			U.setParameter(PdfParamName.MIN,a);
			U.setParameter(PdfParamName.MAX,b);					
			// The support is padded by a fifth of its width on each side so the steps at a and b
			// are visible. For example, a = 0 and b = 10 give a range of -2 to 12.
			xmin = a - 0.2*(b - a);
			xmax = b + 0.2*(b - a);
			D = U;
			strDistrib += "(" + a + ";" + b + ")";
		}
		else if(strDistrib.contains("exponential")){
			// prepare the distribution and set parameters										
			xmin = 0.01;		
			double lambda = Double.parseDouble((String) applicationItem.getAttribute("lambdaE"));
			E.setParameter(PdfParamName.LAMBDA,lambda);		
			// The lower end is fixed at 0.01 rather than taken from a quantile; only the upper end
			// follows lambda.
			xmax = E.quantile(0.99);
			D = E;
			strDistrib += "(" + lambda + ")";

		}
			else if(strDistrib.contains("student")){
			// prepare the distribution and set parameters
			double center = Double.parseDouble((String) applicationItem.getAttribute("centerS"));
			double df = Double.parseDouble((String) applicationItem.getAttribute("dfS"));
			S.setParameter(PdfParamName.CENTER,center);	
			S.setParameter(PdfParamName.DF1,df);
			// The range uses the same 1% and 99% quantiles as the normal case, now with the given
			// center and degrees of freedom.
			xmin = S.quantile(0.01);
			xmax = S.quantile(0.99);		
			D = S;
			strDistrib += "(" + center + ";" + df + ")";
		}		
		else if(strDistrib.contains("fisher")){
			// prepare the distribution and set parameters
			double df1 = Double.parseDouble((String) applicationItem.getAttribute("df1F"));
			double df2 = Double.parseDouble((String) applicationItem.getAttribute("df2F"));				
			F.setParameter(PdfParamName.DF1,df1);	
			F.setParameter(PdfParamName.DF2,df2);
			xmin = 0.01;
			// As with the exponential, only the upper end follows the parameters; the lower end
			// stays at 0.01.
			xmax = F.quantile(0.99);
			D = F;					
			strDistrib += "(" + df1 + ";" + df2 + ")";
		}
		else if(strDistrib.contains("cauchy")){
			// prepare the distribution and set parameters
			double mu = Double.parseDouble((String) applicationItem.getAttribute("muC"));
			double sigma = Double.parseDouble((String) applicationItem.getAttribute("sigmaC"));
			C.setParameter(PdfParamName.MEAN,mu);
			C.setParameter(PdfParamName.STDEV,sigma);
			// The 1% and 99% quantiles lie far out for this heavy-tailed law: for center 0 and
			// scale 1 they are about -31.8 and 31.8.
			xmin = C.quantile(0.01);
			xmax = C.quantile(0.99);
			D = C;
			strDistrib += "(" + mu + ";" + sigma + ")";
		}
		else if(strDistrib.contains("beta")){
			// prepare the distribution and set parameters
			double alpha = Double.parseDouble((String) applicationItem.getAttribute("alphaB"));
			double beta = Double.parseDouble((String) applicationItem.getAttribute("betaB"));
			B.setParameter(PdfParamName.ALPHA,alpha);
			B.setParameter(PdfParamName.BETA,beta);
			// Both ends come from quantiles, so the range stays inside the support set by alpha
			// and beta.
			xmin = B.quantile(0.01);
			xmax = B.quantile(0.99);
			D = B;
			strDistrib += "(" + alpha + ";" + beta + ")";
		}
		else if(strDistrib.contains("gamma")){
			// prepare the distribution and set parameters
			double df = Double.parseDouble((String) applicationItem.getAttribute("dfG"));
			double theta = Double.parseDouble((String) applicationItem.getAttribute("thetaG"));
			G.setParameter(PdfParamName.DF1, df);
			G.setParameter(PdfParamName.THETA,theta);				
			xmin = 0.01;				
			// The lower end is fixed at 0.01, the same as the other cases whose support starts at
			// zero.
			xmax = G.quantile(0.99);
			D = G;
			strDistrib += "(" + df + ";" + theta + ")";
		}
		else if(strDistrib.contains("chi2")){
			// prepare the distribution and set parameters
			double df = Double.parseDouble((String) applicationItem.getAttribute("dfChi2"));				
			Chi2.setParameter(PdfParamName.DF1,df);
			xmin = 0.01;
			// A single degrees-of-freedom parameter sets the upper end through the 99% quantile.
			xmax = Chi2.quantile(0.99);
			D = Chi2;
			strDistrib += "(" + df + ")";
		}		
		
		// STEP 3: prepare the x-pdf-Values for plotting	
		double dx = (xmax - xmin)/n;
		// i runs from 0 through n inclusive, so both ends are sampled and 101 points result, the
		// last one at xmax.
		for(int i = 0; i<= n; i++){
			double xi = (xmin + i*dx);
			x.add(xi);
			// D is the distribution chosen above. If no branch matched, D is whatever an earlier
			// call left there.
			pdf.add(D.pdf(xi));
			// The cdf is filled only for the table; setXY below plots x against pdf alone.
			cdf.add(D.cdf(xi));	
		}

		// STEP 4: prepare the plot settings		
		setXY(x, pdf, strDistrib, -1);

		// STEP 5: draw the plot
		super.actionPerformed(e);			

	}
	
}
