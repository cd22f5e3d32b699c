// Stand-in for Minecraft 1.12.2's TileEntitySpecialRenderer: only the members this mod calls, with plain behaviour.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.tileentity.TileEntity;

public class TileEntitySpecialRenderer<T extends TileEntity>
{
}
