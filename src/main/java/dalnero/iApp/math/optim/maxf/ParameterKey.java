/*
 * Enumerates the parameter keys of a maximization setting, pairing each constant with a fixed text
 * label that getLabel returns.
 */
package dalnero.iApp.math.optim.maxf;

public enum ParameterKey {
    // @formatter:off
    X0("x0"),
    XMIN("xmin"),
    XMAX("xmax"),
    OBJ_FUNCTION("objFunction"),
    CONSTRAINT_FUNCTION("constraintFunction"),
    METHOD_LINE_SEARCH("methodLineSearch"),
    METHOD_UNCONSTRAINED("methodUnconstrained"),
    METHOD_CONSTRAINED("methodConstrained"),
    NUM_INTERVALS("numIntervals"),
    DF("Df"),
    IS_DF_NUMERICAL("isDfNumerical"),
    DIRECTION("direction");
    // @formatter:on

    final String label;

    private ParameterKey(final String label) {
        this.label = label;
    }

    /**
     * Returns the label given at construction, which can differ from the constant name, e.g. DF
     * gives "Df".
     */
    public String getLabel() {
        return this.label;
    }
}
