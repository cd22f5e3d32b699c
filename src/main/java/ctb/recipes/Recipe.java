/*
 * Crafting recipe: one result stack plus the stacks it requires, checked against a player's
 * inventory.
 */
package ctb.recipes;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public class Recipe
{
	protected ItemStack craftedItem = ItemStack.field_190927_a;
	protected ItemStack[] requirements;
	
	protected Recipe(ItemStack craftedItem, ItemStack[] requirements) {
		this.craftedItem = craftedItem;
		this.requirements = requirements;
	}
	
	public boolean canCraft(EntityPlayer player){
		InventoryPlayer invP = player.field_71071_by;
		
		boolean[] enoughFound = new boolean[requirements.length];
		int[] amountFound = new int[requirements.length];

		// Each requirement sums the counts of slots whose item matches and stops once the total
		// reaches the required count; a requirement left short returns false at once. Example:
		// needing 5 with slots of 3 and 4 gives 3, then 7, so it passes. Each requirement scans
		// the whole inventory on its own, so the same slots count toward every requirement naming
		// that item.
		for(int reqIndex = 0; reqIndex < requirements.length; reqIndex++){
			for(int invIndex = 0; invIndex < invP.func_70302_i_(); invIndex++){
				if(invP.func_70301_a(invIndex).func_77973_b() == requirements[reqIndex].func_77973_b()){
					amountFound[reqIndex] += invP.func_70301_a(invIndex).field_77994_a;
					if(amountFound[reqIndex] >= requirements[reqIndex].field_77994_a){
						enoughFound[reqIndex] = true;
						break;
					}
				}
				
			}
			if(!enoughFound[reqIndex])
				return false;
		}
		
		return true;
	}
	
	public ItemStack getCrafted(){
		return this.craftedItem;
	}
	
	public ItemStack[] getRequirements(){
		return this.requirements;
	}

}
