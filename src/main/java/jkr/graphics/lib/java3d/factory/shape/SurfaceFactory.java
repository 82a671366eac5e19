/*
 * Builds scalar surface functions from a formula title and its coefficients, and gives one shape a
 * set of surfaces blended from another shape's surfaces. Each nested function class keeps its
 * coefficients in fields. Only newSurface writes those fields, straight after construction, and
 * any coefficient not supplied keeps its field default. The list overload turns positional values
 * into named entries and then delegates to the map overload, so both overloads match titles the
 * same way. setParameter does nothing in every nested class, so the factory is the only place that
 * sets coefficients.
 */
package jkr.graphics.lib.java3d.factory.shape;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.graphics.iLib.java3d.appearance.surface.ISurfaceGroup;
import jkr.graphics.lib.java3d.appearance.surface.SurfaceFunctionBlended;
import jkr.graphics.lib.java3d.appearance.surface.SurfaceGroup;
import jkr.graphics.lib.java3d.blending.BlendingTransform;
import jkr.graphics.lib.java3d.shape.dim3.Shape3dX;

/**
 * Within JKRAS, a shape is associated with overlapping IFunctionX surfaces.  
 * The class SurfaceFactory allows to generate new surfaces along with new shapes
 */
public class SurfaceFactory {
    
    /**
     * Returns c for any input without reading the list, so an empty list or a list of any length
     * gives the same value.
     */
    private static class FunctionConst implements IFunctionX<List<Double>, Double>
    {
        private double c = 0.0;
        
        @Override
        public Double value(final List<Double> xy) {
            return this.c;
        }
        
        @Override
        public void setParameter(final String name, final Object value) throws ClassCastException {
        }
        
        @Override
        public Object getParameter(final String name) {
            // Reports 2 for "xdim" and null for any other name. A null name throws
            // NullPointerException from equals.
            return name.equals("xdim") ? 2 : null;
        }
    }
    
    /**
     * Reads only the first coordinate. With the defaults a=1 and C=-1, x=0.5 gives -1*0.5*0.5 =
     * -0.25, and the value is zero at both ends of [0,1].
     */
    private static class FunctionPowerX implements IFunctionX<List<Double>, Double>
    {
        private double a = 1.0;
        private double C = -1.0;
        
        private double eps = 0.0;
        
        @Override
        public Double value(final List<Double> xy)
        {
            final double x = xy.get(0);
            
            // eps is never set by newSurface and stays 0.0, so this guard fires only when x is
            // exactly 0 or 1. It matters for negative a: at x=0 with a=-1, Math.pow(0,-1) is
            // Infinity and the product would be -Infinity, but the guard returns 0 instead.
            if ((Math.abs(x) <= this.eps) || (Math.abs(1.0 - x) <= this.eps))
            {
                return 0.0;
            }
            
            // For x outside [0,1] one base is negative, and a non-integer a then makes Math.pow
            // return NaN. For example, x=1.5 with a=0.5 evaluates Math.pow(-0.5,0.5).
            final double f = this.C * Math.pow(x, this.a) * Math.pow(1.0 - x, this.a);
            
            return f;
        }
        
        @Override
        public void setParameter(final String name, final Object value) throws ClassCastException {
        }
        
        @Override
        public Object getParameter(final String name) {
            return name.equals("xdim") ? 2 : null;
        }
    }
    
    /**
     * Multiplies the x factor and the y factor, using a for x and b for y. With a=b=1, C=-1 and
     * x=y=0.5 the result is -1*0.25*0.25 = -0.0625.
     */
    private static class FunctionPowerXY implements IFunctionX<List<Double>, Double>
    {
        private double a = 1.0;
        private double b = 1.0;
        private double C = -1.0;
        
        private double eps = 0.0;
        
        @Override
        public Double value(final List<Double> xy) {
            final double x = xy.get(0);
            final double y = xy.get(1);
            
            // With eps at 0 this returns zero on all four edges of the unit square, where the
            // product is already zero for positive exponents.
            if ((Math.abs(x) <= this.eps) || (Math.abs(1.0 - x) <= this.eps) || (Math.abs(y) <= this.eps)
                    || (Math.abs(1.0 - y) <= this.eps)) {
                return 0.0;
            }
            
            final double f = this.C * Math.pow(x, this.a) * Math.pow(1.0 - x, this.a) * Math.pow(y, this.b)
                    * Math.pow(1.0 - y, this.b);
            
            return f;
        }
        
        @Override
        public void setParameter(final String name, final Object value) throws ClassCastException {
        }
        
        @Override
        public Object getParameter(final String name) {
            return name.equals("xdim") ? 2 : null;
        }
    }
    
