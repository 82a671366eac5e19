package dalnero.iLib.math.optim.maxf;

import java.util.List;
import java.util.Map;

/**
 * Interface of variable solver.
 */
public interface ISolver {

    void setParameter(String label, Number value);

    List<Double> getSolution();

    /**
     * Get the value of a solver parameter.
     *
     * @param label Label of the field.
     */
    Number getParameter(String label);

    String paramToString();

    /**
     * Clear the iteration summary
     * contents.
     */
    void clearIterationSummary();

    Map<String, List<Object>> getIterationSummary();
}
