// Stand-in for Minecraft 1.12.2's BlockStateContainer: only the members this mod calls, with plain behaviour.
package net.minecraft.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockStateContainer
{
	private final Block block;
	private final Map<Map<IProperty<?>, Comparable<?>>, StateImplementation> states = new HashMap<Map<IProperty<?>, Comparable<?>>, StateImplementation>();
	private final StateImplementation baseState;

	/**
	 * Vanilla builds every combination of values up front, sorts properties by name and rejects
	 * bad or repeated names; this stub keeps argument order, makes a state only when first asked
	 * for, and lets a repeated property collapse into one.
	 */
	public BlockStateContainer(Block block, IProperty<?>... properties)
	{
		this.block = block;
		Map<IProperty<?>, Comparable<?>> values = new LinkedHashMap<IProperty<?>, Comparable<?>>();
		for (IProperty<?> p : properties) values.put(p, p.func_177700_c().iterator().next());
		this.baseState = intern(values);
	}

	private StateImplementation intern(Map<IProperty<?>, Comparable<?>> values)
	{
		StateImplementation s = states.get(values);
		if (s == null)
		{
			s = new StateImplementation(this, Collections.unmodifiableMap(values));
			states.put(s.values, s);
		}
		return s;
	}

	public IBlockState func_177621_b() { return baseState; }

	// A block state: its block and one value per property; the same values give the same instance.
	public static class StateImplementation implements IBlockState
	{
		private final BlockStateContainer container;
		private final Map<IProperty<?>, Comparable<?>> values;

		StateImplementation(BlockStateContainer container, Map<IProperty<?>, Comparable<?>> values)
		{
			this.container = container;
			this.values = values;
		}

		@Override
		public Collection<IProperty<?>> func_177227_a() { return values.keySet(); }

		@Override
		public Block func_177230_c() { return container.block; }

		@Override
		@SuppressWarnings("unchecked")
		public <T extends Comparable<T>> T func_177229_b(IProperty<T> property)
		{
			if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
			return (T)values.get(property);
		}

		@Override
		public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value)
		{
			if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this);
			if (!property.func_177700_c().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this);
			Map<IProperty<?>, Comparable<?>> copy = new LinkedHashMap<IProperty<?>, Comparable<?>>(values);
			copy.put(property, value);
			return container.intern(copy);
		}

		@Override
		public <T extends Comparable<T>> IBlockState func_177231_a(IProperty<T> property)
		{
			List<T> allowed = new ArrayList<T>(property.func_177700_c());
			T next = allowed.get((allowed.indexOf(func_177229_b(property)) + 1) % allowed.size());
			return func_177226_a(property, next);
		}

		@Override
		public Material func_185904_a() { return container.block.func_149688_o(this); }

		@Override
		public boolean func_185913_b() { return container.block.func_149730_j(this); }

		@Override
		public boolean func_185914_p() { return container.block.func_149662_c(this); }

		@Override
		public boolean func_185897_m() { return container.block.func_149744_f(this); }

		@Override
		public AxisAlignedBB func_185890_d(IBlockAccess world, BlockPos pos) { return container.block.func_180646_a(this, world, pos); }

		@Override
		public void func_189546_a(World world, BlockPos pos, Block from, BlockPos fromPos) { container.block.func_189540_a(this, world, pos, from, fromPos); }

		@Override
		public boolean isSideSolid(IBlockAccess world, BlockPos pos, EnumFacing side) { return container.block.isSideSolid(this, world, pos, side); }

		@Override
		public String toString()
		{
			// Vanilla names the block from the block registry and lists properties sorted by name;
			// here the name falls back to func_149739_a and the order is the one given to the
			// constructor.
			StringBuilder sb = new StringBuilder(String.valueOf(container.block.getRegistryName() != null ? container.block.getRegistryName() : container.block.func_149739_a()));
			if (!values.isEmpty())
			{
				sb.append('[');
				for (Iterator<Map.Entry<IProperty<?>, Comparable<?>>> it = values.entrySet().iterator(); it.hasNext();)
				{
					Map.Entry<IProperty<?>, Comparable<?>> e = it.next();
					sb.append(e.getKey().func_177701_a()).append('=').append(e.getValue()).append(it.hasNext() ? "," : "]");
				}
			}
			return sb.toString();
		}
	}
}