    /**
     * Like the symmetric x*y form, except that y and 1-y take separate exponents b0 and b1. With
     * C=-1, a=1, b0=2, b1=1 and x=y=0.5, the result is -1*0.25*0.25*0.5 = -0.03125.
     */
    private static class FunctionPowerXYhet implements IFunctionX<List<Double>, Double>
    {
        private double a = 1.0;
        private double b0 = 1.0;
        private double b1 = 1.0;
        private double C = -1.0;
        
        private double eps = 0.0;
        
        @Override
        public Double value(final List<Double> xy) {
            final double x = xy.get(0);
            final double y = xy.get(1);
            
            if ((Math.abs(x) <= this.eps) || (Math.abs(1.0 - x) <= this.eps) || (Math.abs(y) <= this.eps)
                    || (Math.abs(1.0 - y) <= this.eps)) {
                return 0.0;
            }
            
            final double f = this.C * Math.pow(x, this.a) * Math.pow(1.0 - x, this.a) * Math.pow(y, this.b0)
                    * Math.pow(1.0 - y, this.b1);
            
            return f;
        }
        
        @Override
        public void setParameter(final String name, final Object value) throws ClassCastException {
        }
        
        @Override
        public Object getParameter(final String name) {
            return name.equals("xdim") ? 2 : null;
        }
    }
    
    private static class FunctionPowerY implements IFunctionX<List<Double>, Double>
    {
        private double b = 1.0;
        private double C = -1.0;
        
        private double eps = 0.0;
        
        @Override
        public Double value(final List<Double> xy)
        {
            // Reads index 1 even though x is unused, so the input list needs at least two elements
            // or List.get throws IndexOutOfBoundsException.
            final double y = xy.get(1);
            
            if ((Math.abs(y) <= this.eps) || (Math.abs(1.0 - y) <= this.eps))
            {
                return 0.0;
            }
            
            final double f = this.C * Math.pow(y, this.b) * Math.pow(1.0 - y, this.b);
            
            return f;
        }
        
        @Override
        public void setParameter(final String name, final Object value) throws ClassCastException
        {
        }
        
        @Override
        public Object getParameter(final String name)
        {
            return name.equals("xdim") ? 2 : null;
        }
    }
    
    /**
     * Has no eps guard and no bounded domain, because sine is defined for every x. With the
     * defaults C=-1 and a=1, x=π/2 gives -1.
     */
    private static class FunctionSinX implements IFunctionX<List<Double>, Double>
    {
        private double a = 1.0;
        private double C = -1.0;
        
        @Override
        public Double value(final List<Double> xy) {
            final double x = xy.get(0);
            
            final double f = this.C * Math.sin(this.a * x);
            
            return f;
        }
        
        @Override
        public void setParameter(final String name, final Object value) throws ClassCastException {
        }
        
        @Override
        public Object getParameter(final String name) {
            return name.equals("xdim") ? 2 : null;
        }
    }
    
