/*
 * Helpers the item tests use to act as a player on the running server. player resets a named
 * player to a fixed plain state, and hold puts an item in the main hand. send delivers a packet
 * through the mod's channel as if it came from that player's connection. outsideAGame runs code
 * with the game type set to None. Tests call player first, then hold, then send.
 */
package ctb.items;

import java.lang.reflect.Method;

import ctb.CTB;
import ctb.ServerRun;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/** What the item tests do as a player: send from the player's client, hold an item, start from a plain state. */
class Play
{
	/**
	 * A message from the player's client through the mod's channel, arriving on the player's connection. The
	 * player's client is not in this JVM, so what the server sends back goes where the channel sends it.
	 */
	static void send(EntityPlayerMP from, IMessage message) throws Exception
	{
		// deliver is found by reflection and made accessible. It is then invoked for the server
		// side with the player's connection, so the channel's handler treats the message as sent
		// by that player.
		Method deliver = SimpleNetworkWrapper.class.getDeclaredMethod("deliver", IMessage.class, Side.class, NetHandlerPlayServer.class, boolean.class);
		deliver.setAccessible(true);
		deliver.invoke(CTB.ctbChannel, message, Side.SERVER, from.field_71135_a, true);
	}

	/** Runs the action with no game running (on this server a tick without a game starts one), then puts the game type back. */
	static void outsideAGame(ServerRun.Action action) throws Exception
	{
		String was = CTBDataHandler.gameType;
		CTBDataHandler.gameType = "None";
		try
		{
			action.run();
		}
		finally
		{
			// Restored in finally, so a failing action cannot leave the game type at None.
			CTBDataHandler.gameType = was;
		}
	}

	/** Puts a stack of the item in the main hand; a gun gets the tags it makes for itself when first held. */
	static ItemStack hold(EntityPlayerMP p, Item item, int count)
	{
		ItemStack stack = new ItemStack(item, count);
		// Only guns get createNBTData; any other item goes into the hand as a bare stack.
		if (item instanceof ItemGun)
			((ItemGun) item).createNBTData(stack);
		p.func_184201_a(EntityEquipmentSlot.MAINHAND, stack);
		return stack;
	}

	/** The named player alive and open to damage (no hurt time left), in survival, out of training, standing at the place looking along +z, bipod folded, hands and inventory empty. */
	static EntityPlayerMP player(String name, double x, double y, double z) throws Exception
	{
		EntityPlayerMP p = ServerRun.get().player(name);
		p.field_70128_L = false;
		p.field_70725_aQ = 0;
		p.func_70606_j(20F);
		p.field_70172_ad = 0;
		p.field_71075_bZ.field_75098_d = false;
		p.func_70095_a(false);
		// Yaw and pitch are both set to 0.
		p.func_70080_a(x, y, z, 0F, 0F);
		CTBPlayer data = CTBPlayer.get(p);
		data.training = false;
		data.dead = false;
		data.setBipod(0);
		// Every inventory slot is emptied, including the hands and armour, so nothing is left over
		// from an earlier test.
		for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++)
			p.field_71071_by.func_70299_a(i, ItemStack.field_190927_a);
		return p;
	}
}
