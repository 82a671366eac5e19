/*
 * Sorts numeric arrays in ascending order while carrying a parallel index array through every
 * swap, so the caller can learn where each sorted value came from. The public sort methods copy
 * their input, sort the copy and return the indices: for {3.0, 1.0, 2.0} they return {1, 2, 0},
 * since the smallest value sat at index 1. The sort0 methods sort the caller's array in place and
 * drop the indices. Ranges of sixteen or more elements go through a middle-pivot quicksort, and
 * shorter ones go to insertion sort.
 */
package dalnero.webLib.stats.tamu.stat;

public class QuickSort {
   

	 private static void insertion(double x[], int I[], int i, int n) { //Insertion sort
		  int k = i+1;
		  while (k<=n){
			  int j = k;
			  int temI = I[j];
			  double tem = x[j];
			  while (j>0 && x[j-1]>tem) {
				  x[j] = x[j-1];
				  I[j] = I[j-1];
				  j--;
			  }
			  x[j] = tem;
			  I[j] = temI;
			  k++;
		  }
	 }
	 
	 private static void insertion(float x[], int I[], int i, int n) { //Insertion sort
		  int k = i+1;
		  while (k<=n){
			  int j = k;
			  int temI = I[j];
			  float tem = x[j];
			  while (j>0 && x[j-1]>tem) {
				  x[j] = x[j-1];
				  I[j] = I[j-1];
				  j--;
			  }
			  x[j] = tem;
			  I[j] = temI;
			  k++;
		  }
	 }
	 
	 private static void insertion(int x[], int I[], int i, int n) { //Insertion sort
		  int k = i+1;
		  while (k<=n){
			  int j = k;
			  int temI = I[j];
			  int tem = x[j];
			  while (j>0 && x[j-1]>tem) {
				  x[j] = x[j-1];
				  I[j] = I[j-1];
				  j--;
			  }
			  x[j] = tem;
			  I[j] = temI;
			  k++;
		  }
	 }
	 	
	 
	 
	 
	 /**
	  * An empty array gives j = -1, which falls through to insertion with an empty range, so an
	  * empty index array is returned.
	  */
	 public static int[] sort(double x[]){
		  int n = x.length;
		  int[] I = new int[n];
		  double[] y = new double[n];
		  for (int i=0; i<n; i++){
			  I[i] = i;
			  y[i] = x[i];
		  }
		  int i = 0;
		  int j = n-1;
		  sort(y, I, i, j);
		  return I;
	  }

	 private static void sort(double x[], int I[], int i, int j){ //quick sort
		  if (j-i>=15) {
			  	int k = i;
			  	int l = j;
			  	double p  = x[(i+j)/2];
				  while (k <= l) {
					  while ((k < j) && x[k] < p) k++;
					  while ((l > i) && x[l] > p) l--;
					  if(k <= l){
						  int temI = I[k];
						  double temD = x[k];
						  I[k] = I[l];
						  I[l] = temI;
						  x[k++] = x[l]; x[l--] = temD;
					  }
				  }
				  if (i < l) sort(x, I, i, l);
				  if (k < j) sort(x, I, k, j);	 
			  }
		  else  insertion(x, I, i, j);
		  }


	
	public static int[] sort(float x[]){
		  int n = x.length;
		  int[] I = new int[n];
		  float[] y = new float[n];
		  for (int i=0; i<n; i++){
			  I[i] = i;
			  y[i] = x[i];
		  }
		  int i = 0;
		  int j = n-1;
		  sort(y, I, i, j);
		  return I;
	  }
	 

	private static void sort(float x[], int I[], int i, int j){ //quick sort
		  if (j-i>=15) {
			  	int k = i;
			  	int l = j;
			  	float val  = x[(i+j)/2];
				  while (k <= l) {
					  while ((k < j) && x[k] < val) k++;
					  while ((l > i) && x[l] > val) l--;
					  if(k <= l){
						  int temI = I[k];
						  float temD = x[k];
						  I[k] = I[l];
						  I[l] = temI;
						  x[k++] = x[l];
						  x[l--] = temD;
					  }
				  }
				  if (i < l) sort(x, I, i, l);
				  if (k < j) sort(x, I, k, j);	 
			  }
		  else  insertion(x, I, i, j);
		  }
	
	
	public static int[] sort(int x[]){
		  int n = x.length;
		  int[] I = new int[n];
		  int[] y = new int[n];
		  for (int i=0; i<n; i++){
			  I[i] = i;
			  y[i] = x[i];
		  }
		  int i = 0;
		  int j = n-1;
		  sort(y, I, i, j);
		  return I;
	  }
	 
	 private static void sort(int x[], int I[], int i, int j){ //quick sort
		  if (j-i>=15) {
			  	int k = i;
			  	int l = j;
			  	int val  = x[(i+j)/2];
				  while (k <= l) {
					  while ((k < j) && x[k] < val) k++;
					  while ((l > i) && x[l] > val) l--;
					  if(k <= l){
						  int temI = I[k];
						  int temD = x[k];
						  I[k] = I[l];
						  I[l] = temI;
						  x[k++] = x[l];
						  x[l--] = temD;
					  }
				  }
				  if (i < l) sort(x, I, i, l);
				  if (k < j) sort(x, I, k, j);	 
			  }
		  else  insertion(x, I, i, j);
		  }

	 
	 
	 public static void sort0(double x[]){
		  int n = x.length;
		  int[] I = new int[n];
		  for (int i=0; i<n; i++){
			  I[i] = i;
		  }
		  int i = 0;
		  int j = n-1;
		  sort(x, I, i, j);
	  }
	 
	public static void sort0(float x[]){
		  int n = x.length;
		  int[] I = new int[n];
		  for (int i=0; i<n; i++){
			  I[i] = i;
		  }
		  int i = 0;
		  int j = n-1;
		  sort(x, I, i, j);
	  }
	 
	public static void sort0(int x[]){
		  int n = x.length;
		  int[] I = new int[n];
		  for (int i=0; i<n; i++){
			  I[i] = i;
		  }
		  int i = 0;
		  int j = n-1;
		  sort(x, I, i, j);
	  }
	

}
