/*
 * Builds a wireframe from grid data. Each constructor passes its input to Crea_Matrix_3D.Fun_Calc.
 * constructLines then copies every node of the resulting dim1 by dim2 matrix into a flat float
 * array and records an edge from each node to its right and lower neighbours. findBB scans those
 * nodes for the public bounds. Subclass paint methods call transformLines, which projects the
 * vertices through the Matrix3D given to setMatrix3D into canvas integers; setMatrix3D must
 * therefore be called before painting, since transformLines uses it without a check.
 */
package jkr.graphics.webLib.plotit.plotit3D;

import java.awt.Color;
import java.awt.Graphics;
import java.util.List;

public abstract class Surface3D
{
    protected String name = "";
    protected Crea_Matrix_3D crea_matrix_3d;
    /**
     * Vertex store: vertex n holds x, y, z at indices 3n to 3n+2; maxvert is the capacity in
     * vertices and nLines counts the vertices filled so far.
     */
    protected float[] lineCoordReal;
    protected int[] lineCoordCanvas;
    protected int nLines;
    protected int maxvert;
    /**
     * Edges, one int each packing two vertex indices; nLineIndex counts the edges stored and
     * maxcon is the array capacity.
     */
    protected int[] lineIndex;
    protected int nLineIndex;
    protected int maxcon;
    /**
     * While true, transformLines keeps the cached canvas coordinates, so it must be set false
     * through setTransformed before a changed Matrix3D is projected again.
     */
    protected boolean transformed;

    protected Matrix3D matrix3D;
    
    protected int dim1;
    protected int dim2;

	public float xmin;
	public float xmax;
	public float ymin;
	public float ymax;
	public float zmin;
	public float zmax;	
	
	protected Color color = Color.BLACK;
	
    
	public void setMatrix3D(Matrix3D matrix3D)
	{
		this.matrix3D = matrix3D;
	}
	
