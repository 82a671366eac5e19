package torralia.game_theory.Patek.ShortestPathGames.iLib.ch2._1;

import java.util.Map;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IState;

import jkr.datalink.iLib.data.math.function.IFunctionX;

/**
 * 最短路径博弈的成本结构函数
 * @param <X> 状态x的数据类型
 */
public interface ICostOperator<X>
        extends IFunctionX<Map<IState<X>, Double>, Map<IState<X>, Double>> {
}
