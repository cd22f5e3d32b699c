package ctb.entity;

import ctb.CTB;
import ctb.ctbplayer.CTBPlayer;
import ctb.handlers.CTBDataHandler;
import ctb.items.ItemGun;

import java.util.ArrayList;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IRangedAttackMob;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.fml.common.registry.IEntityAdditionalSpawnData;

/**
 * A ranged mob that can draw other soldiers toward a sound and turns on whoever shoots it.
 */
public class EntitySoldier extends EntityMob implements IEntityAdditionalSpawnData, IRangedAttackMob{

	/**
	 * This is shared by every soldier. attractEnemies walks it by index.
	 */
	public static ArrayList<EntitySoldier> soldiers = new ArrayList<EntitySoldier>();
	public boolean charging = false;

	public void attractEnemies(int range){
		if(CTBDataHandler.hasGame()){
			for(int i=0;i<soldiers.size();i++){
				EntitySoldier sl = soldiers.get(i);

				//Make other soldiers turn to investigate sound
				if(sl!=this&&!sl.charging){
					if(sl.func_70661_as().func_75500_f()||field_70146_Z.nextInt(30)==0){
						// While a game runs, range does not limit who hears. It only excludes
						// roles 3, 4 and 5 when range is 15 or more.
						if(sl.func_70638_az()==null&&!((sl.getRole() == 3 || sl.getRole() == 4 || sl.getRole() == 5) && range >= 15)){
							// Outside the zombie modes, a side 0 soldier draws soldiers of every
							// side. Otherwise only soldiers on a different side respond.
							if((getSide()==0&&!CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv")&&!CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault"))||getSide()!=sl.getSide()){
								// This skips the redirect when pathSame() reports the same spot,
								// so soldiers are not reset toward a point they already have.
								if(!pathSame(this.field_70165_t, this.field_70163_u, this.field_70161_v)){
									// The int cast truncates toward zero, so a coordinate of -3.7
									// becomes -3, not -4.
									sl.setX((int)this.field_70165_t);
									sl.setY((int)this.field_70163_u);
									sl.setZ((int)this.field_70161_v);
									sl.func_70661_as().func_75499_g();
									sl.func_70624_b((EntityLivingBase)null);
									sl.setInterest(500);
								}
							}
						}
					}

					if(sl == null&&getSide()==0&&!CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv")&&!CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault")||getSide()!=sl.getSide()){
						sl.func_70625_a(this, 300.0F, 300.0F);
					}
				}

			}
		}else{
			// With no game, only soldiers inside a cube of half-width range respond. Range 10
			// gives a 20 x 20 x 20 box centred on this soldier.
			ArrayList<EntityLivingBase> nearbySoldiers = CTBDataHandler.getEntitiesWithinBoundingBox(soldiers,new AxisAlignedBB(field_70165_t - (double)range, field_70163_u - (double)range, field_70161_v - (double)range, field_70165_t + (double)range, field_70163_u + (double)range, field_70161_v + (double)range));
			if(!nearbySoldiers.isEmpty()){
				for(int i=0;i<nearbySoldiers.size();i++){
					// The cast holds because the box query is given only the soldiers list.
					EntitySoldier soldier = (EntitySoldier)nearbySoldiers.get(i);

					//Make other soldiers turn to investigate sound
					if(soldier!=this){
						CTBDataHandler.distBetween(soldier, this);
						
						// One listener in three is considered. It is redirected only when
						// func_75500_f() is true on its navigator, or on a further 1 in 30 roll.
						if(field_70146_Z.nextInt(3)==0){
							if(soldier.func_70661_as().func_75500_f()||field_70146_Z.nextInt(30)==0){
								if(soldier.func_70638_az()==null&&((getSide()==0&&!CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv")&&!CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault"))||getSide()!=soldier.getSide())){
									if(!pathSame(this.field_70165_t, this.field_70163_u, this.field_70161_v)){
										soldier.setX((int)this.field_70165_t);
										soldier.setY((int)this.field_70163_u);
										soldier.setZ((int)this.field_70161_v);
										soldier.func_70661_as().func_75499_g();
										soldier.func_70624_b((EntityLivingBase)null);
										soldier.setInterest(500);
									}
								}
							}
						}
						
						// This turn does not depend on the redirect above, so a listener with no
						// target still faces the sound.
						if(soldier.func_70638_az()==null&&((getSide()==0&&!CTBDataHandler.gameType.equalsIgnoreCase("ZombieSurv")&&!CTBDataHandler.gameType.equalsIgnoreCase("ZombieAssault"))||getSide()!=soldier.getSide())){
							soldier.func_70625_a(this, 300.0F, 300.0F);
							soldier.func_70625_a(this, 300.0F, 300.0F);
							soldier.func_70625_a(this, 300.0F, 300.0F);
						}
						
					}

				}
			}    									
		}
	}

	public void hurt(EntityLivingBase entity, ItemGun gun){
		if(!field_70170_p.field_72995_K){}

		//Make hit soldier turn to the attacker
		if(func_70638_az() == null && (func_70032_d(entity) < 20.0F || !charging)){
			//Check if the attacker is on the same side
			boolean sameSide = false;
			if(entity instanceof EntityPlayer && CTBPlayer.get((EntityPlayer)entity).side == getSide()){
				sameSide = true;
			}
			// An attacker that is neither a player nor a soldier always counts as an enemy.
			if(entity instanceof EntitySoldier && ((EntitySoldier)entity).getSide() == getSide()){
				sameSide = true;
			}
			
			if(!sameSide){
				func_70624_b(entity);
				func_70625_a(entity, 300.0F, 300.0F);
			}
		}

		// Realism mode takes the ballistic damage table. Both tables are read at [0][0].
		entity.func_70097_a(CTB.causeGunDamage(this), CTBDataHandler.realismMode?gun.stats.balDamage[0][0]:gun.stats.damage[0][0]);
		entity.field_70720_be += 1;
		entity.field_70172_ad = entity.field_70771_an / 2;
		entity.field_70159_w = entity.field_70181_x = entity.field_70179_y = 0.0D;
		// Blood stacks. The first hit gives 1600 ticks at amplifier 0. A later hit adds 1600 to
		// the time left and raises the amplifier by one.
		entity.func_70690_d(new PotionEffect(CTB.blood, entity.func_70644_a(CTB.blood)?entity.func_70660_b(CTB.blood).func_76459_b() + 1600:1600, (entity.func_70644_a(CTB.blood)?entity.func_70660_b(CTB.blood).func_76458_c() + 1:0)));
	}


	public Vec3d getPosition(float par1, boolean firing){
		if (par1 == 1.0F){
			return new Vec3d(this.field_70165_t, this.field_70163_u + (double)(firing?1.4F:0.0F), this.field_70161_v);
		}else{
			// par1 blends from the previous position at 0 to the current one at 1, so 0.5 gives
			// the midpoint.
			double d0 = this.field_70169_q + (this.field_70165_t - this.field_70169_q) * (double)par1;
			double d1 = this.field_70167_r + (this.field_70163_u - this.field_70167_r) * (double)par1;
			double d2 = this.field_70166_s + (this.field_70161_v - this.field_70166_s) * (double)par1;		    
			return new Vec3d(d0, d1 + (double)1.4F, d2);
		}
	}


	public Vec3d getLook(float par1, boolean firing, float offsetX, float offsetY){
		float rotationYaw = field_70177_z + offsetX;
		float rotationPitch = field_70125_A + offsetY;
		//Randomise aim spread based on role
		if(firing){
			// The random offset is centred on the current rotation. Role 0 spreads by up to 4.5
			// degrees each way, because 0..4.5 doubled minus 4.5 gives -4.5..+4.5. Roles 1 and 2
			// spread by up to 6 degrees each way.
			if(getRole() == 0){
				float xOff = field_70146_Z.nextFloat() * 4.5F;
				float yOff = field_70146_Z.nextFloat() * 4.5F;
				rotationYaw = field_70177_z - 4.5F + xOff*2.0F;
				rotationPitch = field_70125_A - 4.5F + yOff*2.0F;
			}else if(getRole() == 1){
				float xOff = field_70146_Z.nextFloat() * 6.0F;
				float yOff = field_70146_Z.nextFloat() * 6.0F;
				rotationYaw = field_70177_z - 6.0F + xOff*2.0F;
				rotationPitch = field_70125_A - 6.0F + yOff*2.0F;
			}else if(getRole() == 2){
				float xOff = field_70146_Z.nextFloat() * 6.0F;
				float yOff = field_70146_Z.nextFloat() * 6.0F;
				rotationYaw = field_70177_z - 6.0F + xOff*2.0F;
				rotationPitch = field_70125_A - 6.0F + yOff*2.0F;
			}else if(getRole() == 4){
				float xOff = field_70146_Z.nextFloat() * 2.0F;
				float yOff = field_70146_Z.nextFloat() * 2.0F;
				rotationYaw = field_70177_z - 1.0F + xOff*2.0F;
				rotationPitch = field_70125_A - 1.0F + yOff*2.0F;
			}else{
				float xOff = field_70146_Z.nextFloat() * 4.0F;
				float yOff = field_70146_Z.nextFloat() * 4.0F;
				rotationYaw = field_70177_z - 4.0F + xOff*2.0F;
				rotationPitch = field_70125_A - 4.0F + yOff*2.0F;
			}
		}
		if (par1 == 1.0F){
			// 0.017453292 is pi/180, which turns degrees into radians. Yaw 0 with pitch 0 gives
			// the vector (0, 0, 1). Pitch -90 gives y = 1, straight up.
			float f2 = MathHelper.func_76134_b(-rotationYaw * 0.017453292F - (float)Math.PI);
			float f3 = MathHelper.func_76126_a(-rotationYaw * 0.017453292F - (float)Math.PI);
			float f4 = -MathHelper.func_76134_b(-rotationPitch * 0.017453292F);
			float f5 = MathHelper.func_76126_a(-rotationPitch * 0.017453292F);
			return new Vec3d((double)(f3 * f4), (double)f5, (double)(f2 * f4));
		}else{
			float f1 = rotationPitch + (rotationPitch - rotationPitch) * par1;
			float f6 = rotationYaw + (rotationYaw - rotationYaw) * par1;
			float f2 = MathHelper.func_76134_b(-f6 * 0.017453292F - (float)Math.PI);
			float f3 = MathHelper.func_76126_a(-f6 * 0.017453292F - (float)Math.PI);
			float f4 = -MathHelper.func_76134_b(-f1 * 0.017453292F);
			float f5 = MathHelper.func_76126_a(-f1 * 0.017453292F);
			return new Vec3d((double)(f3 * f4), (double)f5, (double)(f2 * f4));
		}
	}

	/**
	 * Keeps the body yaw in line with a ridden creature.
	 */
	@Override
	public void func_70098_U(){
		super.func_70098_U();

		if (this.func_184187_bx() instanceof EntityCreature){
			EntityCreature entitycreature = (EntityCreature)this.func_184187_bx();
			this.field_70761_aq = entitycreature.field_70761_aq;
		}
	}

	public Item[] commandItems = {CTB.gewehr43, CTB.sturmgewehr, CTB.mp40};
	public Item[] commandItems2 = {CTB.thompsonM1928, CTB.thompsonM1A1, CTB.greasegun};
	public Item[] westItems = {CTB.m1917, CTB.fp45, CTB.kar98, CTB.knifeBoot};
	public Item[] westItemsU = {CTB.enfieldRev, CTB.enfield4, CTB.swm10, CTB.etool};
	public Item[] westItemsR = {CTB.trenchgun, CTB.springfieldA1, CTB.webley, CTB.katana};
	public ModelBiped model;
	public static String[] names = {"Uncle Bob","Chonie","Bot Cheek","No","Murica","My_Face","PlzSub","WaitWhat","IAmReal","Madnom",
		"Reality","Life","Heh","MonDeMon","OkSir","IfYouSaySo","GoOnShootMe","NiceTry","LilQuickscoper","Quickscoper","Noscoper","Sus","UberSus","Sussifier",
		"Hunky","Groovy","Chunker","Hunker","HONK","Goose","HUGEGOOSE","BigGoose","Grody","Grody2TheMax","SoggyBurrito","Pants","Time","Childerbeest",
		"My Precious","Chocolateer","Blanks","Starshine","MotherEarth","Agustus","Mane","Drain","Party Chicken","Hand","Handy the Helicopter",
		"Golde","Brownie","Obsidian","Escpresso","Dandelion","Roadrunner","Tamed","Edible","Brains","Car98","Kurz","MrSturmgewher","Gevar98","Floda","Arwen",
		"Chiang","Kai-Shek","Laxative","Constipation","Sturm","Waffen","Waffle SS","Mr Un","Deadly Cheese","Cowpaste","The Lemons","xXx_NaziSlayer_xXx",
		"ForLolz","Im8lol","Mic-Spammer","Hax","Portapotty","Burritopede","Squeaker","Puberty","StaleCan","RottenWaffleIron","PruneJuice","BabyFood","Manners",
		"CommonIdiotry","Death","Personification","HaveYouSeenThisChild","GovernmentForSale","TasteOfMedicine","Moooom!","MLG_Kid","Illuminati","MayonnaiseInstrumental",
		"AnotherBrick","TheWall","Starez","The Color M","Dinner","FBI","Imperfection","ImproperBehavior","Timeout","A Bullet","Ovbiousness","Me","Sieg","Car98",
		"Incompetence","GrammerNazi","IntenseStaring","RandomTree","Bankruptcy","Communism","TheRealBoy","BootToTheHead","NotABot","NotARobot","ConfirmHumanity",
		"Botcheeks","Hiel","Mein","StruggleWagen","Molten Seagull Stick","Vermicious Kid","NK","Mik Gnoj Nu","ScarfieWondz","Class 3","Another","CloserToDeath",
		"Light","Yagami","Subaru","SoRabCream","DeleteDeleteDelete","LightPotatoChip","404","NameNotFound","OutOfMemoryException","DownloadRamLel","Food","FoodIsFeedable",
		"FoodIsEatable","UGETSOME","HehMuffin","Pumpkinheimer","Urkdurk","GuruGuru","Wahwee","WutAmIFightingForrrr","DrWahwee","CrabPeople","EnergyEnergyEnergy",
		"DatsAGudQuestion","PINGAS","WMegaman","RadahrRuhm","ExcuuuseMe","HookedOnDahBrothers","LotsOfSpaghetti","Nooo","Shredhead","Bishop","JustNo","JustSayNo",
		"HereTheyCome","Hard work is going into CTB adding all these names","Kombucha","Funerals","Reference Nobody Gets","Daddy, help me! Nemo?","We toys can see everything",
		"LoonyBun","YellowGoat","ChunkyMunkey","A barber man","Anybody need this sign?","Bob the Builder","Thomas the Train",
		"Heavy Metal Elmo","Bird Noise","Sledp-Chan","#Dishwasher","Walk-In Dishwasher","Dumpster Frolicking","Gunomu","Happy Puddles","SoapkindOS","Cabbage Patch of Doom","Samosas","Not Juan More",
		"Can add Jeep","Calvin","Hobbes","Visual McDonalds","Children in your pocket","That's how it works","Soviet Bias",
		"Nerf Me Plz","Candy is a waste of time","Swirly Gnome Puddle","RSI Squad","'Computers'","Che's Workshop","WWIITaco",
		"Guilty until proven Guilty","My gun is perfectly balanced","Hackers & Grinders","I'm okay with this","Enola","Not making a sandwhich",
		"How do I eat you?","Sure, just open the menu","Lag","SpinnerDisease","FrogSymphony","BeetnikDude","Hogarth",
		"CalvinTheBold","Mud","NameIsMud","CalvinTheDeranged","CalvinBoyOfDestiny","Derkins","Spiff",
		"Zounds","Pretense","TunakTunakTun","KittenInfestation","ButterChicken","Chicuna","Bribery",
		"TurnipHead","StandBy","DeliveryService","Winged Samosa","Chanpai","Canada","Politics",
		"Arrogant Worms","RippyTheGator","IAmCow","Ugnaught5","Gnomes","YEE","Yee sports",
		"The5thgrade","GroundhogDay","ExcessiveCuteness","CatOders","CrazyCatLady6","KiwiBirdFruit","PeeWeeHerman",
		"Lawnmower","SomeInAWell","NaustyNasty","PhoneIsWinging","TreadLightly","YamJams","OhVow",
		"Education","Sophistication","The7thElement","ExceptionalFrogling","EvilTheCat","BobTheKillerGoldfish","JimTheEarthworm",
		"EatDirt","PeterPuppy","WhatsYourName","MajorMucus","Chuck","RegurgitatedTrout","GoodNameTM",
		"SturWurs","Goober","Gomer"};

}
