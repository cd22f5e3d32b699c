/*
 * Acts as the mod's GUI handler and base proxy. getServerGuiElement builds the server-side
 * container for a GUI id and getClientGuiElement builds the matching client screen. Depending on
 * the id, the x, y, z arguments are either a block position holding a tile entity or plain integer
 * parameters such as a class index or a flag. The lifecycle hooks are empty here. A static map
 * carries NBT data from one storeEntityData call to the next getEntityData call for the same name,
 * which removes it.
 */
package ctb;

import ctb.gui.GuiAdjustWeapon;
import ctb.gui.GuiAttach;
import ctb.gui.GuiCallArty;
import ctb.gui.GuiCraftStation;
import ctb.gui.GuiCrate;
import ctb.gui.GuiFallschirmjagerCrate;
import ctb.gui.GuiFirstPopup;
import ctb.gui.GuiGermanPopup;
import ctb.gui.GuiPoseSoldier;
import ctb.gui.GuiRedeploy;
import ctb.gui.GuiScoreboard;
import ctb.gui.GuiSelectSkin;
import ctb.gui.GuiSettings;
import ctb.gui.container.ContainerAddItem;
import ctb.gui.container.ContainerAttachments;
import ctb.gui.container.ContainerCreateClass;
import ctb.gui.container.ContainerCreateShop;
import ctb.gui.gamemode.GuiCTBGameOver;
import ctb.gui.gamemode.GuiChooseItem;
import ctb.gui.gamemode.GuiChooseSide;
import ctb.gui.gamemode.GuiChooseSpawn;
import ctb.gui.gamemode.GuiClassSelection;
import ctb.gui.gamemode.GuiLoadout;
import ctb.gui.gamemode.GuiMapVoting;
import ctb.gui.gamemode.GuiShop;
import ctb.gui.gamemode.GuiVictory;
import ctb.gui.gamemode.minimap.GuiFrontline;
import ctb.gui.gamemode.minimap.GuiMap;
import ctb.gui.gamemode.minimap.GuiMapSpawn;
import ctb.gui.gamemode.minimap.GuiTest;
import ctb.gui.gamemode.minimap.GuiTest1;
import ctb.gui.gamemode.setup.GuiAddItemS;
import ctb.gui.gamemode.setup.GuiBaseSpawns;
import ctb.gui.gamemode.setup.GuiBases;
import ctb.gui.gamemode.setup.GuiClassCreation;
import ctb.gui.gamemode.setup.GuiCreateBuy;
import ctb.gui.gamemode.setup.GuiCreateShop;
import ctb.gui.gamemode.setup.GuiEditCost;
import ctb.gui.gamemode.setup.GuiOPClassList;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.api.CTBVConnector;
import ctb.items.ItemGun;
import ctb.tileentity.TileBuy;
import ctb.tileentity.TileItemS;
import ctb.tileentity.TileShop;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class CommonProxy implements IGuiHandler {
	
	/**
	 * Generated once, when the class is loaded, and shared through the static field.
	 */
	public static UUID matchId = UUID.randomUUID();
	
	/**
	 * This hook and the three that follow have empty bodies, so calling them on this class does
	 * nothing.
	 */
	public void preInit(FMLPreInitializationEvent e) {}

	public void registerRenders() {}
	
	public void registerEvents() {}
	
	public void addSounds() {}

	public Object getServerGuiElement(int id, EntityPlayer player, World world,
								int x, int y, int z) {
		// Looked up for every id, but only id 1 reads it.
		TileEntity te = world.func_175625_s(new BlockPos(x, y, z));
	    // Id 1 wraps the tile entity when it is an IInventory; otherwise it wraps a fresh 27-slot
	    // inventory named "Crate". Ids 3 and 5 share ContainerCreateShop. For id 8, x is a class
	    // index and y, z pass straight through; an x at or past the list size gives a null class.
	    // Any id without a branch, such as 4 or 6, returns null, so no server container opens.
	    return id == 1 ? 
	    		new ContainerChest(
	    				player.field_71071_by, 
	    				te instanceof IInventory ? (IInventory)te : new InventoryBasic("Crate", true, 27), 
			    		player) :
	    id == 2 ? 
	    		new ContainerAddItem(player.field_71071_by) : 
	    id == 3 || id == 5 ? 
	    		new ContainerCreateShop(player.field_71071_by) :
	    id == 7 ? new ContainerAttachments(player.field_71071_by) : 
	    id == 8 ? 
	    		new ContainerCreateClass(
	    		player.field_71071_by, 
	    		x < CTBDataHandler.classes.size() ? 
	    		CTBDataHandler.classes.get(x) : 
	    		null, y, z)
	    		:
	    		null;
	}
	
	/**
	 * Client counterpart. Ids 2, 3, 4, 5 and 9 pass the tile entity only when it has the expected
	 * type, otherwise null. Id 1 always shows a new empty 27-slot inventory, not the tile's
	 * contents.
	 */
	@SideOnly(Side.CLIENT)
	public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
	    // Coordinates double as parameters. Id 12 gets the flag x > 0, id 13 gets x and y > 0, ids
	    // 14 and 20 use x (14 as an unchecked class index), and 28 gets all three. Id 33 opens
	    // only while the held stack is an ItemGun; otherwise no later branch matches 33, so it
	    // yields null. Id 29 needs CTB.ctbvInstalled. Unlisted ids such as 18 return null.
	    return id == 1 ?
	    new GuiCrate(player.field_71071_by, 
	    new InventoryBasic("Crate", true, 27), player) 
	    : id == 2 ? 
	    new GuiAddItemS(player.field_71071_by, 
	    world.func_175625_s(new BlockPos(x, y, z)) instanceof TileItemS ? (TileItemS)world.func_175625_s(new BlockPos(x, y, z)) : null) 
	    : id == 3 ? 
	    new GuiCreateShop(player.field_71071_by, 
	    world.func_175625_s(new BlockPos(x, y, z)) instanceof TileShop ? (TileShop)world.func_175625_s(new BlockPos(x, y, z)) : null)
	    : id == 4 ? 
	    new GuiShop(world.func_175625_s(new BlockPos(x, y, z)) instanceof TileShop ? (TileShop)world.func_175625_s(new BlockPos(x, y, z)) : null) 
	    : id == 5 ? 
	    new GuiCreateBuy(player.field_71071_by, world.func_175625_s(new BlockPos(x, y, z)) instanceof TileBuy ? (TileBuy)world.func_175625_s(new BlockPos(x, y, z)) : null) 
	    : id == 6 ? 
	    new GuiBases() 
	    : id == 7 ? 
	    new GuiAttach(player.field_71071_by) 
	    : id == 8 ? 
	    new GuiClassCreation(player.field_71071_by, x, y, z)
	    : id == 9 ? 
	    new GuiChooseItem(world.func_175625_s(new BlockPos(x, y, z)) instanceof TileItemS ? (TileItemS)world.func_175625_s(new BlockPos(x, y, z)) : null) 
	    : id == 10 ? 
	    new GuiScoreboard() 
	    : id == 11 ? 
	    new GuiOPClassList() 
	    : id == 12 ? 
	    new GuiClassSelection(x > 0) 
	    : id == 13 ? 
	    new GuiLoadout(x, y > 0) 
	    : id == 14 ? 
	    new GuiEditCost(CTBDataHandler.classes.get(x)) 
	    : id == 15 ? 
	    new GuiCraftStation() 
	    : id == 16 ? 
	    new GuiChooseSpawn() 
	    : id == 17 ? 
	    new GuiChooseSide() 
	    : id == 19 ? 
	    new GuiSettings() 
	    : id == 20 ? 
	    new GuiBaseSpawns(x) 
	    : id == 21 ? 
	    new GuiMapVoting() 
	    : id == 22 ? 
	    new GuiPoseSoldier() 
	    : id == 23 ? 
	    new GuiSelectSkin() 
	    : id == 24 ? 
	    new GuiFirstPopup() 
	    : id == 25 ? 
	    new GuiCallArty() 
	    : id == 26 ? 
	    new GuiGermanPopup() 
	    : id == 27 ? 
	    new GuiMap() 
	    : id == 28 ? 
	    new GuiFallschirmjagerCrate(x, y, z) 
	    : id == 30 ? 
	    new GuiMapSpawn() 
	    : id == 31 ?
		new GuiVictory() 
		: id == 32 ? 
		new GuiCTBGameOver((ITextComponent) null)
		: id == 33 && player.func_184614_ca() != ItemStack.field_190927_a && player.func_184614_ca().func_77973_b() instanceof ItemGun ? new GuiAdjustWeapon(player) 
		: id == 34 ? 
		new GuiFrontline() 
		: id == 100 ? 
		new GuiTest() 
		: id == 101 ? 
		new GuiTest1() 
		: CTB.ctbvInstalled && id == 29 ?
		 CTBVConnector.getChooseVehicleGUI(x > 0) : id == 35 ? 
		 new GuiRedeploy() :
				null;
	}
	
	/**
	 * Returns null here.
	 */
	public ModelBiped getArmorModel() { return null; };
	
	/**
	 * Static, so every caller shares it, and keyed by a name string.
	 */
	private static final Map<String, NBTTagCompound> extendedEntityData = new HashMap<>();
	
	/**
	 * Storing under a name that is already present replaces the earlier compound.
	 */
	public static void storeEntityData(String name, NBTTagCompound compound) {
		extendedEntityData.put(name, compound);
	}
	
	/**
	 * Removing makes each entry one-shot: a second call for the same name, or a call for a name
	 * never stored, returns null.
	 */
	public static NBTTagCompound getEntityData(String name) {
		return extendedEntityData.remove(name);
	}
}
