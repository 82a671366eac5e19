package jkr.graphics.lib.java3d.shape.dim3.structure;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.vecmath.Color4f;
import javax.vecmath.Point3d;
import javax.vecmath.TexCoord2f;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.graphics.iLib.java3d.shape.dim2.IVertex2d;
import jkr.graphics.iLib.java3d.shape.dim3.IShapeInteriorConstraint;
import jkr.graphics.lib.java3d.appearance.QuadArrayX;
import jkr.graphics.lib.java3d.blending.BlendingTransform;
import jkr.graphics.lib.java3d.factory.appearance.TextureFactory;
import jkr.graphics.lib.java3d.factory.geometry.GeometryFactory;
import jkr.graphics.lib.java3d.shape.dim2.Vertex2d;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.utils.ParametersGlobal;

/**
 * дерево объектов, связанных между собой
 * при задании дерева сначала указывается корень, потом дочерние узлы - объекты
 */
public class Shape3dTree implements IFunctionX<List<Double>,Double>, 
IShapeInteriorConstraint
{
	/**имя дерева*/
	private String name;
	/**родительский объект*/
	private Shape3dX parent;
	/**группа объектов, которой принадлежит данное дерево*/
	private Shape3dGroup shapeGroup;
	/**объекты*/
	private Map<String,Shape3dX> childs = new LinkedHashMap<>();
	/**центр масс относительно начала координат*/
	private Point3d centerMassAbsolute;
	/**текстура сцепления с предыдущим слоем*/
	private BlendingTransform blendingTexture;
	
	public Shape3dTree()
	{
	}
	
	/**
	 * установка имени дерева объектов
	 * @param name
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	 * @param parent
	 */
	public void setParent(Shape3dX parent)
	{
		this.parent = parent;
		// The parent is told about this tree straight away, so a null parent throws here.
		this.parent.setShapeTree(this);
	}
	
	/**
	 * @param shapeGroup
	 */
	public void setShapeGroup(Shape3dGroup shapeGroup)
	{	
		this.shapeGroup = shapeGroup;
	}
	
	/**
	 * установка текстуры сцепления положения двух слоев
	 * @param blendingTexture
	 */
	public void setBlendingTexture(BlendingTransform blendingTexture)
	{
		this.blendingTexture = blendingTexture;
		// Blending is always switched to absolute coordinates whatever the caller set.
		this.blendingTexture.setRelativeCoordinates(false);
	}
	
	/**
	 * @param centerMassAbsolute
	 */
	public void setCenterMassAbsolute(Point3d centerMassAbsolute)
	{
		this.centerMassAbsolute = centerMassAbsolute;
	}
	
	/**
	 * @param child
	 */
	public void addChild(Shape3dX child)
	{
		// Children are keyed by name; a child with a duplicate name replaces the earlier one,
		// though both still point back to this tree.
		childs.put(child.getName(), child);
		child.setShapeTree(this);
	}
	
	/**
	 * удаление дочернего элемента объекта
	 * @param name
	 */
	public void removeChild(String name)
	{
		childs.remove(name);
	}
	
	/**
	 * проверка на то, что точка не принадлежит интерьеру дочернего элемента
	 * @param x
	 * @param y
	 */
	public boolean isNotChildInterior(double x, double y)
	{
		Shape3dX child = getChild(x,y,parent);
		if(child == null)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * вычисление значения координаты(x,y) с учетом всех дочерних объектов
	 */
	@Override
	public Double value(List<Double> xy) 
	{
		// The parent height is the base and the child height is added to it; for example, parent
		// 1.5 plus child 0.25 gives 1.75.
		Double z = parent.value(xy);
		Shape3dX child = getChild(xy.get(0),xy.get(1),parent);
		
		if(child == null)
		{
			if(z != null)
			{
				return z;
			}
		}
		else
		{
			Double zc = child.value(xy);
			if(zc != null)
			{
				// If the child has a height but the parent has none, the parent counts as 0, so
				// the child height alone is returned.
				z = z == null ? 0 : z;
				return z + zc;
			}
		}

		// Inside a child whose height is null, the result is null even when the parent has a
		// height.
		return null;
	}

	/**
	 * функция задания параметра
	 */
	@Override
	public void setParameter(String name, Object value) throws ClassCastException 
	{
	}

	/**
	 * функция получения параметра
	 */
	@Override
	public Object getParameter(String name) 
	{
		if(name.equals("xdim"))
		{
			return 2;
		}
		return null;
	}
	
	/**
	 * перестроение координат родительского объекта с учетом всех дочерних объектов
	 */
	public void resetElements()
	{	
		// All shapes are rebuilt before the tree geometry is set, and only then are the
		// coordinates merged.
		parent.resetElement();
		
		for(Shape3dX child : childs.values())
		{
			child.resetElement();
		}
		
		GeometryFactory.setTreeGeometryCoordinates(this);
		
		Point3d[] _coordinates = parent.getGeometry().getCoordinates();
		int n = _coordinates.length; 
		
		// Parent coordinates come first, then each child's in insertion order; n is their total,
		// so the new quad array holds exactly that many vertices.
		for(Shape3dX child : childs.values())
		{
			Point3d[] icoords = child.getGeometry().getCoordinates();
			_coordinates = appendCoordinates(_coordinates,icoords);
			n += icoords.length;
		}
		
		QuadArrayX geometry = new QuadArrayX(parent.getGeometry(),n);
		geometry.setCoordinates(_coordinates);
		// Texture and colour values are worked out from the merged coordinates, so they line up
		// one to one with the vertices.
		TexCoord2f[] texcoords = TextureFactory.getTextureCoordinates(
				_coordinates,blendingTexture);
		geometry.setTextureCoordinates(texcoords);
		Color4f[] colors = TextureFactory.getColors(parent,_coordinates,
				parent.getAppearance().getColormapGroup(),
				ParametersGlobal.WHITE);
		geometry.setColors(colors);
		parent.setGeometry(geometry);
	}
	
	/**
	 * @return name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @return parent
	 */
	public Shape3dX getParent()
	{
		return parent;
	}
	
	/**
	 * @return shapeGroup
	 */
	public Shape3dGroup getShapeGroup()
	{
		return shapeGroup;
	}
	
	/**
	 * @return childs
	 */
	public Map<String,Shape3dX> getChilds()
	{
		return childs;
	}
	
	/**
	 * @return centerMassAbsolute
	 */
	public Point3d getCenterMassAbsolute()
	{
		return centerMassAbsolute;
	}
	
	/**
	 * поиск дочернего объекта, интерьер которого содержит точку (x,y)
	 * @param x
	 * @param y
	 * @param parent
	 * @return дочерний объект или null
	 */
	public Shape3dX getChild(double x, double y, Shape3dX parent)
	{
		// x and y are fractions of the canvas; for example, 0.5 on an 800-wide canvas gives pixel
		// 400. The cast cuts toward zero.
		int _x = (int)(x*ParametersGlobal.CANVAS_WIDTH);
		int _y = (int)(y*ParametersGlobal.CANVAS_HEIGHT);
		
		
		// The lookup uses the interior map's keys, so it depends on how Vertex2d defines equality.
		IVertex2d v = new Vertex2d(_x,_y);
		
		// The first child whose interior holds the pixel wins, in insertion order. The parent
		// argument is not used.
		for(Shape3dX child : childs.values())
		{
			if(child.getInterior().containsKey(v))
			{
				return child;
			}
		}
		
		return null;
	}
	
	/**
	 * конвертация в строку
	 */
	public String toString()
	{
		StringBuilder out = new StringBuilder();
		out.append(name + ": {");
		out.append(parent.getName() + "=>[");
		
		int i = 0;
		for(Shape3dX child : childs.values())
		{
			out.append((i == 0 ? "" : ",") + child.getName());
			i++;
		}
		
		out.append("]}");
		
		return out.toString();
	}
	
	
	/**
	 * объединение двух массивов координат
	 */
	private Point3d[] appendCoordinates(Point3d[] coords, Point3d[] _coords)
	{
		int n = coords.length;
		int _n = _coords.length;
		
		int __n = _n + n;
		
		Point3d[] __coords = new Point3d[__n];
		
		for(int i = 0; i<n; i++)
		{
			__coords[i] = coords[i];
		}
		
		for(int _i = 0; _i<_n; _i++)
		{
			__coords[n + _i] = _coords[_i];
		}
		
		return __coords;
	}
	
}
