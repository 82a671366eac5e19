/*
 * Shows a histogram as a table in a desktop window, with one row per bin giving its index, lower
 * and upper edges and relative frequency, under a label holding the vector's name. The constructor
 * builds the panel and label once. Each action event rebuilds the table from the injected
 * histogram and swaps it into that same panel. setHistogram and setStatsDataVector must both be
 * called before the first event, because the table and label read them.
 */
package dalnero.action.stats.basic.vector;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jkr.core.app.ApplicationFactory;
import jkr.core.utils.converter.Converter;
import jkr.datalink.iLib.data.stats.IStatsDataVector;

import dalnero.iAction.stats.basic.vector.IBuildHistogramTableAction;
import dalnero.iLib.stats.basic.calc.IHistogram;

public class BuildHistogramTableAction implements IBuildHistogramTableAction {
    
    private IHistogram histogram;
    private IStatsDataVector statsDataVector;
    
    /**
     * x[i] and x[i+1] are the lower and upper edges of bin i, not sample values.
     */
    private String header[] = { "i", "x[i]", "x[i+1]", "frequency" };
    private String data[][];

    private JInternalFrame frame;
    
    JPanel tablePanel;
    JScrollPane scrollPane;
    JTable table;
    JLabel lVecorName;
    
    public BuildHistogramTableAction(){
        setPanel();    
    }
    
    @Override
    public void setHistogram(IHistogram histogram){
        this.histogram = histogram;
    }


    @Override
    public void setStatsDataVector(IStatsDataVector statsDataVector) {
        this.statsDataVector = statsDataVector;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Disposing the previous window first keeps at most one table window open for this action.
        if(frame != null) frame.dispose();
        constructHistTable();
        frame = ApplicationFactory.displayPanelOnDesktop(tablePanel, "Histogram Table", 350, 350);
    }

    private void constructHistTable(){

        int nbins = histogram.getNumBins();
        List<Double> freq = histogram.getBinFrequencies(false);
        List<Double> xbins = histogram.getBinCenters();
        double size = histogram.getBinSize();
        
        data = new String[nbins][4];
        // Total of all bin frequencies, used to turn each bin's count into its share of the whole.
        double ncy = 0.0;
        for (Double fi : freq) {
            ncy += fi;
        }

        for(int i = 0 ; i < nbins; ++i){
            double xci = xbins.get(i);
            data[i][0] = "" + i;
            // Edges are the centre minus and plus half the bin size. A centre of 2.5 with size 1.0
            // gives 2.00 and 3.00. The last column is a share, so a count of 3 out of a total of
            // 12 shows 0.25.
            data[i][1] = Converter.dblToString(xci-size/2.0,2,false);
            data[i][2] = Converter.dblToString(xci+size/2.0,2,false);
            data[i][3] = Converter.dblToString(freq.get(i)/ncy,2,false);
        }
        
        table = new JTable(data, header);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.setPreferredScrollableViewportSize(new Dimension(300, 300));

        // The panel is reused across events, so the old scroll pane is removed before the new one
        // goes into row 1 below the label; without this the tables would pile up.
        if(scrollPane != null) tablePanel.remove(scrollPane);
        
        lVecorName.setText(statsDataVector.getVectorName());
        scrollPane = new JScrollPane(table);      
        tablePanel.add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 100.0, 100.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    }

    private void setPanel() {
        
        tablePanel = new JPanel(new GridBagLayout());
        
        lVecorName = new JLabel();
        tablePanel.add(lVecorName,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15,5,15,5), 0, 0));
    }

}
