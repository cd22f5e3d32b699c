/*
 * Builds the mod's crafting recipes. registerRecipes adds two global GameRegistry recipes, then
 * walks CTB's itemList in order. Each country separator item switches the country that later guns,
 * their attachments and ammo, and armour are filed under through Recipes.addRecipeFor. Per-country
 * lists keep a shared attachment or ammo from being added twice for one country, and
 * registerBulletRecipe prices cartridges. Last, addGenericRecipesFor gives every nation that
 * already has recipes the same set of supply, food and fortification recipes.
 */
package ctb.loading;

import ctb.CTB;
import ctb.items.AmmoType;
import ctb.items.ItemAmmo;
import ctb.items.ItemAttachment;
import ctb.items.ItemCountrySeperator;
import ctb.items.ItemGun;
import ctb.items.ItemSPCTBArmor;
import ctb.items.ItemSpecialGun;
import ctb.recipes.Recipes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.GameRegistry;

public class RecipeLoader extends CTB {

    /**
     * Adds a cartridge recipe that yields about four tenths of the ammo's stack limit, rounded up,
     * made from Items.field_151016_H. A stack limit of 64 gives ceil(25.6) = 26 rounds; a limit of
     * 1 still gives 1.
     */
    private static void registerBulletRecipe(ItemAmmo ammo, ItemGun gun, String country) {
        int stackSize = (int) Math.ceil(ammo.getItemStackLimit(null) / 10F * 4F);
        // The cost is one unit, or two when the gun is a rocket type or the ammo is antitank, so
        // the gun passed in affects the price.
        Recipes.addRecipeFor(country, new ItemStack(ammo, stackSize),
                new ItemStack(Items.field_151016_H, gun.gType != ItemGun.GunType.rocket && !ammo.antitank ? 1 : 2));
    }

