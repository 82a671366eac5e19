/*
 * Holds a stochastic game between a minimizer and a maximizer and computes each state's expected
 * cost over a finite horizon. Setters store the states' strategies, a cost and a successor
 * distribution per state-and-action-pair key, and a matrix calculator. calcTransitionValues
 * averages those costs and probabilities over both players' mixed decisions into a cost vector c
 * and a matrix P over the listed states. calcExpectedCosts then iterates h = P h + c into
 * expectedCosts, so it must run after calcTransitionValues. The terminal state omega is built in
 * the constructor with zero transition cost.
 */
package torralia.game_theory.Patek.ShortestPathGames.lib.ch2._1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IDecision;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPlayer;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IStateTerminal;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IStrategy;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.Action;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.Decision;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.Game;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.Player;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.State;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.StateTerminal;
import torralia.game_theory.Haurie.DynamicGames2000.lib.I.ch2._1.Strategy;
import torralia.game_theory.Patek.ShortestPathGames.iLib.ch2._1.IGameShortestPath;
import torralia.game_theory.Patek.ShortestPathGames.iLib.ch2._1.IStateActions;

import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.stats.distribution.DistributionDiscrete;

/**
 * 所有博弈博弈的最短路径的通用结构的基类
 * @param <X> 状态x的数据类型
 * @param <Y> 行动y的数据类型
 */
