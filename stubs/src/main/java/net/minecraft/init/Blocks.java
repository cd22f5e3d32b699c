// Stand-in for Minecraft 1.12.2's Blocks: only the members this mod calls, each a real block of the stand-in classes.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.BlockDoublePlant;
import net.minecraft.block.BlockFire;
import net.minecraft.block.BlockLadder;
import net.minecraft.block.BlockTNT;
import net.minecraft.block.material.Material;
import net.minecraft.item.ItemBlock;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

public class Blocks
{
	/**
	 * Most entries are a plain Block here, where the game gives each its own class (BlockStone,
	 * BlockGrass, BlockRailPowered and so on), so they act only as Block does. None is put in the
	 * block registry, and the game's own material for a block may differ from the one given here.
	 */
	public static final Block field_150350_a = new Block(Material.field_151579_a).func_149663_c("air").setRegistryName("air");
	public static final Block field_150348_b = new Block(Material.field_151576_e).func_149663_c("stone").setRegistryName("stone");
	public static final Block field_150349_c = new Block(Material.field_151577_b).func_149663_c("grass").setRegistryName("grass");
	public static final Block field_150346_d = new Block(Material.field_151578_c).func_149663_c("dirt").setRegistryName("dirt");
	public static final Block field_150347_e = new Block(Material.field_151576_e).func_149663_c("cobblestone").setRegistryName("cobblestone");
	public static final Block field_150344_f = new Block(Material.field_151575_d).func_149663_c("planks").setRegistryName("planks");
	public static final Block field_150354_m = new Block(Material.field_151595_p).func_149663_c("sand").setRegistryName("sand");
	public static final Block field_150359_w = new Block(Material.field_151592_s).func_149663_c("glass").setRegistryName("glass");
	public static final Block field_150318_D = new Block(Material.field_151594_q).func_149663_c("goldenRail").setRegistryName("golden_rail");
	public static final Block field_150319_E = new Block(Material.field_151594_q).func_149663_c("detectorRail").setRegistryName("detector_rail");
	public static final Block field_150329_H = new BlockBush(Material.field_151582_l).func_149663_c("tallgrass").setRegistryName("tallgrass");
	public static final Block field_150325_L = new Block(Material.field_151580_n).func_149663_c("wool").setRegistryName("wool");
	public static final Block field_150335_W = new BlockTNT().func_149663_c("tnt").setRegistryName("tnt");
	public static final Block field_150336_V = new Block(Material.field_151576_e).func_149663_c("brick").setRegistryName("brick_block");
	public static final Block field_150478_aa = new Block(Material.field_151594_q).func_149663_c("torch").setRegistryName("torch");
	public static final BlockFire field_150480_ab = (BlockFire)new BlockFire().func_149663_c("fire").setRegistryName("fire");
	public static final Block field_150468_ap = new BlockLadder().func_149663_c("ladder").setRegistryName("ladder");
	public static final Block field_150448_aq = new Block(Material.field_151594_q).func_149663_c("rail").setRegistryName("rail");
	public static final Block field_150456_au = new Block(Material.field_151576_e).func_149663_c("pressurePlateStone").setRegistryName("stone_pressure_plate");
	public static final Block field_150454_av = new BlockDoor(Material.field_151573_f).func_149663_c("doorIron").setRegistryName("iron_door");
	public static final Block field_150452_aw = new Block(Material.field_151575_d).func_149663_c("pressurePlateWood").setRegistryName("wooden_pressure_plate");
	public static final Block field_150431_aC = new Block(Material.field_151597_y).func_149663_c("snow").setRegistryName("snow_layer");
	public static final Block field_150432_aD = new Block(Material.field_151588_w).func_149663_c("ice").setRegistryName("ice");
	public static final Block field_150427_aO = new Block(Material.field_151567_E).func_149663_c("portal").setRegistryName("portal");
	public static final Block field_150417_aV = new Block(Material.field_151576_e).func_149663_c("stonebricksmooth").setRegistryName("stonebrick");
	public static final Block field_150411_aY = new Block(Material.field_151573_f).func_149663_c("fenceIron").setRegistryName("iron_bars");
	public static final Block field_150410_aZ = new Block(Material.field_151592_s).func_149663_c("thinGlass").setRegistryName("glass_pane");
	public static final Block field_150379_bu = new Block(Material.field_151591_t).func_149663_c("redstoneLight").setRegistryName("redstone_lamp");
	public static final Block field_150461_bJ = new Block(Material.field_151592_s).func_149663_c("beacon").setRegistryName("beacon");
	public static final Block field_150463_bK = new Block(Material.field_151576_e).func_149663_c("cobbleWall").setRegistryName("cobblestone_wall");
	public static final Block field_150443_bT = new Block(Material.field_151573_f).func_149663_c("weightedPlate_light").setRegistryName("light_weighted_pressure_plate");
	public static final Block field_150445_bS = new Block(Material.field_151573_f).func_149663_c("weightedPlate_heavy").setRegistryName("heavy_weighted_pressure_plate");
	public static final Block field_150408_cc = new Block(Material.field_151594_q).func_149663_c("activatorRail").setRegistryName("activator_rail");
	public static final Block field_150404_cg = new Block(Material.field_151593_r).func_149663_c("woolCarpet").setRegistryName("carpet");
	public static final Block field_150398_cm = new BlockDoublePlant().func_149663_c("doublePlant").setRegistryName("double_plant");
	public static final Block field_150399_cn = new Block(Material.field_151592_s).func_149663_c("stainedGlass").setRegistryName("stained_glass");
	public static final Block field_150397_co = new Block(Material.field_151592_s).func_149663_c("thinStainedGlass").setRegistryName("stained_glass_pane");
	public static final Block field_180384_M = new Block(Material.field_76233_E).func_149663_c("pistonExtension").setRegistryName("piston_extension");

	// the blocks the mod makes item stacks of have their items, in the item registry under the block's name, as in the game
	static
	{
		// Only these seven blocks get an item here; in the game every block with an item form gets
		// one.
		for (Block b : new Block[] { field_150344_f, field_150354_m, field_150359_w, field_150325_L, field_150478_aa, field_150410_aZ, field_150379_bu }) ForgeRegistries.ITEMS.register(new ItemBlock(b).setRegistryName(b.getRegistryName()));
	}
}
