// Stand-in for the vehicles add-on's GuiChooseVehicle: only the members this mod calls, with plain behaviour.
package ctb_vehicles.client;

import net.minecraft.client.gui.GuiScreen;

public class GuiChooseVehicle extends GuiScreen
{
	public GuiChooseVehicle(boolean testRide)
	{
	}
}
