/*
 * Evaluates the ABMM_MODEL formula function. It reads a model id, a nested preference map and a
 * map of type names to member lists from its positional arguments. It has ModelBuilder build an
 * IModel from them and returns that model wrapped in an ABMM_Model output object.
 */
package torralia.matching.lib.economics.jcalc.function.ntu.abmm;

import java.util.List;
import java.util.Map;

import torralia.matching.iLib.economics.ntu.abmm.IModel;
import torralia.matching.lib.economics.jcalc.objects.ABMM_Model;
import torralia.matching.lib.economics.ntu.abmm.ModelBuilder;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

public class FunctionABMM_Model extends Function {


    @Override
    public Object evaluate() throws EvalException {

        // Arguments are read by position and cast without a check, so a non-String id or a non-Map
        // argument in positions 0 to 2 fails with ClassCastException instead of EvalException.
        String id = (String) args.get(0);
        Map<String, Map<String, Map<String, Double>>> U = (Map<String, Map<String, Map<String, Double>>>) args.get(1);
        Map<String, List<String>> types = (Map<String, List<String>>) args.get(2);

        ModelBuilder modelBuilder = new ModelBuilder();

        IModel model = modelBuilder.buildModel(id, U, types);
        ABMM_Model modelOutput = new ABMM_Model(model);

        return modelOutput;
    }

    @Override
    public String getUsage() {
        return "ABMM_MODEL(String id, Map<String, Map<String, Map<String, Double>>> U)";
    }

    @Override
    public String getDescription() {
        return "Returns the matching model with a given preferences of the agents described by the corresponding mpping argument.";
    }

}
