package torralia.game_theory.Patek.ShortestPathGames.iLib.ch2._1;

import java.util.Collection;
import java.util.Map;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IGame;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IStrategy;

import jkr.datalink.iLib.data.stats.distribution.IDistributionDiscrete;

import dalnero.iLib.math.calculator.algebra.matrix.dbl.IMatrixCalculator;

/**
 * 所有博弈博弈的最短路径的通用结构
 * @param <X> 状态x的数据类型
 * @param <Y> 行动y的数据类型
 */
public interface IGameShortestPath<X, Y>
        extends IGame<X, Y> {

    /**
     * 设置甲乙方的可行行动集
     * @param actionsMinimizer 最小化者的状态及其可行的决策行动
     * @param actionsMaximizer 最大化者的状态及其可行的决策行动
     */
    void setPlayersStateActions(Map<IState<X>, Collection<IAction<Y>>> actionsMinimizer,
                                Map<IState<X>, Collection<IAction<Y>>> actionsMaximizer);

    /**
     * 设置甲乙方的行动集的概率策略
     * @param strategyMinimizer 最小化者的随机策略
     * @param strategyMaximizer 最大化者的随机策略
     */
    void setPlayersStrategies(IStrategy<X, Y> strategyMinimizer,
                              IStrategy<X, Y> strategyMaximizer);

    /**
     * 设置状态转移的随机概率分布
     * @param transitionProbabilities 状态转移函数
     */
    void setTransitionProbabilities(Map<IStateActions<X, Y>, IDistributionDiscrete<IState<X>>> transitionProbabilities);

    /**
     * 设置状态和行动的转移成本
     * @param transitionCosts 状态及其行动的转移成本
     */
    void setTransitionCosts(Map<IStateActions<X, Y>, Double> transitionCosts);

    /**
     * 设置矩阵计算函数
     * @param matrixCalculator 矩阵计算函数
     */
    void setMatrixCalculator(IMatrixCalculator matrixCalculator);

}
