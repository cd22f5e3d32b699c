/*
 * The items list is the crate's whole state. addItems fills it, func_70014_b and func_70037_a keep
 * it across saves, and writeSpawnData and readSpawnData copy it to each client as the entity
 * appears. Each tick adds downward speed, moves the crate, then damps its speed. The slot getters
 * read the list directly, so func_70301_a throws for an index outside it, as ArrayList.get does.
 */
package ctb.entity;

import ctb.CTB;
import ctb.tileentity.TileFallschirmjagerCrate;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;

import net.minecraft.entity.Entity;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;

/**
 * Airdropped paratrooper crate. It falls under gravity while an EntityParachute rides it and
 * slows it. It holds the same contents as TileFallschirmjagerCrate; they are saved and sent to
 * clients with the spawn data, and using the crate opens GUI 28 at its position.
 */
public class EntityFallschirmjagerCrate extends Entity implements IEntityAdditionalSpawnData {
	/**
	 * Empty until addItems or a load fills it. It may hold empty stacks, which func_70014_b skips
	 * but the spawn data still sends.
	 */
	public ArrayList<ItemStack> items = new ArrayList<ItemStack>();

	public EntityFallschirmjagerCrate(World world) {
		super(world);
		this.func_70105_a(1F, 1F);
	}

	public void addItems() {
		// Appends without clearing, so a second call doubles the contents.
		items.addAll(TileFallschirmjagerCrate.crateItems());
	}

	public int func_70302_i_() {
		return items.size();
	}

	public ItemStack func_70301_a(int index) {
		return items.get(index);
	}

	@Override
	protected void func_70088_a() {
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		// Without other forces, speed settles where (v - 0.04) * 0.98 = v, which gives v = -1.96
		// per tick.
		this.field_70181_x -= 0.04D;
		this.func_70091_d(MoverType.SELF, this.field_70159_w, this.field_70181_x, this.field_70179_y);
		// On the ground the crate stops sliding.
		this.field_70159_w *= this.field_70122_E ? 0.5D : 0.98D;
		this.field_70181_x *= 0.98D;
		this.field_70179_y *= this.field_70122_E ? 0.5D : 0.98D;
	}

	/**
	 * True so the Interact key's look check can hit the crate.
	 */
	@Override
	public boolean func_70067_L() {
		return true;
	}

	/**
	 * GUI 28 finds the crate from this position; it opens on the client only, like the crate
	 * block's.
	 */
	@Override
	public boolean func_184230_a(EntityPlayer player, EnumHand hand) {
		if (this.field_70170_p.field_72995_K)
			player.openGui(CTB.instance, 28, this.field_70170_p, MathHelper.func_76128_c(this.field_70165_t), MathHelper.func_76128_c(this.field_70163_u), MathHelper.func_76128_c(this.field_70161_v));
		// Returns true on both sides, even on the server, where no GUI opens.
		return true;
	}

	@Override
	public void func_70014_b(NBTTagCompound nbt) {
		// count rises only for stored stacks, so the keys run item0 to item(count-1) with no gaps.
		// [A, empty, B] saves item0 = A, item1 = B, and count = 2.
		int count = 0;
		for (ItemStack stack : items) {
			if (stack.func_190926_b())
				continue;
			NBTTagCompound item = new NBTTagCompound();
			stack.func_77955_b(item);
			nbt.func_74782_a("item" + count++, item);
		}
		nbt.func_74768_a("count", count);
	}

	@Override
	public void func_70037_a(NBTTagCompound nbt) {
		// Clearing first makes loading replace, not add to, whatever addItems put in.
		items.clear();
		// A missing count reads as 0 and leaves the crate empty.
		int count = nbt.func_74762_e("count");
		for (int i = 0; i < count; i++)
			items.add(new ItemStack(nbt.func_74775_l("item" + i)));
	}

	/**
	 * The count first, then each stack; readSpawnData reads them in the same order.
	 */
	@Override
	public void writeSpawnData(ByteBuf data) {
		data.writeInt(items.size());
		for (ItemStack stack : items)
			ByteBufUtils.writeItemStack(data, stack);
	}

	@Override
	public void readSpawnData(ByteBuf data) {
		// Cleared so the list ends up exactly as the server wrote it.
		items.clear();
		int count = data.readInt();
		for (int i = 0; i < count; i++)
			items.add(ByteBufUtils.readItemStack(data));
	}
}
