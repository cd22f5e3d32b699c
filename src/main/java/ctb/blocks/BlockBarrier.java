/*
 * Draws this block's model only on a client whose player is holding the CTB.barrier block, and
 * draws nothing in every other case. Each instance adds itself to CTB.blockList and to the
 * CTB.tabblocks tab when it is built.
 */
package ctb.blocks;

import ctb.CTB;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockBarrier extends Block {
	public BlockBarrier(Material material) {
		super(Material.field_151577_b);
		this.func_149647_a(CTB.tabblocks);
		CTB.blockList.add(this);
	}
	
	@Override
	public boolean func_149662_c(IBlockState state){
		return false;
	}

	@Override
	public boolean func_149686_d(IBlockState state){
		return false;
	}
	
	@SideOnly(Side.CLIENT)
	public BlockRenderLayer func_180664_k() {
		return BlockRenderLayer.CUTOUT;
	}
	
	@Override
	public EnumBlockRenderType func_149645_b(IBlockState state)
    {
		// The server side always gets INVISIBLE. On a client, renderTexture decides, so the block
		// becomes visible only while the player's held stack is the barrier block.
		return !CTB.isServer() && renderTexture() ? EnumBlockRenderType.MODEL : EnumBlockRenderType.INVISIBLE;
    }
	
	@SideOnly(Side.CLIENT)
	public boolean renderTexture() {
		EntityPlayer p = Minecraft.func_71410_x().field_71439_g;
		// The reference check against ItemStack.field_190927_a and the null player check both run
		// before the held item is mapped back to a block with Block.func_149634_a.
		return p != null && p.func_184614_ca() != ItemStack.field_190927_a && Block.func_149634_a(p.func_184614_ca().func_77973_b()) == CTB.barrier;
	}
}
