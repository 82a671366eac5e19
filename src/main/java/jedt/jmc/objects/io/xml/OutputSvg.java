/*
 * Exposes data held by an ISvgConverter as formula output: getOutputObject maps the keys
 * polylines, xgrid, height and y to the converter's getters and gives null for any other key.
 */
package jedt.jmc.objects.io.xml;

import java.util.List;

import jedt.iAction.xml.svg.ISvgConverter;

import jkr.parser.lib.jmc.formula.objects.OutputObject;

public class OutputSvg extends OutputObject {
	
	/**
	 * Null after the no-argument constructor; setSvgConverter must be called before any of the
	 * four known keys is requested, or getOutputObject throws NullPointerException.
	 */
	private ISvgConverter svgConverter;
	
	public final static String KEY_POLILINES = "polylines";
	
	public final static String KEY_XGRID = "xgrid";
	
	public final static String KEY_HEIGHT = "height";
	
	public final static String KEY_Y = "y";
	
	public OutputSvg() {	}
	
	public OutputSvg(ISvgConverter svgConverter) {
		this.svgConverter = svgConverter;
	}

	public void setSvgConverter( ISvgConverter svgConverter ) {
		this.svgConverter = svgConverter;
	}
	
	@Override
	protected Object getOutputObject(int level, String key, Object obj) {
		
		if( key.equals( KEY_POLILINES )) {
			List<List<Double>> data = svgConverter.getPolylineData();
			List<List<Object>> converted = replace( data, Double.NaN, "" );
			return converted;
		}else if( key.equals( KEY_XGRID )) {
			return svgConverter.getXGrid();
		}else if( key.equals( KEY_HEIGHT )) {
			return svgConverter.getHeight();
		}else if( key.equals(KEY_Y) ) {
			return svgConverter.getY();
		}else {
			return null;
		}	
	}
}
