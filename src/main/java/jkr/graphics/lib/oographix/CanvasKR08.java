/*
 * Plots a set of elements on a Swing panel, with margins, default axes and a grid. Changes to the
 * elements, the canvas size or the margins reach resetTransformer, which passes the size, the
 * margins and the collection's data bounds (with xalpha/yalpha) to the TransformKR08 and then
 * recomputes the default axis ticks. Painting maps ticks and elements through that same transform.
 * Elements are held twice: in ELEMENTS, which is painted, and in a HashSet of attribute holders
 * that serves the getCollection queries, so every add and remove method updates both. A Graphics
 * given to setGraphics takes the place of the one Swing passes when painting, and it is also
 * pushed to the axes, the grid and the current elements.
 */
package jkr.graphics.lib.oographix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import javax.swing.JPanel;

import jkr.core.iLib.IAttributeHolder;
import jkr.graphics.iLib.oographix.AxisType;
import jkr.graphics.iLib.oographix.GridType;
import jkr.graphics.iLib.oographix.IAxisKR08;
import jkr.graphics.iLib.oographix.ICanvasKR08;
import jkr.graphics.iLib.oographix.IElementCollectionKR08;
import jkr.graphics.iLib.oographix.IElementKR08;
import jkr.graphics.iLib.oographix.IGridKR08;
import jkr.graphics.lib.oographix.elements.LineKR08;
import jkr.graphics.lib.oographix.elements.ShapeCollection;
import jkr.guibuilder.lib.util.AttributePartitioner;

public class CanvasKR08 implements ICanvasKR08 {
	
	/**
	 * Size of the plotting area in pixels, without margins; the panel's preferred size adds the
	 * margins on top.
	 */
	private int width = 300, height = 250;
	private IElementCollectionKR08 ELEMENTS;
	/**
	 * Holds the same elements as ELEMENTS, viewed as attribute holders; the add and remove methods
	 * must keep the two in step.
	 */
	private HashSet<IAttributeHolder> collection;
	
	private Color bgcolor = new Color(255, 255, 255, 200);
	private Image backgroundImage;
	private boolean adjustImageSize;
	
	private int margin_left = 60, margin_bottom = 30, margin_right = 10, margin_top = 20;
	/**
	 * Passed with the data bounds to the transform's setGraphBounds and getX0/getY0. Changing them
	 * takes effect only at the next resetTransformer.
	 */
	private double xalpha = 0.2, yalpha = 0.2;
	
	/**
	 * Set by setAxes, which both constructors reach through resetTransformer; until it is set,
	 * paintComponent skips the grid and the axes.
	 */
	private boolean axesAreSet = false;
	
	private boolean xAxeIsDefault = true, yAxeIsDefault = true;
	private boolean xAxeIsVisible = true, yAxeIsVisible = true;
	
	private IAxisKR08 axeX = new AxisKR08( AxisType.X );
	private IAxisKR08 axeY = new AxisKR08( AxisType.Y );
	
	private IGridKR08 grid = new GridKR08( GridType.XY );
	
	private CanvasPanel canvasPanel;
	private TransformKR08 transform;
	
	/**
	 * When non-null, this overrides the Graphics passed to painting, and updateCanvas paints into
	 * it directly instead of scheduling a Swing repaint.
	 */
	private Graphics g;

	public CanvasKR08() {
		ELEMENTS = new ElementCollectionKR08();
		collection = new HashSet<>();
		transform = new TransformKR08();
		setCanvasPanel();
		resetTransformer();
		// The panel must exist before the listener is attached, so setCanvasPanel has to come
		// first.
		registerMouseEvents();
	}
	
	/**
	 * ELEMENTS and collection are not created here; setLineCollection supplies both and must run
	 * after transform exists, because it calls resetTransformer.
	 */
	public CanvasKR08(IElementCollectionKR08 lines) {
		transform = new TransformKR08();
		setCanvasPanel();
		setLineCollection( lines );
		registerMouseEvents();
	}
	
	@Override
	public void setLineCollection(IElementCollectionKR08 lines) {
		ELEMENTS = lines;
		collection = new HashSet<>();
		// The attribute set is rebuilt from the new collection, so holders from a previous
		// collection are dropped.
		Iterator<IElementKR08> lineIter = ELEMENTS.iterator();
		while ( lineIter.hasNext() ) {
			collection.add( lineIter.next() );
		}
		resetTransformer();
	}

