/*
 * Defines a melee weapon item whose per-tick handler keeps blood tags on its stack and, on the
 * client while held, turns fire, melee and sights input into swings, thrusts and blocks. The tick
 * method creates the stack's tag, advances bloodtime and may lower bloodamount, then passes
 * control to onUpdateClient when the stack is held on the client. onUpdateClient reads and sets
 * the shared CTBClientTicker.hitTime, starts animations on RenderAnimateable.fpRW, runs
 * AttackHelperClient attacks at set hitTime values and sends hits, sounds and swing state to the
 * server as packets. Static previous-input flags, written at the end of every client pass, make
 * attacks and blocks start on a press rather than on a hold.
 */
package ctb.items;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.raytrace.AttackHelperClient;
import ctb.handlers.raytrace.HitEntity;
import ctb.loading.Settings;
import ctb.loading.SoundLoader;
import ctb.packet.server.PacketAttackEntities;
import ctb.packet.server.PacketCTBPlayer;
import ctb.packet.server.PacketMisc;
import ctb.packet.server.PacketSound;
import ctb.renders.RenderAnimateable;
import ctb.renders.anim.Animation;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityHorse;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * A barrel-type attachment built with 0 for its float argument, added to melees and marked unique
 * on construction.
 */
public class ItemMelee extends ItemAttachment {


    public float damage;//base damage
    public int speed;//swing duration in ticks
    /**
     * Above 2.5 the weapon counts as long, which selects the long thrust and the sweeping slash.
     * At 3 or more, a fire press while func_70051_ag is true or while riding an EntityHorse
     * becomes an overhead swing.
     */
    public float range;//range in blocks
    public float width;//width of the attack

    /**
     * Checked after the stack tag is created, so a non-holdable weapon still gets its default tag
     * but skips blood and input handling.
     */
    public boolean holdable = true;//if false, holding the weapon does nothing



    //lists
    public static ArrayList<ItemMelee> melees = new ArrayList<ItemMelee>();//list of all melee weapons

    /**
     * @param dmg   base damage
     * @param spd   swing duration in ticks
     * @param rng   range of swing
     * @param sName the shorter name
     * @param name  display name
     */
    public ItemMelee(float dmg, int spd, float rng, float wdth, String sName, String name) {

        // Passes a one-element array holding null as the list of guns.
        this(new Item[]{null}, dmg, spd, rng, wdth, sName, name);

    }

    public ItemMelee(Item[] guns, float dmg, int spd, float rng, float wdth, String sName, String name) {

        super(AttachmentType.barrel, guns, 0f, sName, name);

        damage = dmg;
        speed = spd;
        range = rng;
        width = wdth;


        func_77637_a(CTB.tabweapons);
        field_77777_bU = 1;

        func_77664_n();

        melees.add(this);
        unique = true;

    }


    /**
     * Input states from the previous client pass, shared by every ItemMelee instance and compared
     * with current input so that an action fires on the press, not on each tick it is held.
     */
    private static boolean pMouseDown;
    private static boolean pMMouseDown;
    private static boolean pRMouseDown;


    /**
     * Only when func_70090_H is true, tests the material of the block at the floored player
     * position with y raised by func_70047_e() and lowered by a stance offset (0.8 for stance 1,
     * 0.5 for stance 2, otherwise 0). For example, a raised y of 65.6 at stance 2 samples
     * floor(65.1) = 65.
     */
    private boolean isInWater(EntityPlayer thePlayer) {
        float height = 0f;
        CTBPlayer p = CTBPlayer.get(thePlayer);

        if (p.getStance() == 1) {
            height = .8f;
        } else if (p.getStance() == 2) {
            height = .5f;
        }
        if (thePlayer.func_70090_H()) {
            int x = MathHelper.func_76128_c(thePlayer.field_70165_t);
            int y = MathHelper.func_76128_c(thePlayer.field_70163_u + thePlayer.func_70047_e() - height);
            int z = MathHelper.func_76128_c(thePlayer.field_70161_v);

            return thePlayer.field_70170_p.func_180495_p(new BlockPos(x, y, z)).func_185904_a() == Material.field_151586_h;
        } else {
            return false;
        }
    }


