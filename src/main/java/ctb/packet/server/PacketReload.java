/*
 * Runs gun reload actions on the server for the stack from func_184614_ca, chosen by type. Type 0
 * calls getReloadAmmo, 1 calls loadGun, 2 stores the current count and ammo index in prevAmmo and
 * pammoType, 3 sets the ammo index to i1, and 4 swaps one clip for loose cartridges. The Handler
 * queues readMessage through func_152344_a. Both helpers read and write the same NBT keys:
 * ammoType, prevAmmo, pammoType, secAmmo, bolted, usingGL and mgItem. So a type 0 request sets up
 * the ammoType that a following type 1 request loads from.
 */
package ctb.packet.server;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.items.AmmoType;
import ctb.items.InventoryHelper;
import ctb.items.ItemAmmo;
import ctb.items.ItemGun;
import ctb.loading.SoundLoader;

import io.netty.buffer.ByteBuf;

import java.util.Arrays;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketReload
implements IMessage {
    public int type = 0;
    /**
     * Ammo index used by types 3 and 4; the other types ignore it.
     */
    public int i1 = 0;

    public PacketReload() {
        this(0);
    }

    public PacketReload(int t) {
        this.type = t;
    }

    public PacketReload(int t, int i) {
        this.type = t;
        this.i1 = i;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        this.type = buf.readInt();
        this.i1 = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(this.type);
        buf.writeInt(this.i1);
    }


    public static class Handler implements IMessageHandler<PacketReload, IMessage> {
        @Override
        public IMessage onMessage(PacketReload message, MessageContext ctx) {

            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_184102_h().func_152344_a(() -> readMessage(message, player));
            return null;
        }

        private static void readMessage(PacketReload message, EntityPlayerMP player){
            if (message.type == 0) {
                Handler.getReloadAmmo(player);
            } else if (message.type == 1) {
                Handler.loadGun(player);
            } else if (message.type == 2) {
                ItemStack stack = player.func_184614_ca();
                if (stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun) {
                    // Type 2 snapshots state, so that a later getReloadAmmo can read pammoType and
                    // a revolver unload can read prevAmmo from the NBT.
                    stack.func_77978_p().func_74768_a("prevAmmo", ((ItemGun)stack.func_77973_b()).getAmmoCount(stack));
                    stack.func_77978_p().func_74768_a("pammoType", ((ItemGun)stack.func_77973_b()).getAmmoType(stack));
                }
            } else if (message.type == 3) {
                ItemStack stack = player.func_184614_ca();
                // Types 3 and 4 do nothing on CTB.mp40i while usingGL is nonzero; every other gun
                // passes this check.
                if (stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun && ((ItemGun)stack.func_77973_b() != CTB.mp40i || stack.func_77978_p().func_74762_e("usingGL") == 0)) {
                    ((ItemGun)stack.func_77973_b()).setAmmoType(stack, message.i1);
                }
            } else if (message.type == 4) {
                ItemStack stack = player.func_184614_ca();
                if (stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun && ((ItemGun)stack.func_77973_b() != CTB.mp40i || stack.func_77978_p().func_74762_e("usingGL") == 0)) {
                    ItemAmmo it = ((ItemGun)stack.func_77973_b()).ammo[message.i1];
                    // The clip the cartridges come from is used up, except in creative.
                    if (player.field_71075_bZ.field_75098_d || player.field_71071_by.func_174925_a(it, -1, 1, null) > 0) {
                        player.field_71071_by.func_70441_a(new ItemStack(it.cartridge, it.maxAmmo));
                    }
                    // indexOf finds the first ammo slot holding that item, which is i1 unless the
                    // same item also sits at a lower index.
                    int index = Arrays.asList(((ItemGun)stack.func_77973_b()).ammo).indexOf(it);
                    if (index >= 0) {
                        ((ItemGun)stack.func_77973_b()).setAmmoType(stack, index);
                    }
                }
            }
            // Runs for every type, including unknown values that change nothing else.
            player.field_71069_bz.func_75142_b();
        }

        /**
         * Loads one step for the gun stack, and returns quietly when the stack is not an ItemGun
         * or has no NBT. When useSec holds, CTB.m30Drilling or CTB.mp40i gets a secondary load.
         * Otherwise a creative or mgItem shortcut sets the count without consuming items, or else
         * the first inventory ammo item matching the current ammoType is loaded.
         */
        public static void loadGun(EntityPlayer player) {
            ItemStack stack = player.func_184614_ca();
            if (stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun && stack.func_77978_p() != null) {
                ItemGun gun = (ItemGun)stack.func_77973_b();
                // useSec needs a full primary count and either no secAmmo left or usingGL on
                // CTB.mp40i. The next check widens it so CTB.mp40i takes the secondary path
                // whenever usingGL is 1 or its primary is full.
                boolean useSec = (gun == CTB.m30Drilling || gun == CTB.mp40i) && gun.getAmmoCount(stack) >= gun.getMaxAmmo() && (stack.func_77978_p().func_74762_e("secAmmo") <= 0 || gun == CTB.mp40i && stack.func_77978_p().func_74762_e("usingGL") == 1);
                if (gun == CTB.mp40i && (stack.func_77978_p().func_74762_e("usingGL") == 1 || gun.getAmmoCount(stack) >= gun.getMaxAmmo())) {
                    useSec = true;
                }
                // bolted is set before either path, even when nothing ends up loaded.
                stack.func_77978_p().func_74757_a("bolted", true);
                if (!useSec) {
                    boolean found = false;
                    // The shortcut needs mgItem during a game, or creative, plus a current ammo
                    // item. For single rounds it also needs room below getMaxAmmo, plus one
                    // chambered round on closed-bolt guns.
                    if ((stack.func_77978_p().func_74767_n("mgItem") && CTBDataHandler.hasGame() || player.field_71075_bZ.field_75098_d) && gun.getAmmo(stack) != null && (gun.getAmmo(stack).type != AmmoType.bullet || gun.getAmmoCount(stack) < gun.getMaxAmmo()+(gun.stats.openBolt ? 0 : 1))) {
                        // Bullets add one, clips add the clip's maxAmmo, and anything else sets
                        // the count to that item's maxAmmo. E.g. a closed-bolt gun with getMaxAmmo
                        // 5 holding 5 bullets goes to 6, then fails the check on the next request.
                        gun.setAmmoCount(stack, gun.getAmmo(stack).type == AmmoType.bullet ? 1 + gun.getAmmoCount(stack) : (gun.getAmmo(stack).type == AmmoType.sclip ? gun.getAmmoCount(stack) + gun.getAmmo(stack).maxAmmo : gun.getAmmo(stack).maxAmmo));
                        if (gun.gType == ItemGun.GunType.revolver && (gun.getMaxAmmo() < 7 || stack.func_77978_p().func_74762_e("prevAmmo") < gun.getAmmoCount(stack))) {
                            stack.func_77978_p().func_74768_a("prevAmmo", gun.getAmmoCount(stack));
                        }
                        return;
                    }
                    for (int i = 0; i < player.field_71071_by.func_70302_i_(); ++i) {
                        boolean matched;
                        ItemStack s = player.field_71071_by.func_70301_a(i);
                        if (s.func_77973_b() instanceof ItemAmmo) {
                            matched = false;
                            ItemAmmo am = (ItemAmmo)s.func_77973_b();
                            for (int x = 0; x < gun.ammo.length; ++x) {
                                if (gun.ammo[x] != s.func_77973_b() || x != gun.getAmmoType(stack) || am.getAmmo(s) <= 0) continue;
                                // In Isolation, ZombieSurv and ZombieAssault the count is left
                                // alone here, because getReloadAmmo loads directly in those modes;
                                // a match still ends the search.
                                if (!CTBDataHandler.gameType.equalsIgnoreCase("Isolation") && !CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") && !CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")) {
                                    gun.setAmmoCount(stack, gun.getAmmoCount(stack) + am.getAmmo(s));
                                    // Items are consumed only on the server, outside creative and
                                    // with CTBPlayer training off. One inventory item goes per
                                    // load, whatever its getAmmo.
                                    if (!player.field_70170_p.field_72995_K && !player.field_71075_bZ.field_75098_d && !CTBPlayer.get(player).training) {
                                        player.field_71071_by.func_70298_a(i, 1);
                                    }
                                }
                                // After a clip load, an emptied clip registered with 0 rounds is
                                // handed back outside creative, when no game runs or in the three
                                // survival modes.
                                if (am.type == AmmoType.sclip && (!CTBDataHandler.hasGame() || CTBDataHandler.gameType.equalsIgnoreCase("Isolation") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")) && !player.field_71075_bZ.field_75098_d) {
                                    ItemStack cStack = new ItemStack(am);
                                    am.registerCompound(cStack, 0);
                                    player.field_71071_by.func_70441_a(cStack);
                                }
                                matched = true;
                                break;
                            }
                        } else {
                            continue;
                        }
                        if (!matched) continue;
                        found = true;
                        break;
                    }
                    // prevAmmo is raised when the new count exceeds it, and always set for
                    // revolvers with getMaxAmmo below 7.
                    if (gun.gType == ItemGun.GunType.revolver && (gun.getMaxAmmo() < 7 || stack.func_77978_p().func_74762_e("prevAmmo") < gun.getAmmoCount(stack))) {
                        stack.func_77978_p().func_74768_a("prevAmmo", gun.getAmmoCount(stack));
                    }
                } else if (player.field_71071_by.func_70431_c(new ItemStack(gun == CTB.mp40i ? CTB.mp40Mag : CTB.mmR74)) || player.field_71075_bZ.field_75098_d) {
                    if (!player.field_71075_bZ.field_75098_d) {
                        player.field_71071_by.func_174925_a(gun == CTB.mp40i ? CTB.mp40Mag : CTB.mmR74, -1, 1, null);
                    }
                    stack.func_77978_p().func_74768_a("secAmmo", gun == CTB.mp40i ? 32 : 1);
                }
            }
        }

        /**
         * Handles type 0. In the three survival modes it loads generic ammo straight into the gun.
         * Otherwise it chooses the ammoType that the next loadGun call uses and unloads what the
         * gun holds, either dropping single rounds or returning the magazine with its remaining
         * rounds.
         */
        public static void getReloadAmmo(EntityPlayer player) {
            ItemStack stack = player.func_184614_ca();
            if (stack != ItemStack.field_190927_a && stack.func_77973_b() instanceof ItemGun) {
                ItemGun gun = (ItemGun)stack.func_77973_b();
                int count = gun.getAmmoCount(stack);
                // Guns flagged mgItem are left untouched during a game unless the player is in
                // creative.
                if (stack.func_77978_p().func_74767_n("mgItem") && CTBDataHandler.hasGame() && !player.field_71075_bZ.field_75098_d) {
                    return;
                }
                if ((CTBDataHandler.gameType.equalsIgnoreCase("Isolation") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv") || CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")) && gun.ammo.length > 0) {
                    Item ammoType = null;
                    if (gun.gType == ItemGun.GunType.pistol) {
                        ammoType = CTB.pistolAmmo;
                    } else if (gun.gType == ItemGun.GunType.revolver) {
                        ammoType = CTB.revolverAmmo;
                    } else if (gun.gType == ItemGun.GunType.smg) {
                        ammoType = CTB.smgAmmo;
                    } else if (gun != CTB.m1carbine && gun != CTB.m2carbine && gun != CTB.sturmgewehr && gun != CTB.mkb42) {
                        if (gun.gType == ItemGun.GunType.rifle || gun.gType == ItemGun.GunType.shotgun) {
                            ammoType = CTB.rifleAmmo;
                        } else if (gun.gType == ItemGun.GunType.lmg || gun.gType == ItemGun.GunType.mg) {
                            ammoType = CTB.lmgAmmo;
                        }
                    } else {
                        ammoType = CTB.arAmmo;
                    }
                    if (ammoType != null) {
                        int foundCount = 0;
                        for (int i = 0; i < player.field_71071_by.func_70302_i_(); ++i) {
                            ItemStack s = player.field_71071_by.func_70301_a(i);
                            if (s.func_77973_b() != ammoType) continue;
                            foundCount += s.field_77994_a;
                        }
                        // The cap is the current entry's maxAmmo for clips and magazines, and
                        // getMaxAmmo for single rounds or ammo type 25. E.g. a cap of 30 with
                        // count 10 and 50 items found gives a useCount of 20.
                        int maxAmmo = gun.getAmmoType(stack) != 25 && gun.ammo[gun.getAmmoType(stack)].type != AmmoType.bullet ? gun.ammo[gun.getAmmoType(stack)].maxAmmo : gun.getMaxAmmo();
                        int useCount = Math.min(foundCount, maxAmmo - gun.getAmmoCount(stack));
                        // Guns whose first entry is a single round switch to their first clip
                        // entry, and the room is recomputed against that clip's maxAmmo.
                        if (gun.ammo[0].type == AmmoType.bullet) {
                            for (int i = 0; i < gun.ammo.length; ++i) {
                                if (gun.ammo[i].type != AmmoType.sclip) continue;
                                gun.setAmmoType(stack, i);
                                useCount = Math.min(foundCount, gun.ammo[i].maxAmmo - gun.getAmmoCount(stack));
                                break;
                            }
                        }
                        gun.setAmmoCount(stack, gun.getAmmoCount(stack) + useCount);
                        if (gun == CTB.m30Drilling) {
                            stack.func_77978_p().func_74768_a("secAmmo", 1);
                        }
                        for (int i = 0; i < useCount; ++i) {
                            player.field_71071_by.func_174925_a(ammoType, -1, 1, null);
                        }
                    }
                    return;
                }
                boolean found = false;
                boolean brk = false;
                boolean specialHandling = gun.ammo.length > 1 && gun.ammo[gun.ammo.length - 1].type == AmmoType.mag;
                AmmoType typeWanted = AmmoType.mag;
                int ammoCount = gun.getAmmoCount(stack);
                // partially loaded guns that also take magazines prefer clips or single rounds
                if (specialHandling && ammoCount > 0 && ammoCount < gun.getMaxAmmo()) {
                    // A partly loaded gun prefers clips when at least 4 rounds short and single
                    // rounds otherwise. With getMaxAmmo 10, count 6 wants sclip and count 7 wants
                    // bullet.
                    if (ammoCount <= gun.getMaxAmmo() - 4) {
                        typeWanted = AmmoType.sclip;
                    } else {
                        typeWanted = AmmoType.bullet;
                    }
                }
                // The outer loop does not stop on a match, so the last matching inventory slot
                // decides ammoType.
                if (specialHandling) {
                    for (int i = 0; i < player.field_71071_by.func_70302_i_(); ++i) {
                        ItemStack it = player.field_71071_by.func_70301_a(i);
                        if (!(it.func_77973_b() instanceof ItemAmmo) || ((ItemAmmo)it.func_77973_b()).getAmmo(it) <= 0) continue;
                        ItemAmmo ammo = (ItemAmmo)it.func_77973_b();
                        for (int x = 0; x < gun.ammo.length; ++x) {
                            if (gun.ammo[x] != ammo || ammo.type != typeWanted) continue;
                            found = true;
                            stack.func_77978_p().func_74768_a("ammoType", x);
                            break;
                        }
                    }
                }
                // In this fallback scan, the first non-bullet match ends the search, and after a
                // single-round match only clip entries may still replace it. A single-round match
                // also ends the search when the last entry is a magazine and the gun is over half
                // full.
                if (!found) {
                    for (int i = 0; i < player.field_71071_by.func_70302_i_(); ++i) {
                        ItemStack s = player.field_71071_by.func_70301_a(i);
                        if (s.func_77973_b() instanceof ItemAmmo) {
                            ItemAmmo am = (ItemAmmo)s.func_77973_b();
                            if (am.getAmmo(s) > 0) {
                                for (int x = 0; x < gun.ammo.length; ++x) {
                                    if ((found && gun.ammo[x].type != AmmoType.sclip) || gun.ammo[x] != s.func_77973_b()) continue;
                                    if (gun.ammo[x].type == AmmoType.sclip) {
                                        // A clip is skipped if it would overfill, and a bolted
                                        // round is not counted. E.g. getMaxAmmo 5, count 1 and
                                        // bolted, with a 5-round clip, gives 1 - 1 + 5 = 5, which
                                        // fits. Clips are also skipped when the scope's rear sight
                                        // disallows them.
                                        if (gun.getAmmoCount(stack) - (stack.func_77978_p().func_74767_n("bolted") ? 1 : 0) + gun.ammo[x].maxAmmo > gun.getMaxAmmo()) continue;
                                        if (gun.hasScope(stack) && !gun.getRearSight(stack).allowClips) {
                                            continue;
                                        }
                                    }

                                    found = true;
                                    stack.func_77978_p().func_74768_a("ammoType", x);
                                    if (gun.ammo[x].type != AmmoType.bullet) {
                                        brk = true;
                                        break;
                                    }
                                    if (gun.ammo[gun.ammo.length - 1].type == AmmoType.mag && gun.getAmmoCount(stack) > gun.getMaxAmmo() / 2) {
                                        brk = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (!brk) continue;
                        break;
                    }
                }
                // In creative with no current ammo item, an entry is only selected and nothing is
                // unloaded. Clips beat single rounds, and a magazine or belt entry is taken when
                // reached. That ends the search at once for CTB.bar, CTB.m1a1carbine and
                // CTB.m1carbine, while other guns let later magazine or belt entries replace it.
                if (gun.getAmmo(stack) == null && player.field_71075_bZ.field_75098_d && (gun != CTB.mp40i || stack.func_77978_p().func_74762_e("usingGL") == 0)) {
                    ItemAmmo foundItem = null;
                    for (int i = 0; i < gun.ammo.length; ++i) {
                        if (gun.ammo[i].type != AmmoType.mag && gun.ammo[i].type != AmmoType.belt) {
                            if (gun.ammo[i].type == AmmoType.sclip && (foundItem == null || foundItem.type == AmmoType.bullet)) {
                                foundItem = gun.ammo[i];
                                gun.setAmmoType(stack, i);
                                continue;
                            }
                            if (foundItem != null) continue;
                            foundItem = gun.ammo[i];
                            gun.setAmmoType(stack, i);
                            continue;
                        }
                        foundItem = gun.ammo[i];
                        gun.setAmmoType(stack, i);
                        if (gun != CTB.bar) {
                            if (gun != CTB.m1a1carbine) {
                                if (gun != CTB.m1carbine) continue;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Single rounds, and clips the sight allows, are unloaded round by round rather
                // than as a whole magazine.
                if (gun.getAmmo(stack) != null && (gun.getAmmo(stack).type == AmmoType.bullet || gun.getAmmo(stack).type == AmmoType.sclip && (!gun.hasScope(stack) || gun.getRearSight(stack).allowClips))) {
                    // Only a gun with rounds and bolted set, or any revolver, is unloaded, and
                    // rocket types never are. The first single-round entry is the item that gets
                    // dropped.
                    if ((gun.getAmmoCount(stack) > 0 && stack.func_77978_p().func_74767_n("bolted") || gun.gType == ItemGun.GunType.revolver) && gun.gType != ItemGun.GunType.rocket) {
                        ItemAmmo ammo = null;
                        for (int x = 0; x < gun.ammo.length; ++x) {
                            if (gun.ammo[x].type != AmmoType.bullet) continue;
                            ammo = gun.ammo[x];
                            break;
                        }
                        if (gun.gType == ItemGun.GunType.revolver) {
                            if (ammo != null) {
                                // Revolvers drop all their rounds as gun.ammo[0] items and are
                                // emptied, only on the server and outside creative.
                                ItemStack amStack = new ItemStack(gun.ammo[0], gun.getAmmoCount(stack));
                                if (!player.field_70170_p.field_72995_K && !player.field_71075_bZ.field_75098_d) {
                                    player.func_70099_a(amStack, 1.0f);
                                    gun.setAmmoCount(stack, 0);
                                }
                            }
                            // For revolvers with getMaxAmmo below 7 and no bodeo in resourceName,
                            // the sound name is built from prevAmmo, e.g. 6 gives ctb:revov6drop.
                            // The count is zeroed here even in creative.
                            if (stack.func_77978_p().func_74762_e("prevAmmo") > 0 && gun.getMaxAmmo() < 7 && !gun.resourceName.contains("bodeo")) {
                                player.func_184185_a(SoundLoader.getSoundEvent("ctb:revov" + stack.func_77978_p().func_74762_e("prevAmmo") + "drop"), 1.0f, 1.0f);
                                gun.setAmmoCount(stack, 0);
                            }
                        } else {
                            if (ammo != null) {
                                ItemStack amStack = new ItemStack(ammo);
                                if (!player.field_70170_p.field_72995_K && !player.field_71075_bZ.field_75098_d) {
                                    player.func_70099_a(amStack, 1.0f);
                                }
                            }
                            // Other guns lose one round per request, in creative too, though the
                            // item is dropped only on the server outside creative.
                            gun.setAmmoCount(stack, gun.getAmmoCount(stack) - 1);
                            player.func_184185_a(SoundLoader.getSoundEvent("ctb:revov1drop"), 1.0f, 1.0f);
                        }
                    }
                } else if (gun != CTB.mp40i || stack.func_77978_p().func_74762_e("usingGL") == 0) {
                    if (stack.func_77978_p().func_74762_e("pammoType") != 25 && gun.getAmmo(stack) != null) {
                        ItemAmmo ammo = gun.getAmmo(stack);
                        ItemStack amStack = new ItemStack(ammo);
                        // Closed-bolt guns keep the chambered round, so a count of 12 returns a
                        // magazine holding 11 and leaves 1 in the gun. Open-bolt guns return all
                        // 12 and keep 0. count was read before any change above.
                        ammo.registerCompound(amStack, gun.stats.openBolt ? count : (count > 0 ? count - 1 : 0));
                        // The magazine goes to the back inventory and is dropped only if that
                        // fails; client side, creative and training skip both.
                        if (!player.field_70170_p.field_72995_K && !player.field_71075_bZ.field_75098_d && !CTBPlayer.get(player).training && !InventoryHelper.addItemStackToBackInventory(amStack, player.field_71071_by)) {
                            player.func_70099_a(amStack, 1.0f);
                        }
                    }
                    gun.setAmmoCount(stack, !gun.stats.openBolt && count > 0 ? 1 : 0);
                }
                if (gun.gType != ItemGun.GunType.revolver) {
                    // prevAmmo records the count from before this unload, except on revolvers,
                    // whose prevAmmo loadGun updates instead.
                    stack.func_77978_p().func_74768_a("prevAmmo", count);
                }
            }
        }
    }
}
