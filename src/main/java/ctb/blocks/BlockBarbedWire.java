/*
 * A barbed-wire block whose tile entity stores wire health. Entities in contact are slowed,
 * stopped or damaged, depending on their type. Wire cutters wear the health down until the block
 * is removed, recorded in the game's broken-block list and, in most game types, rewarded with XP.
 * The facing is a horizontal direction property, written to and read from metadata as a horizontal
 * index.
 */
package ctb.blocks;

import com.google.common.base.Predicate;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntityCTBFallingBlock;
import ctb.entity.EntityGrenade;
import ctb.entity.EntitySoldier;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.api.CTBVConnector;
import ctb.handlers.gamemodes.Position;
import ctb.handlers.gamemodes.SavedBlock;
import ctb.items.ItemWireCutters;
import ctb.loading.SoundLoader;
import ctb.packet.server.PacketKill;
import ctb.progression.ProgressionSystem;
import ctb.tileentity.TileBarbedWire;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockBarbedWire extends BlockContainer
{
	
	public BlockBarbedWire(Material blockMaterialIn, MapColor blockMapColorIn) {
		super(blockMaterialIn, blockMapColorIn);
		// Every instance sets its creative tab and adds itself to CTB.blockList.
		func_149647_a(CTB.tabprops);
		
		IBlockState def = field_176227_L.func_177621_b();
		def.func_177226_a(DIRECTION, EnumFacing.NORTH);
		this.func_180632_j(def);
        CTB.blockList.add(this);
	}
	
    @Override
    @Nullable
    public AxisAlignedBB func_180646_a(IBlockState blockState, IBlockAccess worldIn, BlockPos pos)
    {
        return field_185506_k;
    }
	
    public float func_185485_f(IBlockState state)
    {
        return 1.0F;
    }
    
    public boolean func_149662_c(IBlockState state)
    {
        return false;
    }

    public boolean func_149686_d(IBlockState state)
    {
        return false;
    }
    
    public BlockFaceShape func_193383_a(IBlockAccess worldIn, IBlockState state, BlockPos pos, EnumFacing face)
    {
        return BlockFaceShape.UNDEFINED;
    }
    
    public EnumBlockRenderType func_149645_b(IBlockState state)
    {
        return EnumBlockRenderType.MODEL;
    }
    
    @Override
    @SideOnly(Side.CLIENT)
    public BlockRenderLayer func_180664_k() {
    	return BlockRenderLayer.CUTOUT;
    }
    
	/**
	 * Only the horizontal facings are allowed.
	 */
	public static final PropertyDirection DIRECTION = PropertyDirection.func_177712_a("facing", (Predicate) EnumFacing.Plane.HORIZONTAL);

	@Override
	protected BlockStateContainer func_180661_e() {
		return new BlockStateContainer(this, new IProperty[] { DIRECTION });
	}
	
	/**
	 * Reads meta as a horizontal index, the same value func_176201_c writes.
	 */
	public IBlockState func_176203_a(int meta)
    {
        EnumFacing enumfacing = EnumFacing.func_176731_b(meta);
        
        return this.func_176223_P().func_177226_a(DIRECTION, enumfacing);
    }
	
    /**
     * The stored facing comes from the placer's facing passed through func_176746_e, not copied
     * directly.
     */
    public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer)
    {
        return this.func_176223_P().func_177226_a(DIRECTION, placer.func_174811_aO().func_176746_e());
    }
    
	public void func_180634_a(World worldIn, BlockPos pos, IBlockState state, Entity entityIn)
	{
		// Entities for which func_184187_bx returns non-null are ignored.
		if (entityIn.func_184187_bx() != null) return;
		// Players are always handled; other entities only while moving
		if(entityIn instanceof EntityPlayer || entityIn.field_70169_q!=entityIn.field_70165_t || entityIn.field_70167_r!=entityIn.field_70163_u || entityIn.field_70166_s!=entityIn.field_70161_v)
		{
		// Soldiers take 2.0 damage with a 1-in-3 chance on each call.
		if (entityIn instanceof EntitySoldier) {
			Random rand = new Random();
			if (rand.nextInt(3) == 0) {
				entityIn.func_70097_a(DamageSource.field_76367_g, 2.0f);
			}
		} else if (entityIn instanceof EntityPlayer) {
			// Players are handled on the client only. There is a 1-in-4 chance of func_70110_aj,
			// with the sound limited to ticks divisible by 4. X and Z motion are zeroed, and on
			// every call a PacketKill with argument 6 is sent to the server.
			if (worldIn.field_72995_K) {
				EntityPlayer p = (EntityPlayer) entityIn;
				if (p.func_70681_au().nextInt(4) == 0) {
					entityIn.func_70110_aj();
					if (p.field_70173_aa % 4 == 0) p.func_184185_a(SoundLoader.getSoundEvent("ctb:barb"), 1.0f, 1.0f);
				}
				entityIn.field_70159_w = 0f;
				entityIn.field_70179_y = 0f;
			    CTB.ctbChannel.sendToServer(new PacketKill(p, 6));
			}
		} else {
			// Falling CTB blocks and horses skip func_70110_aj. Grenades, dropped items and, when
			// the vehicle add-on is installed, seats and vehicles take no damage.
			if (!(entityIn instanceof EntityCTBFallingBlock || entityIn instanceof EntityHorse)) entityIn.func_70110_aj();
			boolean isVehiclePart = CTB.ctbvInstalled ? CTBVConnector.isSeat(entityIn) || CTBVConnector.isVehicle(entityIn) : false;
			if (!(entityIn instanceof EntityGrenade || entityIn instanceof EntityItem || isVehiclePart)) entityIn.func_70097_a(DamageSource.field_76367_g, 2.0f);
		}
		}
	}

    /**
     * The OR into zero leaves just the horizontal index, 0 to 3.
     */
    @Override
    public int func_176201_c(IBlockState state)
    {
        int i = 0;
        i = i | state.func_177229_b(DIRECTION).func_176736_b();
        return i;
    }
    
    /**
     * Any use while holding wire cutters returns true, on either side; other items return false so
     * normal handling continues.
     */
    public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
		if(playerIn.func_184614_ca()!=ItemStack.field_190927_a && playerIn.func_184614_ca().func_77973_b() instanceof ItemWireCutters) {
			if(worldIn.func_175625_s(pos) instanceof TileBarbedWire && !worldIn.field_72995_K) {
				TileBarbedWire b = (TileBarbedWire) worldIn.func_175625_s(pos);
				if(b.health>0) {
					// Each server-side cut removes 30 health. From 200, the value training mode
					// restores, the seventh cut reaches -10 and removes the wire.
					b.health-=30;
					playerIn.func_184185_a(SoundEvents.field_187763_eJ, 1.0f, 1.0f);
				}
				if(b.health<=0) {
					CTBPlayer ctbPlayer = CTBPlayer.get(playerIn);
					// Training mode resets health to 200 instead of breaking the wire.
					if (ctbPlayer.training) {
						b.health=200;
						playerIn.func_145747_a(new TextComponentString(TextFormatting.ITALIC + "You can't break barbed wire in training mode."));
						return true;
					}
					
					SavedBlock bl = new SavedBlock();
					bl.blockState = state;
					bl.pos = new Position(pos);
					// The block is recorded only if its position is not in the remove list, a game
					// exists and the state is not air.
					boolean flag = !CTBDataHandler.removeContains(bl.pos);
					if (flag && CTBDataHandler.hasGame() && bl.blockState.func_177230_c() != Blocks.field_150350_a) {
						CTBDataHandler.brokenBlocks.add(bl);
					}
					// In Assault only attacking-side players earn "wirecut" XP; in any other game
					// type every cutter does.
					if (!CTBDataHandler.gameType.equalsIgnoreCase("Assault") || ctbPlayer.side == CTBDataHandler.attackingSide) ProgressionSystem.addXP(playerIn, "wirecut");
					// The false flag destroys the block without dropping it.
					worldIn.func_175655_b(pos, false);
				}
			}
			return true;
		} else {
		return false;
		}
	}

	@Override
	public TileEntity func_149915_a(World world, int meta) {
		// Each placed wire gets its own TileBarbedWire, which holds the health the cutters reduce.
		return new TileBarbedWire();
	}
	
}
