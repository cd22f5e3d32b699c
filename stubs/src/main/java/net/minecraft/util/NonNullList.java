// Stand-in for Minecraft 1.12.2's NonNullList: only the members this mod calls, with plain behaviour.
package net.minecraft.util;

import java.util.Arrays;
import java.util.List;

public class NonNullList<E> extends java.util.AbstractList<E>
{
	private final List<E> list;
	private final E fill;

	protected NonNullList(List<E> list, E fill)
	{
		this.list = list;
		this.fill = fill;
	}

	/**
	 * A null fill is accepted here; the game rejects it.
	 */
	@SuppressWarnings("unchecked")
	public static <E> NonNullList<E> func_191197_a(int size, E fill)
	{
		Object[] a = new Object[size];
		Arrays.fill(a, fill);
		return new NonNullList<E>(Arrays.asList((E[])a), fill);
	}

	@Override
	public E get(int index) { return list.get(index); }

	@Override
	public E set(int index, E e) { return list.set(index, java.util.Objects.requireNonNull(e)); }

	@Override
	public void add(int index, E e) { list.add(index, java.util.Objects.requireNonNull(e)); }

	@Override
	public E remove(int index) { return list.remove(index); }

	@Override
	public int size() { return list.size(); }

	@Override
	public void clear()
	{
		if (fill == null) list.clear();
		else for (int i = 0; i < size(); i++) set(i, fill);
	}
}
