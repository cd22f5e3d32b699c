// Stand-in for Minecraft 1.12.2's DataSerializers: only the members this mod calls, with plain behaviour.
package net.minecraft.network.datasync;

/**
 * Empty markers that encode nothing, unlike the game's serializers.
 */
public class DataSerializers
{
	public static final DataSerializer<Integer> field_187192_b = new DataSerializer<Integer>() {};
	public static final DataSerializer<Float> field_187193_c = new DataSerializer<Float>() {};
	public static final DataSerializer<String> field_187194_d = new DataSerializer<String>() {};
	public static final DataSerializer<Boolean> field_187198_h = new DataSerializer<Boolean>() {};
}
