/*
 * Defines the calls every game mode answers and gives each mode instance a match id of its own.
 */
package ctb.handlers.gamemodes;

import ctb.CTBServerTicker;

import java.util.UUID;

/**
 * Base of the game modes. CTBServerTicker creates one per match, calls startMatch() once, then
 * update() every tick until checkMatchStatus() is true, and then startMatch(false) and endMatch().
 */
public abstract class Gamemode {
	
	/**
	 * Only used to reach the static members of CTBServerTicker.
	 */
	public CTBServerTicker sth = CTBServerTicker.instance;
	
	/**
	 * Set when the mode is created, so soldiers, guns and players from an earlier match carry a
	 * different id.
	 */
	private UUID matchID = UUID.randomUUID();
	
	public void startMatch() {
		// The no-argument start always resets; subclasses implement only the flagged form.
		startMatch(true);
	}
	
	/**
	 * There is no setter, so the id stays fixed for the life of the instance, and a new match
	 * needs a new mode object to get a new id.
	 */
	public UUID getMatchID() {
		return matchID;
	}
	
	public abstract void startMatch(boolean reset);
	
	public abstract void update();
	
	public abstract void endMatch();
	
	public abstract void playerLeft();
	
	public abstract void playerJoined();
	
	public abstract boolean checkMatchStatus();
}