	@Override
	public void setCanvasSize(final int width, final int height) {
		this.width = width;
		this.height = height;
		// With the defaults, 300x250 plus left 60, right 10, top 20 and bottom 30 gives a
		// preferred size of 370x300.
		canvasPanel.setPreferredSize(new Dimension(width+margin_left+margin_right, height+margin_top+margin_bottom));
		resetTransformer();
	}
	
	@Override
	public void setGraphics(Graphics g) {
		this.g = g;
		axeX.setGraphics(g);
		axeY.setGraphics(g);
		grid.setGraphics(g);
		Iterator<IElementKR08> elmIter = ELEMENTS.iterator();
		while ( elmIter.hasNext() ) {
			elmIter.next().setGraphics(g);
		}
	}
	
	@Override
	public void setAxes() {
		
		if ( xAxeIsDefault ) {
			setDefaultAxeX();
		}
		
		if ( yAxeIsDefault ) {
			setDefaultAxeY();
		}
		
		axesAreSet = true;
	}
	
	@Override
	public void setDefaultAxe(AxisType type, boolean isDefault) {
		switch ( type ) {
			case X: xAxeIsDefault = isDefault; break;
			case Y: yAxeIsDefault = isDefault; break;
			default: break;
		}
	}

	@Override
	public void setAlpha(final double xalpha, final double yalpha) {
		this.xalpha = xalpha;
		this.yalpha = yalpha;
	}

	@Override
	public synchronized void addElement(IElementKR08 elm) {
		ELEMENTS.addElement( elm );
		collection.add( elm );
		updateCanvas();
	}

	@Override
	public synchronized void addElements(Collection<IElementKR08> lines) {
		ELEMENTS.addElements( lines );
		Iterator<IElementKR08> lineIter = lines.iterator();
		while ( lineIter.hasNext() ) {
			IElementKR08 line = lineIter.next();
			collection.add( line );
		}
		updateCanvas();
	}

	@Override
	public synchronized void removeElement(String id) {
		// The element is looked up before removal so the same object can be taken out of the
		// attribute set; for an unknown id this removes null, which leaves the HashSet unchanged.
		IElementKR08 line = ELEMENTS.getElement( id );
		ELEMENTS.removeElement(id);
		collection.remove( line );
		updateCanvas();
	}

	@Override
	public synchronized void removeElements(Collection<String> ids) {
		Iterator<String> idIter = ids.iterator();
		while ( idIter.hasNext() ) {
			// The lookups must happen before ELEMENTS.removeElements below, or getElement would no
			// longer find the elements.
			collection.remove( ELEMENTS.getElement( idIter.next() ) );
		}
		ELEMENTS.removeElements(ids);
		updateCanvas();
	}

	@Override
	public synchronized void removeAllElements() {
		ELEMENTS.removeAll();
		// A fresh set is made, so a set returned earlier by getCollection keeps its old contents.
		collection = new HashSet<>();
		updateCanvas();
	}
	
	@Override
	public synchronized void setElementVisible(String id, boolean flag) {
		ELEMENTS.setElementVisible(id, flag);
		updateCanvas();
	}

	@Override
	public void setMargins(int margin_top, int margin_left, int margin_bottom, int margin_right) {
		this.margin_top = margin_top;
		this.margin_left = margin_left;
		this.margin_bottom = margin_bottom;
		this.margin_right = margin_right;
		updateCanvas();
	}
	
	@Override
	public void setGrid(GridType type) {
		grid.setType( type );
	}
	
	@Override
	public void setBgColor(final Color color) {
		bgcolor = color;
	}
	
	@Override
	public synchronized void setElementsColor(final Color color) {
		Iterator<IElementKR08> line_iter = ELEMENTS.iterator();
		while ( line_iter.hasNext() ) {
			line_iter.next().setColor(color);
		}
	}
	
	@Override
	public synchronized void setElementsFont(final Font font) {
		Iterator<IElementKR08> line_iter = ELEMENTS.iterator();
		while ( line_iter.hasNext() ) {
			line_iter.next().setFont(font);
		}
	}
	
	@Override
	public void setBackgroundImage(Image backgroundImage, boolean adjustImageSize) {
		this.backgroundImage = backgroundImage;
		this.adjustImageSize  = adjustImageSize;
	}
	
	@Override
	public void setAxisVisible(final AxisType type, final boolean flag) {
		switch ( type ) {
		case X: this.xAxeIsVisible = flag; break;
		case Y: this.yAxeIsVisible = flag; break;
		default: break;
		}
	}
	
