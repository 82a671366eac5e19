package jkr.graphics.lib.java3d.shape.dim3.structure;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.vecmath.Point3d;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.graphics.iLib.java3d.shape.dim3.TypeParameter;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;
import jkr.graphics.lib.java3d.shape.dim3.polygon.Connector3d;

/**
 * 
 * группа объектов детали
 */
public class Shape3dGroup implements IFunctionX<List<Double>, Double> 
{
	/**имя группы*/
	private String name;
	/**видимость группы*/
	private boolean isVisible = true;
	/**деревья объектов*/
	private Map<String,Shape3dTree> shapeTrees;
	/**центр масс относительно начала координат*/
	private Point3d centerMassAbsolute = new Point3d(0,0,0);
	/**точки привязки соединений*/
	private Map<Shape3dX,Map<Connector3d,TypeParameter>> connectors;
	
	public Shape3dGroup()
	{
		shapeTrees = new LinkedHashMap<>();
		connectors = new LinkedHashMap<>();
	}
	

	/**
	 * установка имени группы
	 * @param name
	 */
	public void setName(String name) 
	{
		this.name = name;
	}

	/**
	 * установка видимости группы
	 * @param isVisible
	 */
	public void setVisible(boolean isVisible) 
	{
		this.isVisible = isVisible;
	}
	
	/**
	 * установка центра масс детали
	 * @param centerMassAbsolute
	 */
	public void setCenterMassAbsolute(Point3d centerMassAbsolute) 
	{
		this.centerMassAbsolute = centerMassAbsolute;
	}

	/**
	 * добавление дерева объектов
	 * @param tree
	 */
	public void addShapeTree(Shape3dTree tree)
	{
		// The tree is keyed by its name, so a second tree with the same name replaces the first; a
		// null name is allowed as a single key.
		tree.setShapeGroup(this);
		shapeTrees.put(tree.getName(),tree);
	}
	
	/**
	 * добавления дерева объектов
	 * @param parent
	 * @param childs
	 */
	public void addShapeTree(Shape3dX parent, List<Shape3dX> childs)
	{
		Shape3dTree tree = new Shape3dTree();
		tree.setParent(parent);
		tree.setShapeGroup(this);
		tree.setName(parent.getName());
		
		// A null child list gives a tree with only its parent.
		if(childs != null)
		{
			for(Shape3dX child : childs)
			{
				tree.addChild(child);
			}
		}
		
		// The tree gets its group and name set above, and then again through the other overload;
		// the name is the parent's name, so two parents with one name keep only the last tree.
		addShapeTree(tree);
	}
	
	/**
	 * удаление дерева объектов
	 * @param name
	 */
	public void removeShapeTree(String name)
	{
		shapeTrees.remove(name);
	}
	
	/**
	 * добавление точки привязки соединения
	 * @param parent
	 * @param connector
	 */
	public void addConnector(Shape3dX parent, Connector3d connector)
	{
		// The connector is attached to the parent before it is stored, and the type it returns is
		// kept with it.
		TypeParameter type = connector.attachShape(parent);
		
		// Connectors are grouped per parent shape and keep insertion order; the same connector
		// added twice keeps only the last type.
		if(!connectors.containsKey(parent))
		{
			connectors.put(parent, new LinkedHashMap<Connector3d,TypeParameter>());
		}
		
		Map<Connector3d,TypeParameter> _connectors = connectors.get(parent);
		_connectors.put(connector,type);
	}
	
	/**
	 * перестроение поверхности группы
	 */
	public void resetElements()
	{
		//сброс элементов всех деревьев группы
		for(Shape3dTree tree : shapeTrees.values())
		{
			tree.resetElements();
		}
	}

	/**
	 * вычисление значения по координатам (x,y)
	 */
	@Override
	public Double value(List<Double> xy) 
	{
		// Trees are tried in insertion order, and the first non-null height wins, so overlapping
		// trees are resolved by the order they were added.
		for(Shape3dTree parent : shapeTrees.values())
		{
			Double z = parent.value(xy);
			if(z != null)
			{
				return z;
			}
		}

		return null;
	}

	/**
	 * установка параметра
	 */
	@Override
	public void setParameter(String name, Object value) throws ClassCastException 
	{
	}

	/**
	 * получение параметра
	 */
	@Override
	public Object getParameter(String name) 
	{
		// A null name throws NullPointerException; only "xdim" is known, and it reports 2 because
		// the function takes (x, y).
		if(name.equals("xdim"))
		{
			return 2;
		}

		return null;
	}
	
	/**
	 * @return name
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * @return isVisible
	 */
	public boolean isVisible()
	{
		return isVisible;
	}
	
	/**
	 * @return shapeTrees
	 */
	public Map<String,Shape3dTree> getShapeTrees()
	{
		return shapeTrees;
	}
	
	/**
	 * получение дерева объектов по имени
	 * @param name
	 * @return дерево объектов
	 */
	public Shape3dTree getShapeTree(String name)
	{
		return shapeTrees.get(name);
	}
	
	/**
	 * @return connectors
	 */
	public Map<Shape3dX,Map<Connector3d,TypeParameter>> getConnectors()
	{
		return connectors;
	}
	
	/**
	 * @return connectors
	 */
	public Set<Connector3d> getConnectorSet()
	{
		// A connector attached to several parents appears once, in the order it was first met.
		Set<Connector3d> set = new LinkedHashSet<>();
		for(Map<Connector3d,TypeParameter> _set : connectors.values())
		{
			for(Connector3d c : _set.keySet())
			{
				set.add(c);
			}
		}
		
		return set;
	}
	
	
	/**
	 * @return centerMassAbsolute
	 */
	public Point3d getCenterMassAbsolute()
	{
		return centerMassAbsolute;
	}
	
	/**
	 * конвертация в строку
	 */
	public String toString()
	{
		StringBuilder out = new StringBuilder();
		out.append(name + ": {");
		for(Shape3dTree tree : shapeTrees.values())
		{
			out.append(tree.toString());
			// Each tree's own text already ends in "]}", so with this suffix the output has an
			// extra bracket after every tree.
			out.append("]}\n");
		}
		
		return out.toString();
	}
}
