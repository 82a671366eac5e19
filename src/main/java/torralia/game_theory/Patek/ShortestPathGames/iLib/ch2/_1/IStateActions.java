package torralia.game_theory.Patek.ShortestPathGames.iLib.ch2._1;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IAction;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState;

/**
 * 定义状态及其在该状态中可选的行动。
 * @param <X> 状态变量x的数据类型
 * @param <Y> 行动变量y的数据类型
 */
public interface IStateActions<X, Y> {

    /**
     * 设置状态。
     * @param state 某个状态变量x
     */
    void setState(IState<X> state);

    /**
     * 设置最小化者的行动。
     * @param actionMinimizer 某个行动变量y
     */
    void setActionMinimizer(IAction<Y> actionMinimizer);

    /**
     * 设置最大化者的行动。
     * @param actionMaximizer 某个行动变量y
     */
    void setActionMaximizer(IAction<Y> actionMaximizer);

    /**
     * 获取状态。
     * @return 某个状态变量x
     */
    IState<X> getState();

    /**
     * 获取最小化者的行动。
     * @return 某个行动变量y
     */
    IAction<Y> getActionMinimizer();

    /**
     * 获取最大化者的行动。
     * @return 某个行动变量y
     */
    IAction<Y> getActionMaximizer();

}
