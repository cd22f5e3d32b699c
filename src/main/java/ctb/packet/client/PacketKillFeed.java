/*
 * Builds a kill-feed entry from a victim, a killer and a DamageSource. It records both names, both
 * sides, an item id, the damage type name and a scope flag. The client handler appends these as a
 * KillFeedItem to CTBClientTicker.killfeed. The item is chosen in stages, and each later stage
 * overwrites iID: first the held item (a scar is swapped for a weapon that depends on the player's
 * nation), then a grenade-launcher barrel on explosion damage, then an EntitySoldier's mg gun
 * stack, and finally the grenade item for indirect grenade damage.
 */
package ctb.packet.client;

import ctb.CTB;
import ctb.CTBClientTicker;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntityArtillery;
import ctb.entity.EntityGrenade;
import ctb.entity.EntitySoldier;
import ctb.items.ItemAttachment;
import ctb.items.ItemGun;
import ctb.misc.KillFeedItem;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSourceIndirect;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class PacketKillFeed implements IMessage
{
    /**
     * Victim side; stays 0 when no victim is given.
     */
    private int vs;
    /**
     * Killer side. It is set to 2 whenever there is a killer, and replaced only when the killer is
     * a player or an EntitySoldier.
     */
    private int ks;
    /**
     * Stays 0 when there is no killer, the held stack is the empty instance, and no grenade is
     * involved.
     */
    private int iID = 0;
    /**
     * kn and vn default to empty strings, so toBytes can always write them even without a killer
     * or victim.
     */
    private String kn = "";
    private String vn = "";
    private String damagesource;
    private boolean scoped;

    public PacketKillFeed() {}

    
    
    @SuppressWarnings("deprecation")
	public PacketKillFeed(EntityLivingBase victim, EntityLivingBase kira, DamageSource source)
    {
        // A victim that is not an EntityPlayer is cast to EntitySoldier, so any other living
        // entity as victim throws ClassCastException.
        if (victim != null)
        {
            this.vn = victim.func_70005_c_();
            if ((victim instanceof EntityPlayer))
            {
                CTBPlayer p = CTBPlayer.get((EntityPlayer)victim);
                this.vs = p.side;
            }
            else
            {
                this.vs = ((EntitySoldier)victim).getSide();
            }
        }
        if (kira != null)
        {
            this.kn = kira.func_70005_c_();
            this.ks = 2;
            // This is a reference comparison with ItemStack.field_190927_a, so only that exact
            // instance counts as no held item.
            if (kira.func_184614_ca() !=  ItemStack.field_190927_a)
            {
                Item death_note = kira.func_184614_ca().func_77973_b();
                // Only player killers get the lookup by nation. Any other killer holding a scar is
                // reported with the sturmgewehr, as is a player whose nation is not listed. For
                // example, nation "Canada" gives charlton.
                if (death_note == CTB.scar)
                {
                    death_note = CTB.sturmgewehr;
                    if ((kira instanceof EntityPlayer))
                    {
                        String nation = CTBPlayer.get((EntityPlayer)kira).getNation();
                        switch (nation)
                        {
                            case "USSR": 
                                death_note = CTB.avtomat;break;
                            case "Italy": 
                                death_note = CTB.fiatmods;break;
                            case "UK": 
                            case "Canada": 
                            case "Australia": 
                                death_note = CTB.charlton;break;
                            case "US": 
                                death_note = CTB.garandt20;break;
                            case "Poland": 
                                death_note = CTB.wz28;break;
                            case "Volkssturm": 
                                death_note = CTB.vg15;break;
                            case "Romania": 
                                death_note = CTB.zb26;break;
                            case "Japan": 
                                death_note = CTB.typehei;break;
                            case "Finland": 
                                death_note = CTB.lahti;break;
                            case "Norway": 
                                death_note = CTB.madsen;break;
                            default: 
                                death_note = CTB.sturmgewehr;
                        }
                    }
                }
                this.iID = Item.func_150891_b(death_note);
                if ((death_note instanceof ItemGun))
                {
                    ItemGun gun = (ItemGun)death_note;
                    // Queries are made on the substituted item but pass the real held stack. A
                    // scope counts only when the rear sight's zoom is above 42.
                    if ((gun.hasScope(kira.func_184614_ca())) && (gun.getRearSight(kira.func_184614_ca()).zoom > 42.0F)) {
                        this.scoped = true;
                    }
                    // The name "explosion" is matched ignoring case. With a barrel attachment
                    // whose gl flag is set, the attachment's id replaces the gun's.
                    if ((source.field_76373_n.equalsIgnoreCase("explosion")) && (gun.getBarrel(kira.func_184614_ca()) != null))
                    {
                        ItemAttachment attach = gun.getBarrel(kira.func_184614_ca());
                        if (attach.gl) {
                            this.iID = Item.func_150891_b(attach);
                        }
                    }
                }
                if ((kira instanceof EntitySoldier))
                {
                    EntitySoldier soldier = (EntitySoldier)kira;
                    // A soldier's mg with a non-empty gunStack takes priority over whatever it
                    // holds in its hand.
                    if ((soldier.mg != null) && (!soldier.mg.gunStack.func_190926_b()))
                    {
                        death_note = soldier.mg.gunStack.func_77973_b();
                        this.iID = Item.func_150891_b(death_note);
                    }
                }
            }
            if ((kira instanceof EntityPlayer))
            {
                EntityPlayer killer = (EntityPlayer)kira;
                CTBPlayer p = CTBPlayer.get(killer);
                this.ks = p.side;
            }
            else if ((kira instanceof EntitySoldier))
            {
                EntitySoldier killer = (EntitySoldier)kira;
                this.ks = killer.getSide();
            }
        }
        // The name is copied before the indirect-source check, because that check may overwrite it
        // with "arty".
        this.damagesource = source.field_76373_n;
        if (this.damagesource.equals("explosion.player")) {
            System.out.println(source.func_76364_f() + " " + source.func_76346_g());
        }
        if ((source instanceof EntityDamageSourceIndirect))
        {
            EntityDamageSourceIndirect esource = (EntityDamageSourceIndirect)source;
            if ((esource.func_76364_f() instanceof EntityGrenade))
            {
                EntityGrenade gren = (EntityGrenade)esource.func_76364_f();
                Item i = CTB.fragGrenade;
                // A grenade without gIt is reported as CTB.fragGrenade.
                if (gren.gIt != null) {
                    i = gren.gIt;
                }
                this.iID = Item.func_150891_b(i);
            }
            System.out.println(esource.func_76364_f() + " " + esource.func_76346_g());
            if ((esource.func_76364_f() instanceof EntityArtillery)) {
                this.damagesource = "arty";
            }
        }
    }

    /**
     * Field order must mirror toBytes exactly: kn, vn, vs, ks, iID, damagesource, scoped.
     */
    public void fromBytes(ByteBuf buf)
    {
        this.kn = ByteBufUtils.readUTF8String(buf);
        this.vn = ByteBufUtils.readUTF8String(buf);
        this.vs = buf.readInt();
        this.ks = buf.readInt();
        this.iID = buf.readInt();
        this.damagesource = ByteBufUtils.readUTF8String(buf);
        this.scoped = buf.readBoolean();
    }

    public void toBytes(ByteBuf buf)
    {
        ByteBufUtils.writeUTF8String(buf, this.kn);
        ByteBufUtils.writeUTF8String(buf, this.vn);
        buf.writeInt(this.vs);
        buf.writeInt(this.ks);
        buf.writeInt(this.iID);
        ByteBufUtils.writeUTF8String(buf, this.damagesource);
        buf.writeBoolean(this.scoped);
    }

    public static class Handler
            implements IMessageHandler<PacketKillFeed, IMessage>
    {
        @Override
        public IMessage onMessage(final PacketKillFeed message, MessageContext ctx)
        {
            // Only client-side arrivals are handled; null is returned, so no reply is sent.
            if (ctx.side == Side.CLIENT)
            {
                Minecraft.func_71410_x().func_152344_a(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        PacketKillFeed.Handler.this.readMessage(message);
                    }
                });
            }
            return null;
        }

        @SideOnly(Side.CLIENT)
        void readMessage(PacketKillFeed message)
        {
            // The damage type is rebuilt as a fresh DamageSource from its name alone, and the item
            // is looked up again from iID.
            CTBClientTicker.killfeed.add(new KillFeedItem(message.kn, message.vn, message.vs, message.ks, Item.func_150899_d(message.iID), new DamageSource(message.damagesource), message.scoped));
        }
    }
}
