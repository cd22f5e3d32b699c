/*
 * Wraps a list of squad member positions, starting empty.
 */
package ctb.handlers.api;

import java.util.ArrayList;

public class SquadPlayerPositions
{
	public ArrayList<SquadPlayerPosition> squadPlayerPositions;
	
	public SquadPlayerPositions(){
		squadPlayerPositions = new ArrayList<>();
	}
}
