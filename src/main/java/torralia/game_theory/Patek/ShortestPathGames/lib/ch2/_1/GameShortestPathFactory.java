/*
 * Builds an IGameShortestPath from text keyed by GameElement; so far only the PLAYERS entry is
 * read, and it supplies labels for the two players of a new GameShortestPath.
 */
package torralia.game_theory.Patek.ShortestPathGames.lib.ch2._1;

import java.util.List;
import java.util.Map;

import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.GameElement;
import torralia.game_theory.Haurie.DynamicGames2000.iLib.I.ch2._1.IPlayer;
import torralia.game_theory.Patek.ShortestPathGames.iLib.ch2._1.IGameShortestPath;

/**
 * 博弈最短路径的实例工厂类
 */
public class GameShortestPathFactory {

    /**
     * 解析博弈最短路径的基本要素，返回博弈最短路径模型。
     * @param gameData 博弈的基本结构要素的文本语句形式
     * @return 博弈最短路径模型
     */
    public IGameShortestPath<String, String> parseGameExtensive(Map<GameElement, String> gameData) {
        IGameShortestPath<String, String> game = new GameShortestPath<>();

        // gameData must hold a PLAYERS entry; a null string fails in split.
        setGamePlayers(game, gameData.get(GameElement.PLAYERS));

        return game;
    }

    /**
     * 判断博弈最短路径模型的各个构件能否构成博弈（目前总是返回false）。
     * @param game 博弈最短路径模型
     * @param gameData 博弈的基本结构要素的文本语句形式
     * @return 是否构成博弈
     */
    public boolean isValidGame(IGameShortestPath<String, String> game, Map<String, String> gameData) {
        return false;
    }

    /**
     * 为game的两个参与者设置标签，仅当语句中恰好有两个以";"分隔的标签时生效
     * @param game 博弈类
     * @param strPlayers 参与者语句
     */
    private void setGamePlayers(IGameShortestPath<String, String> game, String strPlayers) {

        String[] arrPlayerLabels = strPlayers.split(";");
        List<IPlayer> listPlayers = game.getPlayers();

        // Labels go to the players in list order, and the constructor lists the minimizer first,
        // so the first label names it; any other count, such as "A;B;C", leaves the default
        // labels.
        if (arrPlayerLabels.length == 2) {
            listPlayers.get(0).setLabel(arrPlayerLabels[0].trim());
            listPlayers.get(1).setLabel(arrPlayerLabels[1].trim());
        }

    }

}
