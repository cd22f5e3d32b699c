/*
 * Holds one squad member's name, side, squad, slot, role and world position; position fields start
 * at 0 and drivingVehicle false.
 */
package ctb.handlers.api;

public class SquadPlayerPosition {
	public String playerName;
	public int playerSide;
	public int playerSquad;
	public int playerSquadSlot;
    public String roleName;
    public double posX;
    public double posY;
    public double posZ;
    public boolean drivingVehicle;
    
	public SquadPlayerPosition() {
		playerName="";
		playerSide=0;
		playerSquad=0;
		playerSquadSlot=0;
		roleName="";
	}

    
}
