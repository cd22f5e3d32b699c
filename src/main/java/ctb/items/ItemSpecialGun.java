package ctb.items;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;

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
}
