/*
 * Implements a horizontally facing pickup crate backed by a TileEntityBFPickup, which holds the
 * item to hand out (stack), a ready flag (filled) and the delay values delay and maxDelay. Only
 * facing is packed into metadata. The variant is recomputed from the tile entity's item, so the
 * model follows what the crate holds. All clicks are handled on the server. A player with
 * field_75098_d set configures the crate, either by storing a held item or by stepping the delay.
 * Any other player takes a copy from a filled crate, which then empties it, resets delay and
 * broadcasts the tile entity's update packet.
 */
package ctb.blocks;

import com.google.common.base.Predicate;

import ctb.CTB;
import ctb.handlers.CTBDataHandler;
import ctb.items.AmmoType;
import ctb.items.InventoryHelper;
import ctb.items.ItemAmmo;
import ctb.items.ItemGun;
import ctb.tileentity.TileEntityBFPickup;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.IStringSerializable;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockBattlefieldPickup extends BlockContainer {

	public BlockBattlefieldPickup(Material material, String texture) {
		super(material);
		this.func_149647_a(CTB.tabprops);
		
		IBlockState def = this.field_176227_L.func_177621_b();
		def.func_177226_a(this.DIRECTION, EnumFacing.NORTH);
		def.func_177226_a(this.VARIANT, Variant.DEFAULT);
		this.func_180632_j(def);
		
		CTB.blockList.add(this);
	}
    
	@SideOnly(Side.CLIENT)
	public BlockRenderLayer func_180664_k() {
		return BlockRenderLayer.CUTOUT;
	}

	/**
	 * Limited to the four horizontal faces, which is what lets func_176201_c fit facing into the
	 * meta value on its own.
	 */
	public static final PropertyDirection DIRECTION = PropertyDirection.func_177712_a("facing", (Predicate)EnumFacing.Plane.HORIZONTAL);
	/**
	 * Never stored in metadata. func_176221_a fills it in from the tile entity's item each time it
	 * is asked.
	 */
	public static final PropertyEnum<Variant> VARIANT = PropertyEnum.<Variant>func_177709_a("variant", Variant.class);
	
	public static enum Variant implements IStringSerializable {
		DEFAULT, FLAME, RIFLE, AT;

		/**
		 * Lower-case enum name, so FLAME gives "flame". This is the value name used for the
		 * variant property.
		 */
		public String func_176610_l() {
			return this.toString().toLowerCase();
		}
	}
	
	@Override
    public float func_185485_f(IBlockState state)
    {
    	return 1.0F;
    }
	
	@Override
	public EnumBlockRenderType func_149645_b(IBlockState state) {
		return EnumBlockRenderType.MODEL;
	}

	@Override
	public boolean func_149662_c(IBlockState state){
		return false;
	}

	@Override
	public boolean func_149686_d(IBlockState state){
		return false;
	}
	
	@Override
	protected BlockStateContainer func_180661_e() {
		return new BlockStateContainer(this, new IProperty[] { this.DIRECTION, this.VARIANT });
	}
	
	@Override
	public IBlockState func_176203_a(int meta) {
		// Only facing is read back from meta. VARIANT keeps the default state's value until
		// func_176221_a recomputes it.
		EnumFacing enumfacing = EnumFacing.func_176731_b(meta);
		return this.func_176223_P().func_177226_a(this.DIRECTION, enumfacing);
	}
	
	@Override
    public IBlockState func_180642_a(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer)
    {	
		// Facing comes from the placer's func_174811_aO turned by func_176746_e. The clicked face
		// and hit position are ignored.
		return this.func_176223_P().func_177226_a(this.DIRECTION, placer.func_174811_aO().func_176746_e());
    }
	
	@Override
	public int func_176201_c(IBlockState state) {
		int i = 0;
		// Only DIRECTION contributes bits, because VARIANT is always derived from the tile entity
		// and needs no storage.
		i |= state.func_177229_b(this.DIRECTION).func_176736_b();
		return i;
	}
	
	@Override
	public IBlockState func_176221_a(IBlockState state, IBlockAccess worldIn, BlockPos pos) {
		TileEntity te = worldIn.func_175625_s(pos);
		
		// A missing tile entity, or one of a different type, falls back to DEFAULT.
		if(te instanceof TileEntityBFPickup) {
			ItemStack stack = ((TileEntityBFPickup) te).stack;
			
			// Guns are mapped by type: flamethrower gives FLAME, mg gives AT, and every other gun
			// type gives RIFLE. Any non-gun item gives DEFAULT.
			if(stack.func_77973_b() instanceof ItemGun) {
				ItemGun gun = (ItemGun) stack.func_77973_b();
				
				if(gun.gType == ItemGun.GunType.flamethrower) {
					return state.func_177226_a(this.VARIANT, Variant.FLAME);
				} else if(gun.gType == ItemGun.GunType.mg) {
					return state.func_177226_a(this.VARIANT, Variant.AT);
				} else {
					return state.func_177226_a(this.VARIANT, Variant.RIFLE);
				}
			} else {
				return state.func_177226_a(this.VARIANT, Variant.DEFAULT);
			}
		} else {
			return state.func_177226_a(this.VARIANT, Variant.DEFAULT);
		}
	}
	
	/**
	 * Called upon block activation (right click on the block.)
	 */
	@Override
	public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ)
	{
		// Nothing changes on the client side. Clients fall straight through to return true.
		if (!worldIn.field_72995_K) {

			TileEntityBFPickup crate = (TileEntityBFPickup) worldIn.func_175625_s(pos);
			
			if(crate != null) {
				// Players with field_75098_d set edit the crate instead of taking from it. Holding
				// an item replaces the stored stack, and an empty hand steps the delay.
				if(playerIn.field_71075_bZ.field_75098_d == true) {
					if(playerIn.func_184614_ca() != ItemStack.field_190927_a) {
						crate.stack = playerIn.func_184614_ca().func_77946_l();
						
						if(playerIn instanceof EntityPlayerMP) {
							// The packet is broadcast around pos with a range of 512 in this
							// dimension. This lets clients receive the new stack, and with it the
							// variant chosen in func_176221_a.
							SPacketUpdateTileEntity pkt = crate.func_189518_D_();
						    if(pkt != null){
						        FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_148543_a(null, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), 512, worldIn.field_73011_w.getDimension(), pkt);
						    }
						}
					} else {						
						// Sneaking steps down: 1200 or more loses 1200, 0 or less wraps to 6000,
						// and 1..1199 loses 300. Not sneaking steps up: 6000 or more wraps to 0,
						// 1200 or more gains 1200, and below that gains 300. For example, 0 → 300
						// → 600 → 900 → 1200 → 2400 → … → 6000 → 0.
						if(playerIn.func_70093_af()) {
							if(crate.maxDelay >= 1200) {
								crate.maxDelay -= 1200;
							} else if(crate.maxDelay <= 0) {
								crate.maxDelay = 6000;
							} else {
								crate.maxDelay -= 300;
							}
						} else {
							if(crate.maxDelay >= 6000) {
								crate.maxDelay = 0;
							} else if(crate.maxDelay >= 1200) {
								crate.maxDelay += 1200;
							} else {
								crate.maxDelay += 300;
							}
						}
						
						int minutes = 0;
						int delay = crate.maxDelay;
						
						// Splits maxDelay into whole 1200-unit minutes and a remainder shown as
						// 20-unit seconds. For example, 2700 gives 2 minute(s) 15 second(s).
						for(; delay >= 1200; delay -= 1200) {
							minutes++;
						}
						
						String s = TextFormatting.AQUA + "Set Delay to " + minutes + " minute(s) " + delay / 20 + " second(s).";
						
						playerIn.func_145747_a(new TextComponentString(s));
					}
				} else if(crate.filled) {
					ItemStack stack = crate.stack.func_77946_l();
					
					// During a game, the item is only handed out if slot 0 already holds an
					// ItemGun. Outside a game it goes into the inventory, or is dropped at the
					// player if func_70441_a returns false.
					if(CTBDataHandler.hasGame()) {
						if(playerIn.field_71071_by.func_70301_a(0).func_77973_b() instanceof ItemGun) {
							
							// Every item except the panzerfaust replaces slot 0. The panzerfaust
							// is instead added to the inventory after the gun setup below.
							if(stack.func_77973_b() != CTB.panzerfaust) {
								playerIn.field_71071_by.func_70299_a(0, stack);
							}
							
							if(stack.func_77973_b() instanceof ItemGun) {
								ItemGun gun = (ItemGun) stack.func_77973_b();
								gun.createNBTData(stack);
								
								ItemAmmo ammo = null;
								int ammoIndex = 0;
								
								// With a scope, the first bullet entry wins and ends the loop; if
								// there is none, the last non-bullet entry is kept. Without a
								// scope, the last non-bullet entry is kept, or index 0 if every
								// entry is a bullet. For example, [bullet, X] with X not a bullet
								// picks X at index 1 without a scope, and the bullet at index 0
								// with one.
								for(int i = 0; i < gun.ammo.length; i++) {
									if(gun.hasScope(stack) && gun.ammo[i].type == AmmoType.bullet) {
										ammo = gun.ammo[i];
										ammoIndex = i;
										break;
									} else if(ammo == null || gun.ammo[i].type != AmmoType.bullet) {
										ammo = gun.ammo[i];
										ammoIndex = i;
									}
								}
								
								if(ammo != null) {
									// One stack of the chosen ammo, sized by getItemStackLimit, is
									// added past the hotbar. The gun is then set to that ammo
									// index and filled: bullets use gun.getMaxAmmo, and other
									// types use the ammo's own maxAmmo.
									InventoryHelper.addItemStackPastHotbar(new ItemStack(ammo, ammo.getItemStackLimit(null)), playerIn.field_71071_by);
									gun.setAmmoType(stack, ammoIndex);
									
									if(ammo.type == AmmoType.bullet) {
										gun.setAmmoCount(stack, gun.getMaxAmmo());
									} else {
										gun.setAmmoCount(stack, ammo.maxAmmo);
									}
								}
							}
							
							if(stack.func_77973_b() == CTB.panzerfaust) {
								playerIn.field_71071_by.func_70441_a(stack);
							}
						}
					} else {
						if(!playerIn.field_71071_by.func_70441_a(stack)) {
							playerIn.func_70099_a(stack, 1.0F);
						}
					}
					// Runs after either branch, even when the in-game path handed nothing out
					// because slot 0 was not a gun. The crate is still emptied, and delay is reset
					// to maxDelay.
					playerIn.field_71071_by.func_70296_d();
					playerIn.field_71069_bz.func_75142_b();
					crate.filled = false;
					crate.delay = crate.maxDelay;
					
					SPacketUpdateTileEntity pkt = crate.func_189518_D_();
				    if(pkt != null){
				        FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_148543_a(null, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), 512, worldIn.field_73011_w.getDimension(), pkt);
				    }
				}
			}
		}
		// Returns true in every case, including on the client and for an empty crate.
		return true;
	}
	
	@Override
	public TileEntity func_149915_a(World world, int id) {
		return new TileEntityBFPickup();
	}
}
