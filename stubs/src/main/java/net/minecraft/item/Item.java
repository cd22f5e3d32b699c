// Stand-in for Minecraft 1.12.2's Item (with Forge's additions): only the members this mod calls, with plain behaviour.
package net.minecraft.item;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Loader;

public class Item
{
	public static final RegistryNamespaced<ResourceLocation, Item> field_150901_e = new RegistryNamespaced<ResourceLocation, Item>();
	// the item of each block, recorded when its ItemBlock is made
	static final Map<Block, Item> BLOCK_TO_ITEM = new IdentityHashMap<Block, Item>();

	protected int field_77777_bU = 64;
	private int maxDamage;
	boolean hasSubtypes;
	private CreativeTabs tab;
	private String unlocalizedName;
	private ResourceLocation registryName;

	public static Item func_150899_d(int id) { return field_150901_e.func_148754_a(id); }

	public static int func_150891_b(Item item) { return field_150901_e.func_148757_b(item); }

	/**
	 * Overwrites a name already set, where Forge throws.
	 */
	public Item setRegistryName(ResourceLocation name)
	{
		registryName = name;
		return this;
	}

	public Item setRegistryName(String name) { return setRegistryName(new ResourceLocation(Loader.withDomain(name))); }

	public ResourceLocation getRegistryName() { return registryName; }

	public Item func_77625_d(int maxStackSize)
	{
		field_77777_bU = maxStackSize;
		return this;
	}

	public int getItemStackLimit(ItemStack stack) { return field_77777_bU; }

	public Item func_77656_e(int maxDamage)
	{
		this.maxDamage = maxDamage;
		return this;
	}

	public Item func_77627_a(boolean hasSubtypes)
	{
		this.hasSubtypes = hasSubtypes;
		return this;
	}

	/**
	 * The game also counts an item with subtypes as damageable when its stack limit is 1.
	 */
	public boolean func_77645_m() { return maxDamage > 0 && !hasSubtypes; }

	public boolean isRepairable() { return func_77645_m(); }

	public int func_77647_b(int damage) { return 0; }

	/**
	 * Changes nothing here; the game marks the item as held full 3D.
	 */
	public Item func_77664_n() { return this; }

	public Item func_77637_a(CreativeTabs tab)
	{
		this.tab = tab;
		return this;
	}

	public CreativeTabs[] getCreativeTabs() { return new CreativeTabs[] {tab}; }

	public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items)
	{
		// The game also lists the item under the search tab.
		if (tab != null && tab == this.tab) items.add(new ItemStack(this));
	}

	public Item func_77655_b(String name)
	{
		unlocalizedName = name;
		return this;
	}

	public String func_77658_a() { return "item." + unlocalizedName; }

	public String func_77653_i(ItemStack stack) { return I18n.func_74838_a(func_77658_a() + ".name").trim(); }

	public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) { return new ActionResult<ItemStack>(EnumActionResult.PASS, player.func_184586_b(hand)); }

	public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) { return EnumActionResult.PASS; }

	public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean selected) {}

	public ItemStack func_77654_b(ItemStack stack, World world, EntityLivingBase entity) { return stack; }

	public int func_77626_a(ItemStack stack) { return 0; }

	public EnumAction func_77661_b(ItemStack stack) { return EnumAction.NONE; }

	public void func_77624_a(ItemStack stack, World world, List<String> tooltip, ITooltipFlag flag) {}

	public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) { return slotChanged || !ItemStack.func_77989_b(oldStack, newStack); }

	public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type) { return null; }

	public ModelBiped getArmorModel(EntityLivingBase entity, ItemStack stack, EntityEquipmentSlot slot, ModelBiped defaultModel) { return null; }
}
