// Stand-in for Minecraft 1.12.2's EntityPlayer: only the members this mod calls, with plain behaviour.
package net.minecraft.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.FoodStats;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public abstract class EntityPlayer extends EntityLivingBase
{
	private final GameProfile gameProfile;
	public InventoryPlayer field_71071_by = new InventoryPlayer(this);
	public final PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
	public Container field_71069_bz;
	public Container field_71070_bA;
	private final FoodStats foodStats = new FoodStats();
	public float field_71107_bF, field_71109_bG;
	public float eyeHeight = this.getDefaultEyeHeight();
	private final Map<Integer, BlockPos> spawnChunks = new HashMap<Integer, BlockPos>();
	private final Map<Integer, Boolean> spawnForced = new HashMap<Integer, Boolean>();
	private int windowId;

	public EntityPlayer(World worldIn, GameProfile gameProfileIn)
	{
		super(worldIn);
		this.gameProfile = gameProfileIn;
		this.entityUniqueID = gameProfileIn.getId() != null ? gameProfileIn.getId() : UUID.nameUUIDFromBytes(("OfflinePlayer:" + gameProfileIn.getName()).getBytes(StandardCharsets.UTF_8));
		// This container is empty; the game's player container holds crafting, armour and
		// inventory slots.
		this.field_71069_bz = this.field_71070_bA = new Container()
		{
			public boolean func_75145_c(EntityPlayer playerIn) { return true; }
		};
	}

	protected void func_110147_ax()
	{
		super.func_110147_ax();
		this.registerAttribute(SharedMonsterAttributes.field_111264_e);
		this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(1.0D);
		this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.1D);
	}

	public GameProfile func_146103_bH() { return gameProfile; }
	public String func_70005_c_() { return gameProfile.getName(); }
	public FoodStats func_71024_bL() { return foodStats; }
	public float getDefaultEyeHeight() { return 1.62F; }
	public float func_70047_e() { return eyeHeight; }
	/**
	 * Always false here; the game's player types answer from their game mode.
	 */
	public boolean func_175149_v() { return false; }
	public boolean func_184812_l_() { return field_71075_bZ.field_75098_d; }
	public void func_71053_j() { this.field_71070_bA = this.field_71069_bz; }

	// a hit taken makes the player hungrier
	public boolean func_70097_a(DamageSource source, float amount)
	{
		// Every hit costs 0.1 here; the game uses the source's own hunger cost and scales mob
		// damage by difficulty.
		if (!super.func_70097_a(source, amount)) return false;
		this.foodStats.addExhaustion(0.1F);
		return true;
	}

	public boolean func_191521_c(ItemStack stack) { return this.field_71071_by.func_70441_a(stack); }

	/** The drop key's toss: one of the held stack (or all of it) leaves the inventory, and goes into the world unless the toss event is cancelled. */
	public EntityItem func_71040_bB(boolean dropAll)
	{
		ItemStack stack = this.field_71071_by.func_70298_a(this.field_71071_by.field_70461_c, dropAll ? this.field_71071_by.func_70448_g().func_190916_E() : 1);
		if (stack.func_190926_b())
			return null;
		// The item gets no throw motion here; the game sends it along the player's look.
		EntityItem item = new EntityItem(this.field_70170_p, this.field_70165_t, this.field_70163_u + this.func_70047_e() - 0.3D, this.field_70161_v, stack);
		item.func_174867_a(40);
		if (MinecraftForge.EVENT_BUS.post(new ItemTossEvent(item, this)))
			return null;
		// Forge spawns the item only on the server; here it is spawned on both sides.
		this.field_70170_p.func_72838_d(item);
		return item;
	}

	// each tick the server runs the food rule, and the items of the main inventory's stacks update, told their slot and whether it is the held one
	public void func_70636_d()
	{
		super.func_70636_d();
		if (!this.field_70170_p.field_72995_K) this.foodStats.tick(this);
		// The game also updates armour and offhand stacks, using each stack's index within its own
		// list.
		for (int i = 0; i < field_71071_by.field_70462_a.size(); ++i)
		{
			ItemStack s = field_71071_by.field_70462_a.get(i);
			if (!s.func_190926_b()) s.func_77973_b().func_77663_a(s, this.field_70170_p, this, i, i == field_71071_by.field_70461_c);
		}
	}

	public void setSpawnChunk(BlockPos pos, boolean forced, int dimension)
	{
		// A null pos is stored as it is; Forge removes the entry instead.
		this.spawnChunks.put(dimension, pos);
		this.spawnForced.put(dimension, forced);
	}

	public void func_145747_a(ITextComponent component)
	{
		// The message is printed to standard output; the game sends a server player a chat packet.
		System.out.println("[to " + this.func_70005_c_() + "] " + component.func_150260_c());
	}

	public ItemStack func_184582_a(EntityEquipmentSlot slotIn)
	{
		switch (slotIn)
		{
			case MAINHAND: return field_71071_by.func_70448_g();
			case OFFHAND: return field_71071_by.field_184439_c.get(0);
			default: return field_71071_by.field_70460_b.get(armorIndex(slotIn));
		}
	}

	public void func_184201_a(EntityEquipmentSlot slotIn, ItemStack stack)
	{
		switch (slotIn)
		{
			case MAINHAND: field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack); break;
			case OFFHAND: field_71071_by.field_184439_c.set(0, stack); break;
			default: field_71071_by.field_70460_b.set(armorIndex(slotIn), stack);
		}
	}

	private static int armorIndex(EntityEquipmentSlot slotIn)
	{
		return slotIn == EntityEquipmentSlot.FEET ? 0 : slotIn == EntityEquipmentSlot.LEGS ? 1 : slotIn == EntityEquipmentSlot.CHEST ? 2 : 3;
	}

	public void openGui(Object mod, int modGuiId, World world, int x, int y, int z)
	{
		IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
		if (handler == null) return;
		if (world.field_72995_K)
		{
			Minecraft.func_71410_x().func_147108_a((GuiScreen)handler.getClientGuiElement(modGuiId, this, world, x, y, z));
			return;
		}
		// Forge first closes the old container and sends an open packet.
		Object container = handler.getServerGuiElement(modGuiId, this, world, x, y, z);
		if (!(container instanceof Container)) return;
		this.field_71070_bA = (Container)container;
		this.field_71070_bA.field_75152_c = windowId = windowId % 100 + 1;
		Minecraft mc = Minecraft.func_71410_x();
		if (mc != null && mc.field_71439_g != null && mc.field_71439_g.func_110124_au().equals(this.func_110124_au()))
		{
			// the client's screen: its container becomes the client player's open one, under the server's window id
			GuiScreen gui = (GuiScreen)handler.getClientGuiElement(modGuiId, mc.field_71439_g, mc.field_71441_e, x, y, z);
			mc.func_147108_a(gui);
			if (gui instanceof GuiContainer)
				(mc.field_71439_g.field_71070_bA = ((GuiContainer)gui).field_147002_h).field_75152_c = windowId;
		}
	}
}
