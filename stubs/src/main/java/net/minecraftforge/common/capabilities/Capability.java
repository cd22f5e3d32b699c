// Stand-in for Forge 1.12.2's Capability: only the members this mod calls, with plain behaviour.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.Constructor;

import net.minecraft.nbt.NBTBase;
import net.minecraft.util.EnumFacing;

public class Capability<T>
{
	private final String name;
	private final IStorage<T> storage;
	private final Class<? extends T> implementation;

	public interface IStorage<T>
	{
		NBTBase writeNBT(Capability<T> capability, T instance, EnumFacing side);

		void readNBT(Capability<T> capability, T instance, EnumFacing side, NBTBase nbt);
	}

	Capability(String name, IStorage<T> storage, Class<? extends T> implementation)
	{
		this.name = name;
		this.storage = storage;
		this.implementation = implementation;
	}

	public IStorage<T> getStorage() { return storage; }

	public T getDefaultInstance()
	{
		try
		{
			Constructor<? extends T> c = implementation.getDeclaredConstructor();
			c.setAccessible(true);
			return c.newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Gives the instance back typed as T, while Forge's cast is generic in its result type and
	 * casts unchecked.
	 */
	public T cast(T instance) { return instance; }
}
