// Stand-in for Forge 1.12.2's IPlantable: only the members this mod calls (none: it is only passed along).
package net.minecraftforge.common;

/**
 * Empty here, while Forge's IPlantable declares getPlantType and getPlant.
 */
public interface IPlantable
{
}
