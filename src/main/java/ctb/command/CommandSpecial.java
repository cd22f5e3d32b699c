/*
 * Runs one chat command for player senders. It reads the first argument as a keyword and hands out
 * tools or weapon kits, spawns groups of equipped mobs at the player's position, or writes a skin
 * name onto the gun in the player's main hand. Who may use each keyword is decided by the static
 * name lists on ItemSpecialGun and, for mob spawning, by the player's command permission level.
 * Keywords are matched without regard to case. The checks run one after another with few early
 * returns, so a single keyword can both give a kit and set the held gun's skin.
 */
package ctb.command;

import ctb.CTB;
import ctb.CTBServerTicker;
import ctb.entity.EntityCTBZombie;
import ctb.entity.EntitySoldier;
import ctb.items.ItemGun;
import ctb.items.ItemSpecialGun;

import java.util.Arrays;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.monster.EntityPigZombie;
import net.minecraft.entity.monster.EntitySkeleton;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class CommandSpecial extends CommandBase
{
    /**
     * Required permission level 0 lets any player reach the execute method, so every restriction
     * is applied inside it, per keyword, rather than by the command system.
     */
    @Override
    public int func_82362_a() {
        return 0;
    }

    /**
     * This name is what players type after the slash, and the permission check for mob spawning
     * passes it again as the command name.
     */
    @Override
    public String func_71517_b() {
        return "getSpecialGun";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/getSpecialGun";
    }

    /**
     * Only split[0] is ever read, so extra arguments are ignored. A sender that is not a player,
     * such as the server console, skips the whole body and nothing happens.
     */
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] split)
    {
        if(sender instanceof EntityPlayer)
        {
            EntityPlayer p = (EntityPlayer)sender;
            // Returning here keeps every later split[0] access in range: a bare "/getSpecialGun"
            // arrives with an empty array.
            if(split.length == 0){
                return;
            }
            // The three tool keywords are honoured only for names in the devs list. A player
            // outside it gets nothing for them, but execution still continues to the checks below.
            if(Arrays.asList(ItemSpecialGun.devs).contains(p.func_70005_c_())){

                if(split[0] != null && split[0].equalsIgnoreCase("breakTool")){
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.breakTool));
                }
                if(split[0] != null && split[0].equalsIgnoreCase("pTool")){
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.pathPointTool));
                }
                if(split[0] != null && split[0].equalsIgnoreCase("cTool")){
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.calculationTool));
                }
            }
            // Spawning mobs needs an operator's rights; the guns below go by the name lists.
            if(Arrays.asList("knight", "knight2", "creeper", "zombie", "zombie2", "zombie3", "zombie4", "pigman", "skeleton").contains(split[0].toLowerCase()) && !p.func_70003_b(2, func_71517_b())){
                // The keyword list matches the nine spawn branches that follow. A player below
                // level 2 for this command gets only this message, because the return prevents
                // every later branch, including the kit and skin steps.
                p.func_145747_a(new TextComponentString(TextFormatting.RED + "This Command is not available to you"));
                return;
            }
            // Ten soldiers are made per call. Each is placed at the player's exact coordinates,
            // initialised with the local difficulty at its block, given side 1, a sword and four
            // armour pieces, and then added to the world.
            if(split[0] != null && split[0].equalsIgnoreCase("knight")){
                for(int i = 0; i < 10; i++) {

                    EntitySoldier soldier = new EntitySoldier(p.field_70170_p);
                    soldier.func_70107_b(p.field_70165_t, p.field_70163_u, p.field_70161_v);
                    // Initial spawn runs before the held item and armour are set, so the fixed
                    // gear below replaces anything that setup may have equipped.
                    soldier.func_180482_a(p.field_70170_p.func_175649_E(new BlockPos(soldier)), (IEntityLivingData) null);
                    soldier.setSide(1);
                    soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.uruSword));
                    soldier.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.itBoots));
                    soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.itPantsGeneral));
                    soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.itShirtGeneral));
                    soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.itHelmGeneral));
                    p.field_70170_p.func_72838_d(soldier);
                }
                // This return, like the one in knight2, means the name-list checks and the
                // held-gun skin step never run for the knight keywords.
                return;
            }
            // Same steps as the knight branch, but with side 2 and a different weapon and outfit.
            if(split[0] != null && split[0].equalsIgnoreCase("knight2")){
                for(int i = 0; i < 10; i++) {

                    EntitySoldier soldier = new EntitySoldier(p.field_70170_p);
                    soldier.func_70107_b(p.field_70165_t, p.field_70163_u, p.field_70161_v);
                    soldier.func_180482_a(p.field_70170_p.func_175649_E(new BlockPos(soldier)), (IEntityLivingData) null);
                    soldier.setSide(2);
                    soldier.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(CTB.katana));
                    soldier.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.jaBoots));
                    soldier.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.jaPants));
                    soldier.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.itTunicAsTrop));
                    soldier.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.ushankaOp));
                    p.field_70170_p.func_72838_d(soldier);
                }
                return;
            }
            // The creeper through skeleton branches spawn twenty mobs each and do not return.
            // Control goes on to the kit and skin checks, so a player in neither name list also
            // receives the refusal message at the end.
            if(split[0] != null && split[0].equalsIgnoreCase("creeper")){
                for(int i = 0; i < 20; i++) {

                    EntityCreeper creeper = new EntityCreeper(p.field_70170_p);
                    creeper.func_70107_b(p.field_70165_t, p.field_70163_u, p.field_70161_v);
                    creeper.func_180482_a(p.field_70170_p.func_175649_E(new BlockPos(creeper)), (IEntityLivingData) null);
                    p.field_70170_p.func_72838_d(creeper);
                }
            }
            // The vanilla zombies get only a helmet placed in the head slot after initial spawn.
            if(split[0] != null && split[0].equalsIgnoreCase("zombie")){
                for(int i = 0; i < 20; i++) {

                    EntityZombie creeper = new EntityZombie(p.field_70170_p);
                    creeper.func_70107_b(p.field_70165_t, p.field_70163_u, p.field_70161_v);
                    creeper.func_180482_a(p.field_70170_p.func_175649_E(new BlockPos(creeper)), (IEntityLivingData) null);
                    creeper.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanHelm));
                    p.field_70170_p.func_72838_d(creeper);
                }
            }
            if(split[0] != null && split[0].equalsIgnoreCase("zombie2")){
                for(int i = 0; i < 20; i++) {

                    // These zombies are the mod's own type, so they can carry a match id.
                    EntityCTBZombie creeper = new EntityCTBZombie(p.field_70170_p);
                    creeper.func_70107_b(p.field_70165_t, p.field_70163_u, p.field_70161_v);
                    creeper.func_180482_a(p.field_70170_p.func_175649_E(new BlockPos(creeper)), (IEntityLivingData) null);
                    // While a gamemode is active, each zombie is stamped with that match's id.
                    // With no gamemode, matchId keeps whatever value the entity starts with.
                    if(CTBServerTicker.gamemode != null){
                        creeper.matchId = CTBServerTicker.gamemode.getMatchID();
                    }
                    p.field_70170_p.func_72838_d(creeper);
                }
            }
            // zombie3 and zombie4 differ from zombie2 only in dressing all four armour slots, with
            // two different outfits.
            if(split[0] != null && split[0].equalsIgnoreCase("zombie3")){
                for(int i = 0; i < 20; i++) {

                    EntityCTBZombie creeper = new EntityCTBZombie(p.field_70170_p);
                    creeper.func_70107_b(p.field_70165_t, p.field_70163_u, p.field_70161_v);
                    creeper.func_180482_a(p.field_70170_p.func_175649_E(new BlockPos(creeper)), (IEntityLivingData) null);
                    creeper.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.vfHelm3));
                    creeper.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.vfCoat));
                    creeper.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.vfPants));
                    creeper.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.vfBoots));
                    if(CTBServerTicker.gamemode != null){
                        creeper.matchId = CTBServerTicker.gamemode.getMatchID();
                    }
                    p.field_70170_p.func_72838_d(creeper);
                }
            }
            if(split[0] != null && split[0].equalsIgnoreCase("zombie4")){
                for(int i = 0; i < 20; i++) {

                    EntityCTBZombie creeper = new EntityCTBZombie(p.field_70170_p);
                    creeper.func_70107_b(p.field_70165_t, p.field_70163_u, p.field_70161_v);
                    creeper.func_180482_a(p.field_70170_p.func_175649_E(new BlockPos(creeper)), (IEntityLivingData) null);
                    creeper.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.usHelm));
                    creeper.func_184201_a(EntityEquipmentSlot.CHEST, new ItemStack(CTB.usShirtRi));
                    creeper.func_184201_a(EntityEquipmentSlot.LEGS, new ItemStack(CTB.usPants));
                    creeper.func_184201_a(EntityEquipmentSlot.FEET, new ItemStack(CTB.usBoots));
                    if(CTBServerTicker.gamemode != null){
                        creeper.matchId = CTBServerTicker.gamemode.getMatchID();
                    }
                    p.field_70170_p.func_72838_d(creeper);
                }
            }
            // Pigmen and skeletons, twenty each, get a single head item, following the same spawn
            // sequence as the zombies.
            if(split[0] != null && split[0].equalsIgnoreCase("pigman")){
                for(int i = 0; i < 20; i++) {

                    EntityPigZombie creeper = new EntityPigZombie(p.field_70170_p);
                    creeper.func_70107_b(p.field_70165_t, p.field_70163_u, p.field_70161_v);
                    creeper.func_180482_a(p.field_70170_p.func_175649_E(new BlockPos(creeper)), (IEntityLivingData) null);
                    creeper.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.ssCap));
                    p.field_70170_p.func_72838_d(creeper);
                }
            }
            if(split[0] != null && split[0].equalsIgnoreCase("skeleton")){
                for(int i = 0; i < 20; i++) {

                    EntitySkeleton creeper = new EntitySkeleton(p.field_70170_p);
                    creeper.func_70107_b(p.field_70165_t, p.field_70163_u, p.field_70161_v);
                    creeper.func_180482_a(p.field_70170_p.func_175649_E(new BlockPos(creeper)), (IEntityLivingData) null);
                    creeper.func_184201_a(EntityEquipmentSlot.HEAD, new ItemStack(CTB.germanLCap));
                    p.field_70170_p.func_72838_d(creeper);
                }
            }
            // Kit keywords for names in the usernames list. A count in ItemStack gives one stack
            // of that many items; for example, volkssturm adds five single weapons and three
            // stacks of five magazines or clips.
            if(Arrays.asList(ItemSpecialGun.usernames).contains(p.func_70005_c_()))
            {
                if(split[0].equalsIgnoreCase("volkssturm")){
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.panzerfaust));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.einstoss));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.vg1));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.mp3008));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.mg34));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.kClip, 5));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.mp40Mag, 5));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.mg42Drum, 5));
                }
                if(split[0].equalsIgnoreCase("ussr")){
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.mosin));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.mosinM38));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.mosinPU));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.svt38));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.svt40));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.svt40k));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.ppsh));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.dp28));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.tt33));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.obrez));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.doublebarrel));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.mClip, 5));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.svtMag, 5));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.dp28Drum, 5));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.ppshDrum, 5));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.tt33Mag, 5));
                }
                if(split[0].equalsIgnoreCase("finland")){
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.drupal8));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.suomi));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.kClip, 5));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.suomiMag, 3));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.suomiMag2, 3));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.suomiDrum, 2));
                }
            }
            // k31k is open to one fixed player name or to any headmins name, checked independently
            // of the usernames list.
            if(split[0].equalsIgnoreCase("k31k"))
            {
                // The name check sits inside the keyword check, so other players typing k31k get
                // nothing here and simply continue to the branches below.
                if(p.func_70005_c_().equalsIgnoreCase("ExamplePlayer") || Arrays.asList(ItemSpecialGun.headmins).contains(p.func_70005_c_())) {
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.k31k));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.k31Clip, 5));
                }
            }
            // A name in both lists gets the usernames kits above and also this headmins branch,
            // since the else-if below is reached only when the name is missing from headmins.
            if(Arrays.asList(ItemSpecialGun.headmins).contains(p.func_70005_c_())) {
                if(split[0].equalsIgnoreCase("ppsh")){
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.ppsh));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.ppshDrum, 5));
                }
                if(split[0].equalsIgnoreCase("ppsg")){
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.ppsG));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.ppshDrum, 5));
                }
                if(split[0].equalsIgnoreCase("scar")){
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.scar));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.barMag, 5));
                }
                if(split[0].equalsIgnoreCase("poland")){
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.wz98a));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.wz35));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.karabinek26));
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.karabinek269));
                }
                if(split[0].equalsIgnoreCase("ckd")){
                    // The ckd gun is built before it is given. createNBTData runs on the stack
                    // before its tag is read, then the skin string, ammo type 0 and an ammo count
                    // of 10 are written, and only then is it added with five magazines.
                    ItemStack stack = new ItemStack(CTB.gewehr43);
                    ((ItemGun)stack.func_77973_b()).createNBTData(stack);
                    stack.func_77978_p().func_74778_a("skin", "chedecal");
                    ((ItemGun)stack.func_77973_b()).setAmmoType(stack, 0);
                    ((ItemGun)stack.func_77973_b()).setAmmoCount(stack, 10);
                    p.field_71071_by.func_70441_a(stack);
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.gewMag, 5));

                }
                // ckdc repeats the ckd steps with a different skin string.
                if(split[0].equalsIgnoreCase("ckdc")){
                    ItemStack stack = new ItemStack(CTB.gewehr43);
                    ((ItemGun)stack.func_77973_b()).createNBTData(stack);
                    stack.func_77978_p().func_74778_a("skin", "chedecalg");
                    ((ItemGun)stack.func_77973_b()).setAmmoType(stack, 0);
                    ((ItemGun)stack.func_77973_b()).setAmmoCount(stack, 10);
                    p.field_71071_by.func_70441_a(stack);
                    p.field_71071_by.func_70441_a(new ItemStack(CTB.gewMag, 5));

                }
                // The raw keyword itself becomes the skin, whatever it is. For example,
                // "/getSpecialGun Scar" from a headmins player holding an ItemGun adds the scar
                // kit and also writes "Scar" as the skin of the held gun. The empty-hand test
                // compares against the shared empty stack before the item's type is checked.
                if(split.length > 0 && p.func_184614_ca() != ItemStack.field_190927_a && p.func_184614_ca().func_77973_b() instanceof ItemGun)
                {
                    // The held item is read only after all the kit branches above have run.
                    p.func_184614_ca().func_77978_p().func_74778_a("skin", split[0]);
                }
            }
            else if (Arrays.asList(ItemSpecialGun.usernames).contains(p.func_70005_c_())) {
                // Players in usernames but not headmins can set the skin of their held gun in the
                // same way. Their kit keywords were already handled above.
                if(split.length > 0 && p.func_184614_ca() != ItemStack.field_190927_a && p.func_184614_ca().func_77973_b() instanceof ItemGun)
                {
                    p.func_184614_ca().func_77978_p().func_74778_a("skin", split[0]);
                }
            }
            else {
                // Reached by any player in neither name list. That includes players who just got
                // tools through devs, or who spawned creepers through skeletons, since those
                // branches do not return.
                p.func_145747_a(new TextComponentString(TextFormatting.RED + "This Command is not available to you"));
            }
        }
    }
}