    /**
     * set blended {@link ISurfaceGroup} to {@link Shape3dX} "shapeFrom" 
     * from the {@link ISurfaceGroup} of {@link Shape3dX} "shapeTo". 
     */
    public static void setSurfaceGroup(final Shape3dX shapeFrom, final Shape3dX shapeTo, final BlendingTransform transform)
    {
        // Reads the surfaces of shapeTo and calls no mutating method on its map; every surface
        // read goes into the new group instead.
        final ISurfaceGroup surfGroup = shapeTo.getSurfaceGroup();
        final Map<String, IFunctionX<List<Double>, Double>> surfaces = surfGroup.getSurfaces();
        
        // Builds a fresh group. The target shape's surfaces are wrapped, not copied, so every
        // blended surface keeps a reference to the original function and shares the same
        // transform.
        final ISurfaceGroup _surfGroup = new SurfaceGroup();
        for (final String name: surfaces.keySet())
        {
            final IFunctionX<List<Double>, Double> surface = surfaces.get(name);
            final IFunctionX<List<Double>, Double> _surface = new SurfaceFunctionBlended(surface, transform);
            
            // Each wrapped surface keeps its original name, so lookups by name behave the same on
            // both shapes. Order follows the iteration order of the source map.
            _surfGroup.addSurface(name, _surface);
        }
        
        // Replaces whatever surface group shapeFrom had before.
        shapeFrom.setSurfaceGroup(_surfGroup);
    }
    
    
    /**
     * Return a new function generated based on the title of formula and specified parameters. 
     */
    public static IFunctionX<List<Double>, Double> newSurface(final String function, final Map<String, Number> params)
    {
        // Titles must match exactly, character for character including spacing, and a null title
        // throws NullPointerException. Parameter keys are case-sensitive: the constant form uses
        // lowercase "c", while the other forms use uppercase "C".
        if (function.equals("c"))
        {
            final FunctionConst F = new FunctionConst();
            // A null params map leaves every default in place. A key that is present but mapped to
            // null throws NullPointerException at doubleValue.
            if ((params != null) && params.containsKey("c"))
            {
                F.c = params.get("c").doubleValue();
            }
            
            return F;
        }
        
        else if (function.equals("C*x^a*(1-x)^a"))
        {
            final FunctionPowerX F = new FunctionPowerX();
            if ((params != null) && params.containsKey("a"))
            {
                F.a = params.get("a").doubleValue();
            }
            if ((params != null) && params.containsKey("C"))
            {
                F.C = params.get("C").doubleValue();
            }
            
            return F;
        }
        
        else if (function.equals("C*y^b*(1-y)^b"))
        {
            final FunctionPowerY F = new FunctionPowerY();
            if ((params != null) && params.containsKey("b"))
            {
                F.b = params.get("b").doubleValue();
            }
            if ((params != null) && params.containsKey("C"))
            {
                F.C = params.get("C").doubleValue();
            }
            
            return F;
        }
        
        else if (function.equals("C*x^a*(1-x)^a*y^b*(1-y)^b"))
        {
            final FunctionPowerXY F = new FunctionPowerXY();
            if ((params != null) && params.containsKey("a"))
            {
                F.a = params.get("a").doubleValue();
            }
            if ((params != null) && params.containsKey("b"))
            {
                F.b = params.get("b").doubleValue();
            }
            if ((params != null) && params.containsKey("C"))
            {
                F.C = params.get("C").doubleValue();
            }
            
            return F;
        }
        
        else if (function.equals("C*x^a*(1-x)^a*y^b0*(1-y)^b1"))
        {
            final FunctionPowerXYhet F = new FunctionPowerXYhet();
            if ((params != null) && params.containsKey("a"))
            {
                F.a = params.get("a").doubleValue();
            }
            if ((params != null) && params.containsKey("b0"))
            {
                F.b0 = params.get("b0").doubleValue();
            }
            if ((params != null) && params.containsKey("b1"))
            {
                F.b1 = params.get("b1").doubleValue();
            }
            if ((params != null) && params.containsKey("C"))
            {
                F.C = params.get("C").doubleValue();
            }
            
            return F;
        }
        
        else if (function.equals("C*sin(a*x)"))
        {
            final FunctionSinX F = new FunctionSinX();
            if ((params != null) && params.containsKey("a"))
            {
                F.a = params.get("a").doubleValue();
            }
            if ((params != null) && params.containsKey("C"))
            {
                F.C = params.get("C").doubleValue();
            }
            
            return F;
        }
        
        else
        {
            // Any unrecognised title yields null rather than an exception, so callers must check
            // the result.
            return null;
        }
    }
    
    /**
     * Return a new function generated based on the title of formula and specified parameters. 
     * Parameters should be assigned according to the alphabetical order.  
     * For instance, "C*x^a*(1-x)^a*y^b*(1-y)^b" should be specified by C, a, b.  
     */
    public static IFunctionX<List<Double>, Double> newSurface(final String function, final List<Number> params)
    {
        // Lookups in the map overload are by key, so the LinkedHashMap order does not change the
        // result.
        final Map<String, Number> _params = new LinkedHashMap<String, Number>();
        // Each branch reads exactly as many positions as its formula has coefficients, C first. A
        // shorter list throws IndexOutOfBoundsException and extra entries are ignored. For an
        // unknown title the list is never read, an empty map is passed on, and the result is null.
        if (function.equals("c"))
        {
            _params.put("c", params.get(0));
        }
        
        else if (function.equals("C*x^a*(1-x)^a"))
        {
            _params.put("C", params.get(0));
            _params.put("a", params.get(1));
        }
        
        else if (function.equals("C*y^b*(1-y)^b"))
        {
            _params.put("C", params.get(0));
            _params.put("b", params.get(1));
        }
        
        else if (function.equals("C*x^a*(1-x)^a*y^b*(1-y)^b"))
        {
            _params.put("C", params.get(0));
            _params.put("a", params.get(1));
            _params.put("b", params.get(2));
        }
        
        else if (function.equals("C*x^a*(1-x)^a*y^b0*(1-y)^b1"))
        {
            // For example, the list [-2, 1, 2, 0.5] gives C=-2, a=1, b0=2 and b1=0.5.
            _params.put("C", params.get(0));
            _params.put("a", params.get(1));
            _params.put("b0", params.get(2));
            _params.put("b1", params.get(3));
        }
        
        else if (function.equals("C*sin(a*x)"))
        {
            _params.put("C", params.get(0));
            _params.put("a", params.get(1));
        }
        
        // A null element in the list becomes a null map value, which then throws
        // NullPointerException at doubleValue in the map overload.
        return SurfaceFactory.newSurface(function, _params);
    }
}