public class GameShortestPath<X, Y>
        extends Game<X, Y>
        implements IGameShortestPath<X, Y> {

    /**
     * 最小化者
     */
    private IPlayer playerMinimizer = new Player("minimizer");

    /**
     * 最大化者
     */
    private IPlayer playerMaximizer = new Player("maximizer");

    /**
     * 终止状态
     */
    private IStateTerminal<X> stateOmega;

    /**
     * 每个状态下，甲乙方可行的决策行动
     */
    private Map<IState<X>, Collection<IAction<Y>>> actionsMinimizer, actionsMaximizer;

    /**
     * 甲乙方的随机策略
     */
    private IStrategy<X, Y> strategyMinimizer, strategyMaximizer;

    /**
     * 每个状态-行动组合Y的状态转移的概率分布
     */
    private Map<IStateActions<X, Y>, IDistributionDiscrete<IState<X>>> transitionProbabilities;

    /**
     * 每个状态-行动的转移成本
     */
    private Map<IStateActions<X, Y>, Double> transitionCosts;

    /**
     * 矩阵的计算函数
     */
    private IMatrixCalculator matrixCalculator;

    /**
     * 每个状态下的状态转移概率矩阵
     */
    private List<List<Double>> P;

    /**
     * 每个状态下的即时损失
     */
    private List<Double> c;

    /**
     * 每个状态下的期望成本
     */
    private Map<IState<X>, Double> expectedCosts;

    /**
     * 初始化博弈最短路径的各个要素
     */
    public GameShortestPath() {

        // 参与者
        players = Arrays.asList(playerMinimizer, playerMaximizer);

        // 终极状态（转移总成本为0）
        stateOmega = new StateTerminal<>();
        // Players are listed minimizer first, so indices 0 and 1 map to them;
        // GameShortestPathFactory relies on this order when it relabels the players.
        statesTerminal = Arrays.asList(stateOmega);

        // The omega key carries only the state; both of its actions stay null.
        IStateActions<X, Y> omegaStateActions = new StateActions<>();
        omegaStateActions.setState(stateOmega);
        // 终极状态的转移概率分布为终极状态本身，转移成本为0
        transitionProbabilities = new Hashtable<>();
        // These defaults are dropped when setTransitionProbabilities or setTransitionCosts is
        // given a new map, so a caller's map keeps the omega entry only if it adds one itself.
        transitionProbabilities.put(omegaStateActions, stateOmega);
        transitionCosts = new Hashtable<>();
        transitionCosts.put(omegaStateActions, 0.);
    }

    @Override
    public void setPlayersStateActions(Map<IState<X>, Collection<IAction<Y>>> actionsMinimizer, Map<IState<X>, Collection<IAction<Y>>> actionsMaximizer) {
        this.actionsMinimizer = actionsMinimizer;
        this.actionsMaximizer = actionsMaximizer;
    }

    @Override
    public void setPlayersStrategies(IStrategy<X, Y> strategyMinimizer, IStrategy<X, Y> strategyMaximizer) {
        this.strategyMinimizer = strategyMinimizer;
        this.strategyMaximizer = strategyMaximizer;
    }

    @Override
    public void setTransitionProbabilities(Map<IStateActions<X, Y>, IDistributionDiscrete<IState<X>>> transitionProbabilities) {
        this.transitionProbabilities = transitionProbabilities;
    }

    @Override
    public void setTransitionCosts(Map<IStateActions<X, Y>, Double> transitionCosts) {
        this.transitionCosts = transitionCosts;
    }

    @Override
    public void setMatrixCalculator(IMatrixCalculator matrixCalculator) {
        this.matrixCalculator = matrixCalculator;
    }

    /**
     * 计算状态转移矩阵P和即时成本向量c。
     */
    private void calcTransitionValues() {

        // P and c are rebuilt on each call; row i of P and entry i of c both follow the iteration
        // order of states, which calcExpectedCosts relies on.
        P = new ArrayList<>();
        c = new ArrayList<>();

        for (IState<X> state_i : states) {
            // Precondition: states and both strategies are set, each state has a decision in both
            // strategies, and each action pair has entries in transitionCosts and
            // transitionProbabilities; a missing cost fails when the null Double is unboxed.
            IDecision<Y> decisionMinimizer = strategyMinimizer.getStateDecisionMapping().get(state_i);
            IDecision<Y> decisionMaximizer = strategyMaximizer.getStateDecisionMapping().get(state_i);

            // 考虑甲乙方行动的博弈成本
            double ci = 0;
            Map<IState<X>, Double> piMap = new Hashtable<>();
            for (IAction<Y> actionMinimizer : decisionMinimizer.getStates())
                for (IAction<Y> actionMaximizer : decisionMaximizer.getStates()) {
                    // A freshly built key finds the stored entry because StateActions compares
                    // keys by labels rather than by identity.
                    StateActions<X, Y> key = new StateActions<X, Y>(state_i, actionMinimizer, actionMaximizer);
                    double ciActions = transitionCosts.get(key);
                    double mu = decisionMinimizer.pdf(actionMinimizer);
                    double nu = decisionMaximizer.pdf(actionMaximizer);
                    // With the data in main, state x1 gives ci = 0.2·2 + 0.3·4 + 0.2·1 + 0.3·3 =
                    // 2.7, and state x2 gives 2.9.
                    ci += mu * nu * ciActions;

                    IDistributionDiscrete<IState<X>> piActions = transitionProbabilities.get(key);
                    for (IState<X> state_j : piActions.getStates()) {
                        double pij = mu * nu * piActions.pdf(state_j);
                        // Probabilities of the same successor reached through different action
                        // pairs are summed; for x1 in main, x2 gets 0.1 from (u, s) plus 0.3 from
                        // (u, t), which is 0.4.
                        piMap.put(state_j, (piMap.containsKey(state_j) ? piMap.get(state_j) : 0.) + pij);
                    }
                }
            c.add(ci);

            // Only members of states get a column, so mass sent to omega or any other unlisted
            // successor is dropped and the row sums to less than one; x1 in main keeps [0.15, 0.4]
            // and loses 0.45 to omega.
            List<Double> pi = new ArrayList<>();
            for (IState<X> state_j : states)
                pi.add(piMap.containsKey(state_j) ? piMap.get(state_j) : 0.);
            P.add(pi);
        }
    }

    /**
     * 计算期望状态转移成本。
     *
     * @param T 博弈长度
     */
    private void calcExpectedCosts(int T) {

        this.expectedCosts = new Hashtable<>();
        // h starts as the same list object as c, so for T of zero or less the expected costs equal
        // the one-step costs.
        List<Double> h = c;
        if (T > 0) {
            // Repeats h = P h + c T times, giving h = c + P c + ... + P^T c. For example, T =
            // 2 gives c + P·c + P·P·c.
            for (int t = 0; t < T; t++)
                h = matrixCalculator.linsum_xy(1.0, matrixCalculator.times_cAx(1.0, P, h), 1.0, c);
        }
        // 向量h不够长时，剩余状态的期望成本记为NaN
        Iterator<Double> hIter = h.iterator();
        // Entries of h are matched to states by position, in the same order calcTransitionValues
        // used to build P and c.
        for (IState<X> state : states)
            if (hIter.hasNext())
                expectedCosts.put(state, hIter.next());
            else expectedCosts.put(state, Double.NaN);
    }

    /**
     * Builds a game of two states x1, x2 and the terminal state omega, computes its transition
     * values and prints the expected costs for T = 1. In both states the minimizer plays u or v
     * with probabilities 0.5, 0.5 and the maximizer s or t with 0.4, 0.6.
     */
    public static void main(String[] args) {

        GameShortestPath<String, String> game = new GameShortestPath<>();
        game.stateOmega.setLabel("omega");
        List<IState<String>> states = new ArrayList<>();
        Map<IState<String>, IDecision<String>> decisionsMinimizer = new Hashtable<>(), decisionsMaximizer = new Hashtable<>();
        Map<IStateActions<String, String>, IDistributionDiscrete<IState<String>>> probabilities = new Hashtable<>();
        Map<IStateActions<String, String>, Double> costs = new Hashtable<>();
        // per state and action pair (u s, u t, v s, v t): cost, then the probabilities of x1, x2, omega
        double[][][] table = {
                {{2, 0, 0.5, 0.5}, {4, 0, 1, 0}, {1, 0, 0, 1}, {3, 0.5, 0, 0.5}},
                {{1, 0, 0, 1}, {2, 0.5, 0, 0.5}, {3, 0, 0.5, 0.5}, {5, 0, 0, 1}}};
        for (String label : new String[] {"x1", "x2"}) {
            IState<String> state = new State<>();
            state.setLabel(label);
            states.add(state);
        }
        // targets lists x1, x2 and omega in that order, matching row[1], row[2] and row[3] of each
        // table entry.
        List<IState<String>> targets = new ArrayList<>(states);
        targets.add(game.stateOmega);
        for (int i = 0; i < states.size(); i++) {
            decisionsMinimizer.put(states.get(i), decision(new String[] {"u", "v"}, new double[] {0.5, 0.5}));
            decisionsMaximizer.put(states.get(i), decision(new String[] {"s", "t"}, new double[] {0.4, 0.6}));
            // k walks the four table rows in the order the two getStates loops yield action pairs,
            // so the table layout depends on that order.
            int k = 0;
            for (IAction<String> u : decisionsMinimizer.get(states.get(i)).getStates())
                for (IAction<String> v : decisionsMaximizer.get(states.get(i)).getStates()) {
                    StateActions<String, String> key = new StateActions<>(states.get(i), u, v);
                    double[] row = table[i][k++];
                    costs.put(key, row[0]);
                    probabilities.put(key, new DistributionDiscrete<>(targets, Arrays.asList(row[1], row[2], row[3])));
                }
        }
        // Only x1 and x2 are game states; omega is a target of the distributions but gets no row
        // or column in P.
        game.setStates(states);
        Strategy<String, String> strategyMinimizer = new Strategy<>(), strategyMaximizer = new Strategy<>();
        strategyMinimizer.setStateDecisionMapping(decisionsMinimizer);
        strategyMaximizer.setStateDecisionMapping(decisionsMaximizer);
        game.setPlayersStrategies(strategyMinimizer, strategyMaximizer);
        game.setTransitionProbabilities(probabilities);
        game.setTransitionCosts(costs);
        game.setMatrixCalculator(new MatrixCalculator());

        // calcTransitionValues must run first because calcExpectedCosts reads P and c. With T = 1,
        // h = P c + c: x1 gives 0.15·2.7 + 0.4·2.9 + 2.7 = 4.265 and x2 gives 0.15·2.7 + 0.1·2.9 +
        // 2.9 = 3.595, up to floating-point rounding.
        game.calcTransitionValues();
        game.calcExpectedCosts(1);
        for (IState<String> state : states)
            System.out.println("expected cost " + state.getLabel() + " = " + game.expectedCosts.get(state));

    }

    /**
     * Builds a mixed decision from parallel arrays; the LinkedHashMap keeps the actions in label
     * order, and probabilities needs at least as many entries as labels.
     */
    private static IDecision<String> decision(String[] labels, double[] probabilities) {
        Map<IAction<String>, Double> pdf = new LinkedHashMap<>();
        for (int i = 0; i < labels.length; i++) {
            IAction<String> action = new Action<>();
            action.setLabel(labels[i]);
            pdf.put(action, probabilities[i]);
        }
        IDecision<String> decision = new Decision<>();
        decision.setDistribution(pdf);
        return decision;
    }
}
