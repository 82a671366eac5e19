/*
 * Wraps an IModel so formula output can be queried by key. "U(M,F)" gives one table per action,
 * with agents as rows and counterpart agents as columns. "U(F,A)" and "U(M,A)" give one table per
 * agent, with counterpart agents as rows and actions as columns, for the first or second entry of
 * model.getTypes(). Each table gets its row and column indexes from the order in which ids first
 * appear. Cells hold formatted values, and empty strings fill the gaps. Any other key yields null.
 */
package torralia.matching.lib.economics.jcalc.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.matching.iLib.economics.ntu.abmm.AgentType;
import torralia.matching.iLib.economics.ntu.abmm.IAction;
import torralia.matching.iLib.economics.ntu.abmm.IAgent;
import torralia.matching.iLib.economics.ntu.abmm.IModel;

import jkr.core.utils.data.FormatUtils;
import jkr.datalink.iLib.data.component.table.ITableElement;
import jkr.datalink.lib.data.component.table.AppTable;
import jkr.parser.lib.jmc.formula.objects.OutputObject;

public class ABMM_Model extends OutputObject {

    private IModel model;


    public ABMM_Model(IModel model){
        this.model = model;
    }


    @Override
    protected Object getOutputObject(int level, String key, Object obj) {

        // The types list is fetched on every query. The keys "U(F,A)" and "U(M,A)" need at least
        // one and at least two types respectively, or get() throws IndexOutOfBoundsException.
        List<AgentType> types = model.getTypes();

        if (key.equals("U(M,F)"))
            return getPreferencesByAction();

        if (key.equals("U(F,A)"))
            return getPreferencesByType(types.get(0));

        if (key.equals("U(M,A)"))
            return getPreferencesByType(types.get(1));

        return null;
    }


    // region Аналитические компоненты

    private Map<String, ITableElement> getPreferencesByAction() {

        // LinkedHashMap keeps the tables in the iteration order of the model's map.
        Map<String, ITableElement> U = new LinkedHashMap<>();
        Map<IAction, Map<IAgent, Map<IAgent, Double>>> _U = model.getPreferencesByAction();

        for (IAction action: _U.keySet()) {
            Map<IAgent, Map<IAgent, Double>> _Ua = _U.get(action);

            String actionId = action.getId();
            // If two distinct actions share an id, they map to the same table, and resetTableData
            // is called on it once for each of them.
            ITableElement Ua = U.containsKey(actionId) ? U.get(actionId) : new AppTable<>();
            if (!U.containsKey(actionId))
                U.put(actionId, Ua);

            // Row and column indexes are rebuilt for each action, so the same counterpart id can
            // sit in different columns in different tables.
            List<String> maleIds = new ArrayList<>();
            List<List<String>> Uij = new ArrayList<>();
            Map<String, Integer> maleIdToIndexMap = new HashMap<>();
            Map<String, Integer> femaleIdToIndexMap = new HashMap<>();
            int iMale = 0;
            int iFemale = 0;

            for (IAgent male: _Ua.keySet()) {
                String maleId = male.getId();
                // Distinct agents that share an id are merged into one row, and their cells are
                // written into the same list.
                if (!maleIds.contains(maleId)) {
                    maleIds.add(maleId);
                    Uij.add(new ArrayList<>());
                    maleIdToIndexMap.put(maleId, iMale);
                    iMale++;
                }
                int _iMale = maleIdToIndexMap.get(maleId);

                List<String> Uai = Uij.get(_iMale);
                Map<IAgent, Double> _Uai = _Ua.get(male);
                for (IAgent female: _Uai.keySet()) {
                    String femaleId = female.getId();
                    Double _Uij = _Uai.get(female);

                    // Columns are numbered by the first appearance of an id across all rows of
                    // this action. Example: if row A holds f1 and f2 and row B holds f2 and f3,
                    // then f1→0, f2→1 and f3→2, and row B becomes ["", v, v].
                    if (!femaleIdToIndexMap.containsKey(femaleId)) {
                        femaleIdToIndexMap.put(femaleId, iFemale);
                        iFemale++;
                    }
                    int _iFemale = femaleIdToIndexMap.get(femaleId);

                    // Each row is padded with empty strings only up to the column being written,
                    // so rows can be ragged. In the example, row A keeps length 2 while three
                    // columns exist.
                    if (_iFemale >= Uai.size())
                        for (int i = Uai.size(); i <= _iFemale; i++)
                            Uai.add("");
                    Uai.set(_iFemale, FormatUtils.format(_Uij));
                }
            }

            // Only the row labels are passed. Column order is known only through
            // femaleIdToIndexMap and is not handed to the table.
            Ua.resetTableData(maleIds, Uij);
        }

        return U;
    }


    /**
     * Uses the same indexing scheme as getPreferencesByAction, but the outer key is an agent and
     * the columns are actions.
     */
    private Map<String, ITableElement> getPreferencesByType(AgentType type) {

        Map<String, ITableElement> U = new LinkedHashMap<>();
        Map<IAgent, Map<IAgent, Map<IAction, Double>>> _U = model.getPreferencesByType(type);

        for (IAgent male: _U.keySet()) {
            Map<IAgent, Map<IAction, Double>> _Ui = _U.get(male);

            String _maleId = male.getId();
            ITableElement Ui = U.containsKey(_maleId) ? U.get(_maleId) : new AppTable<>();
            if (!U.containsKey(_maleId))
                U.put(_maleId, Ui);

            List<String> femaleIds = new ArrayList<>();
            List<List<String>> Uja = new ArrayList<>();
            Map<String, Integer> femaleIdToIndexMap = new HashMap<>();
            Map<String, Integer> actionIdToIndexMap = new HashMap<>();
            int iFemale = 0;
            int iAction = 0;

            for (IAgent female: _Ui.keySet()) {
                String femaleId = female.getId();
                if (!femaleIds.contains(femaleId)) {
                    femaleIds.add(femaleId);
                    Uja.add(new ArrayList<>());
                    femaleIdToIndexMap.put(femaleId, iFemale);
                    iFemale++;
                }
                int _iFemale = femaleIdToIndexMap.get(femaleId);

                List<String> Uia = Uja.get(_iFemale);
                Map<IAction, Double> _Uij = _Ui.get(female);
                for (IAction action: _Uij.keySet()) {
                    String actionId = action.getId();
                    Double _Uja = _Uij.get(action);

                    if (!actionIdToIndexMap.containsKey(actionId)) {
                        actionIdToIndexMap.put(actionId, iAction);
                        iAction++;
                    }
                    int _iAction = actionIdToIndexMap.get(actionId);

                    if (_iAction >= Uia.size())
                        for (int i = Uia.size(); i <= _iAction; i++)
                            Uia.add("");
                    Uia.set(_iAction, FormatUtils.format(_Uja));
                }
            }

            // Rows are labelled with the counterpart ids, in order of first appearance.
            Ui.resetTableData(femaleIds, Uja);
        }

        return U;
    }

    // endregion

}