    /**
     * Seeds the tag, advances bloodtime and, outside the client branch, may reduce bloodamount. It
     * runs onUpdateClient only when this exact stack is the one returned by func_184614_ca.
     */
    @Override
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean isHeld) {//handles holding weapons


        //set tag if null
        if (stack.func_77978_p() == null) {
            // Defaults are written only when the tag is absent, so existing values are kept and
            // later reads always find a tag.
            stack.func_77982_d(new NBTTagCompound());
            stack.func_77978_p().func_74757_a("isSpecial", false);
            stack.func_77978_p().func_74768_a("sSkin", 1);
            stack.func_77978_p().func_74768_a("bloodamount", 0);
            stack.func_77978_p().func_74768_a("prevbloodamount", 0);
            stack.func_77978_p().func_74776_a("bloodtime", 0.0F);
        }

        if (!holdable) {
            return;
        }

        if (stack.func_77978_p() != null && entity instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) entity;


            //cleaning
            if (stack.func_77978_p().func_74762_e("bloodamount") > 0 && stack.func_77978_p().func_74760_g("bloodtime") < 70) {
                stack.func_77978_p().func_74776_a("bloodtime", stack.func_77978_p().func_74760_g("bloodtime") + 0.1F);
            }

            // Uses reference comparison, so only the stack instance returned by func_184614_ca
            // qualifies, not an equal copy.
            if (player.func_184614_ca() != ItemStack.field_190927_a && player.func_184614_ca() == stack) {
                Random rand = new Random();
                Biome biome = world.func_180494_b(new BlockPos((int) player.field_70165_t, (int) player.field_70163_u, (int) player.field_70161_v));
                // When field_72995_K is false, one unit of blood is removed with a 1 in 30 chance
                // per tick if isInWater holds, or a 1 in 1000 chance if func_72896_J, the biome's
                // func_76738_d and func_175710_j at the player's block all hold. Because
                // bloodamount must be above zero to enter, it never goes negative.
                if (!world.field_72995_K && stack.func_77978_p().func_74762_e("bloodamount") > 0 && ((isInWater(player) && rand.nextInt(30) == 0)
                        || (world.func_72896_J() && biome.func_76738_d() && world
                        .func_175710_j(new BlockPos((int) player.field_70165_t, (int) player.field_70163_u, (int) player.field_70161_v)) && rand.nextInt(1000) == 0))) {
                    stack.func_77978_p().func_74768_a("bloodamount", stack.func_77978_p().func_74762_e("bloodamount") - 1);
                }

                //client side update.
                if (world.field_72995_K) {
                    onUpdateClient(player);
                }
            }

        }
    }

    @SideOnly(Side.CLIENT)
    private void onUpdateClient(EntityPlayer player) {
        
        // This local shadows the field, and every attack damage below derives from it. With
        // weakWeapons it is one third, so 9 becomes 3.
        float damage = CTBDataHandler.weakWeapons ? (this.damage / 3F) : this.damage;

        
        // Melee attack.	
        CTBPlayer p = CTBPlayer.get(player);

        boolean is_long = range > 2.5F;



        // If melee attacking...

        if (!p.nearEnemySpawnZone() && !p.blocking && (CTBClientTicker.hitTime <= 0) && (FMLClientHandler.instance().getClient().field_71462_r == null) && !pMouseDown && RenderAnimateable.fpRW != null) {
            // Fire starts a swing whose hitTime equals speed. An item whose func_77658_a is
            // "shield" ignores fire.
            if (Settings.firePressed() && !pMouseDown && !func_77658_a().equalsIgnoreCase("shield")) {
                CTBClientTicker.hitTime = speed;

                // Swing type 1 sets anim.overhead, which later changes the sound offset, the lance
                // damage and reach, and enables stic.
                if (range >= 3 && (player.func_70051_ag()||player.func_184187_bx() instanceof EntityHorse)) {
                    p.weaponSwinging = true;
                    p.weaponSwingType = 1;
                    CTB.ctbChannel.sendToServer(new PacketCTBPlayer(player, true));

                    RenderAnimateable.fpRW.anim = Animation.readAnim(new ResourceLocation("ctb:animations/melee/" + this.resourceName + "/overheadswing.anib"));
                    RenderAnimateable.fpRW.anim.active = true;
                    RenderAnimateable.fpRW.anim.swinging = true;
                    RenderAnimateable.fpRW.anim.overhead = true;

                    CTB.ctbChannel.sendToServer(new PacketMisc(8, player, 1F));

                } else {

                    p.weaponSwinging = true;
                    p.weaponSwingType = 0;
                    CTB.ctbChannel.sendToServer(new PacketCTBPlayer(player, true));

                    RenderAnimateable.fpRW.anim = Animation.readAnim(new ResourceLocation("ctb:animations/melee/" + this.resourceName + "/swing.anib"));
                    RenderAnimateable.fpRW.anim.active = true;
                    RenderAnimateable.fpRW.anim.swinging = true;

                }

            } else if (Settings.meleePressed() && !pMMouseDown && this != CTB.plance && this != CTB.bamSpear) {
                p.weaponSwinging = true;
                p.weaponSwingType = 2;
                CTB.ctbChannel.sendToServer(new PacketCTBPlayer(player, true));
                if (is_long) {
                    // A long thrust only sets up a 10-value hitTime and its animation here; its
                    // sound and hit come later, when hitTime equals 9 and 7.
                    CTBClientTicker.hitTime = 10;
                    RenderAnimateable.fpRW.anim = Animation.readAnim(new ResourceLocation("ctb:animations/melee/long_thrust.anib"));
                    RenderAnimateable.fpRW.anim.active = true;
                    RenderAnimateable.fpRW.anim.swinging = true;
                } else {
                    Random rand = new Random();
                    // A short thrust resolves at once, with hitTime 4, quarter damage and a reach
                    // of range * 1.5. For example, range 2 reaches 3.
                    CTBClientTicker.hitTime = 4;

                    RenderAnimateable.fpRW.anim = Animation.readAnim(new ResourceLocation("ctb:animations/melee/thrust.anib"));


                    // anim.update is called only when both the model and the loaded animation
                    // exist.
                    if (RenderAnimateable.fpRW.model != null && RenderAnimateable.fpRW.anim != null) {
                        RenderAnimateable.fpRW.anim.active = true;
                        RenderAnimateable.fpRW.anim.swinging = true;
                        RenderAnimateable.fpRW.anim.update(RenderAnimateable.fpRW.model, "");

                    }


                    player.func_184185_a(SoundLoader.getSoundEvent("ctb:thrust"), 1F, 1F);
                    CTB.ctbChannel.sendToServer(new PacketSound("ctb:thrust", Minecraft.func_71410_x().field_71439_g));

                    AttackHelperClient attack = new AttackHelperClient(this);

                    attack.damage = (damage / 4F);
                    attack.width = width;
                    attack.stab = true;
                    ArrayList<HitEntity> hitEntities = attack.attack(player, range * 1.5F);
                    // A packet is sent only if at least one entity was hit.
                    if (hitEntities != null && !hitEntities.isEmpty()) {

                        CTB.ctbChannel.sendToServer(new PacketAttackEntities(hitEntities, player));

                    }
                }
            }
        }

        boolean overhead = false;
        if (CTBClientTicker.hitTime > 0) {
            if (RenderAnimateable.fpRW != null && RenderAnimateable.fpRW.anim != null) {

                if (RenderAnimateable.fpRW.anim.overhead) {
                    overhead = true;
                    // stic is true only while fire is held on one frame: 6 for lance-type items
                    // and 4 for others.
                    RenderAnimateable.fpRW.anim.stic = Settings.firePressed() && RenderAnimateable.fpRW.anim.frame == ((this == CTB.plance||this == CTB.bamSpear) ? 6 : 4);
                }
            }
        }


        // Clears the swing flag once hitTime is 1 or lower. Apart from blocking, this is the only
        // place a thrust clears it.
        if (CTBClientTicker.hitTime <= 1 && p.weaponSwinging) {
            p.weaponSwinging = false;
        }
        // weaponSwingType keeps its value after a swing ends, so this picks the branch of the most
        // recently started attack.
        if (p.weaponSwingType == 2) {
            if (is_long) {
                // A long thrust plays its sound at hitTime 9 and at hitTime 7 deals full damage
                // with reach range + 1. For example, range 3 reaches 4.
                if (CTBClientTicker.hitTime == 9) {

                    player.func_184185_a(SoundLoader.getSoundEvent("ctb:melee"), 1F, 1F);
                    CTB.ctbChannel.sendToServer(new PacketSound("ctb:melee", Minecraft.func_71410_x().field_71439_g));
                }
                if (CTBClientTicker.hitTime == 7) {
                    AttackHelperClient attack = new AttackHelperClient(this);

                    attack.damage = damage;
                    attack.width = width;
                    attack.stab = true;
                    ArrayList<HitEntity> hitEntities = attack.attack(player, range + 1);
                    if (hitEntities != null && !hitEntities.isEmpty()) {

                        CTB.ctbChannel.sendToServer(new PacketAttackEntities(hitEntities, player));

                    }
                }
            }
        } else {


            // The sound plays when hitTime equals speed minus 8 for lance-type items, minus 6 for
            // overhead swings and minus 3 otherwise. For example, speed 12 gives 9 for a normal
            // swing. The swing flag is then cleared and the state is sent.
            if (CTBClientTicker.hitTime == speed - ((this == CTB.plance||this == CTB.bamSpear) ? 8 : (overhead ? 6 : 3))) {

                // The listed blunt or pole items use the ctb:melee sound, and all other weapons
                // use ctb:sword.
                if (this == CTB.plance || this == CTB.bamSpear || this == CTB.ricepaddle || this == CTB.broom || this == CTB.masClub) {
                    player.func_184185_a(SoundLoader.getSoundEvent("ctb:melee"), 1F, 1F);

                    CTB.ctbChannel.sendToServer(new PacketSound("ctb:melee", Minecraft.func_71410_x().field_71439_g));
                } else {
                    player.func_184185_a(SoundLoader.getSoundEvent("ctb:sword"), 1F, 1F);


                    CTB.ctbChannel.sendToServer(new PacketSound("ctb:sword", Minecraft.func_71410_x().field_71439_g));
                }
                p.weaponSwinging = false;
                CTB.ctbChannel.sendToServer(new PacketCTBPlayer(player, true));
            }
            // Hits are attempted at every hitTime from speed - 6 down to 1, for example 6 to 1
            // with speed 12. The sweep is the exception and fires only at speed - 6.
            if (CTBClientTicker.hitTime <= speed - 6 && CTBClientTicker.hitTime > 0) {
                // The sweep applies only to long weapons on a normal swing (type 0) that are not
                // lance-type items.
                if (is_long && p.weaponSwingType == 0 && this != CTB.plance && this != CTB.bamSpear) {
                    //slash sweeps across a range of angles
                    if (CTBClientTicker.hitTime == speed - 6) {


                        AttackHelperClient attack = new AttackHelperClient(this);

                        ArrayList<HitEntity> hitEntities = new ArrayList<HitEntity>();
                        int hitAmount = 1;
                        // Casts 40 attacks, with i running from -20 to 19 as the last argument.
                        // Once any entity has been collected, each further attack raises
                        // hitAmount, so damage falls to damage/2, damage/3 and so on. For example,
                        // damage 12 with hits from the first attack onward gives 12, 6, 4.
                        for (int i = -20; i < 20; i++) {

                            if(!hitEntities.isEmpty()){
                                hitAmount++;
                            }
                            attack.damage = (damage / hitAmount);
                            attack.width = width;
                            hitEntities.addAll(attack.attack(player, range, 0f, i));
                        }
                        if (hitEntities != null && !hitEntities.isEmpty()) {

                            CTB.ctbChannel.sendToServer(new PacketAttackEntities(hitEntities, player));

                        }
                    }
                } else {
                    
                    // Lance-type items are CTB.plance and CTB.bamSpear.
                    boolean lance = this == CTB.plance || this == CTB.bamSpear;
                    
                    // Adds the absolute values of the two motion fields, counted only when
                    // func_70051_ag is true. When the player rides something, the ridden entity's
                    // motion replaces it.
                    double motion =  player.func_70051_ag()?Math.abs(player.field_70159_w) + Math.abs(player.field_70179_y):0.0;
                    
                    if(player.func_184187_bx() != null){
                        motion = Math.abs(player.func_184187_bx().field_70159_w)+Math.abs(player.func_184187_bx().field_70179_y);
                    }
                    
                    // Non-lance weapons hit at every hitTime in the window. Lances hit only when
                    // hitTime is from speed - 9 to speed - 7, or while motion exceeds 0.185.
                    if(!lance || ((CTBClientTicker.hitTime) <= speed - 7 &&  (CTBClientTicker.hitTime) >= speed - 9)
                          ||  motion >0.185f){
                        
                        AttackHelperClient attack = new AttackHelperClient(this);
                        // Long non-lance weapons deal full damage and short ones half. Lances deal
                        // two thirds unless the swing is overhead. An overhead lance deals full
                        // damage at or below speed - 7 and damage/3 * motion * 10 before that. For
                        // example, damage 9 at motion 0.3 gives 9.
                        attack.damage = (lance ? (!overhead ? damage / 1.5F : CTBClientTicker.hitTime <= speed - 7 ? damage : (damage / 3F) * (((float)motion)*10f)) : (is_long?damage:damage / 2F));
                        attack.width = width;
                        // Lance reach at or below speed - 7 is range when overhead, otherwise
                        // range/2. Before that it is 4 when riding and 3 when not. Non-lance
                        // weapons always use range.
                        ArrayList<HitEntity> hitEntities = attack.attack(player, lance ? (CTBClientTicker.hitTime <= speed - 7 ? (overhead ? range :range / 2f) : (player.func_184187_bx() != null ? 4 : 3)) : range);
                        if (hitEntities != null && !hitEntities.isEmpty()) {



                            CTB.ctbChannel.sendToServer(new PacketAttackEntities(hitEntities, player));

                        }
                    }
                }
            }
        }

        // Blocking starts on the sights press. It zeroes hitTime and the swing state so that no
        // attack continues, and no new attack can begin while p.blocking holds.
        if (Settings.sightsPressed()) {
            if (!p.blocking && !pRMouseDown) {
                p.blocking = true;
                CTBClientTicker.hitTime = 0;
                p.weaponSwinging = false;//blocking and attacking at same time is not allowed
                p.weaponSwingTime = 0;
                CTB.ctbChannel.sendToServer(new PacketCTBPlayer(player, true));


                if (RenderAnimateable.fpRW != null) {
                    RenderAnimateable.fpRW.anim = Animation.readAnim(new ResourceLocation("ctb:animations/melee/" + this.resourceName + "/block.anib"));
                    RenderAnimateable.fpRW.anim.active = true;
                    RenderAnimateable.fpRW.anim.hold = true;
                }

            }
        } else if (p.blocking) {
            // Releasing sights ends blocking. A block animation still playing that is not already
            // retracting is set to retract, and its frame steps back by one.
            p.blocking = false;
            CTB.ctbChannel.sendToServer(new PacketCTBPlayer(player, true));
            if (RenderAnimateable.fpRW != null && RenderAnimateable.fpRW.anim != null && RenderAnimateable.fpRW.anim.path != null
                    && RenderAnimateable.fpRW.anim.path.contains("block") && !RenderAnimateable.fpRW.anim.retracting) {
                RenderAnimateable.fpRW.anim.retracting = true;
                RenderAnimateable.fpRW.anim.hold = false;
                RenderAnimateable.fpRW.anim.frame -= 1F;
            }
        }

        // Recorded last so that the next pass compares against this pass's input.
        pMouseDown = Settings.firePressed();
        pMMouseDown = Settings.meleePressed();
        pRMouseDown = Settings.sightsPressed();
    }


    /**
     * The re-equip animation plays only when the item itself changes, so the per-tick tag edits,
     * such as bloodtime, on the same item do not trigger it.
     */
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return !oldStack.func_77973_b().equals(newStack.func_77973_b());
    }
}