	@Override
	public void setPointFilled(String id, boolean flag) {
		// Only LineKR08 elements take this flag; other types and unknown ids are ignored, and no
		// repaint is triggered.
		IElementKR08 elm = ELEMENTS.getElement(id);
		if ( elm instanceof LineKR08 ) {
			((LineKR08) elm).setPointFilled(flag);
		}
	}

	@Override
	public synchronized void updateCanvas() {
		ELEMENTS.updateElement();
		resetTransformer();
		if( g != null ) {
			canvasPanel.paintComponent( g );
		} else {
			canvasPanel.revalidate();
			canvasPanel.repaint();
		}
	}
	
	@Override
	public JPanel getPanel() {
		return canvasPanel;
	}
	
	@Override
	public IAxisKR08 getAxis(AxisType type) {
		switch ( type ) {
		case X: return axeX;
		case Y: return axeY;
		default: return null;
		}
	}
	
	@Override
	public IGridKR08 getGrid() {
		return grid;
	}

	@Override
	public int getLineCount() {
		return ELEMENTS.getNumElements();
	}

	@Override
	public int[] getCanvasSize() {
		// The plotting area only; margins are not included.
		int[] size = new int[2];
		size[0] = width;
		size[1] = height;
		return size;
	}
	
	@Override
	public IElementKR08 getElement(String id) {
		return ELEMENTS.getElement( id );
	}
	
	@Override
	public String[] getElementNames() {
		// The order of the names is whatever order the ELEMENTS iterator yields.
		LinkedList<String> names_list = new LinkedList<>();
		Iterator<IElementKR08> iter = ELEMENTS.iterator();
		while ( iter.hasNext() ) {
			names_list.add( iter.next().getName() );
		}
		int n = names_list.size();
		String[] names_array = new String[n];
		for ( int i=0; i<n; i++ ) {
			names_array[i] = names_list.get(i);
		}
		return names_array;
	}
	
	@Override
	public Set<IAttributeHolder> getCollection() {
		return this.collection;
	}
	
	@Override
	public Set<IAttributeHolder> getCollection(String keyName) {
		AttributePartitioner partitioner = new AttributePartitioner();
		Set<IAttributeHolder> collection = getCollection();
		return partitioner.getAttrHolderCollection(keyName, collection);
	}
	
	@Override
	public Set<IAttributeHolder> getCollection(String keyName, String keyValue) {
		Set<IAttributeHolder> collection = getCollection();
		return getCollection(keyName, keyValue, collection);
	}
	
	@Override
	public <E extends IAttributeHolder> Set<E> getCollection(String keyName, String keyValue, Set<E> collection) {
		// The given set is first partitioned on this one key, and the holders for keyValue are
		// then taken from that partitioner.
		AttributePartitioner partitioner = new AttributePartitioner();
		String[] keyNames = new String[] { keyName };
		partitioner.partitionCollection(keyNames, collection);
		return partitioner.getAttrHolderCollection(keyName, keyValue, collection);
	}

	@Override
	public int[] transform(double x, double y) {
		return transform.transform(x, y);
	}
	
	@Override
	public void registerMouseEvents() {
		canvasPanel.addMouseListener( new CanvasMouseListener() );
	}
	
	private void setCanvasPanel() {
		canvasPanel = new CanvasPanel();
	}
	
	/**
	 * We set X-axis by default here.
	 */
	private void setDefaultAxeX() {
		// The axis range is the data range stretched to include the origin x0, so the point where
		// the axes cross lies on the ticks; for data 2..8 and an x0 of 0, the ticks span 0..8.
		double x0 = transform.getX0( ELEMENTS.getXMin(), ELEMENTS.getXMax(), xalpha );
		double xmin = Math.min( ELEMENTS.getXMin(), x0 );
		double xmax = Math.max( ELEMENTS.getXMax(), x0 );
		axeX.setDefaultTicks(xmin, xmax);
	}
	
	/**
	 * We set Y-axis by default here.
	 */
	private void setDefaultAxeY() {
		// Same stretching as for the X axis, using the y data range and y0.
		double y0 = transform.getY0( ELEMENTS.getYMin(), ELEMENTS.getYMax(), yalpha );
		double ymin = Math.min( ELEMENTS.getYMin(), y0 );
		double ymax = Math.max( ELEMENTS.getYMax(), y0 );
		axeY.setDefaultTicks(ymin, ymax);
	}
	