	public void setColor(Color color)
	{
		this.color = color;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public void setTransformed(boolean transformed)
	{
		this.transformed = transformed;
	}
	
	public String getName()
	{
		return name;
	}
	
    /**
     * Accepts and ignores every attribute; subclasses override it to read their own settings.
     */
    public void setAttribute(String attName, String attValue)
	{
	}
	
	public abstract void paint(Graphics graph);
	
    public Surface3D(double xNew[][], double yNew[][], double zNew[][], double xrange[], double yrange[], double zrange[],
    		double tgridgrain, double sgridgrain)
    {
    	super();
		
        crea_matrix_3d = new Crea_Matrix_3D();
		
        crea_matrix_3d.Fun_Calc(xNew,yNew,zNew,xrange,yrange,zrange,tgridgrain, sgridgrain);
    
        // Fun_Calc must have filled the matrix and its dim1 and dim2 before constructLines reads
        // them, and findBB needs the vertices that constructLines stores.
        constructLines();
        findBB();
    }
   
    public Surface3D(double xNew[],double yNew[], double zNew[][], double xrange[], double yrange[], double zrange[],
    		double tgridgrain, double sgridgrain)
    {
    	super();
    	
        crea_matrix_3d = new Crea_Matrix_3D();
    
        crea_matrix_3d.Fun_Calc(xNew,yNew,zNew,xrange,yrange,zrange,tgridgrain, sgridgrain);
    
        constructLines();
        findBB();

    }
          
    public Surface3D(List<Double> x, List<Double> y, List<List<Double>> z, double[] xrange, double[] yrange, double[] zrange, double tgridGrain, double sgridGrain)
    {
    	super();
    	
    	 crea_matrix_3d = new Crea_Matrix_3D();
    
         crea_matrix_3d.Fun_Calc(x, y, z, xrange, yrange, zrange, tgridGrain, sgridGrain);
     
         constructLines();
         findBB();

    }
    
    public Surface3D(double[] x, double[] y, double[] z, double[] xrange, double[] yrange, double[] zrange, double tgridGrain, double sgridGrain)
    {
    	super();
    	
    	 crea_matrix_3d = new Crea_Matrix_3D();
    
         crea_matrix_3d.Fun_Calc(x, y, z, xrange, yrange, zrange, tgridGrain, sgridGrain);
     
         constructLines();
         findBB();
    }
    
    private void constructLines()
	{
    	// error_verts + 1 is zero, so indices are plain row-major: with dim2 = 4, the node in row
    	// 1, column 2 is vertex 6.
    	int error_verts = -1;

    	dim1 = crea_matrix_3d.dim1;
    	dim2 = crea_matrix_3d.dim2;
        
				
                    for (int i_row = 0; i_row < dim1; i_row++)
                    {
                        for (int j_column = 0; j_column < dim2; j_column++) 
                        {
                                addLinePoint((float)crea_matrix_3d.matrix[i_row][j_column][0],(float)crea_matrix_3d.matrix[i_row][j_column][1],(float)crea_matrix_3d.matrix[i_row][j_column][2]);
                        }
                    }
				
                    // Links each node to its right neighbour; the inner loop stops at dim2 - 1
                    // because the last column has none. With dim2 = 4, vertex 6 joins vertex 7.
                    for (int i_row = 0; i_row < dim1; i_row++)
                    {        	   

                        for (int j_column = 0; j_column < dim2 - 1; j_column++) 
                        {
                            int index_j = (i_row * dim2) + j_column + error_verts + 1;

                            addLineEndIndices((index_j), (index_j + 1));
                        }
                    }
				
                    // Links each node to the node below it, which lies dim2 vertices further on;
                    // the last row has none. With dim2 = 4, vertex 6 joins vertex 10.
                    for (int j_column = 0; j_column < dim2; j_column++)
                    {

                        for (int i_row = 0; i_row < dim1 - 1; i_row++)
                        {

                            int index_i = (i_row * dim2) + j_column + error_verts + 1;

                            addLineEndIndices((index_i), (index_i + dim2));
                        }
                    }
	}
	
	/**
	 * Appends a vertex and returns its index, starting with room for 100 vertices and doubling the
	 * capacity whenever it is full.
	 */
	private int addLinePoint(float x, float y, float z)
	{
		if (nLines >= maxvert) 
		{
			if (lineCoordReal == null) 
			{
				maxvert = 100;
				lineCoordReal = new float[maxvert * 3];
			} 
			else
			{
				maxvert *= 2;
				float[] tempLineCoordReal = new float[maxvert * 3];
				System.arraycopy(lineCoordReal, 0, tempLineCoordReal, 0, lineCoordReal.length);
				lineCoordReal = tempLineCoordReal;
			}
		}
		int index = nLines * 3;
		lineCoordReal[index] 	= x;
		lineCoordReal[index + 1] = y;
		lineCoordReal[index + 2] = z;
		return nLines++;
	}
	
	private void addLineEndIndices(final int ind1, final int ind2) 
	{
		int pos = nLineIndex;
	
		// An edge whose end is not yet a stored vertex is dropped without notice; each index must
		// also stay below 65536 to fit its 16-bit half.
		if (ind1 >= nLines || ind2 >= nLines) 
		{
			return;
		}

		if (pos >= maxcon) 
		{
			if (lineIndex == null)
			{
				maxcon = 100;
				lineIndex = new int[maxcon];
			} 
			else
			{
				 maxcon *= 2;
				 int[] tempLineIndex = new int[maxcon];
				 System.arraycopy(lineIndex, 0, tempLineIndex, 0, lineIndex.length);
				 lineIndex = tempLineIndex;
			}
		}
	
		// both end indices packed into one int, smaller index in the high 16 bits
		if (ind1 > ind2)
		{
			int ind_swap = ind1;
			int ind3 = ind2;
			int ind4 = ind_swap;
			// Example: ind1 = 7 and ind2 = 3 give ind3 = 3 and ind4 = 7, storing (3 << 16) | 7,
			// the same int as the pair 3, 7.
			lineIndex[pos] = (ind3 << 16) | ind4; 
		} 
		else
		{
			lineIndex[pos] = (ind1 << 16) | ind2;
		}
	
		nLineIndex = pos+1;
		return;
	} 
	

	 /**
	  * Projects every vertex through matrix3D into lineCoordCanvas, three ints per vertex, then
	  * marks the result current; the canvas array is reallocated only when it is too small.
	  */
	 protected void transformLines()
	    {
	    	if (transformed)
	    	{
	    		return;
	    	}

	        if (nLines <= 0)
	        {
	            return;
	        }
	        if (lineCoordCanvas == null || lineCoordCanvas.length < nLines * 3)
	        {
	            lineCoordCanvas = new int[nLines * 3];
	        }
	      
	        matrix3D.transform(lineCoordReal, lineCoordCanvas, nLines);
	        
	        transformed = true;
	        
	    }
	  
	    /**
	     * Leaves every array null and both counts zero, so subclass paint methods return without
	     * drawing.
	     */
	    public Surface3D()
		{
	        super();
	    }

	    /**
	     * Seeds the box with vertex 0, then walks back from the last vertex down to vertex 1; with
	     * nLines = 3 the loop reads offsets 6 and 3. With no vertices, the bounds keep their
	     * default zero.
	     */
	    private void findBB()
		{
	    if (nLines <= 0) 
		{
			return;
		}
	       
	        int i;

	        float[] flt = lineCoordReal;
	        float xMaxNew;
	        float xMinNew;
	        float yMaxNew;
	        float yMinNew;
	        float zMaxNew;
	        float zMinNew;
	      
	        xMaxNew = xMinNew = flt[0];
	        yMaxNew = yMinNew = flt[1];
	        zMaxNew = zMinNew = flt[2];
	        float flt0;
	        float flt1;
	        float flt2;
	        
	        for (i = (nLines * 3) - 3; i > 0; i -= 3)
	        {
	            flt0 = flt[i];

	            if (flt0 < xMinNew)
	            {
	                xMinNew = flt0;
	            }

	            if (flt0 > xMaxNew)
	            {
	                xMaxNew = flt0;
	            }

	            flt1 = flt[i + 1];

	            if (flt1 < yMinNew)
	            {
	                yMinNew = flt1;
	            }

	            if (flt1 > yMaxNew)
	            {
	                yMaxNew = flt1;
	            }

	            flt2 = flt[i + 2];

	            if (flt2 < zMinNew)
	            {
	                zMinNew = flt2;
	            }

	            if (flt2 > zMaxNew)
	            {
	                zMaxNew = flt2;
	            }
	        }

	        xmax = xMaxNew;
	        xmin = xMinNew;
	        ymax = yMaxNew;
	        ymin = yMinNew;
	        zmax = zMaxNew;
	        zmin = zMinNew;
	    }
}
