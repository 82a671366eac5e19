/*
 * Draws a histogram of a sample on a shared 2D canvas, optionally with a smoothed, a normal-fit
 * and a given density curve. The plotted series are kept in annotated fields that feed the
 * "frequency" and "pdf" tables. sortData copies and sorts the sample into xdata, and must run
 * before setScrollActions and actionPerformed because both read xdata. setScrollActions wires two
 * scroll bars, one for the bin count and one for the smoothing window size, and each redraws the
 * plot when moved. actionPerformed reads checkbox attributes to choose the curves, the binning
 * rule and the window shape, then runs buildData and plotData in that order and repaints.
 */
package dalnero.action.stats.basic.vector;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JScrollBar;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.utils.converter.Converter;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.graphics.iLib.draw2d.MyDrawableShapes2D;
import jkr.graphics.iLib.oographix.LineType;

import dalnero.iAction.stats.basic.vector.IPlotHistogramAction;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;
import dalnero.iLib.stats.basic.calc.HistType;
import dalnero.iLib.stats.basic.calc.IHistogram;
import dalnero.iLib.stats.basic.calc.IPdfSmoothing;
import dalnero.iLib.stats.basic.calc.WindowSize;
import dalnero.iLib.stats.basic.calc.WindowType;

public class PlotHistogramAction implements IPlotHistogramAction {
     
    private IHistogram histogram;

    /**
     * Defaults for which curves are drawn. actionPerformed overwrites all of these except
     * addPdfTrue from attributes, so addPdfTrue changes only through setPlotParameters.
     */
    private boolean addPdfTrue = false;
    private boolean addPdfSmooth = true;
    private boolean addHist = true; 
    private boolean addPdfNorm = false; 

    private IMatrixStatsCalculator sampleStats; 
      
    private IPdfSmoothing pdfSmoothing;
    private IStatsDataVector statsDataVector;
    
    private MyDrawableShapes2D myShapeDrawable2D;
    
    private int width = 300;
    private int height = 200;
    
    private IAbstractApplicationItem applicationItem;
    
    @TableContainer  ITableContainer tableContainer;
    @TableEntry(colName = "xdata", tableNameList = "frequency") List<Double> xcenter;
    @TableEntry(colName = "frequency", tableNameList = "frequency") List<Double> frequency;
    @TableEntry(colName = "x", tableNameList = "pdf") List<Double> xdata;
    @TableEntry(colName = "true pdf", tableNameList = "pdf") List<Double> pdfTrue;
    @TableEntry(colName = "normal pdf", tableNameList = "pdf") List<Double> pdfNorm;
    @TableEntry(colName = "smooth pdf", tableNameList = "pdf") List<Double> pdfSmooth;
    
    /**
     * Bounds of the smoothing window size, fixed by setScrollActions; the window scroll bar maps
     * linearly between them.
     */
    double Wmin;
    double Wmax;

    @Override
    public void setHistogram(IHistogram histogram){
        this.histogram = histogram;
    }
    
    @Override
    public void setPdfSmoothing(IPdfSmoothing pdfSmoothing){
        this.pdfSmoothing = pdfSmoothing;
    }
    
    @Override
    public void setSampleStats(IMatrixStatsCalculator sampleStats){
        this.sampleStats = sampleStats;
    }

    @Override
    public void setTableContainer(ITableContainer tableContainer){
        this.tableContainer = tableContainer;
    }
    
    @Override
    public void setStatsDataVector(IStatsDataVector statsDataVector){
        this.statsDataVector = statsDataVector;
    }
    
    @Override
    public void setStatsData(List<Double> data, String xname) {
        // Writes into the injected vector, so setStatsDataVector must come first; xdata stays as
        // it was until sortData runs again.
        this.statsDataVector.setVector(data);
        this.statsDataVector.setVectorName(xname);
    }
    
    @Override
    public void setMyShapeDrawable2D(MyDrawableShapes2D myShapeDrawable2D){
        this.myShapeDrawable2D = myShapeDrawable2D;
        this.myShapeDrawable2D.setCanvasSize(width, height);
     }
    
    @Override
    public void setApplicationItem(IAbstractApplicationItem applicationItem){
        this.applicationItem = applicationItem;
    }
    
    @Override
    public void setPdfTrue(List<Double> pdfTrue){
        this.pdfTrue = pdfTrue;
    }
    
    @Override
    public void setPlotParameters(boolean addPdfTrue, boolean addPdfSmooth, boolean addHist, boolean addPdfNorm){
        this.addPdfTrue = addPdfTrue;
        this.addPdfSmooth = addPdfSmooth; 
        this.addHist = addHist; 
        this.addPdfNorm = addPdfNorm;
    }
    
    @Override
    public void sortData(){
        // Collections.copy needs a destination at least as long as the source, hence a list of
        // nulls of the sample's size. Working on a copy keeps the sort from reordering the
        // injected vector.
        xdata = new ArrayList<Double>(Arrays.asList(new Double[statsDataVector.getVector().size()]));
        Collections.copy(xdata, statsDataVector.getVector());
        Collections.sort(xdata);
    }
    
