// Stand-in for Minecraft 1.12.2's ITooltipFlag: only the members this mod calls (it is only passed along).
package net.minecraft.client.util;

public interface ITooltipFlag
{
}