    /**
     * A null playerName means no special gun or special armour counts as owned, so all of those
     * are left out; ordinary items get recipes regardless of player.
     */
    public static void registerRecipes(String playerName) {
        // Crafting Station
        GameRegistry.addShapedRecipe(new ResourceLocation("ctb:craftstation"),
                null,
                new ItemStack(craftStation), "yyy", "yxy", "yyy", 'x',
                Ingredient.func_193367_a(Items.field_151042_j), 'y', Ingredient.func_193367_a(Items.field_151016_H));

        // Coffee Recipe
        GameRegistry.addShapelessRecipe(new ResourceLocation("ctb:coffee"),
                null,
                new ItemStack(canteenCupCoffee),
                Ingredient.func_193367_a(canteenCup),
                Ingredient.func_193367_a(coffeePacket));

        // Guns listed here take one more iron_count unit; the check uses contains, so repeating an
        // entry changes nothing.
        ArrayList<Item> noWood = new ArrayList<Item>();
        noWood.add(mp40);
        noWood.add(mp40i);
        noWood.add(pps42);
        noWood.add(pps43);
        noWood.add(fnab43);
        noWood.add(welgun);
        noWood.add(welgun_folded);
        noWood.add(tz45);
        noWood.add(welgun_folded);
        noWood.add(og43);
        noWood.add(greasegun);
        noWood.add(berettamod1);
        noWood.add(mp3008);
        noWood.add(sten);
        noWood.add(stenmk3);
        noWood.add(austen);
        noWood.add(owen);
        noWood.add(cr19182);
        // Items before the first separator in itemList are filed under US; after that, itemList
        // order alone decides each item's country.
        String country = "US";
        // Keyed by country, these record the attachments and ammo already given a recipe there. A
        // second gun sharing one is skipped within that country, but a gun of another country adds
        // it again.
        HashMap<String, ArrayList<ItemAttachment>> addedAttachments = new HashMap<String, ArrayList<ItemAttachment>>();
        HashMap<String, ArrayList<ItemAmmo>> addedAmmos = new HashMap<String, ArrayList<ItemAmmo>>();
        for (Item item : itemList) {
            if (item instanceof ItemCountrySeperator) {
                country = ((ItemCountrySeperator) item).textureName;

            }
            if (item instanceof ItemGun) {
                if (item instanceof ItemSpecialGun) {
                    ItemSpecialGun specialGun = (ItemSpecialGun) item;
                    // continue skips the whole item, so an unowned special gun also contributes no
                    // attachment or ammo recipes; the null check comes first so ownedByPlayer
                    // never receives null.
                    if (playerName == null || !specialGun.ownedByPlayer(playerName) || specialGun.getKitID() == -1000) {
                        continue;
                    }
                }

                ItemGun gun = (ItemGun) item;
                // Iron starts at the weight truncated to int, but at least 1: weight 4.7 gives 4,
                // weight 0.5 gives 1.
                int iron_count = Math.max((int) gun.weight, 1);
                int wood_count = 3;
                if (noWood.contains(gun)) {
                    iron_count++;
                }
                if (gun.gType == ItemGun.GunType.rifle) {
                    // Rifles scale wood with stats.length: below 2 gives 3, from 2 up to below 2.4
                    // gives 4, and 2.4 or more gives 5.
                    wood_count = gun.stats.length < 2 ? 3 : (gun.stats.length >= 2.4f ? 5 : 4);
                }
                else if (gun.gType == ItemGun.GunType.mg) {
                    wood_count = 0;
                }
                else if (gun.gType == ItemGun.GunType.pistol) {
                    // Pistols move the default 3 wood into iron, so a weight-2 pistol costs 5 iron
                    // and no wood.
                    iron_count += wood_count;
                    wood_count = 0;
                }

                // This is a separate if, so a revolver always costs exactly 4 iron and no wood,
                // whatever its weight or noWood entry.
                if (gun.gType == ItemGun.GunType.revolver) {
                    iron_count = 4;
                    wood_count = 0;
                }

                // Guns left with no wood (machine guns, pistols, revolvers) get an iron-only
                // recipe rather than one with a zero-size wood stack.
                if (wood_count > 0) {
                    Recipes.addRecipeFor(country, gun, new ItemStack(Items.field_151042_j, iron_count),
                            new ItemStack(Blocks.field_150344_f, wood_count));
                }
                else {
                    Recipes.addRecipeFor(country, gun, new ItemStack(Items.field_151042_j, iron_count));
                }

                // Every registered attachment whose guns array includes this gun gets a recipe
                // unless this country already has it. Its price depends only on the attachment,
                // not on which gun reached it first.
                for (ItemAttachment attachment : ItemAttachment.attachments) {
                    if (Arrays.asList(attachment.guns).contains(gun)
                            && (!addedAttachments.containsKey(country) || !addedAttachments.get(country).contains(attachment))) {
                        if (attachment.scope) {
                            if (attachment.nightVision) {
                                // Night-vision scopes have one fixed four-part cost that ignores
                                // the scope-specific iron counts below.
                                Recipes.addRecipeFor(country, attachment, new ItemStack(Items.field_151042_j, 10),
                                        new ItemStack(Blocks.field_150410_aZ, 2), new ItemStack(Items.field_151137_ax, 8),
                                        new ItemStack(Items.field_151114_aO, 5));
                            }
                            else {
                                // Identity checks set the scope's iron: 4 for unertlScope, 2 for
                                // collimator, goluchScope or puScope, and 3 for any other plain
                                // scope.
                                int ic = attachment == unertlScope ? 4
                                        : (attachment == collimator || attachment == goluchScope || attachment == puScope ? 2 : 3);
                                Recipes.addRecipeFor(country, attachment, new ItemStack(Items.field_151042_j, ic),
                                        new ItemStack(Blocks.field_150410_aZ, 2));
                            }
                        }
                        else if (attachment.suppressor) {

                            Recipes.addRecipeFor(country, attachment, new ItemStack(Items.field_151042_j, 2),
                                    new ItemStack(Blocks.field_150325_L, 1));
                        }
                        else if (attachment == c96stock) {

                            Recipes.addRecipeFor(country, attachment, new ItemStack(Blocks.field_150344_f, 2));
                        }
                        else if (attachment == tgrip) {

                            Recipes.addRecipeFor(country, attachment, new ItemStack(Blocks.field_150344_f, 1));
                        }
                        else {
                            Recipes.addRecipeFor(country, attachment, new ItemStack(Items.field_151042_j, 2));
                        }
                        // The country's list is created on its first attachment. The attachment is
                        // recorded after its recipe, so later guns of this country skip it.
                        if (!addedAttachments.containsKey(country)) {
                            addedAttachments.put(country, new ArrayList<ItemAttachment>());
                        }
                        addedAttachments.get(country).add(attachment);
                    }
                }
                for (int i = 0; i < gun.ammo.length; i++) {
                    ItemAmmo ammo = gun.ammo[i];
                    // Each of the gun's ammo items is priced once per country, using the same
                    // addedAmmos map that cartridges are recorded in.
                    if (!addedAmmos.containsKey(country) || !addedAmmos.get(country).contains(ammo)) {
                        if (!addedAmmos.containsKey(country)) {
                            addedAmmos.put(country, new ArrayList<ItemAmmo>());
                        }
                        if (ammo.type == AmmoType.bullet) {
                            // The current gun's type goes into the price, so whichever gun in this
                            // country lists the bullet first decides whether it costs one unit or
                            // two.
                            registerBulletRecipe(ammo, gun, country);
                        }
                        else {
                            // Magazines cost floor(maxAmmo / 10 + 1) iron: 30 rounds gives 4, and
                            // 5 rounds gives 1.
                            int iron = (int) Math.floor(ammo.maxAmmo / 10F + 1F);
                            // The magazine's cartridge is priced first if this country lacks it,
                            // and then recorded so a later gun listing the cartridge directly does
                            // not add it again.
                            if (!addedAmmos.get(country).contains(ammo.cartridge)) {
                                registerBulletRecipe(ammo.cartridge, gun, country);
                                addedAmmos.get(country).add(ammo.cartridge);
                            }
                            // Besides iron, the magazine takes maxAmmo of its cartridge, which the
                            // recipe just ensured above makes craftable.
                            Recipes.addRecipeFor(country, ammo, new ItemStack(Items.field_151042_j, iron),
                                    new ItemStack(ammo.cartridge, ammo.maxAmmo));
                        }

                        // Recorded after pricing, so a duplicate entry within one gun's ammo array
                        // is skipped as well.
                        addedAmmos.get(country).add(ammo);
                    }
                }
            }
            if (item instanceof ItemArmor) {
                if (item instanceof ItemSPCTBArmor) {
                    ItemSPCTBArmor specialArmor = (ItemSPCTBArmor) item;
                    // The same skip rule as for special guns applies: no player name, kit id -1000
                    // or no ownership leaves the armour without a recipe. The kit id is passed to
                    // the static ownedByPlayer.
                    if (playerName == null || specialArmor.getKitID() == -1000 || !ItemSPCTBArmor.ownedByPlayer(playerName, specialArmor.getKitID())) {
                        continue;
                    }
                }
                ItemArmor armor = (ItemArmor) item;
                // Armour is priced by equipment slot: feet take one Items.field_151116_aA, legs
                // take three Blocks.field_150325_L and chest takes four.
                if (armor.field_77881_a == EntityEquipmentSlot.FEET) {
                    Recipes.addRecipeFor(country, armor, new ItemStack(Items.field_151116_aA, 1));
                }
                else if (armor.field_77881_a == EntityEquipmentSlot.LEGS) {
                    Recipes.addRecipeFor(country, armor, new ItemStack(Blocks.field_150325_L, 3));
                }
                else if (armor.field_77881_a == EntityEquipmentSlot.CHEST) {
                    Recipes.addRecipeFor(country, armor, new ItemStack(Blocks.field_150325_L, 4));
                }
                else if (armor.field_77881_a == EntityEquipmentSlot.HEAD) {
                    // Head armour whose func_77653_i name for the empty stack contains helm in any
                    // case takes one iron unit; any other headgear takes one
                    // Blocks.field_150325_L.
                    if (armor.func_77653_i(ItemStack.field_190927_a).toLowerCase().contains("helm")) {
                        Recipes.addRecipeFor(country, armor, new ItemStack(Items.field_151042_j, 1));
                    }
                    else {
                        Recipes.addRecipeFor(country, armor, new ItemStack(Blocks.field_150325_L, 1));
                    }
                }
            }
        }

        // Runs after the item loop, since addGenericRecipesFor only fills nations the loop has
        // already given recipes.
        for (String nation : nations) {
            addGenericRecipesFor(nation);
        }
    }

