/*
 * Defines a melee item that fits onto listed guns and passes its damage, speed, range and width
 * straight to ItemMelee. Calls to func_77663_a reach ItemMelee only while usable is true, and the
 * tooltip names each compatible gun.
 */
package ctb.items;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemBayonet extends ItemMelee implements IAttach {

    /**
     * The constructor does not set this array, so it must be assigned before the tooltip is built.
     */
    public Item[] guns;

    public ItemBayonet(float dmg, int spd, float rng, float wdth, String sName, String name) {
        super(dmg, spd, rng, wdth, sName, name);
    }

    public boolean usable = true;

    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int i, boolean f) {
        if (usable)
            super.func_77663_a(stack, world, entity, i, f);
    }

    @Override
    public void func_77624_a(ItemStack itemStack, @Nullable World worldIn, List<String> list, ITooltipFlag flagIn) {
        list.add("Attaches To: ");
        for (Item gun : this.guns) {
            // Special guns are left out of the list; every other non-null entry is cast to
            // ItemGun.
            if (gun != null && !(gun instanceof ItemSpecialGun)) {
                list.add("-" + ((ItemGun) gun).getShortName());
            }
        }
        super.func_77624_a(itemStack, worldIn, list, flagIn);
    }
}
