/*
 * Defines a terrain block that faces one of the four horizontal directions. Its constructor does
 * all setup in one pass. It names the block under the ctb namespace, registers its English name, a
 * cube model and a wrapper that pairs the block with its item form. It then sets the CTB creative
 * tab and adds the block to CTB.blockList. The facing comes from the placer and is stored as
 * metadata through a matching pair of conversion methods.
 */
package ctb.blocks;

import com.evilnotch.lib.main.loader.LoaderBlocks;
import com.evilnotch.lib.minecraft.basicmc.auto.BlockWrapper;
import com.evilnotch.lib.minecraft.basicmc.auto.json.JSONProxy;
import com.evilnotch.lib.minecraft.basicmc.auto.lang.LangEntry;
import com.evilnotch.lib.minecraft.basicmc.auto.lang.LangRegistry;
import com.evilnotch.lib.minecraft.basicmc.client.model.ModelPart;

import ctb.CTB;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.IPlantable;

public class BlockTerrain extends Block {

	/**
	 * Constructor flags as given: randomTick is kept in rnd and allSides in al.
	 */
	boolean rnd = false;
	boolean al  = false;

	/**
	 * Cached item form, created by the first getItemBlock call and reused after that.
	 */
	public ItemBlock itemblock;

	public boolean hasItemBlock() { return true; }

	/**
	 * Builds the item only once and copies the block's registry name into it, so the first call
	 * must come after setRegistryName. It returns null only when hasItemBlock is false, which this
	 * class never returns.
	 */
	public ItemBlock getItemBlock() {
		if(!hasItemBlock()) return null;
		if (itemblock == null) {
			ItemBlock item = new ItemBlock(this);
			item.setRegistryName(getRegistryName());
			itemblock = item;
		}
		return itemblock;
	}

	public BlockTerrain(String registryName, Material par2Block, String name, boolean randomTick, boolean allSides) {
		super(par2Block);
		// Every id goes under the ctb namespace, e.g. registryName "dirt" gives ctb:dirt.
		ResourceLocation id = new ResourceLocation("ctb",registryName);
		setRegistryName(id);
		// Turns the id into a dotted name, e.g. ctb:dirt becomes ctb.dirt, for func_149663_c.
		String unlocalname = id.toString().replaceAll(":",".");
		func_149663_c(unlocalname);
		LangRegistry.registerLang(this,new LangEntry[] { new LangEntry("en_us",name) });
		// Runs after setRegistryName, so the item built here gets the block's id.
		LoaderBlocks.blocks.add(new BlockWrapper(this, getItemBlock()));
		JSONProxy.registerBlockJson(this, ModelPart.cube_all);
		func_149647_a(CTB.tabblocks);
		rnd = randomTick;
		al = allSides;

		IBlockState defaultState = this.field_176227_L.func_177621_b();
		defaultState.func_177226_a(DIRECTION, EnumFacing.NORTH);
		this.func_180632_j(defaultState);

		CTB.blockList.add(this);
	}

	/**
	 * Shorthand with allSides false; all the setup happens in the five-argument constructor.
	 */
	public BlockTerrain(String registryName, Material par2Block, String name, boolean randomTick) {
		this(registryName, par2Block, name, randomTick, false);
		func_149647_a(CTB.tabblocks);
		rnd = randomTick;
	}

	/**
	 * Named facing and limited to the horizontal plane, so it takes four values.
	 */
	public static final PropertyDirection DIRECTION = PropertyDirection.func_177712_a(
			"facing", EnumFacing.Plane.HORIZONTAL);

	@Override
	protected BlockStateContainer func_180661_e() {
		// DIRECTION is the only property, so a state is fully given by its facing.
		return new BlockStateContainer(this, new IProperty[] { this.DIRECTION });
	}

	@Override
	public IBlockState func_176203_a(int meta) {
		// Reverses func_176201_c, which stores the facing's func_176736_b value. The two
		// conversions must change together, or saved blocks lose their facing.
		EnumFacing enumfacing = EnumFacing.func_176731_b(meta);
		return func_176223_P().func_177226_a(DIRECTION, enumfacing);
	}
	@Override
	public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) {
		// The facing comes from the placer through func_174811_aO then func_176746_e, not from the
		// clicked face or hit point. The placer is used directly, so a null placer throws.
		return func_176223_P().func_177226_a(DIRECTION, placer.func_174811_aO().func_176746_e());
	}
	@Override
	public int func_176201_c(IBlockState state) {
		int meta = 0;
		meta = state.func_177229_b((IProperty<EnumFacing>) DIRECTION).func_176736_b();
		return meta;
	}

	/**
	 * Checks only the material of the given state; the plant, position and direction are ignored,
	 * so any plant is accepted on either material.
	 */
	public boolean canSustainPlant(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing direction, IPlantable plantable) {
		Material material = state.func_185904_a();
		return material == Material.field_151577_b || material == Material.field_151595_p;
	}

}