    @Override
    public void setScrollActions() {

        JScrollBar nbinsScroll = (JScrollBar) applicationItem.getComponent("nbinsScroll");

        nbinsScroll.addAdjustmentListener(new AdjustmentListener() {          
                 @Override
                public void adjustmentValueChanged(AdjustmentEvent adjustmentevent) {
                    // Integer arithmetic maps the scroll value onto a bin count. With n = 201
                    // points and a value of 50, 200*50/101 = 99, giving 100 bins; a value of 0
                    // gives one bin.
                    int nbins = 1 + ((statsDataVector.getVector().size() - 1) * adjustmentevent.getValue()) / 101;
                    histogram.setNumBins(nbins);
                    plotData();
                    applicationItem.repaint();
                    applicationItem.setAttribute("nbins", Converter.dblToString(histogram.getNumBins(), 2, false));
                  }
            });


        JScrollBar winSizeScroll = (JScrollBar) applicationItem.getComponent("winSizeScroll");

        // The standard deviation is scaled by n^(-1/3): a stdev of 2 with n = 1000 gives Wmin =
        // 0.1*2*0.1 = 0.02 and Wmax = 4.0. Both are computed once here, so later changes to xdata
        // leave them fixed.
        Wmin = 0.1 * sampleStats.stdev_x(xdata) * Math.pow(xdata.size(), -0.3333333333333333);
        Wmax = 200.0 * Wmin;
        
        winSizeScroll.addAdjustmentListener(new AdjustmentListener() {          
            @Override
           public void adjustmentValueChanged(AdjustmentEvent adjustmentevent) {
                // A scroll value of 1 gives Wmin and 101 gives Wmax. With the bounds above, a
                // value of 51 gives 0.02 + 3.98*0.5 = 2.01.
                pdfSmoothing.setWindowSizeValue(Wmin + (Wmax - Wmin) * (adjustmentevent.getValue() - 1) / 100.0);
               // The smoothed curve is rebuilt whatever addPdfSmooth holds, but plotData draws it
               // only when that flag is set.
               pdfSmooth = pdfSmoothing.constructPdfSmooth(xdata,xdata); 
                plotData();
                applicationItem.repaint();
                applicationItem.setAttribute("winSize", Converter.dblToString(pdfSmoothing.getWindowSizeValue(), 4, false));
             }
       });
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        addHist = applicationItem.getAttribute("addHistogram").equals("1");
        addPdfNorm = applicationItem.getAttribute("addPdfNorm").equals("1");
        addPdfSmooth = applicationItem.getAttribute("addPdfSmooth").equals("1");
        
        this.histogram.setSample(xdata);
        // If several are set, Freeman-Diaconis wins over Sturges. Scott is used when neither is
        // set. The sample is binned again with the method chosen.
        this.histogram.setNumBins( applicationItem.getAttribute("methodFreemanDiaconis").equals("1") ? HistType.FREEMANDIACONIS: 
                                   applicationItem.getAttribute("methodSturge").equals("1") ? HistType.STURGES : HistType.SCOTT);
        this.histogram.setSample(xdata);
        
        // Rectangular takes precedence over Gaussian, and Bartlett is used when neither is "1".
        // The window size rule below is Sturge only when sizeSturge is "1", and Scott otherwise.
        this.pdfSmoothing.setWindowType( applicationItem.getAttribute("Rectangular").equals("1") ? WindowType.RECTANGULAR: 
                                   applicationItem.getAttribute("Gaussian").equals("1") ? WindowType.GAUSSIAN : WindowType.BARTLETT);
        
        this.pdfSmoothing.setWindowSizeType( applicationItem.getAttribute("sizeSturge").equals("1") ? WindowSize.STURGE: WindowSize.SCOTT);
        
        // buildData must come before plotData, which draws the series that buildData fills.
        buildData();
        plotData();
        applicationItem.repaint();
      
   }

    @Override
    public MyDrawableShapes2D getMyShapeDrawable2D(){
        return myShapeDrawable2D;
    }
    
    /**
     * The smooth and normal curves are recomputed only when their flags are set, so a disabled
     * curve keeps its last values. Bin centres and frequencies are always reread from the
     * histogram.
     */
    private void buildData(){

        if(addPdfSmooth){
            this.pdfSmooth = pdfSmoothing.constructPdfSmooth(xdata,xdata); 
        }
        
        if(addPdfNorm){
            pdfNorm = histogram.getNormFit(false);
        }
        
        xcenter = histogram.getBinCenters();
        frequency = histogram.getBinFrequencies(false);
    }

    
    /**
     * The smooth and true pdf curves use xdata as x values, so each must have one value per sorted
     * sample point; the normal pdf is drawn at the bin centres. Elements are added under fixed
     * names, one per curve.
     */
    private void plotData(){
  
         if(addPdfNorm){
            myShapeDrawable2D.addLine("normfit", LineType.LINE, xcenter, pdfNorm);
            // The element is fetched back by name to set its point size and colour; the cast
            // expects a Line2D stored under that name.
            MyDrawable2D.Line2D line = (MyDrawable2D.Line2D) myShapeDrawable2D.getElement("normfit");
            line.setPointSize(1);
            line.setColor(Color.RED);
        }
             
        if(addPdfSmooth){
            myShapeDrawable2D.addLine("pdfsmooth", LineType.LINE, xdata, pdfSmooth);
            MyDrawable2D.Line2D line = (MyDrawable2D.Line2D) myShapeDrawable2D.getElement("pdfsmooth");
            line.setPointSize(1);
            line.setColor(Color.GREEN);
        }
        
            // pdfTrue has no default, so this curve appears only after setPdfTrue has supplied it.
            if(addPdfTrue && pdfTrue!=null){
            myShapeDrawable2D.addLine("pdf", LineType.LINE, xdata, pdfTrue);
            MyDrawable2D.Line2D line = (MyDrawable2D.Line2D) myShapeDrawable2D.getElement("pdf");
            line.setPointSize(1);
            line.setColor(Color.BLUE);
        }
        
        if(addHist){
            // The bars are read fresh from the histogram rather than from xcenter and frequency. A
            // bin count set by the scroll bar therefore shows even though buildData has not run.
            myShapeDrawable2D.addBarChart("histogram", histogram.getBinCenters(), histogram.getBinFrequencies(false));
        }
    }

}
