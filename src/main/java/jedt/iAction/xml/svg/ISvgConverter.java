package jedt.iAction.xml.svg;

import java.util.List;

/**
 * An interface for SVG format file converter. - The conversion will tell x and y coordinate from the file
 * 
 * @see jedt.action.xml.svg.SvgConverter
 *   
 */
public interface ISvgConverter {
	/**
	 * Set vertical axis range of the picture
	 * @param y1 lower bound of the vertical axis
	 * @param y2 upper bound of the vertical axis
	 */
	public void setVerticalAxisRange(double y1, double y2);
	
	/**
	 * Read and load SVG file
	 * @param filePath svg file path
	 */
	public void loadSvgFile(String filePath);
	
	/**
	 * Get a list of data of x and y coordinate
	 * @return list of x and y coordinate of poly line data
	 */
	public List<List<Double>> getPolylineData();
	
	/**
	 * Get a list of x grid values
	 * @return x value of grid
	 */
	public List<Integer> getXGrid();
	
	/**
	 * Get file height 
	 * @return file height
	 */
	public int getHeight();
	
	/**
	 * Get y coordinate
	 * @return y coordinate
	 */
	public int getY();
}
