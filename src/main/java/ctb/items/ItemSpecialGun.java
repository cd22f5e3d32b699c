/*
 * Ties a gun to a kit id and leaves ownership and kit names to ItemSPCTBArmor, so the guns and
 * clothing of one kit answer the same way. On every inventory tick the gun checks its holder and
 * removes itself from anyone who does not own the kit.
 */
package ctb.items;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

/**
 * A gun that belongs to a kit: only players owning the kit may use it.
 */
public class ItemSpecialGun extends ItemGun {

	/**
	 * Player names for the privileged checks. They hold no names.
	 */
	public static String[] devs = new String[0], headmins = new String[0], usernames = new String[0];

	/**
	 * -1000 marks a gun that is no kit item.
	 */
	private int kit = -1000;

	public ItemSpecialGun(String resourceName, GunStats gunStats, GunType gType, Item[] ammos, double weightValue, String sName, int kit) {
		super(resourceName, gunStats, gType, ammos, weightValue, sName);
		// The constructor always replaces the -1000 default, so every gun built carries the id it
		// was given.
		this.kit = kit;
	}

	public int getKitID() {
		return kit;
	}

	public String getKitName() {
		return ItemSPCTBArmor.getKitName(kit);
	}

	public boolean ownedByPlayer(String playerName) {
		return ItemSPCTBArmor.ownedByPlayer(playerName, kit);
	}

	public boolean ownedByPlayer(EntityPlayer player) {
		return ItemSPCTBArmor.ownedByPlayer(player, kit);
	}

	/**
	 * As kit clothing (ItemSPCTBArmor): a player who does not own the kit loses the gun, told why on
	 * the server.
	 */
	@Override
	public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean selected) {
		// The normal gun update runs first, then the ownership check.
		super.func_77663_a(stack, world, entity, slot, selected);
		if (entity instanceof EntityPlayer && !ownedByPlayer((EntityPlayer) entity)) {
			EntityPlayer p = (EntityPlayer) entity;
			// The message goes out on the server only, while the removal below runs on both sides.
			if (!world.field_72995_K)
				p.func_145747_a(new TextComponentString(ItemSPCTBArmor.REWARD_MESSAGE).func_150255_a(new Style().func_150238_a(TextFormatting.RED)));
			// With -1 for metadata and count and no NBT filter, every stack of this item is
			// cleared from the inventory, not only this slot.
			p.field_71071_by.func_174925_a(this, -1, -1, null);
			stack.field_77994_a--;
		}
	}
}
