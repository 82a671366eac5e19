/*
 * Builds a grid of 3D points, matrix[i][j] = {x, y, z}, from one of four input shapes, plus a
 * parallel grid matrix_col. Each Fun_Calc overload sets dim1 and dim2, fills matrix with the
 * matching setMatrix, then calls setRange. setRange copies the given min and max pairs into the
 * fields and loops over the dim1 by dim2 points. It must run after setMatrix, since it reads
 * matrix.
 */
package jkr.graphics.webLib.plotit.plotit3D;

import java.util.Iterator;
import java.util.List;

class Crea_Matrix_3D {
	
	
	double minf1;  /*min und max Werte der Funktion in allen Koordinaten*/
	double minf2;
	double minf3;
	double maxf1;
	double maxf2;
	double maxf3;
	double matrix[][][];
	double matrix_col[][][];
	int dim1,dim2;
	
	
    protected void Fun_Calc(double x[][],double y[][],double z[][], double f1[],double f2[],double f3[],double tgridgrain, double sgridgrain){
        	
		dim1=x.length;
		// Every row of x, y and z must have at least x[0].length entries; an empty x throws here.
		dim2=x[0].length;
		setMatrix(x,y,z);       
		setRange(f1,f2,f3);
    	
    }
     protected void Fun_Calc(double x[],double y[],double z[][], double f1[],double f2[],double f3[],double tgridgrain, double sgridgrain){
        	
		// Mesh grid: x varies by row, y by column, and z gives the height at each pair.
		dim1=x.length;
		dim2=y.length;
		setMatrix(x,y,z);
		setRange(f1,f2,f3);
    	
    }
       
    protected void Fun_Calc(List<Double> lx, List<Double> ly, List<List<Double>> lz, double f1[],double f2[],double f3[],double tgridgrain, double sgridgrain){
        	
		dim1=lx.size();
		dim2=ly.size();
		setMatrix(lx, ly, lz);
		// Rows can be ragged, so the dimensions are recomputed from the built matrix: dim1 becomes
		// the row count and dim2 the shortest row, which keeps setRange's rectangular loop in
		// bounds. For example, ly of size 5 with z rows of 5 and 3 gives dim2 = 3.
		dim1=matrix.length;
		for (double[][] row : matrix) dim2=Math.min(dim2,row.length);
		
		setRange(f1,f2,f3);
		
	}
    
    protected void Fun_Calc(double x[],double y[],double z[], double f1[],double f2[],double f3[],double tgridgrain, double sgridgrain){
        	
		dim1=x.length;
		// Each point is its own one-element row, so y and z need at least x.length entries.
		dim2=1;
		setMatrix(x,y,z);
		setRange(f1,f2,f3);
    	
    }
    
    
    private void setMatrix(double x[][],double y[][],double z[][]) {
    	
    	matrix = new double[dim1][dim2][3];
    	
    	for (int i = 0; i < dim1; i++){
            for (int j = 0; j < dim2; j++){
               matrix[i][j][0] = x[i][j];
               matrix[i][j][1] = y[i][j];
               matrix[i][j][2] = z[i][j];
            }
        }
    	
    }
     	
    
    private void setMatrix(double x[],double y[],double z[][]) {
    	
    	matrix = new double[dim1][dim2][3];
    	
    	for (int i = 0; i < dim1; i++){
            for (int j = 0; j < dim2; j++){
               matrix[i][j][0] = x[i];
               matrix[i][j][1] = y[j];
               matrix[i][j][2] = z[i][j];
            }
        }
    	
    }
     
    private void setMatrix(List<Double> lx, List<Double> ly, List<List<Double>> lz ) {
    	
    	// The row count is the shorter of the x and z lists; the loop stops when either runs out.
    	matrix = new double[Math.min(lx.size(),lz.size())][][];
    	
	    		int i=0;
	    		Iterator<Double> xIter=lx.iterator();
	    		Iterator<List<Double>> zIter=lz.iterator();
	    		while (xIter.hasNext() && zIter.hasNext()){
	    			int j=0;
	    			Double xi=xIter.next();
	    			List<Double> zi=zIter.next();
	    			Iterator<Double> yIter=ly.iterator();
	    			Iterator<Double> ziIter=zi.iterator();
	    			// Each row is cut to the shorter of ly and its z list; unboxing a null element
	    			// throws NullPointerException.
	    			matrix[i]=new double[Math.min(ly.size(),zi.size())][3];
	    			while (yIter.hasNext() && ziIter.hasNext()){
	    				matrix[i][j][0]=xi;
	    				matrix[i][j][1]=yIter.next();
	    				matrix[i][j][2]=ziIter.next();
	    				j++;
	    			}
	    			i++;
	    		}
    	
    }
    
    private void setMatrix(double x[],double y[],double z[]) {
    	
    	matrix = new double[dim1][dim2][3];
    	
    	for (int i = 0; i < dim1; i++){
            for (int j = 0; j < dim2; j++){
               matrix[i][j][0] = x[i];
               matrix[i][j][1] = y[i];
               matrix[i][j][2] = z[i];
            }
        }
    	
    }
    
    private void setRange(double f1[],double f2[],double f3[]) {
    	
    	// Each array holds a min at index 0 and a max at index 1.
    	minf1 = f1[0];
        maxf1 = f1[1];
        minf2 = f2[0];
        maxf2 = f2[1];
        minf3 = f3[0];
        maxf3 = f3[1];
    	
    	setRange(minf1,maxf1,minf2,maxf2,minf3,maxf3);
    	
    }
    
    private void setRange(double minf1, double maxf1, double minf2, double maxf2, double minf3,double maxf3) {
    	
    	 float f4[]=new float[3];
         
          matrix_col = new double[dim1][dim2][3];
         
            for (int i = 0; i < dim1; i++){
                for (int j = 0; j < dim2; j++){
               	 if(matrix[i][j][0]<minf1) minf1=matrix[i][j][0];
               	 if(matrix[i][j][1]<minf2) minf2=matrix[i][j][1];
               	 if(matrix[i][j][2]<minf3) minf3=matrix[i][j][2];
               	 if(matrix[i][j][0]>maxf1) maxf1=matrix[i][j][0];
               	 if(matrix[i][j][1]>maxf2) maxf2=matrix[i][j][1];
               	 if(matrix[i][j][2]>maxf3) maxf3=matrix[i][j][2];
               	 // matrix_col is filled from the grid indices alone, e.g. i = 2, j = 4 gives {0.2,
               	 // 0, 0.1}, with the float product stored as a double.
               	 f4[0]=j*0.05F;  
               	 matrix_col[i][j][0]=f4[0];
               	 f4[1]=(float)0.0; 
               	 matrix_col[i][j][1]=f4[1]; 
               	 f4[2]=i*0.05F; 
               	 matrix_col[i][j][2]=f4[2]; 
                }
            }
         
    	
    }
    
    

}