	private void paintGrid(Graphics g) {
		// The fixed Graphics overrides the argument, in the same way as in paintComponent.
		if ( this.g != null ) {
			g = this.g;
		}
		
		double[] xticks = axeX.getTicks();
		double[] yticks = axeY.getTicks();
		
		int[] _xticks = transform.transformX(xticks);
		int[] _yticks = transform.transformY(yticks);
		
		// The grid is clipped to the plotting area in pixels; by default x runs from 60 to 360 and
		// y from 20 to 270.
		int xmin = margin_left;
		int xmax = width+margin_left;
		
		int ymin = margin_top;
		int ymax = height+margin_top;
		
		grid.paintComponents(g, _xticks, _yticks, xmin, xmax, ymin, ymax);
	}
	
	/**
	 * Reads the collection's current bounds, so when elements change, ELEMENTS.updateElement must
	 * run first, as it does in updateCanvas. setAxes runs last so the default ticks use the bounds
	 * just set.
	 */
	private void resetTransformer() {
		transform.setSize(width, height);
		transform.setMargins(margin_top, margin_left, margin_bottom, margin_right);
		
		double xmin = ELEMENTS.getXMin();
		double xmax = ELEMENTS.getXMax();
		double ymin = ELEMENTS.getYMin();
		double ymax = ELEMENTS.getYMax();
		transform.setGraphBounds(xmin, xmax, ymin, ymax, xalpha, yalpha);
		
		transform.updateTransform();
		
		setAxes();
	}
	
	class CanvasPanel extends JPanel {

		private static final long serialVersionUID = 1L;
		
		public CanvasPanel() {
			setLayout( new GridBagLayout() );
		}
		
		@Override
		public synchronized void paintComponent(Graphics graphics) {
			if ( g != null ) {
				graphics = g;
			}
			// The image is drawn at the origin, scaled to the panel if adjustImageSize is true and
			// at its own size otherwise. It is then covered by a white wash with alpha 150 of 255
			// so the plot stays readable.
			if ( backgroundImage != null ) {
				int w = canvasPanel.getWidth();
				int h = canvasPanel.getHeight();
				int _w = backgroundImage.getWidth(null);
				int _h = backgroundImage.getHeight(null);
				graphics.drawImage(backgroundImage, 0, 0, adjustImageSize?w:_w, adjustImageSize?h:_h, canvasPanel);
				graphics.setColor( new Color(255, 255, 255, 150) );
				graphics.fillRect(0, 0, w, h);
			} else {
				setBackground(bgcolor);
				// The background colour is filled opaque, so a repaint hides the earlier frame.
				graphics.setColor(new Color(bgcolor.getRGB()));
				// This fill covers the plotting area plus the margins, which can be smaller than
				// the panel if the panel is laid out larger.
				graphics.fillRect(0, 0, width+margin_left+margin_right, height+margin_top+margin_bottom);
			}
			
			// Painting order is background, grid, axes, then elements, so the elements are drawn
			// on top.
			if ( axesAreSet ) {
				
				paintGrid(graphics);
				
				if ( xAxeIsVisible ) {
					
					int[] xticks = transform.transformX( axeX.getTicks() );
					// The X axis is drawn at the pixel row of y0, the same origin setDefaultAxeY
					// used to stretch the Y ticks.
					double y0 = transform.getY0( ELEMENTS.getYMin(), ELEMENTS.getYMax(), yalpha );
					axeX.paintComponent(graphics, xticks, transform.transformY(y0));
				}
				
				if ( yAxeIsVisible ) {
					
					int[] yticks = transform.transformY( axeY.getTicks() );
					// The Y axis is drawn at the pixel column of x0.
					double x0 = transform.getX0( ELEMENTS.getXMin(), ELEMENTS.getXMax(), xalpha );
					axeY.paintComponent(graphics, yticks, transform.transformX(x0));
				}
				
			}
			
			Iterator<IElementKR08> elmIter = ELEMENTS.iterator();
			while ( elmIter.hasNext() ) {
				IElementKR08 elm = elmIter.next();
				elm.paintComponent(graphics, transform);
			}
			
			graphics.fillRect(width+margin_left+margin_right, height+margin_top+margin_bottom, 0, 0);
			
		}
	}
	
	class CanvasMouseListener extends MouseAdapter {

		@Override
		public void mouseClicked(MouseEvent e) {
			// Clicks are forwarded to each ShapeCollection element; elements of any other type do
			// not receive them.
			Iterator<IElementKR08> elmIter = ELEMENTS.iterator();
			while ( elmIter.hasNext() ) {
				IElementKR08 elm = elmIter.next();
				if ( elm instanceof ShapeCollection ) {
					((ShapeCollection) elm).mouseClicked( e );
				}
			}
		}
		
	}

}
