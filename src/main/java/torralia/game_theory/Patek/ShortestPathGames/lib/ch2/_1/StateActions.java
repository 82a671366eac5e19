/*
 * Key that pairs a state with one action of each player, used to look up transition costs and
 * successor distributions; two keys are equal when their state label and both action labels match.
 */
package torralia.game_theory.Patek.ShortestPathGames.lib.ch2._1;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState;
import torralia.game_theory.Patek.ShortestPathGames.iLib.ch2._1.IStateActions;

public class StateActions<X, Y>
        implements IStateActions<X, Y> {

    private IState<X> state;
    private IAction<Y> actionMinimizer, actionMaximizer;

    /**
     * Leaves all three fields null; set them before the object is compared, since equals reads
     * every label.
     */
    public StateActions() {
    }

    public StateActions(IState<X> state, IAction<Y> actionMinimizer, IAction<Y> actionMaximizer) {
        this.state = state;
        this.actionMinimizer = actionMinimizer;
        this.actionMaximizer = actionMaximizer;
    }

    @Override
    public void setState(IState<X> state) {
        this.state = state;
    }

    @Override
    public void setActionMinimizer(IAction<Y> actionMinimizer) {
        this.actionMinimizer = actionMinimizer;
    }

    @Override
    public void setActionMaximizer(IAction<Y> actionMaximizer) {
        this.actionMaximizer = actionMaximizer;
    }

    @Override
    public IState<X> getState() {
        return state;
    }

    @Override
    public IAction<Y> getActionMinimizer() {
        return actionMinimizer;
    }

    @Override
    public IAction<Y> getActionMaximizer() {
        return actionMaximizer;
    }

    // 按状态和双方行动的标签比较
    @Override
    public boolean equals(Object o) {
        IStateActions<X, Y> s = (IStateActions<X, Y>) o;
        if (s.getState().getLabel().equals(state.getLabel()) &&
                s.getActionMinimizer().getLabel().equals(actionMinimizer.getLabel()) &&
                s.getActionMaximizer().getLabel().equals(actionMaximizer.getLabel()))
            return true;
        else return false;
    }

    /**
     * Every instance hashes to 0, so hash-based maps put all keys in one bucket and each lookup is
     * settled by the label comparison in equals; a key built from new objects with equal labels
     * still finds the stored entry.
     */
    @Override
    public int hashCode() {
        return 0;
    }

}
