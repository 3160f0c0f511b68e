/*
 * Plays one round of the card game among three robot seats and prints a line for each table event
 * it receives. A DdzTable is built around the seats, given an anonymous listener, then reset,
 * dealt and started, in that order. With no human seat, pullTheTrigger carries bidding and play
 * through to the end before it returns. The seat whose card list is then empty is taken as the
 * winner, and its name, landlord flag and the round's points are printed.
 */
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzAIPlayer;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.DdzTable;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.HandCard;
import com.dravefen.pokergames.ddz.ai.ddzai.domain.IDdzOutComingEvent;

/**
 * 示例：三个机器人坐一桌打一局，每个事件打印一行。
 */
public class RobotRound {

    public static void main(String[] args) {
        DdzTable table = new DdzTable(new DdzAIPlayer[] {
                new DdzAIPlayer("robot0", 0, false), new DdzAIPlayer("robot1", 1, false), new DdzAIPlayer("robot2", 2, false) });
        // The two wait callbacks stay empty because they ask a human seat to move, and every seat
        // here is a robot.
        table.setDdzOutComingEvent(new IDdzOutComingEvent() {
            public void onDispatchCard() {
                System.out.println("[event] 发牌");
            }

            public void waitForCallLoad(DdzAIPlayer player) {
            }

            public void waitForPlay(DdzAIPlayer player, HandCard handCard) {
            }

            public void callLoad(DdzAIPlayer player, int score) {
                System.out.println("[event] " + player.getName() + " 叫分 " + score);
            }

            public void loadGen(DdzAIPlayer loadPlayer) {
                System.out.println("[event] 地主 " + loadPlayer.getName() + " " + loadPlayer.getPokerList());
            }

            public void playHandCard(DdzAIPlayer player, HandCard handCard) {
                System.out.println("[event] " + player.getName() + " 出 " + handCard);
            }

            public void followHandCard(DdzAIPlayer player, HandCard handCard) {
                // A null hand is how the table reports a pass.
                System.out.println("[event] " + player.getName() + (handCard == null ? " 不跟" : " 跟 " + handCard));
            }

            public void roundOver(DdzAIPlayer player) {
                System.out.println("[event] 牌局结束");
            }

            public void magChange(int magnification) {
                System.out.println("[event] 倍数 " + magnification);
            }
        });
        table.reset();
        table.dispatchCard();
        table.pullTheTrigger();

        DdzAIPlayer winner = null;
        for (DdzAIPlayer player : table.getPlayers()) {
            if (player.getPokerList().isEmpty()) {
                winner = player;
            }
        }
        System.out.println("winner: " + winner.getName() + ", landlord won: " + winner.isLoad()
                + ", points: " + table.getRoundInfo().calcPoint());
    }
}
