// Stand-in for Minecraft 1.12.2's ItemStack: only the members this mod calls, with plain behaviour.
package net.minecraft.item;

import java.util.Objects;
import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;

/**
 * Holds item, count, damage and tag in plain fields and carries none of the capabilities Forge's
 * stack keeps.
 */
public final class ItemStack
{
	public static final ItemStack field_190927_a = new ItemStack((Item)null);

	private final Item item;
	public int field_77994_a;
	private int damage;
	private NBTTagCompound tag;

	public ItemStack(Item item)
	{
		this(item, 1);
	}

	public ItemStack(Item item, int count)
	{
		this(item, count, 0);
	}

	public ItemStack(Item item, int count, int damage)
	{
		this.item = item;
		this.field_77994_a = count;
		this.damage = Math.max(0, damage);
	}

	public ItemStack(Block block)
	{
		this(block, 1);
	}

	public ItemStack(Block block, int count)
	{
		this(block == null ? null : Item.BLOCK_TO_ITEM.get(block), count);
	}

	// the form func_77955_b writes: registry name "id", "Count", "Damage" and the stack's own "tag"
	public ItemStack(NBTTagCompound compound)
	{
		this(Item.field_150901_e.func_82594_a(new ResourceLocation(compound.func_74779_i("id"))), compound.func_74771_c("Count"), compound.func_74765_d("Damage"));
		if (compound.func_74764_b("tag")) tag = compound.func_74775_l("tag");
	}

	public NBTTagCompound func_77955_b(NBTTagCompound compound)
	{
		ResourceLocation id = Item.field_150901_e.func_177774_c(item);
		compound.func_74778_a("id", id == null ? "minecraft:air" : id.toString());
		compound.func_74774_a("Count", (byte)field_77994_a);
		compound.func_74777_a("Damage", (short)damage);
		if (tag != null) compound.func_74782_a("tag", tag);
		return compound;
	}

	public Item func_77973_b() { return item; }

	/**
	 * Only a null item or a count of zero or less counts as empty here; the game also counts the
	 * air item, and damage outside -32768 to 65535, as empty.
	 */
	public boolean func_190926_b() { return this == field_190927_a || item == null || field_77994_a <= 0; }

	public int func_190916_E() { return func_190926_b() ? 0 : field_77994_a; }

	public void func_190920_e(int count) { field_77994_a = count; }

	public void func_190917_f(int amount) { field_77994_a += amount; }

	public int func_77976_d() { return item == null ? 64 : item.getItemStackLimit(this); }

	public boolean func_77985_e() { return func_77976_d() > 1 && !func_77951_h(); }

	public boolean func_77981_g() { return item != null && item.hasSubtypes; }

	public int func_77960_j() { return damage; }

	public int func_77952_i() { return damage; }

	public void func_77964_b(int damage) { this.damage = Math.max(0, damage); }

	public boolean func_77951_h() { return item != null && item.func_77645_m() && damage > 0; }

	/**
	 * Ignores the count, which the game keeps for the pickup animation.
	 */
	public void func_190915_d(int animations) { }

	public NBTTagCompound func_77978_p() { return tag; }

	public boolean func_77942_o() { return tag != null; }

	public void func_77982_d(NBTTagCompound tag) { this.tag = tag; }

	public ItemStack func_77946_l()
	{
		ItemStack copy = new ItemStack(item, field_77994_a, damage);
		if (tag != null) copy.tag = tag.func_74737_b();
		return copy;
	}

	public boolean func_82837_s() { return tag != null && tag.func_74775_l("display").func_74764_b("Name"); }

	public String func_82833_r() { return func_82837_s() ? tag.func_74775_l("display").func_74779_i("Name") : item == null ? "" : item.func_77653_i(this); }

	/**
	 * Gives only the plain name, without the brackets, hover text and italics the game's version
	 * adds.
	 */
	public ITextComponent func_151000_E() { return new TextComponentString(func_82833_r()); }

	public static boolean func_77970_a(ItemStack a, ItemStack b) { return Objects.equals(a.tag, b.tag); }

	public static boolean func_77989_b(ItemStack a, ItemStack b) { return a.item == b.item && a.field_77994_a == b.field_77994_a && a.damage == b.damage && func_77970_a(a, b); }

	@Override
	public String toString() { return field_77994_a + "x" + (item == null ? "air" : item.func_77658_a()) + "@" + damage; }
}
