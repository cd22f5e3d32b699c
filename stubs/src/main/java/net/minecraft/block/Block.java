// Stand-in for Minecraft 1.12.2's Block: only the members this mod calls, with plain behaviour.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockFaceShape;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.BlockRenderLayer;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.Explosion;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Loader;

public class Block
{
	// Every block made, in order of creation; the index is the block's id.
	private static final List<Block> BLOCKS = new ArrayList<Block>();
	public static final AxisAlignedBB field_185506_k = null;
	public static final AxisAlignedBB field_185505_j = new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);

	protected Material field_149764_J;
	protected final BlockStateContainer field_176227_L;
	private IBlockState defaultState;
	protected boolean field_149783_u;
	private boolean randomTicks;
	private float resistance;
	private String unlocalizedName;
	private ResourceLocation registryName;

	public Block(Material material, MapColor color)
	{
		this.field_149764_J = material;
		this.field_176227_L = this.func_180661_e();
		this.func_180632_j(this.field_176227_L.func_177621_b());
		BLOCKS.add(this);
	}

	public Block(Material material)
	{
		this(material, null);
	}

	protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this); }
	public final IBlockState func_176223_P() { return defaultState; }
	protected final void func_180632_j(IBlockState state) { this.defaultState = state; }
	/**
	 * Always 0 here; Minecraft's default throws for a block whose states have properties.
	 */
	public int func_176201_c(IBlockState state) { return 0; }
	public IBlockState func_176203_a(int meta) { return func_176223_P(); }
	public IBlockState func_176221_a(IBlockState state, IBlockAccess world, BlockPos pos) { return state; }

	public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer)
	{
		return func_176203_a(meta);
	}

	/**
	 * Ids here follow creation order; in Minecraft the block registry assigns them.
	 */
	public static int func_149682_b(Block block) { return BLOCKS.indexOf(block); }
	public static Block func_149729_e(int id) { return id >= 0 && id < BLOCKS.size() ? BLOCKS.get(id) : Blocks.field_150350_a; }
	public static int func_176210_f(IBlockState state) { return func_149682_b(state.func_177230_c()) + (state.func_177230_c().func_176201_c(state) << 12); }
	/**
	 * Unlike Minecraft, a numeric name is not tried as an id.
	 */
	public static Block func_149684_b(String name)
	{
		String id = new ResourceLocation(name).toString();
		for (Block b : BLOCKS) if (b.registryName != null && b.registryName.toString().equals(id)) return b;
		return null;
	}

	public static Block func_149634_a(Item item) { return item instanceof ItemBlock ? ((ItemBlock)item).func_179223_d() : Blocks.field_150350_a; }

	/**
	 * Ignored here; Minecraft keeps the hardness and raises resistance to at least five times it.
	 */
	public Block func_149711_c(float hardness) { return this; }
	/**
	 * Stored as given and returned whole by getExplosionResistance; Minecraft stores three times
	 * it and returns a fifth, so 10 gives 6 there and 10 here.
	 */
	public Block func_149752_b(float resistance) { this.resistance = resistance; return this; }
	public Block func_149715_a(float light) { return this; }
	public Block func_149675_a(boolean random) { this.randomTicks = random; return this; }
	public boolean func_149653_t() { return randomTicks; }
	public Block func_149649_H() { return this; }
	public Block func_149647_a(CreativeTabs tab) { return this; }
	public Block func_149663_c(String name) { this.unlocalizedName = name; return this; }
	public String func_149739_a() { return "tile." + unlocalizedName; }
	public float getExplosionResistance(World world, BlockPos pos, Entity exploder, Explosion explosion) { return resistance; }

	public final Block setRegistryName(ResourceLocation name) { this.registryName = name; return this; }
	public final Block setRegistryName(String name) { return setRegistryName(new ResourceLocation(Loader.withDomain(name))); }
	public final ResourceLocation getRegistryName() { return registryName; }

	public void setHarvestLevel(String tool, int level)
	{
	}

	public Material func_149688_o(IBlockState state) { return field_149764_J; }
	/**
	 * Follows the material here; Minecraft's default is always true.
	 */
	public boolean func_149662_c(IBlockState state) { return field_149764_J.func_76220_a(); }
	public boolean func_149686_d(IBlockState state) { return true; }
	public boolean func_149730_j(IBlockState state) { return func_149662_c(state); }
	public boolean func_149744_f(IBlockState state) { return false; }
	public boolean func_149703_v() { return true; }
	public boolean isSideSolid(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) { return func_149662_c(state); }
	public boolean isAir(IBlockState state, IBlockAccess world, BlockPos pos) { return state.func_185904_a() == Material.field_151579_a; }
	public boolean func_176200_f(IBlockAccess world, BlockPos pos) { return world.func_180495_p(pos).func_185904_a().func_76222_j(); }
	public boolean func_176196_c(World world, BlockPos pos) { return world.func_180495_p(pos).func_177230_c().func_176200_f(world, pos); }
	public BlockFaceShape func_193383_a(IBlockAccess world, IBlockState state, BlockPos pos, EnumFacing side) { return BlockFaceShape.SOLID; }
	public EnumBlockRenderType func_149645_b(IBlockState state) { return EnumBlockRenderType.MODEL; }
	public BlockRenderLayer func_180664_k() { return BlockRenderLayer.SOLID; }
	public float func_185485_f(IBlockState state) { return 1.0F; }
	public int func_149738_a(World world) { return 10; }

	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) { return field_185505_j; }

	public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos)
	{
		// Non-solid materials get no box here; Minecraft's default returns the bounding box for
		// every state.
		return func_149688_o(state).func_76220_a() ? func_185496_a(state, world, pos) : field_185506_k;
	}

	public RayTraceResult func_180636_a(IBlockState state, World world, BlockPos pos, Vec3d start, Vec3d end)
	{
		RayTraceResult hit = func_185496_a(state, world, pos).func_186670_a(pos).func_72327_a(start, end);
		return hit == null ? null : new RayTraceResult(hit.field_72307_f, hit.field_178784_b, pos);
	}

	public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) { return false; }
	public void func_189540_a(IBlockState state, World world, BlockPos pos, Block from, BlockPos fromPos) {}
	public void func_180650_b(World world, BlockPos pos, IBlockState state, Random rand) {}
	public void func_176213_c(World world, BlockPos pos, IBlockState state) {}
	public void func_180634_a(World world, BlockPos pos, IBlockState state, Entity entity) {}
	public void func_176206_d(World world, BlockPos pos, IBlockState state) {}
	/**
	 * Drops nothing here; Minecraft's default drops the block's items.
	 */
	public void func_176226_b(World world, BlockPos pos, IBlockState state, int fortune) {}
	public void onBlockExploded(World world, BlockPos pos, Explosion explosion) { world.func_175698_g(pos); }

	public int getFlammability(IBlockAccess world, BlockPos pos, EnumFacing face) { return Blocks.field_150480_ab.getFlammability(this); }
	public boolean isFlammable(IBlockAccess world, BlockPos pos, EnumFacing face) { return getFlammability(world, pos, face) > 0; }
	public int getFireSpreadSpeed(IBlockAccess world, BlockPos pos, EnumFacing face) { return Blocks.field_150480_ab.getEncouragement(this); }
	/**
	 * Always false; Forge counts the top of netherrack and magma, and bedrock in the End.
	 */
	public boolean isFireSource(World world, BlockPos pos, EnumFacing side) { return false; }

	@Override
	public String toString() { return "Block{" + (registryName != null ? registryName : func_149739_a()) + "}"; }
}
