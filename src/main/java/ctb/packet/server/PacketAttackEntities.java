/*
 * Carries the client's hit results for one attack and applies them on the server. The client packs
 * its position, yaw and pitch, plus a list of HitEntity records (entity id, damage, fade-out flag,
 * damage type). The handler defers to readMessage, which snaps the player to the sent position
 * when it is within 2 blocks, resolves each id across all server worlds and drops unusable
 * entries. It then validates each hit and applies damage, with gun modifiers, reset motion,
 * adjusted hit timing and early fade-out for players in a running game.
 */
package ctb.packet.server;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.entity.EntityGrenade;
import ctb.entity.EntityParachute;
import ctb.handlers.CTBDataHandler;
import ctb.handlers.raytrace.HitEntity;
import ctb.handlers.raytrace.Validation;
import ctb.items.ItemGun;
import ctb.packet.client.PacketCTBPlayerClient;
import ctb.packet.client.PacketGunClient;
import ctb.packet.client.PacketMGClient;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketAttackEntities implements IMessage 
{
	/**
	 * Angles travel as doubles and are cast back to float when applied.
	 */
	double posX, posY, posZ, yaw, pitch;
	ArrayList<HitEntity> hitEntities;
	
	public PacketAttackEntities(){}
	
	public PacketAttackEntities(ArrayList<HitEntity> entities, EntityPlayer player)
	{
		this.posX = player.field_70165_t;
		this.posY = player.field_70163_u;
		this.posZ = player.field_70161_v;
		this.yaw = player.field_70177_z;
		this.pitch = player.field_70125_A;
		hitEntities = entities;
	}
	
	@Override
	public void fromBytes(ByteBuf buf)
	{
		posX = buf.readDouble();
		posY = buf.readDouble();
		posZ = buf.readDouble();
		yaw = buf.readDouble();
		pitch = buf.readDouble();
		// The count is read first and sets how many records follow. Each record is an int, a
		// float, a boolean, then a UTF-8 string, matching toBytes.
		int size = buf.readInt();
		hitEntities = new ArrayList<HitEntity>();
		for(int i = 0; i < size; i++)
		{
			hitEntities.add(new HitEntity(buf.readInt(), buf.readFloat(), buf.readBoolean(), ByteBufUtils.readUTF8String(buf)));
		}
	}

	@Override
	public void toBytes(ByteBuf buf)
	{
		buf.writeDouble(posX);
		buf.writeDouble(posY);
		buf.writeDouble(posZ);
		buf.writeDouble(yaw);
		buf.writeDouble(pitch);
		buf.writeInt(hitEntities.size());
		for(HitEntity hitEntity : hitEntities)
		{
			buf.writeInt(hitEntity.entityID);
			buf.writeFloat(hitEntity.damage);
			buf.writeBoolean(hitEntity.fadeOut);
			ByteBufUtils.writeUTF8String(buf, hitEntity.damageType);
		}
	}
	
	public static class Handler implements IMessageHandler<PacketAttackEntities, IMessage>
	{
		@Override
		public IMessage onMessage(PacketAttackEntities message, MessageContext ctx)
		{
			EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
			player.func_184102_h().func_152344_a(() -> readMessage(message, player));
			return null;
		}
		
		private static void readMessage(PacketAttackEntities message, EntityPlayerMP player) 
		{
			if(player != null)
			{
				CTBPlayer ctbPlayer = CTBPlayer.get(player);
				// Any attack ends the attacker's spawn protection.
				ctbPlayer.spawnProtect = 0;
				//allow position correction
				double posX = message.posX;
				double posY = message.posY;
				double posZ = message.posZ;
				// The client's position is accepted only within 2 blocks of the server's, while
				// rotation is always accepted.
				if(player.func_70011_f(posX, posY, posZ) < 2.0D)
				{
					player.field_70165_t = posX;
					player.field_70163_u = posY;
					player.field_70161_v = posZ;
				}
				player.field_70177_z = (float) message.yaw;
				player.field_70125_A = (float) message.pitch;
				ArrayList<HitEntity> entities = message.hitEntities;
				for(int ind = 0; ind < entities.size(); ind++)
				{
					HitEntity hitEntity = entities.get(ind);
					// Every world is searched and the last match wins, so an id found in several
					// worlds resolves to the later one.
					WorldServer[] allWorlds = FMLCommonHandler.instance().getMinecraftServerInstance().field_71305_c;
					for (int i = 0; i < allWorlds.length; i++)
					{
						if(allWorlds[i].func_73045_a(hitEntity.entityID) != null)
							hitEntity.hitEntity = allWorlds[i].func_73045_a(hitEntity.entityID);
		            }
					// Entries with no entity, with damage that fails >= 0 (negative or NaN) or
					// with infinite damage are removed. ind is stepped back so the entry that
					// shifts into this slot is not skipped.
					if(hitEntity.hitEntity == null || !(hitEntity.damage >= 0.0F) || Float.isInfinite(hitEntity.damage)) {entities.remove(ind); --ind;}
				}
				if(!entities.isEmpty())
				{
					for(HitEntity hitEntity : entities)
					{
						Entity entity = hitEntity.hitEntity;
						Validation validation = new Validation(hitEntity);
						// Suppression hits deal no damage; they only notify a player in the
						// attacker's world with PacketGunClient mode 2.
						if(hitEntity.damageType.equalsIgnoreCase("suppression") && entity instanceof EntityPlayerMP)
						{
							if(entity.field_70170_p == player.field_70170_p)
								CTB.ctbChannel.sendTo(new PacketGunClient((EntityPlayer) entity, 2), (EntityPlayerMP)(EntityPlayer) entity);
							continue;
						}
						else
						{
							// Only hits that pass Validation go on to deal damage.
							if(validation.validate(player, entity));
							else continue;
						}
						DamageSource source;
						if(hitEntity.damageType.equalsIgnoreCase("gun"))
						{
							boolean hasParachute = false;
							List<Entity> passengers = player.func_184188_bt();
							for(int i = 0; i < passengers.size(); i++)
							{
								if(passengers.get(i) instanceof EntityParachute)
								{
									hasParachute = true;
									break;
								}
							}							
							ItemStack heldItem = player.func_184614_ca();
							if(heldItem.func_77973_b() instanceof ItemGun)
							{
								ItemGun gun = (ItemGun) heldItem.func_77973_b();
								if(gun.gType == ItemGun.GunType.mg || gun.gType == ItemGun.GunType.lmg)
								{
									CTBPlayer data = CTBPlayer.get(player);
									// For mg or lmg, the multipliers stack with the general
									// parachute cut below. A 48-round gun fired from a parachute
									// by the defending side with bipodOut not 1 turns 8 damage
									// into 8 × 0.25 × 0.5 × 0.75 = 0.75.
									if(hasParachute && data.side == CTBDataHandler.getDefendingSide()) hitEntity.damage *= gun.getMaxAmmo() > 47 ? 0.25F : 0.75F;
									if(data.bipodOut != 1 && gun.getMaxAmmo() > 47) hitEntity.damage *= 0.5F;
								}
							}
							// This parachute cut applies to every gun, including after the mg
							// reductions above.
							if(hasParachute) hitEntity.damage *= 0.75F;
							source = CTB.causeGunDamage(player);
						}
						else if(hitEntity.damageType.equalsIgnoreCase("gmelee"))
						{
							source = CTB.causeGMeleeDamage(player);
						}
						else
						{
							source = CTB.causeMeleeDamage(player);
						}
						entity.func_70097_a(source, hitEntity.damage);
						if(entity instanceof EntityLivingBase)
						{
							EntityLivingBase elb = (EntityLivingBase)entity;
							// Motion is zeroed after the damage call, so the hit leaves the target
							// with no velocity.
							elb.field_70159_w = 0.0D;
			        		elb.field_70181_x = 0.0D;
			        		elb.field_70179_y = 0.0D;
							++elb.field_70720_be;
							// field_70172_ad is derived from field_70771_an: half minus one for
							// gun hits (20 gives 9), and for other sources divided by 1.5 minus
							// one (20 gives 12).
							elb.field_70172_ad = elb.field_70771_an / 2 - 1;
							//stab and bayonet
							if(!source.func_76355_l().equalsIgnoreCase("gun")) elb.field_70172_ad = (int)((float)elb.field_70771_an / 1.5F) - 1;
							//check if needs fading out
							if(CTBDataHandler.hasGame())
							{
								//check if premature fadeout is needed
								if(entity instanceof EntityPlayer)
								{
									// Fade-out starts when the hit flagged it or health is below
									// 3, as long as the target still has health above 0, has no
									// spawn protection, is not training and is not dead. fadeOut
									// 100 is then pushed to that player with
									// PacketCTBPlayerClient.
									if((hitEntity.fadeOut || elb.func_110143_aJ() < 3.0F) && elb.func_110143_aJ() > 0.0F && CTBPlayer.get((EntityPlayer)entity).spawnProtect <= 0 && !CTBPlayer.get((EntityPlayer)entity).training && !CTBPlayer.get((EntityPlayer)entity).dead)
									{
										CTBPlayer.get((EntityPlayer)entity).fadeOut = 100;
										CTB.ctbChannel.sendTo(new PacketCTBPlayerClient((EntityPlayer)entity), (EntityPlayerMP)entity);
									}
								}
							}	
						}
						else if(entity instanceof EntityGrenade)
						{
							// A hit on a grenade is broadcast to every client as PacketMGClient
							// mode 1.
							CTB.ctbChannel.sendToAll(new PacketMGClient(1, entity));
						}
					}
				}
			}
		}
	}

}
