/*
 * Adapts an ISet2dKR08 color map to the Shape2d API. setColorMap caches the map's z values and a
 * sorted copy of the non-negative ones. filterColorMap turns quantile fractions into z cutoffs
 * from that sorted copy and writes a masked z array back to the map. Painting and bounds come from
 * the wrapped map, so setColorMap must run first.
 */
package jkr.graphics.lib.java3d.shape.dim2;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jkr.graphics.iLib.oographix.elements.ISet2dKR08;
import jkr.graphics.lib.oographix.TransformKR08;

public class ColorMap2d extends Shape2d {

    private ISet2dKR08 colorMap;

    private double z[];
    private List<Double> zSorted;
    private int size;

    public void setColorMap(ISet2dKR08 colorMap) {
        this.colorMap = colorMap;
        z = colorMap.getZ();
        zSorted = new ArrayList<Double>();
        for (int i = 0; i < z.length; i++) {
            // Negative z values stay out of the quantile base, so entries already masked with -1
            // never count.
            if (z[i] >= 0) {
                zSorted.add(z[i]);
            }
        }
        Collections.sort(zSorted);
        size = zSorted.size();

        this.updateElement();
    }

    /**
     * Filter color map to elements whose z lies between the given quantiles;
     * all other elements get z = -1
     * @param amin lower quantile
     * @param amax upper quantile
     */
    public void filterColorMap(double amin, double amax) {

        int n = zSorted.size();
        // Fractions become ranks by truncation and are clamped to [0, n-1], and imax never drops
        // below imin. With n = 10, amin = 0.1 and amax = 0.95 give ranks 1 and 9. At least one
        // non-negative z is needed.
        int imin = Math.min(n - 1, Math.max(0, (int) (amin * n)));
        int imax = Math.max(imin, Math.min(n - 1, (int) (amax * n)));
        double zmin = zSorted.get(imin);
        double zmax = zSorted.get(imax);
        int nx = z.length;
        double[] _z = new double[nx];
        for (int i = 0; i < nx; i++){
            _z[i] = (z[i] >= zmin && z[i] <= zmax) ? z[i] : -1;
        }

        // The cached z keeps the unfiltered values, so each new filter starts from the original
        // data.
        colorMap.setZ(_z);
        colorMap.updateElement();
    }

    @Override
    public void paintComponent(Graphics g, TransformKR08 transformer) {
        colorMap.paintComponent(g, transformer);
    }

    @Override
    public void updateElement() {
        colorMap.updateElement();
        this.setBounds();
    }

    @Override
    public int getSize() {
        return size;
    }

    private void setBounds() {
        this.xmin = colorMap.getXMin();
        this.xmax = colorMap.getXMax();
        this.ymin = colorMap.getYMin();
        this.ymax = colorMap.getYMax();
    }
}
