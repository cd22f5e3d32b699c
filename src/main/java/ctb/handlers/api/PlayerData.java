/*
 * Holds a username, battalion name and role, a NationData list and the owned_kits integers.
 */
package ctb.handlers.api;

import java.util.ArrayList;

public class PlayerData {

	public String username;
	public String battalion;
	public int battalion_role;

	public ArrayList<NationData> nationData = new ArrayList<NationData>();
	public ArrayList<Integer> owned_kits = new ArrayList<Integer>();

}
