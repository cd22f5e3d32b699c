// Stand-in for Forge 1.12.2's AttachCapabilitiesEvent: only the members this mod calls, with plain behaviour.
package net.minecraftforge.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fml.common.eventhandler.Event;

public class AttachCapabilitiesEvent<T> extends Event
{
	private final T obj;
	private final Map<ResourceLocation, ICapabilityProvider> caps = new LinkedHashMap<ResourceLocation, ICapabilityProvider>();

	public AttachCapabilitiesEvent(T obj) { this.obj = obj; }

	public T getObject() { return obj; }

	/**
	 * A repeated key replaces the earlier provider here, while Forge throws IllegalStateException
	 * on a duplicate key.
	 */
	public void addCapability(ResourceLocation key, ICapabilityProvider cap) { caps.put(key, cap); }

	/** What the handlers attached (for the host object that fired the event). */
	public Map<ResourceLocation, ICapabilityProvider> getCapabilities() { return caps; }
}
