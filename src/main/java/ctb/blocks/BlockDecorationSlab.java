/*
 * Defines the single and double slab forms of a decoration block. The block's material is taken
 * from the block given to the constructor. func_176552_j returns false here and true in Double,
 * and the state container, the default state and the meta mapping all branch on it. Meta stores
 * only the half, in bit 8, and the lone Variant keeps every stack and state matching.
 */
package ctb.blocks;

import ctb.CTB;

import net.minecraft.block.Block;
import net.minecraft.block.BlockSlab;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IStringSerializable;

/**
 * Slab of a decoration block, made of the base block's material. This class and Half are the
 * single slab, which keeps its half (bottom or top) in metadata bit 8; Double is the two-high form.
 * Each slab has one variant, which only serves ItemSlab's check that the clicked slab matches the
 * held one.
 */
public class BlockDecorationSlab extends BlockSlab
{
	public static final PropertyEnum<Variant> VARIANT = PropertyEnum.func_177709_a("variant", Variant.class);
	
	/**
	 * block must already be built, since its default state gives the material.
	 */
	public BlockDecorationSlab(Block block)
	{
		super(block.func_176223_P().func_185904_a());
		// field_176227_L already holds the container made by func_180661_e during the super call,
		// and that container depends on func_176552_j. So a Double gets a container without the
		// half property.
		IBlockState state = this.field_176227_L.func_177621_b().func_177226_a(VARIANT, Variant.DEFAULT);
		// The half may only be set when the container has it. Setting a property a container lacks
		// throws.
		if(!this.func_176552_j())
			state = state.func_177226_a(field_176554_a, BlockSlab.EnumBlockHalf.BOTTOM);
		this.func_180632_j(state);
		this.func_149647_a(CTB.tabblocks);
		CTB.blockList.add(this);
	}
	
	@Override
	public boolean func_176552_j()
	{
		return false;
	}
	
	@Override
	public String func_150002_b(int meta)
	{
		// Every meta gives the same translation key, since there is only one variant.
		return this.func_149739_a();
	}
	
	@Override
	public IProperty<?> func_176551_l()
	{
		return VARIANT;
	}
	
	@Override
	public Comparable<?> func_185674_a(ItemStack stack)
	{
		return Variant.DEFAULT;
	}
	
	@Override
	protected BlockStateContainer func_180661_e()
	{
		// Double's container holds only VARIANT, so its states never carry a half.
		return this.func_176552_j() ? new BlockStateContainer(this, new IProperty[] {VARIANT}) : new BlockStateContainer(this, new IProperty[] {field_176554_a, VARIANT});
	}
	
	@Override
	public IBlockState func_176203_a(int meta)
	{
		if(this.func_176552_j())
			return this.func_176223_P();
		// Only bit 8 is read. Meta 0 gives BOTTOM, while 8 and 9 both give TOP.
		return this.func_176223_P().func_177226_a(field_176554_a, (meta & 8) == 0 ? BlockSlab.EnumBlockHalf.BOTTOM : BlockSlab.EnumBlockHalf.TOP);
	}
	
	@Override
	public int func_176201_c(IBlockState state)
	{
		// This is the inverse of func_176203_a. TOP gives 8, and BOTTOM gives 0, as does every
		// Double state.
		return !this.func_176552_j() && state.func_177229_b(field_176554_a) == BlockSlab.EnumBlockHalf.TOP ? 8 : 0;
	}
	
	public static class Half extends BlockDecorationSlab
	{
		/**
		 * Adds nothing; it gives the single slab a type of its own.
		 */
		public Half(Block block)
		{
			super(block);
		}
	}
	
	public static class Double extends BlockDecorationSlab
	{
		public Double(Block block)
		{
			super(block);
		}
		
		@Override
		public boolean func_176552_j()
		{
			return true;
		}
	}
	
	public static enum Variant implements IStringSerializable
	{
		DEFAULT;
		
		@Override
		public String func_176610_l()
		{
			return "default";
		}
	}
}
