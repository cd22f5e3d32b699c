// Stand-in for Minecraft 1.12.2's BlockSlab: only the members this mod calls, with plain behaviour.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.item.ItemStack;

public abstract class BlockSlab extends Block
{
	public static final PropertyEnum<EnumBlockHalf> field_176554_a = PropertyEnum.func_177709_a("half", EnumBlockHalf.class);

	public static enum EnumBlockHalf { BOTTOM, TOP }

	/**
	 * Unlike Minecraft, sets neither fullBlock from isDouble nor light opacity 255.
	 */
	public BlockSlab(Material material)
	{
		super(material);
	}

	public abstract String func_150002_b(int meta);

	public abstract boolean func_176552_j();

	public abstract IProperty<?> func_176551_l();

	public abstract Comparable<?> func_185674_a(ItemStack stack);
}
