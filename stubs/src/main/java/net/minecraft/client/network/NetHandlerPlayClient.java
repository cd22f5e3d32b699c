// Stand-in for Minecraft 1.12.2's NetHandlerPlayClient: once a client tick, what the game's connection keeps in step
// from the integrated server to the client (the player, blocks, tile entities, entities, who rides what), and the held slot back;
// the client's window clicks and closes reach the server's player as they happen.
package net.minecraft.client.network;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;

public class NetHandlerPlayClient
{
	private final Minecraft mc;
	private final EntityPlayerMP twin;
	private final List<ItemStack> sentStacks = new ArrayList<ItemStack>();
	private int sentSlot = -1;
	private double sentX = Double.NaN, sentY, sentZ;
	private final Map<TileEntity, NBTTagCompound> sentTiles = new HashMap<TileEntity, NBTTagCompound>();
	private final Map<Integer, Entity> copies = new HashMap<Integer, Entity>();

	/** The client's connection to its player's twin on the server; the camera entity is the player. */
	public NetHandlerPlayClient(Minecraft mc, EntityPlayerMP twin)
	{
		this.mc = mc;
		this.twin = twin;
		mc.renderViewEntity = mc.field_71439_g;
	}

	@SuppressWarnings("unchecked")
	public void tick()
	{
		EntityPlayerSP player = mc.field_71439_g;
		WorldClient world = mc.field_71441_e;
		World server = twin.field_70170_p;
		// the player: changed inventory slots, held slot, a move by the server, health and food, game mode
		NonNullList<?>[] from = { twin.field_71071_by.field_70462_a, twin.field_71071_by.field_70460_b, twin.field_71071_by.field_184439_c };
		NonNullList<?>[] to = { player.field_71071_by.field_70462_a, player.field_71071_by.field_70460_b, player.field_71071_by.field_184439_c };
		for (int k = 0, i = 0; k < from.length; k++)
			for (int j = 0; j < from[k].size(); j++, i++)
			{
				ItemStack stack = (ItemStack) from[k].get(j);
				if (sentStacks.size() <= i)
					sentStacks.add(ItemStack.field_190927_a);
				if (!ItemStack.func_77989_b(stack, sentStacks.get(i)))
				{
					sentStacks.set(i, stack.func_77946_l());
					((NonNullList<ItemStack>) to[k]).set(j, stack.func_77946_l());
				}
			}
		if (player.field_71071_by.field_70461_c != sentSlot) // the client's own change of held slot goes to the server, as the game's controller sends it
			twin.field_71071_by.field_70461_c = sentSlot = player.field_71071_by.field_70461_c;
		if (twin.field_71071_by.field_70461_c != sentSlot)
			player.field_71071_by.field_70461_c = sentSlot = twin.field_71071_by.field_70461_c;
		if (twin.field_70165_t != sentX || twin.field_70163_u != sentY || twin.field_70161_v != sentZ)
			player.func_70634_a(sentX = twin.field_70165_t, sentY = twin.field_70163_u, sentZ = twin.field_70161_v);
		if (player.func_110143_aJ() != twin.func_110143_aJ())
			player.func_70606_j(twin.func_110143_aJ());
		player.func_71024_bL().keepUp(twin.func_71024_bL());
		player.field_71075_bZ.field_75098_d = twin.field_71075_bZ.field_75098_d;
		player.field_71075_bZ.field_75101_c = twin.field_71075_bZ.field_75101_c;
		// blocks that differ from the server's, then the update tag (what it writes) of each tile entity to a new or changed copy
		Set<BlockPos> changed = new HashSet<BlockPos>(server.blocks.keySet());
		changed.addAll(world.blocks.keySet());
		for (BlockPos pos : changed)
		{
			IBlockState state = server.func_180495_p(pos);
			if (!state.equals(world.func_180495_p(pos)))
				world.func_180501_a(pos, state, 2);
		}
		for (TileEntity te : server.tileEntities.values())
		{
			NBTTagCompound tag = te.func_189515_b(new NBTTagCompound());
			TileEntity copy = world.func_175625_s(te.func_174877_v());
			if (copy != null && !tag.equals(sentTiles.put(copy, tag)))
				copy.func_145839_a(tag);
		}
		// entities that the game sends (its own, and those registered through EntityRegistry): a copy for each new one, then
		// position, rotation and data parameters (health among them); copies go with the server's
		Set<Integer> alive = new HashSet<Integer>();
		for (Entity e : server.field_72996_f)
		{
			if (e instanceof EntityPlayer)
				continue;
			alive.add(e.func_145782_y());
			Entity copy = copies.get(e.func_145782_y());
			if (copy == null && (copy = copy(e, world)) == null)
				continue;
			copy.func_70080_a(e.field_70165_t, e.field_70163_u, e.field_70161_v, e.field_70177_z, e.field_70125_A);
			copy.field_70180_af.values.putAll(e.field_70180_af.values);
			if (e instanceof EntityLivingBase)
				((EntityLivingBase) copy).func_70606_j(((EntityLivingBase) e).func_110143_aJ());
		}
		for (Integer id : new ArrayList<Integer>(copies.keySet()))
			if (!alive.contains(id))
				world.func_72900_e(copies.remove(id));
		// who rides what: each copy (the player for its twin) rides the copy of what the server's entity rides
		for (Entity e : server.field_72996_f)
		{
			Entity copy = clientOf(e, player), mount = e.func_184187_bx() == null ? null : clientOf(e.func_184187_bx(), player);
			if (copy == null || copy.func_184187_bx() == mount)
				continue;
			if (mount == null)
				copy.func_184210_p();
			else
				copy.func_184220_m(mount);
		}
	}

	/** A window click the client sent: done on the server's open container if it is that window. */
	public void windowClick(int windowId, int slotId, boolean quickMove)
	{
		if (twin.field_71070_bA.field_75152_c == windowId)
			twin.field_71070_bA.slotClick(slotId, quickMove, twin);
	}

	/** The client closed its window: the server's player closes it too if it is the one open there. */
	public void closeWindow(int windowId)
	{
		if (twin.field_71070_bA.field_75152_c != windowId)
			return;
		twin.field_71070_bA.func_75134_a(twin);
		twin.func_71053_j();
	}

	private Entity clientOf(Entity e, EntityPlayerSP player)
	{
		return e == twin ? player : copies.get(e.func_145782_y());
	}

	private Entity copy(Entity e, WorldClient world)
	{
		if (!e.getClass().getName().startsWith("net.minecraft.") && !EntityRegistry.registered.contains(e.getClass()))
			return null;
		try
		{
			Entity copy = e.getClass().getConstructor(World.class).newInstance(world);
			Field id = Entity.class.getDeclaredField("entityId");
			id.setAccessible(true);
			id.setInt(copy, e.func_145782_y());
			copy.func_70080_a(e.field_70165_t, e.field_70163_u, e.field_70161_v, e.field_70177_z, e.field_70125_A);
			if (e instanceof IEntityAdditionalSpawnData)
			{
				ByteBuf data = Unpooled.buffer();
				((IEntityAdditionalSpawnData) e).writeSpawnData(data);
				((IEntityAdditionalSpawnData) copy).readSpawnData(data);
			}
			world.func_72838_d(copy);
			copies.put(e.func_145782_y(), copy);
			return copy;
		}
		catch (ReflectiveOperationException x)
		{
			return null;
		}
	}
}
