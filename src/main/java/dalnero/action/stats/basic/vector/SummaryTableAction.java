/*
 * Computes summary statistics of a vector, optionally over an index range. It publishes them as
 * attributes of the application item and through annotated list fields that fill a "summary" table
 * and a "data" table. actionPerformed reads the range from the "ifirst" and "ilast" attributes,
 * clears the table container and then calls setSampleStatistics. Every figure comes from the
 * injected IMatrixStatsCalculator, so the vector, calculator and application item must be set
 * before an event arrives.
 */
package dalnero.action.stats.basic.vector;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jkr.annotations.aspects.browse.BrowsedObject;
import jkr.annotations.aspects.browse.ColNames;
import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.core.iApp.IAbstractApplicationItem;
import jkr.core.utils.converter.Converter;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataVector;

import dalnero.iAction.stats.basic.vector.ISummaryTableAction;
import dalnero.iApp.stats.basic.vector.SummaryStatsKey;
import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixStatsCalculator;

public class SummaryTableAction implements ISummaryTableAction {

    private IAbstractApplicationItem applicationItem;

    private IStatsDataVector statsDataVector;

    private IMatrixStatsCalculator sampleStats;

    /**
     * The range persists between events, and -1 means the whole vector is summarised. If "ifirst"
     * parses but "ilast" does not, only ifirst changes.
     */
    private int ifirst = -1;
    private int ilast = -1;

    @TableContainer ITableContainer tableContainer;
    @TableEntry(colName = "key", tableNameList = "summary") @BrowsedObject List<String> summaryKey;
    @TableEntry(colName = "value", tableNameList = "summary") @BrowsedObject List<Double> summaryValue;
    @TableEntry(colName = "t", tableNameList = "data") List<Double> vt;
    @ColNames(id = "xname")@BrowsedObject List<String> xname;
    @TableEntry(colName = "xname", tableNameList = "data") @BrowsedObject List<Double> vx;

    @Override
    public void setTableContainer(ITableContainer tableContainer) {
        this.tableContainer = tableContainer;
    }

    @Override
    public void setApplicationItem(IAbstractApplicationItem applicationItem) {
        this.applicationItem = applicationItem;
    }

    @Override
    public void setStatsDataVector(IStatsDataVector statsDataVector) {
        this.statsDataVector = statsDataVector;
    }

    @Override
    public void setSampleStats(IMatrixStatsCalculator sampleStats) {
        this.sampleStats = sampleStats;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {

        if (statsDataVector == null)
            return;

        try {
            ifirst = Integer.parseInt((String) applicationItem.getAttribute("ifirst"));
            ilast = Integer.parseInt((String) applicationItem.getAttribute("ilast"));
        } catch (Exception e) {
            // missing or non-numeric range: keep the current range
        }

        if (tableContainer != null)
            tableContainer.deleteAll();

        setSampleStatistics();
    }

    private void setSampleStatistics() {

        vx = statsDataVector.getVector();

        if (vx == null)
            return;

        // The range is applied only when it fits the vector. subList excludes ilast, so ifirst = 2
        // and ilast = 5 on ten values summarise indices 2, 3 and 4, and equal bounds give an empty
        // sample.
        if (ifirst >= 0 && ilast >= ifirst && ilast <= vx.size()) {
            vx = vx.subList(ifirst, ilast);
        }

        double xmin = sampleStats.min_x(vx);
        double xmax = sampleStats.max_x(vx);
        double xmean = sampleStats.mean_x(vx);
        double xstdev = sampleStats.stdev_x(vx);
        double xvar = sampleStats.variance_x(vx);
        double xskew = sampleStats.skewness_x(vx);
        double xkurt = sampleStats.kurtosis_x(vx);

        // Keys and values match by position. Variance is computed but appears only among the
        // attributes below, not in this table.
        summaryKey = Arrays.asList(new String[] { "sample size", "min", "max", "mean", "stdev", "skewness", "kurtuosis" });

        summaryValue = Arrays.asList(new Double[] { vx.size() + 0.0, xmin, xmax, xmean, xstdev, xskew, xkurt });

        // Index column for the data table, running from 0 to n-1 over the values summarised and
        // counting from the start of the range rather than the original position.
        vt = new ArrayList<Double>();
        for (int t = 0; t < vx.size(); ++t)
            vt.add(t + 0.0);

        // Single column name for the data table's vx column, taken from the vector's name.
        xname = Arrays.asList(new String[] { statsDataVector.getVectorName() });

        applicationItem.setAttribute("var name", statsDataVector.getVectorName());
        // Attribute values are strings: the sample size as a whole number, and each statistic with
        // four decimals.
        applicationItem.setAttribute(SummaryStatsKey.SAMPLE_SIZE.getLabel(), vx.size() + "");
        applicationItem.setAttribute(SummaryStatsKey.MIN.getLabel(), Converter.dblToString(xmin, 4, false));
        applicationItem.setAttribute(SummaryStatsKey.MAX.getLabel(), Converter.dblToString(xmax, 4, false));
        applicationItem.setAttribute(SummaryStatsKey.MEAN.getLabel(), Converter.dblToString(xmean, 4, false));
        applicationItem.setAttribute(SummaryStatsKey.STDEV.getLabel(), Converter.dblToString(xstdev, 4, false));
        applicationItem.setAttribute(SummaryStatsKey.VAR.getLabel(), Converter.dblToString(xvar, 4, false));
        applicationItem.setAttribute(SummaryStatsKey.SKEWNESS.getLabel(), Converter.dblToString(xskew, 4, false));
        applicationItem.setAttribute(SummaryStatsKey.KURTUOSIS.getLabel(), Converter.dblToString(xkurt, 4, false));
    }
}