    private static void addGenericRecipesFor(String nation) {
        // A nation with no recipes from the item loop gets none of these, so it stays empty rather
        // than offering only supplies.
        if (Recipes.countryHasRecipies(nation)) {
            // registrations
            Recipes.addRecipeFor(nation, parachute,
                    new ItemStack(Blocks.field_150325_L, 4), new ItemStack(Items.field_151007_F, 2));
            Recipes.addRecipeFor(nation, rag, new ItemStack(Blocks.field_150325_L, 1));
            // Bandages consume the rag made by the line above, and the ration kits below consume
            // the food items registered before them.
            Recipes.addRecipeFor(nation, bandage, new ItemStack(CTB.rag, 2));
            Recipes.addRecipeFor(nation, morphine, new ItemStack(Items.field_151069_bo), new ItemStack(Items.field_151137_ax));
            Recipes.addRecipeFor(nation, cure, new ItemStack(Items.field_151071_bq, 1), new ItemStack(Items.field_151014_N));
            Recipes.addRecipeFor(nation, new ItemStack(CTB.crate), new ItemStack(Blocks.field_150344_f, 8));
            Recipes.addRecipeFor(nation, new ItemStack(CTB.crate2), new ItemStack(Items.field_151042_j, 8));
            Recipes.addRecipeFor(nation, new ItemStack(CTB.barbedWire, 10), new ItemStack(Items.field_151042_j, 1));
            Recipes.addRecipeFor(nation, new ItemStack(CTB.barbedWireFence, 10), new ItemStack(Items.field_151042_j, 1), new ItemStack(Blocks.field_150344_f, 1));
            Recipes.addRecipeFor(nation, new ItemStack(CTB.sandbag, 10), new ItemStack(Blocks.field_150354_m, 1));
            Recipes.addRecipeFor(nation, new ItemStack(CTB.sandbaghf, 20), new ItemStack(Blocks.field_150354_m, 1));
            Recipes.addRecipeFor(nation, new ItemStack(CTB.itemBunkerDoor, 1), new ItemStack(Items.field_151042_j, 6));
            Recipes.addRecipeFor(nation, new ItemStack(CTB.itemHeavyBunkerDoor, 1), new ItemStack(Items.field_151042_j, 10));
            Recipes.addRecipeFor(nation, new ItemStack(CTB.hedgehog), new ItemStack(Items.field_151042_j, 4));
            Recipes.addRecipeFor(nation, new ItemStack(Blocks.field_150379_bu), new ItemStack(Blocks.field_150478_aa), new ItemStack(Blocks.field_150359_w));
            Recipes.addRecipeFor(nation, new ItemStack(CTB.biscuit, 8), new ItemStack(Items.field_151015_O, 2));
            Recipes.addRecipeFor(nation, CTB.fruitBar, new ItemStack(Items.field_151034_e, 1));
            Recipes.addRecipeFor(nation, CTB.dRation, new ItemStack(Items.field_151100_aR, 2, 15));
            Recipes.addRecipeFor(nation, CTB.cannedVeal, new ItemStack(Items.field_151083_be, 1));
            Recipes.addRecipeFor(nation, CTB.cannedHamAndEggs, new ItemStack(Items.field_151157_am, 1), new ItemStack(Items.field_151110_aK, 2));
            Recipes.addRecipeFor(nation, CTB.cannedLuncheon, new ItemStack(Items.field_151157_am, 1));
            Recipes.addRecipeFor(nation, CTB.cannedLoafSausage, new ItemStack(Items.field_151083_be, 1), new ItemStack(Items.field_151157_am));
            Recipes.addRecipeFor(nation, CTB.cannedCheese, new ItemStack(Items.field_151117_aB));
            Recipes.addRecipeFor(nation, CTB.kRationBreakfast, new ItemStack(CTB.cannedHamAndEggs), new ItemStack(CTB.biscuit, 8),
                    new ItemStack(CTB.fruitBar), new ItemStack(CTB.coffeePacket));
            Recipes.addRecipeFor(nation, CTB.kRationDinner, new ItemStack(CTB.cannedLuncheon), new ItemStack(CTB.cannedCheese),
                    new ItemStack(CTB.biscuit, 8));
            Recipes.addRecipeFor(nation, CTB.kRationSupper, new ItemStack(CTB.cannedLoafSausage), new ItemStack(CTB.biscuit, 8),
                    new ItemStack(CTB.dRation));
            Recipes.addRecipeFor(nation, new ItemStack(CTB.coffeePacket, 3), new ItemStack(Items.field_151121_aF, 3),
                    new ItemStack(Items.field_151100_aR, 2, 15), new ItemStack(Items.field_151137_ax));
            Recipes.addRecipeFor(nation, new ItemStack(CTB.canteenCup, 1), new ItemStack(Items.field_151042_j, 3));
            // canteenCupCoffee also has a shapeless GameRegistry recipe at the start of
            // registerRecipes; this one is scoped to the country.
            Recipes.addRecipeFor(nation, new ItemStack(CTB.canteenCupCoffee, 1), new ItemStack(CTB.canteenCup, 1), new ItemStack(CTB.coffeePacket));
        }
    }

}
