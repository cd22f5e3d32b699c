/*
 * Reuses GamemodeAssault unchanged except that the constructor sets the inherited finalStand flag;
 * each override only delegates to the superclass.
 */
package ctb.handlers.gamemodes;

public class GamemodeFinalStand extends GamemodeAssault {
	
	public GamemodeFinalStand() {
		finalStand = true;
	}
	
	@Override
	public void startMatch(boolean reset) {
		super.startMatch(reset);
	}
	
	@Override
	public void update() {
		super.update();
	}
	
	@Override
	public void endMatch() {
		super.endMatch();
	}

	@Override
	public boolean checkMatchStatus() {
		return super.checkMatchStatus();
	}
	
}
