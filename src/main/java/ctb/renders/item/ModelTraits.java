/*
 * Assigns per-gun placement values by switching on the gun's resource name, lowercased, and
 * running the matching branch. Each branch writes a scale and a series of position, offset and
 * rotation setters on the ModelBeardieBase. Some branches also configure the Model argument:
 * ammo-type indices via setAmmoType, named part offsets via setOffset, and the two belt fields.
 * Every value is a literal, though a few branches choose between literals with a second test on
 * the name or on the gun instance. The class keeps no state; all results land in the two objects
 * passed in, and a name without a case changes nothing.
 */
package ctb.renders.item;

import ctb.CTB;
import ctb.items.ItemGun;
import ctb.models.ModelBeardieBase;
import ctb.renders.utility.Model;

/**
 * Holds only a static method and no fields, so callers never need an instance.
 */
public class ModelTraits {

	/**
	 * Mutates model and gzModel in place and returns nothing. Each branch writes only the setters
	 * it lists, so any value a branch skips keeps whatever the object held before the call.
	 * gzModel is dereferenced only in branches that call it: for m2flame a null gzModel is never
	 * touched, while for fnab43 it throws NullPointerException.
	 */
	public static void SetModelTraitsFor(ModelBeardieBase model, Model gzModel, ItemGun gun) {
		
		// Lowercasing first lets every label be written in lowercase and still match names stored
		// with capitals, so MP40 reaches the mp40 branch. A null resourceName throws
		// NullPointerException here, before any branch runs. Java rejects a label listed twice at
		// compile time, so a name maps to exactly one branch.
		switch(gun.resourceName.toLowerCase()) {
			// Writes no gzModel values, and its eject position is all zeros, as in bechowiec,
			// union, mas38 and tt33.
			case "m2flame":
			{
				model.scale = 1.2f;
				model.setSPos(6.0f, -1.5f, -7.0f);
				model.setMOff(0.0f, 2.0f, 0.0f);
				model.setTPOff(5.0f, -1.0f, 0f);
				model.setFlamePos(16.79999f, -6.399999f, 0.3f);
				model.setEjectPos(0, 0, 0);
				model.setLeftHandPos(5.0f, 8.0f, 4.0f);
				model.setLeftHandRot(0.0f, 0.0f, 0.0f);
				model.setRightHandPos(-10.0f, 1.0f, -2.5f);
				model.setRightHandRot(0.0f, 0.0f, 0.0f);
				model.setMGOff(0.0f, 0.0f, 0.0f);
			}
			// Each break ends its branch; without it, control would fall into the next case's
			// setters and overwrite these values with the next gun's numbers.
			break;
			
			// Right hand y is -1.2, where many rifle branches use 0.72, and MOff y is -3.0.
			case "bechowiec":
			{
				model.scale = 1.15f;
				model.setSPos(2.0f, -1.325f, -0.175f);
				model.setMOff(-1.5f, -3.0f, 0.0f);
				model.setTPOff(-1.0f, 0.2f, 0.0f);
				model.setFlamePos(20.0f, -5.0f, 0.0f);
				model.setEjectPos(0.0f, 0.0f, 0.0f);
				model.setLeftHandPos(4.499999f, 6.02f, 3.420001f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-8.999995f, -1.2f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
			}
			break;
			
			// The right hand (-12, 0.3199976, -3.599999) with rotation 10 recurs in welgun,
			// welgun_folded, austen, stenmkv, stenmkvi and mp3008, so a change to that pose has to
			// be repeated in each of those branches.
			case "blyskawica":
			{
				model.scale = 1.2f;
				model.setSPos(8.0f, -2.55f, -0.18f);
				model.setMOff(0.0f, 0.0f, 0.0f);
				model.setTPOff(2.0f, -1.0f, 0f);
				model.setFlamePos(14.5f, -5.5f, 0.1f);
				model.setEjectPos(5.700001f, -5.299994f, -0.6999964f);
				model.setLeftHandPos(2f, 7.5f, 3.52f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-12f, 0.3199976f, -3.599999f);
				model.setRightHandRot(10, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
			}
			break;
			
			// Stacked labels share one body, so og43 and og44 get identical values. The same holds
			// for every label group below; a per-name difference needs its own case or an
			// in-branch test, as the enfield, mosin, springfield and colt branches use.
			case "og43":
			case "og44":
			{
				model.scale = 1.5f;
				model.setSPos(12.5f, -2.75f, 0.2f);
				model.setMOff(-4.0f, 1.75f, 0.245f);
				model.setTPOff(-2.0f, 0.0f, -0.5f);
				model.setFlamePos(15.79999f, -4.8f, -0.2f);
				model.setEjectPos(1.3f, -4.399999f, -0.9f);
				model.setLeftHandPos(6.499999f, 7.519998f, 3.420001f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-8.999995f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
			}
			break;
			
			// Scale 2.5 is among the largest here, and the left hand sits at z 9.919998 with
			// rotation (-40, 0, 0); only rd44 also uses -40 as its first rotation component.
			case "sosso":
			{
				model.scale = 2.5f;
				model.setSPos(13.0f, -1.85f, 0.45f);
				model.setMOff(-13.0f, 7.0f, 0.0f);
				model.setTPOff(-3.0f, 1.0f, -0.5f);
				model.setFlamePos(9.299992f, -5.2f, -0.1f);
				model.setEjectPos(4.999999f, -4.9f, -0.4f);
				model.setLeftHandPos(-0.5999998f, 3.820004f, 9.919998f);
				model.setLeftHandRot(-40, 0, 0);
				model.setRightHandPos(-7.299993f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
			}
			break;
			
			// Registers three ammo types on gzModel, at indices 0 to 2.
			case "fnab43":
			{
				model.scale = 2.65f;
				model.setSPos(3.0f, -3.1f, -0.2f);
				model.setMOff(-11.0f, 10.5f, 0.0f);
				model.setTPOff(-2.5f, 0.0f, 0f);
				model.setFlamePos(11.89999f, -5.0f, 0.1f);
				model.setEjectPos(5.600004f, -4.899998f, -0.3f);
				model.setLeftHandPos(2.200002f, 7.419999f, 4.02f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-8.699994f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
				
				// Here call order and index agree (MagShort 0, Mag 1, MagLong 2), unlike
				// thompsoninline and fg42, whose calls run out of index order.
				gzModel.setAmmoType("MagShort", 0);
				gzModel.setAmmoType("Mag", 1);
				gzModel.setAmmoType("MagLong", 2);
			}
			break;
			
			// tz45 and tz45s share every value; TPOff is all zeros, as in the three beretta
			// branches and several others.
			case "tz45":
			case "tz45s":
			{
				model.scale = 1.35f;
				model.setSPos(3.0f, -3.3f, 0.4f);
				model.setMOff(-2.0f, 2.5f, 0.0f);
				model.setTPOff(0.0f, 0.0f, 0f);
				model.setFlamePos(20.34998f, -5.599999f, -0.2f);
				model.setEjectPos(1.400002f, -4.900001f, -0.5f);
				model.setLeftHandPos(3.799999f, 7.619999f, 3.220001f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-10f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
			}
			break;
			
			// beretta1918 and beretta1930 differ only in SPos y and z (-2.9, -1.1 versus -2.5,
			// -0.0), flame x (16.25005 versus 16.9) and eject x and y (6.325003, -2.674999 versus
			// 6.350005, -5.099999). Scale, MOff, TPOff, hands and MGOff match.
			case "beretta1918":
			{
				model.scale = 1.6f;
				model.setSPos(0.8f, -2.9f, -1.1f);
				model.setMOff(0.0f, 2.3f, 0.0f);
				model.setTPOff(0.0f, 0.0f, 0f);
				model.setFlamePos(16.25005f, -5.0f, 0.0f);
				model.setEjectPos(6.325003f, -2.674999f, -0.2f);
				model.setLeftHandPos(5.600001f, 6.8f, 3.4f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-8.999995f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
			}
			break;
			
			case "beretta1930":
			{
				model.scale = 1.6f;
				model.setSPos(0.8f, -2.5f, -0.0f);
				model.setMOff(0.0f, 2.3f, 0.0f);
				model.setTPOff(0.0f, 0.0f, 0f);
				model.setFlamePos(16.9f, -5.0f, 0.0f);
				model.setEjectPos(6.350005f, -5.099999f, -0.2f);
				model.setLeftHandPos(5.600001f, 6.8f, 3.4f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-8.999995f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
			}
			break;
			
			// Unlike the two beretta branches above, this one has no setMGOff call, so beretta37
			// keeps whatever MGOff the model already held.
			case "beretta37":
			{
				model.scale = 1.6f;
				model.setSPos(1.0f, -2.65f, -0.0f);
				model.setMOff(0.0f, 2.3f, 0.0f);
				model.setTPOff(0.0f, 0.0f, 0f);
				model.setFlamePos(25.00004f, -5.0f, 0.0f);
				model.setEjectPos(4.400001f, -5.099999f, -0.7f);
				model.setLeftHandPos(7.0f, 7.0f, 3.4f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-8.999995f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
			}
			break;
			
			// Seven carcano names share this body, including the bolt1 offset below. None of them
			// calls setMGOff.
			case "carcano91":
			case "carcanocavalry":
			case "carcano24":
			case "carcanots":
			case "carcano38":
			case "carcano41":
			case "carcanoterni":
			{
				model.scale = 1.8f;
				model.setSPos(0.8f, -2.7f, -0.0f);
				model.setMOff(0.0f, 4.0f, 0.0f);
				model.setTPOff(0.0f, 0.0f, 0f);
				model.setFlamePos(28.90004f, -5.0f, 0.0f);
				model.setEjectPos(2.100002f, -5.099999f, -0.7f);
				model.setLeftHandPos(7.0f, 7.2f, 4.0f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-8.999995f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				
				// Sets the named part bolt1 on gzModel. The lebel, berthier, delisle, enfield and
				// springfield branches set the same part name with their own numbers, for example
				// z 4.7 here against 4.75 for lebel.
				gzModel.setOffset("bolt1", 0.03f, -1.18f, 4.7f);
			}
			break;
			
			// Writes nothing to gzModel. Its MOff x of -5 matches the berthier group and
			// enfieldm1917.
			case "cr19182":
			{
				model.scale = 1.6f;
				model.setSPos(5.0f, -2.7f, -0.01f);
				model.setMOff(-5.0f, 2.3f, 0.0f);
				model.setTPOff(0.0f, 0.0f, 0f);
				model.setFlamePos(18.00004f, -5.0f, 0.0f);
				model.setEjectPos(4.400001f, -5.099999f, -0.7f);
				model.setLeftHandPos(4.0f, 8.5f, 3.4f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-9.999995f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
			}
			break;
			
			// Both lebel names share one bolt1 offset, (0.0057, -1.375, 4.75). It shares z with
			// berthier's but differs in y (-1.375 against -0.145), so the two groups cannot swap
			// values.
			case "lebel86":
			case "lebelr35":
			{
				model.scale = 1.6f;
				model.setSPos(-2.0f, -2.62f, 0.0f);
				model.setMOff(0.0f, 2.3f, 0.0f);
				model.setTPOff(0.0f, 0.0f, 0f);
				model.setFlamePos(28.00005f, -5.3f, 0.0f);
				model.setEjectPos(3.000002f, -4.799999f, -0.3f);
				model.setLeftHandPos(4.400002f, 7.0f, 3.4f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-8.999995f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
				
				gzModel.setOffset("bolt1", 0.0057f, -1.375f, 4.75f);
			}
			break;

			// Seven berthier names share one set of values, one bolt1 offset and a right hand x of
			// -12.
			case "berthierchaut":
			case "berthier":
			case "berthier16":
			case "berthier1902":
			case "berthier1907":
			case "berthier190732":
			case "berthier0716":
			{
				model.scale = 1.6f;
				model.setSPos(2.0f, -2.62f, 0.0f);
				model.setMOff(-5.0f, 2.3f, 0.0f);
				model.setTPOff(1.0f, -2.0f, 0f);
				model.setFlamePos(20.19998f, -5.3f, -1.5f);
				model.setEjectPos(2.649999f, -5.000002f, -0.3749998f);
				model.setLeftHandPos(4.4f, 7.0f, 3.4f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-12f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
				
				gzModel.setOffset("bolt1", 0.003f, -0.145f, 4.75f);
			}
			break;
			
			// Writing MGOff as zeros explicitly means this branch does not depend on the value the
			// model held before the call.
			case "ross":
			{
				model.scale = 1.5f;
				model.setSPos(1.5f, -2.65f, -0.2f);
				model.setMOff(-1.0f, 2.3f, 0.2f);
				model.setTPOff(0.0f, 0.5f, 0f);
				model.setFlamePos(26.60001f, -5.899999f, 0.0f);
				model.setEjectPos(2.100002f, -5.099999f, -0.7f);
				model.setLeftHandPos(4f, 6.8f, 4.4f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-11f, 0.52f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
			}
			break;
						
			// Scale 0.8 is the smallest in this method, shared with mas38, fg42, type100 and
			// histandard. Its MGOff (-5, -1.4, -4) also has a non-zero z.
			case "vickersberthier":
			{
				model.scale = 0.8f;
				model.setSPos(8.0f, 0.275f, -4.975f);
				model.setMOff(-7.0f, -7.0f, 4.0f);
				model.setTPOff(2.5f, -2.8f, 0f);
				model.setFlamePos(40.60003f, -4.900001f, -0.3f);
				model.setEjectPos(5.699999f, -3.800001f, -1.2f);
				model.setLeftHandPos(-2f, 6f, 5.5f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-12f, -1f, -0.5f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(-5f, -1.4f, -4f);
			}
			break;
			
			// MGOff x of 15 is the largest positive MGOff x in this method; mendoza and baraa
			// follow at 14.
			case "charlton":
			{
				model.scale = 2.4f;
				model.setSPos(12.0f, 0.8f, -0.47f);
				model.setMOff(-5.0f, 6.0f, -0.8f);
				model.setTPOff(2.0f, 1.0f, 0f);
				model.setFlamePos(15.40001f, -5.550001f, 0.3f);
				model.setEjectPos(1.8f, -5.299999f, 0.05f);
				model.setLeftHandPos(5.4f, 7.0f, 3.82f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-12f, 0f, -2.3f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(15.0f, -9.0f, 0f);
			}
			break;
			
			// The right hand (-11, 0.52, -2) matches ross exactly, and the left hand differs from
			// ross only in x (3 against 4).
			case "huot":
			{
				model.scale = 1.5f;
				model.setSPos(2.0f, -1.7f, -1.75f);
				model.setMOff(-1.0f, 2.0f, 0.0f);
				model.setTPOff(3.0f, -0.5f, 0f);
				model.setFlamePos(21.50001f, -5.599999f, 0.0f);
				model.setEjectPos(1.600002f, -5.199999f, -0.4f);
				model.setLeftHandPos(3f, 6.8f, 4.4f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-11f, 0.52f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(-3f, -6.5f, 0f);
			}
			break;
			
			// No setMGOff call is made, so that value stays as the model held it. The branch adds
			// a bolt1 offset on gzModel.
			case "delisle":
			{
				model.scale = 2.0f;
				model.setSPos(0f, -1.45f, 0.95f);
				model.setMOff(-1.0f, 5f, -2.0f);
				model.setTPOff(2f, 0f, 0f);
				model.setFlamePos(13.80001f, -5.3f, 0.3f);
				model.setEjectPos(2.4f, -5.099999f, -0.5f);
				model.setLeftHandPos(5.499999f, 7.0f, 3.520001f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-9.99999f, 0.42f, -2.3f);
				model.setRightHandRot(0, 0, 0);
				
				gzModel.setOffset("bolt1", 0.3125f, -0.61625f, 4.7812f);
			}
			break;
			
			// howell's hand positions equal the enfield group's, and its scale 2 and MOff y 5
			// match too. Unlike that group, howell writes MGOff and sets no bolt1 offset.
			case "howell":
			{
				model.scale = 2f;
				model.setSPos(-3.0f, -1.7f, -2.475f);
				model.setMOff(0f, 5f, -2.0f);
				model.setTPOff(2f, 0.2f, 0.5f);
				model.setFlamePos(18.50001f, -5.4f, 0.7f);
				model.setEjectPos(1.8f, -5.199999f, 0.5f);
				model.setLeftHandPos(5.499999f, 6.9f, 3.820001f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-9.99999f, 0.32f, -2.3f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0f, 0f, 0f);
			}
			break;

			// Writes a full set of model values, then registers four ammo types, the most of any
			// branch.
			case "thompsoninline":
			{
				model.scale = 1.2f;
				model.setSPos(4.0f, 1.65f, -0.18f);
				model.setMOff(0.0f, -0.5f, 0.0f);
				model.setTPOff(3.7f, -1.7f, 0f);
				model.setFlamePos(19.99999f, -6.099998f, 0.15f);
				model.setEjectPos(3.999999f, -5.5f, -0.4999996f);
				model.setLeftHandPos(6.499999f, 7.119998f, 3.420001f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-8.999995f, 0.1f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
				// Call order differs from index order: Mag2 takes index 0 and Mag1 index 1,
				// followed by Mag3 at 2 and Mag4 at 3.
				gzModel.setAmmoType("Mag1", 1);
				gzModel.setAmmoType("Mag2", 0);
				gzModel.setAmmoType("Mag3", 2);
				gzModel.setAmmoType("Mag4", 3);
			} 
			break;
			
			// These three labels run bare statements with no brace block; the break after the
			// bolt1 line is what keeps control from falling into union. No setLeftHandRot or
			// setMGOff appears, so both keep their earlier values.
			case "enfield1":
			case "enfield4":
			case "enfield5":
			model.scale = 2.0f;
			model.setSPos(-0.5f, -1.375f, -0.25f);
			model.setMOff(-1f, 5f, -0.8f);
			model.setTPOff(2f, 0.3f, 0.5f);
			// Chooses flame x by comparing the gun object itself with the instances held in CTB,
			// not by name. Trace: enfield1 gets 18.60001, enfield5 gets 19.5, and enfield4,
			// matching neither, takes the last arm at 20.60002. Y and z are -5.4 and 0.3 in all
			// three.
			if (gun == CTB.enfield1) model.setFlamePos(18.60001f, -5.4f, 0.3f);
			else if (gun == CTB.enfield5) model.setFlamePos(19.5f, -5.4f, 0.3f);
			else model.setFlamePos(20.60002f, -5.4f, 0.3f);
			model.setEjectPos(1.8f, -5.299999f, -0.1f);
			model.setLeftHandPos(5.499999f, 6.9f, 3.820001f);
			model.setRightHandPos(-9.99999f, 0.32f, -2.3f);
			model.setRightHandRot(0, 0, 0);
			gzModel.setOffset("bolt1", 0.35f, -0.25f, 4.95f);
			// Ends the unbraced enfield group.
			break;
			
			// MOff y of 18 is the largest MOff y in this method. The left hand pose (0, 6.5, 8.52)
			// rotated -35 recurs in frommer and colt.
			case "union":
			{
				model.scale = 2.7f;
				model.setSPos(11.0f, -3.9f, 0.3f);
				model.setMOff(-1.5f, 18.0f, 0.5f);
				model.setTPOff(0.8f, 4.5f, 0f);
				model.setFlamePos(5.999999f, -4f, -0.2f);
				model.setEjectPos(0, 0, 0);
				model.setLeftHandPos(0f, 6.5f, 8.52f);
				model.setLeftHandRot(-35, 0, 0);
				model.setRightHandPos(-7f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
			}
			break;
			
			// welgun and welgun_folded are separate cases rather than stacked labels because two
			// of their values differ.
			case "welgun":
			{
				model.scale = 1.2f;
				model.setSPos(8.0f, -2.375f, -0.185f);
				model.setMOff(0.0f, 0.0f, 0.0f);
				model.setTPOff(0.0f, 0.0f, 0f);
				model.setFlamePos(16.4f, -3.5f, -0.1f);
				model.setEjectPos(6.6f, -4.999994f, -0.6999964f);
				model.setLeftHandPos(1.5f, 6.62f, 3.520001f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-12f, 0.3199976f, -3.599999f);
				model.setRightHandRot(10, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
			}
			break;
			// Compared with welgun, only SPos y (-0.8 instead of -2.375) and the left hand (3.0,
			// 7.62 instead of 1.5, 6.62) change. Every other call repeats welgun's numbers, so a
			// shared edit must be made in both branches.
			case "welgun_folded":
			{
				model.scale = 1.2f;
				model.setSPos(8.0f, -0.8f, -0.185f);
				model.setMOff(0.0f, 0.0f, 0.0f);
				model.setTPOff(0.0f, 0.0f, 0f);
				model.setFlamePos(16.4f, -3.5f, -0.1f);
				model.setEjectPos(6.6f, -4.999994f, -0.6999964f);
				model.setLeftHandPos(3.0f, 7.62f, 3.520001f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-12f, 0.3199976f, -3.599999f);
				model.setRightHandRot(10, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
			}
			break;
			
			// Left hand rotation (0, -25, 50) and right hand rotation (25, 0, 0) match vickersmg.
			// Unlike vickersmg, pm1910 leaves gzModel untouched, so no belt or hinge values are
			// written.
			case "pm1910":
			{
				model.scale = 1.2f;
				model.setSPos(-2.0f, -2.05f, -0.55f);
				model.setMOff(-4.0f, 1.0f, 0f);
				model.setTPOff(-1f, -1f, 0f);
				model.setFlamePos(36.19997f, -4.249998f, 0);
				model.setEjectPos(16.55f, -2.050000f, -0.250002f);
				model.setLeftHandPos(-10f, 2.5f, 3f);
				model.setLeftHandRot(0f, -25f, 50f);
				model.setRightHandPos(-9f, 0.6f, -9f);
				model.setRightHandRot(25f, 0f, 0f);
				model.setMGOff(4f, 7.5f, 0.0f);
			}
			break;
			
			// The model values are close to pm1910's; the gzModel block below is the extra step.
			case "vickersmg": 
			{
				model.scale = 1.2f;
				model.setSPos(-2.0f, -2.6f, -0.58f);
				model.setMOff(-5.0f, 1.0f, 0f);
				model.setTPOff(-1f, -1f, 0f);
				model.setFlamePos(36.19997f, -4.499997f, 0);
				model.setEjectPos(12.1f, -2.749999f, -0.250002f);
				model.setLeftHandPos(-9.5f, 2.5f, 3f);
				model.setLeftHandRot(0f, -25f, 50f);
				model.setRightHandPos(-8.5f, 0.6f, -9f);
				model.setRightHandRot(25f, 0f, 0f);
				model.setMGOff(5f, 0.8f, 0.0f);
				// The belt fields are assigned directly: 0.150 and 0.350 here and in
				// m1917browning, against 0.100 and 0.250 in mg34lafette, mg34, mg42 and
				// mg42lafette.
				gzModel.beltOffScaleX = 0.150f;
				gzModel.beltOffY = 0.350f;
				// This hinge offset (-0.05, -16.225, 5.15) is shared with m1917browning. The
				// m1919a6, m2browning, m1919a4_jeep and m1919a4 branches use (-0.05, -15.9, 5.2)
				// instead.
				gzModel.setOffset("hinge", -0.05f, -16.225f, 5.15f);
			}
			
			break;
			
			// Makes the same three gzModel writes as vickersmg, while the model values differ, for
			// example SPos x -4 against -2 and MGOff (9.8, 0.7, 0).
			case "m1917browning":
			{
				model.scale = 1.2f;
				model.setSPos(-4.0f, -1.85f, 0.08f);
				model.setMOff(-9.0f, 1.0f, 0f);
				model.setTPOff(-1f, -1f, 0f);
				model.setFlamePos(35.00002f, -5F, 0);
				model.setEjectPos(12f, -3.399988f, -0.250002f);
				model.setLeftHandPos(-5.8f, 9.4f, 3.420001f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-12.4f, 1f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(9.8f, 0.7f, 0);
				gzModel.beltOffScaleX = 0.150f;
				gzModel.beltOffY = 0.350f;
				gzModel.setOffset("hinge", -0.05f, -16.225f, 5.15f);
			}
			
			break;
			
			// The four branches from here through m1919a4 share the eject position (14.65,
			// -4.699988, -1.150002) and one hinge offset. They set no belt fields, so those stay
			// as gzModel held them.
			case "m1919a6":
			{
				model.scale = 1f;
				model.setSPos(0f, -3.26f, 0.02f);
				model.setMOff(-4f, 0f, 0f);
				model.setTPOff(2f, -2f, 0f);
				model.setFlamePos(35.50001f, -4.449998f, 0f);
				model.setEjectPos(14.65f, -4.699988f, -1.150002f);
				model.setLeftHandPos(6.8f, 8.119998f, 3.420001f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-8.999995f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(-8f, -1.5f, 0f);
				gzModel.setOffset("hinge", -0.05f, -15.9f, 5.2f);
			}
			
			break;
			
			// The only one of those four with a different flame position (43.39999, -4.649998, 0)
			// and with non-zero hand rotations: (0, 10, 0) on the left and (10, 20, 0) on the
			// right.
			case "m2browning":
			{
				model.scale = 1.3f;
				model.setSPos(5f, -4.35f, 0.08f);
				model.setMOff(-4f, 3f, 0f);
				model.setTPOff(0f, 0f, 0f);
				model.setFlamePos(43.39999f, -4.649998f, 0f);
				model.setEjectPos(14.65f, -4.699988f, -1.150002f);
				model.setLeftHandPos(-8f, 8f, 5f);
				model.setLeftHandRot(0, 10, 0);
				model.setRightHandPos(-14f, 1.5f, -5.6f);
				model.setRightHandRot(10, 20, 0);
				model.setMGOff(3.5f, -5.8f, 0f);
				gzModel.setOffset("hinge", -0.05f, -15.9f, 5.2f);
			}
			
			break;
			
			// Flame position matches m1919a6 and m1919a4, but the scale is 1.5 against their 1.
			case "m1919a4_jeep":
			{
				model.scale = 1.5f;
				model.setSPos(0f, -1.5f, -0.0025f);
				model.setMOff(-2f, 3f, 0f);
				model.setTPOff(0f, 0f, 0f);
				model.setFlamePos(35.50001f, -4.449998f, 0f);
				model.setEjectPos(14.65f, -4.699988f, -1.150002f);
				model.setLeftHandPos(-4.499999f, 8.119998f, 3.420001f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-8.999995f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(7f, -5f, 0f);
				gzModel.setOffset("hinge", -0.05f, -15.9f, 5.2f);
			}
			
			break;
			
			// Differs from m1919a6 in SPos, MOff and TPOff, left hand y (10) and right hand x
			// (-12).
			case "m1919a4":
			{
				model.scale = 1f;
				model.setSPos(-2f, -4.26f, 0.02f);
				model.setMOff(-2f, 1f, 0f);
				model.setTPOff(0f, 0f, 0f);
				model.setFlamePos(35.50001f, -4.449998f, 0f);
				model.setEjectPos(14.65f, -4.699988f, -1.150002f);
				model.setLeftHandPos(6.8f, 10f, 3.420001f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-12f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(7f, -3.9f, 0f);
				gzModel.setOffset("hinge", -0.05f, -15.9f, 5.2f);
			}
			
			break;
			
			// mg34lafette and mg42lafette differ only in SPos (-14, -1.65, 0.45 against -15.25,
			// -0.395, 0.445) and flame x (17.15002 against 18.05002). Every other call, gzModel
			// block included, is identical.
			case "mg34lafette":
			{
				model.scale = 1.5f;
				model.setSPos(-14f, -1.65f, 0.45f);
				model.setMOff(10f, 2f, 0f);
				model.setTPOff(0f, 0f, 0f);
				model.setFlamePos(17.15002f, -5.4f, -0.2f);
				model.setEjectPos(2.6f, -5.2f, -0.9f);
				model.setLeftHandPos(-3.899999f, 8.069998f, 2.420004f);
				model.setLeftHandRot(10, 0, 0);
				model.setRightHandPos(-11f, -0.72f, -2.899999f);
				model.setRightHandRot(5, 0, 0);
				model.setMGOff(-4f, -3.8f, 0f);
				// mg34lafette, mg34, mg42 and mg42lafette all write this same gzModel block: Drum
				// at index 0, a latch offset of (-0.2, -4.15, 5.5), and belt fields of 0.100 and
				// 0.250.
				gzModel.setAmmoType("Drum", 0);
				gzModel.setOffset("latch", -0.2f, -4.15f, 5.5f);
				gzModel.beltOffScaleX = 0.100f;
				gzModel.beltOffY = 0.250f;
			}
			
			break;
			
			// mg34 and mg34_folded share every value.
			case "mg34":
			case "mg34_folded":
			{
				model.scale = 1.7f;
				model.setSPos(-2f, -2.375f, 0.5f);
				model.setMOff(-3f, 4.5f, 0f);
				model.setTPOff(2f, 0f, 0f);
				model.setFlamePos(17.25002f, -5.400001f, -0.2f);
				model.setEjectPos(2.6f, -5.2f, -0.9f);
				model.setLeftHandPos(2.5f, 7.5f, 1.4f);
				model.setLeftHandRot(10, 0, 0);
				model.setRightHandPos(-11f, -0.72f, -3.8f);
				model.setRightHandRot(5, 0, 0);
				model.setMGOff(3f, -5.05f, 0f);
				gzModel.setAmmoType("Drum", 0);
				gzModel.setOffset("latch", -0.2f, -4.15f, 5.5f);
				gzModel.beltOffScaleX = 0.100f;
				gzModel.beltOffY = 0.250f;
			}
			
			break;
			
			// Against mg34, these differ: SPos y -0.8 instead of -2.375, MOff y 4.25, flame x
			// 17.95002, left hand y 7.37 and MGOff y -5.9. The hands' x and z and the gzModel
			// block match.
			case "mg42":
			{
				model.scale = 1.7f;
				model.setSPos(-2f, -0.8f, 0.51f);
				model.setMOff(-3f, 4.25f, 0f);
				model.setTPOff(2f, 0f, 0f);
				model.setFlamePos(17.95002f, -5.400001f, -0.2f);
				model.setEjectPos(2.6f, -5.2f, -0.9f);
				model.setLeftHandPos(2.5f, 7.37f, 1.4f);
				model.setLeftHandRot(10, 0, 0);
				model.setRightHandPos(-11f, -0.72f, -3.8f);
				model.setRightHandRot(5, 0, 0);
				model.setMGOff(3f, -5.9f, 0f);
				gzModel.setAmmoType("Drum", 0);
				gzModel.setOffset("latch", -0.2f, -4.15f, 5.5f);
				gzModel.beltOffScaleX = 0.100f;
				gzModel.beltOffY = 0.250f;
			}
			
			break;
			
			// See mg34lafette for the two values that differ.
			case "mg42lafette":
			{
				model.scale = 1.5f;
				model.setSPos(-15.25f, -0.395f, 0.445f);
				model.setMOff(10f, 2f, 0f);
				model.setTPOff(0f, 0f, 0f);
				model.setFlamePos(18.05002f, -5.4f, -0.2f);
				model.setEjectPos(2.6f, -5.2f, -0.9f);
				model.setLeftHandPos(-3.899999f, 8.069998f, 2.420004f);
				model.setLeftHandRot(10, 0, 0);
				model.setRightHandPos(-11f, -0.72f, -2.899999f);
				model.setRightHandRot(5, 0, 0);
				model.setMGOff(-4f, -3.8f, 0f);
				gzModel.setAmmoType("Drum", 0);
				gzModel.setOffset("latch", -0.2f, -4.15f, 5.5f);
				gzModel.beltOffScaleX = 0.100f;
				gzModel.beltOffY = 0.250f;
			}
			
			break;
			
			// Identical to mp18 except TPOff y, which is -0.29999995 here and 0.2 there.
			case "lanchester":
			{
				model.scale = 1.4f;
				model.setSPos(7.0f, 0.05f, -0.27f);
				model.setMOff(0f, 2.5f, 0f);
				model.setTPOff(4f, -0.29999995f, 0f);
				model.setFlamePos(11.4f, -7.300001f, 0.1f);
				model.setEjectPos(4.200001f, -6.600002f, -0.5000003f);
				model.setLeftHandPos(0, 6, 2.5f);
				model.setLeftHandRot(10, 0, 0);
				model.setRightHandPos(-12f, -1f, -3f);
				model.setRightHandRot(5, 0, 0);
				model.setMGOff(0f, 0f, 0f);
			}
			
			break;
			
			// austen, stenmkv, stenmkvi and the sten/stenmk3 group share scale 1.2, SPos (8, -2.1,
			// -0.185), zero MOff, TPOff (2, -1.3, 0) and zero MGOff.
			case "austen":
			{
				model.scale = 1.2f;
				model.setSPos(8.0f, -2.1f, -0.185f);
				model.setMOff(0.0f, 0.0f, 0.0f);
				model.setTPOff(2f, -1.3f, 0f);
				model.setFlamePos(16.3f, -6f, 0f);
				model.setEjectPos(6.6f, -5.399994f, -0.6999964f);
				model.setLeftHandPos(0.2f, 6.3f, 2.820001f);
				model.setLeftHandRot(0, 30, 0);
				model.setRightHandPos(-12f, 0.3199976f, -3.599999f);
				model.setRightHandRot(10, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
				// Registers MP40Mag at index 0 and Mag1 at index 1, the same pair every branch of
				// this family writes.
				gzModel.setAmmoType("MP40Mag", 0);
				gzModel.setAmmoType("Mag1", 1);
			}
			break;
			
			// Differs from austen in flame position (14.4, -5.5, 0 against 16.3, -6, 0), eject y
			// (-4.999994 against -5.399994) and left hand x (4.8 against 0.2).
			case "stenmkv":
			{
				model.scale = 1.2f;
				model.setSPos(8.0f, -2.1f, -0.185f);
				model.setMOff(0.0f, 0.0f, 0.0f);
				model.setTPOff(2f, -1.3f, 0f);
				model.setFlamePos(14.4F, -5.5F, 0);
				model.setEjectPos(6.6f, -4.999994f, -0.6999964f);
				model.setLeftHandPos(4.8f, 6.3f, 2.820001f);
				model.setLeftHandRot(0, 30, 0);
				model.setRightHandPos(-12f, 0.3199976f, -3.599999f);
				model.setRightHandRot(10, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
				gzModel.setAmmoType("MP40Mag", 0);
				gzModel.setAmmoType("Mag1", 1);
			}
			break;
			
			// Left hand rotation is zero here, unlike the y rotation of 30 in austen and stenmkv.
			case "stenmkvi":
			{
				model.scale = 1.2f;
				model.setSPos(8.0f, -2.1f, -0.185f);
				model.setMOff(0.0f, 0.0f, 0.0f);
				model.setTPOff(2f, -1.3f, 0f);
				model.setFlamePos(10.6f, -5.5f, 0f);
				model.setEjectPos(6.6f, -4.999994f, -0.6999964f);
				model.setLeftHandPos(1.300002f, 6.6f, 4.12f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-12f, 0.3199976f, -3.599999f);
				model.setRightHandRot(10, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
				gzModel.setAmmoType("MP40Mag", 0);
				gzModel.setAmmoType("Mag1", 1);
			}
			break;
			
			// sten and stenmk3 use a right hand y of 0.3, where the other branches of this family
			// use 0.3199976.
			case "sten":
			case "stenmk3":
			{
				model.scale = 1.2f;
				model.setSPos(8.0f, -2.1f, -0.185f);
				model.setMOff(0.0f, 0.0f, 0.0f);
				model.setTPOff(2f, -1.3f, 0f);
				model.setFlamePos(16.4f, -5.5f, 0.1f);
				model.setEjectPos(6.6f, -4.999994f, -0.6999964f);
				model.setLeftHandPos(1.5f, 6.6f, 3.520001f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-12f, 0.3f, -3.599999f);
				model.setRightHandRot(10, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
				gzModel.setAmmoType("MP40Mag", 0);
				gzModel.setAmmoType("Mag1", 1);
			}
			break;
			
			// The label contains a hyphen, so it matches only a name that lowercases to exactly
			// vg1-5.
			case "vg1-5":
			{
				model.scale = 1.8f;
				model.setSPos(6f, -1f, 0.54f);
				model.setMOff(-10.0f, 1.0f, 0);
				model.setTPOff(-1.5f, -0.6f, 0);
				model.setFlamePos(16.49999f, -5.0f, -0.2f);
				model.setEjectPos(6.6f, -4.499999f, -0.7f);
				model.setLeftHandPos(3.0f, 7.0f, 4.5f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-12f, 0f, -2.5f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
			}
			break;
			
			// sturmgewehr and mkb42 share every value; MGOff is written as zeros.
			case "sturmgewehr":
			case "mkb42":
			{
				model.scale = 1.5f;
				model.setSPos(6f, 1.25f, -0.24f);
				model.setMOff(0.0f, 3.5f, 0);
				model.setTPOff(2f, 0f, 0f);
				model.setFlamePos(17.10003f, -7.800602f, 0.1f);
				model.setEjectPos(3.5f, -5.3f, -1.2f);
				model.setLeftHandPos(4.099999f, 6.869998f, 2.020004f);
				model.setLeftHandRot(10, 0, 0);
				model.setRightHandPos(-11f, -0.72f, -2.899999f);
				model.setRightHandRot(5, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
			}
			break;
			
			// Close to welgun, but SPos y is -2.1 instead of -2.375, MOff y is -1 and the flame
			// position is (16.4, -5.5, 0.1).
			case "mp3008":
			{
				model.scale = 1.2f;
				model.setSPos(8.0f, -2.1f, -0.185f);
				model.setMOff(0.0f, -1.0f, 0.0f);
				model.setTPOff(0f, 0f, 0f);
				model.setFlamePos(16.4f, -5.5f, 0.1f);
				model.setEjectPos(6.6f, -4.999994f, -0.6999964f);
				model.setLeftHandPos(1.5f, 6.62f, 3.520001f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-12f, 0.3199976f, -3.599999f);
				model.setRightHandRot(10, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
			}
			break;
			
			// The eject position is all zeros and the left hand is rotated -6 on its first axis.
			case "mas38":
			{
				model.scale = 0.8f;
				model.setSPos(6.0f, -1.475f, -1.52f);
				model.setMOff(-4.0f, -1.8f, 0.25f);
				model.setTPOff(0.0f, -2.0f, -0.5f);
				model.setFlamePos(31.3809f, -7.397869f, 0.2659179f);
				model.setEjectPos(0, 0, 0);
				model.setLeftHandPos(0.3f, 7f, 3.8f);
				model.setLeftHandRot(-6f, 0.0f, 0.0f);
				model.setRightHandPos(-9.463307f, 0.72f, -2.0f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0f, 0f, 0f);
			}
			break;
			
			// fg42 and fg42v1 share every value, including the two ammo types.
			case "fg42":
			case "fg42v1":
			{
				model.scale = 0.8f;
				model.setSPos(5.0f, -3.55f, 4.090000f);
				model.setMOff(4.0f, -1.0f, 0.0f);
				model.setTPOff(2.5f, -2.5f, -1.5f);
				model.setFlamePos(31.20005f, -5.3f, -3.5f);
				model.setEjectPos(-1.499999f, -4.599998f, -5.2f);
				model.setLeftHandPos(4f, 8.5f, 1.9f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-7.5f, 2.12f, -5.2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(-11f, -2.6f, 1.5f);
				// Call order is again not index order: Mag registers at index 1 before Mag1 at
				// index 0.
				gzModel.setAmmoType("Mag", 1);
				gzModel.setAmmoType("Mag1", 0);
			}
			break;
			
			// Matches lanchester except TPOff y (0.2 here).
			case "mp18":
			{
				model.scale = 1.4f;
				model.setSPos(7.0f, 0.05f, -0.27f);
				model.setMOff(0f, 2.5f, 0f);
				model.setTPOff(4f, 0.2f, 0f);
				model.setFlamePos(11.4f, -7.300001f, 0.1f);
				model.setEjectPos(4.200001f, -6.600002f, -0.5000003f);
				model.setLeftHandPos(0, 6, 2.5f);
				model.setLeftHandRot(10, 0, 0);
				model.setRightHandPos(-12f, -1f, -3f);
				model.setRightHandRot(5, 0, 0);
				model.setMGOff(0f, 0f, 0f);
			}
			break;
			
			// Against mp18, TPOff x drops to 3, flame x moves to 11.82499 and eject x to 4.9;
			// everything else is equal.
			case "mp28":
			case "mp34":
			{
				model.scale = 1.4f;
				model.setSPos(7.0f, 0.05f, -0.27f);
				model.setMOff(0f, 2.5f, 0f);
				model.setTPOff(3f, 0.2f, 0f);
				model.setFlamePos(11.82499f, -7.300001f, 0.1f);
				model.setEjectPos(4.9f, -6.600002f, -0.5000003f);
				model.setLeftHandPos(0, 6, 2.5f);
				model.setLeftHandRot(10, 0, 0);
				model.setRightHandPos(-12f, -1f, -3f);
				model.setRightHandRot(5, 0, 0);
				model.setMGOff(0f, 0f, 0f);
			}
			break;
			
			// The three labels, mp401 included, share one body.
			case "mp38":
			case "mp40":
			case "mp401":
			{
				model.scale = 1.4f;
				model.setSPos(9.0f, 0.3f, -0.27f);
				model.setMOff(0f, 2.5f, 0f);
				model.setTPOff(4f, 0.0f, 0f);
				model.setFlamePos(14.57501f, -7.300001f, 0.1f);
				model.setEjectPos(4.599999f, -6.899999f, -0.3999999f);
				model.setLeftHandPos(2.599999f, 7.269998f, 1.420004f);
				model.setLeftHandRot(10, 0, 0);
				model.setRightHandPos(-11f, -0.72f, -2.899999f);
				model.setRightHandRot(5, 0, 0);
				model.setMGOff(0f, 0f, 0f);
			}
			break;
			
			// MOff x -6.5 and eject x 11.59999 set this apart from the mp branches above.
			case "ermaemp":
			{
				model.scale = 1.5f;
				model.setSPos(2.0f, -3.25f, -0.23f);
				model.setMOff(-6.5f, 2.0f, 0.0f);
				model.setTPOff(0f, 0f, 0f);
				model.setFlamePos(18.7f, -5.699999f, 0.0f);
				model.setEjectPos(11.59999f, -4.8f, -0.7f);
				model.setLeftHandPos(1.400001f, 8.519998f, 3.420001f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-12f, 0f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
			}
			break;
			
			// Shares scale, SPos and MOff with mg34 but writes no gzModel values, and TPOff x is 1
			// instead of 2.
			case "mg13":
			{
				model.scale = 1.7f;
				model.setSPos(-2f, -2.375f, 0.5f);
				model.setMOff(-3f, 4.5f, 0f);
				model.setTPOff(1f, 0f, 0f);
				model.setFlamePos(20.00002f, -5.400001f, -0.2f);
				model.setEjectPos(4.999999f, -5.05f, -0.6999999f);
				model.setLeftHandPos(1.1f, 8.369998f, 2.420004f);
				model.setLeftHandRot(10, 0, 0);
				model.setRightHandPos(-11f, 0.18f, -2.899999f);
				model.setRightHandRot(5, 0, 0);
				model.setMGOff(3f, -5.85f, 0f);
			}
			break;
			
			// MGOff x of -15 is the most negative MGOff x in this method.
			case "type97":
			{
				model.scale = 1.2f;
				model.setSPos(0.0f, -2.375f, 2.675f);
				model.setMOff(2f, 0.25f, -1.24f);
				model.setTPOff(2f, -1f, 0f);
				model.setFlamePos(32.40001f, -5.8f, 0.2f);
				model.setEjectPos(5.9f, -3.3f, 0.09999999f);
				model.setLeftHandPos(6.499999f, 7.119998f, 3.420001f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-8.499993f, 0.72f, -4.5f);
				model.setRightHandRot(10, 0, 0);
				model.setMGOff(-15f, -6f, 2f);
			}
			break;
			
			// type99 and type96 share every value; MGOff is (-9, -6, 0).
			case "type99":
			case "type96":
			{
				model.scale = 1.2f;
				model.setSPos(2f, -1.9f, -1.475f);
				model.setMOff(0f, 0f, 0f);
				model.setTPOff(2f, -1f, 0f);
				model.setFlamePos(32.20002f, -5.8f, 0.2f);
				model.setEjectPos(4.400002f, -5.299998f, -0.5f);
				model.setLeftHandPos(6.499999f, 7.119998f, 3.420001f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-7.299994f, 0.72f, -3.800001f);
				model.setRightHandRot(10, 0, 0);
				model.setMGOff(-9f, -6f, 0f);
			}
			break;
			
			// MOff x is -21; type2 and type2b go further, to -31.
			case "type100":
			case "type10044":
			{
				model.scale = 0.8f;
				model.setSPos(6.0f, -2.4f, -3.545f);
				model.setMOff(-21.0f, 0.5f, -3f);
				model.setTPOff(-3.0f, -1.0f, 1.5f);
				model.setFlamePos(44.14998f, -8.85f, 5.400001f);
				model.setEjectPos(27.3f, -8.099999f, 4.3f);
				model.setLeftHandPos(3.59999f, 7.0f, 6.0006f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-10.35f, -0.530001f, 0.35f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0f, 0f, 0f);
			}
			
			break;	
			
			case "typehei":
			{
				model.scale = 1.8f;
				model.setSPos(2.0f, -2.6f, -0.0f);
				model.setMOff(0.0f, 4.0f, 0.0f);
				model.setTPOff(0.0f, 0.0f, 0f);
				model.setFlamePos(21.8f, -5.0f, 0.0f);
				model.setEjectPos(2.100002f, -5.099999f, -0.2f);
				model.setLeftHandPos(7.0f, 7.2f, 3.4f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-8.999995f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(5.0f, -7f, 0f);
			}
			break;	
			
			// type2 and type2b share MOff (-31, 0.5, -3), TPOff (-11, 0, 3) and left hand
			// rotation, but differ elsewhere.
			case "type2":
			{
				model.scale = 0.9f;
				model.setSPos(13.0f, -0.8f, -4.36f);
				model.setMOff(-31.0f, 0.5f, -3f);
				model.setTPOff(-11.0f, 0.0f, 3f);
				model.setFlamePos(40.75f, -8.85f, 5.400001f);
				model.setEjectPos(28.99999f, -7.8f, 4.600001f);
				model.setLeftHandPos(1f, 7f, 6.5f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-4f, -1f, -1f);
				model.setRightHandRot(10f, 0f, 0f);
				model.setMGOff(0f, 0f, 0f);
			}
			
			break;	
			
			// Against type2, SPos moves to (10, -1.2), the left hand x becomes 2 and the right
			// hand becomes (-9.5, -1.5, -1.2).
			case "type2b":
			{
				model.scale = 0.9f;
				model.setSPos(10f, -1.2f, -4.36f);
				model.setMOff(-31f, 0.5f, -3f);
				model.setTPOff(-11f, 0f, 3f);
				model.setFlamePos(39.75002f, -8.85f, 5.450001f);
				model.setEjectPos(27.69999f, -8.300001f, 4.700001f);
				model.setLeftHandPos(2f, 7f, 6.5f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-9.5f, -1.5f, -1.2f);
				model.setRightHandRot(10f, 0f, 0f);
				model.setMGOff(0f, 0f, 0f);
			}
			
			break;	
			
			// avtomat and avs36 share the eject position and both hands; they differ in SPos,
			// MOff, TPOff and flame position.
			case "avtomat":
			{
				model.scale = 1.6f;
				model.setSPos(2.5f, -2.8f, 0.23f);
				model.setMOff(0.0f, 2.8f, 0f);
				model.setTPOff(1.0f, 0.1f, 0f);
				model.setFlamePos(19.0f, -5.2f, -0.1f);
				model.setEjectPos(2.9f, -5.199998f, -0.2999999f);
				model.setLeftHandPos(4.499999f, 7.2f, 3.70001f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-8.999995f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0f, 0f, 0f);
			}
			
			break;
			
			// MOff x -5 and flame x 21.40002 are the main departures from avtomat.
			case "avs36":
			{
				model.scale = 1.6f;
				model.setSPos(3.0f, -2.7f, 0.23f);
				model.setMOff(-5.0f, 3.0f, 0f);
				model.setTPOff(2.0f, -0.5f, 0f);
				model.setFlamePos(21.40002f, -5.4f, 0f);
				model.setEjectPos(2.9f, -5.199998f, -0.2999999f);
				model.setLeftHandPos(4.499999f, 7.2f, 3.70001f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-8.999995f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0f, 0f, 0f);
			}
			
			break;
			
			// MGOff (-1, -9, 2) shares its y of -9 with charlton.
			case "as44":
			{
				model.scale = 1.6f;
				model.setSPos(7.0f, -3.0f, 1.15f);
				model.setMOff(-2.0f, 5.0f, -2f);
				model.setTPOff(1.0f, 1.2f, 0f);
				model.setFlamePos(18.05002f, -6.200005f, 0.3f);
				model.setEjectPos(2.1f, -5.650001f, -0.15f);
				model.setLeftHandPos(2f, 8f, 3.8f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-12f, 0f, -2.7f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(-1f, -9f, 2f);
			}
			
			break;
			
			// Scale 1 with SPos x -8; MGOff is (-8, -4, 0).
			case "rpd":
			{
				model.scale = 1.0f;
				model.setSPos(-8f, -3.1f, 0.415f);
				model.setMOff(-4f, 0.75f, 0f);
				model.setTPOff(0.8f, -1.4f, -0.25f);
				model.setFlamePos(35.19999f, -5f, 0.0f);
				model.setEjectPos(10.2f, -6.099999f, -0.9000001f);
				model.setLeftHandPos(6.700008f, 7.819997f, 3.420001f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-8.799994f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(-8f, -4f, 0f);
			}
			
			break;
			
			// Shares TPOff (0.8, -1.4, -0.25) and the eject position with rpd but places both
			// hands differently, with left hand rotation (-40, 0, -20).
			case "rd44":
			{
				model.scale = 1.0f; 
				model.setSPos(4f, 2.7f, -4.6f); 
				model.setMOff(-14f, -5f, 5f);
				model.setTPOff(0.8f, -1.4f, -0.25f);
				model.setFlamePos(31.0f, -6.6f, -0.3f);
				model.setEjectPos(10.2f, -6.099999f, -0.9000001f);
				model.setLeftHandPos(2f, 2f, 12f);
				model.setLeftHandRot(-40f, 0f, -20f);
				model.setRightHandPos(-15f, -3f, 0.5f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(4.0f,0.6f,-5.0f);
			}
			
			break;
			
			// The left hand pose (0, 4.5, 8.52) rotated -35 recurs in histandard.
			case "tt33":
			{
				model.scale = 1.0f;
				model.setSPos(8.8f, -2.88f, 0.16f);
				model.setMOff(0.0f, 0.0f, 0.0f);
				model.setTPOff(-1.0f, 0f, 0f);
				model.setFlamePos(12.67501f, -5.000004f, -0.05f);
				model.setEjectPos(0, 0, 0);
				model.setLeftHandPos(0f, 4.5f, 8.52f);
				model.setLeftHandRot(-35, 0, 0);
				model.setRightHandPos(-7f, 0.72f, -2.9f);
				model.setRightHandRot(5f, 0f, 0f);
				model.setMGOff(0.0f, 0.0f, 0.0f);
			}
			
			break;
			
			// ppd34 and ppd40 share every value and make no setMGOff call.
			case "ppd34":
			case "ppd40":
			{
				model.scale = 2.0f;
				model.setSPos(1.0f, -1.98f, -0.3f);
				model.setMOff(-7.0f, 6f, 0f);
				model.setTPOff(-2f, 0.5f, 0f);
				model.setFlamePos(14.2f, -5.7f, 0.15f);
				model.setEjectPos(6.999998f, -5.199998f, -0.3f);
				model.setLeftHandPos(2.0f, 7.0f, 4.0f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-8.699994f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				// Registers Mag at index 0 and Drum at index 1, the same pair ppsh writes.
				gzModel.setAmmoType("Mag", 0);
				gzModel.setAmmoType("Drum", 1);
			}

			break;
			
			// Same ammo pair as the ppd branch, but ppsh writes MGOff as zeros.
			case "ppsh":
			{
				model.scale = 1.2f;
				model.setSPos(1.0f, -2.0f, -0.81f);
				model.setMOff(-7f, 1.0f, 0f);
				model.setTPOff(0.0f, -1.0f, 0f);
				model.setFlamePos(22.90001f, -6.6f, 0.4f);
				model.setEjectPos(8.399998f, -6.399998f, 0.2f);
				model.setLeftHandPos(-1.0f, 7.0f, 4.0f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-10f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0f, 0f, 0f);
				
				gzModel.setAmmoType("Mag", 0);
				gzModel.setAmmoType("Drum", 1);
			}

			break;
			
			// Five mosin names share scale, MOff, TPOff, eject, hands and the bolthandle1 offset;
			// only the flame position, and SPos for mosinlr, vary.
			case "mosin":
			case "mosinpu":
			case "mosinm44":
			case "mosinm38":
			case "mosinlr":
			{
				model.scale = 1.2f;
				model.setSPos(0f, -1.75f, 0.01f);
				model.setMOff(-5f, 0f, -0.1f);
				model.setTPOff(0f, -1.5f, 0f);
				
				// equalsIgnoreCase tests the original name, so these arms match whatever capitals
				// it carries. Trace: mosinm44 and mosinm38 get flame x 30.60002, mosinlr gets
				// 43.60002, and mosin and mosinpu fall to 40.30001.
				if (gun.resourceName.equalsIgnoreCase("mosinm44") || gun.resourceName.equalsIgnoreCase("mosinm38"))
    		    {
    		    	model.setFlamePos(30.60002f, -5.3f, 0.0f);
    		    }
    		    else if (gun.resourceName.equalsIgnoreCase("mosinlr"))
    		    {
    		    	model.setFlamePos(43.60002f, -5.3f, 0.0f);
    		    	// This second setSPos must follow the shared one above it; if it ran first,
    		    	// the shared call would overwrite it and mosinlr would end with y -1.75
    		    	// instead of -2.5.
    		    	model.setSPos(0f, -2.5f, 0.01f);
    		    }
    		    else
    		    {
    		    	model.setFlamePos(40.30001f, -5.3f, 0.0f);
    		    }
				
				model.setEjectPos(6.300002f, -4.6f, -0.8000001f);
				model.setLeftHandPos(7.5f, 7.12f, 3.42f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-9f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				// The only branch that sets bolthandle1. No setMGOff runs for any mosin name.
				gzModel.setOffset("bolthandle1", 0.05f, -5f, 5.0646f);
			}
			
			break;
			
			// MOff (-5, 2.3, 0) matches cr19182 and the berthier group; the right hand x of -13 is
			// further back than theirs.
			case "enfieldm1917":
			{
				model.scale = 1.6f;
				model.setSPos(7.0f, -1.96f, -0.79f);
				model.setMOff(-5.0f, 2.3f, 0f);
				model.setTPOff(3f, -0.5f, 0f);
				model.setFlamePos(23.49999f, -5.3f, 0.3f);
				model.setEjectPos(1.9f, -5.199999f, -0.1f);
				model.setLeftHandPos(2f, 7.0f, 5f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-13f, 0.42f, -2.3f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0f, 0f, 0f);
			}
			
			break;
			
			// wm1907fr and wm1907 share every value and make no setMGOff call.
			case "wm1907fr":
			case "wm1907":
			{
				model.scale = 1.6f;
				model.setSPos(3.0f, -2.55f, 0.25f);
				model.setMOff(-3f, 2.5f, 0f);
				model.setTPOff(2.0f, -0.25f, 0f);
				model.setFlamePos(20.8f, -5.2f, -0.1f);
				model.setEjectPos(2.9f, 4.9f, -1.2f);
				model.setLeftHandPos(3.1f, 7.2f, 3.5f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-12f, 0.1f, -2f);
				model.setRightHandRot(0, 0, 0);
			}
			
			break;
			
			// Hands sit close to ross's: left (6.000001, 6.8, 4.4) and right (-8.999995, 0.52,
			// -2).
			case "wm70":
			{
				model.scale = 1.6f;
				model.setSPos(-0.8f, -2.0f, -0.75f);
				model.setMOff(0f, 2.3f, 0f);
				model.setTPOff(3.0f, -0.5f, 0f);
				model.setFlamePos(26.10001f, -5.4f, 0.3f);
				model.setEjectPos(1.500002f, -5.099999f, -0.5f);
				model.setLeftHandPos(6.000001f, 6.8f, 4.4f);
				model.setLeftHandRot(0, 0, 0);
				model.setRightHandPos(-8.999995f, 0.52f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0f, 0f, 0f);
			}
			
			break;
			
			// frommer and frommer_auto share every value, with the left hand at (0, 6.5, 8.52)
			// rotated -35, as in union.
			case "frommer":
			case "frommer_auto":
			{
				model.scale = 2.25f;
				model.setSPos(8f, -3.77f, -0.175f);
				model.setMOff(-7.5f, 7.5f, 0f);
				model.setTPOff(-2f, 1.0f, 0f);
				model.setFlamePos(12.49999f, -4.899999f, 0f);
				model.setEjectPos(3.999999f, -5f, -0.5f);
				model.setLeftHandPos(0f, 6.5f, 8.52f);
				model.setLeftHandRot(-35, 0, 0);
				model.setRightHandPos(-6.999995f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0f, 0f, 0f);
			}
			
			break;
			
			// Negative eject x (-3.099998) and a small flame x (8.675001).
			case "hinokomp":
			{
				model.scale = 1.2f;
				model.setSPos(8.0f, -2.7f, -0.01f);
				model.setMOff(1.7f, 0f, 0f);
				model.setTPOff(3f, -1f, 0f);
				model.setFlamePos(8.675001f, -5.650006f, 0.0f);
				model.setEjectPos(-3.099998f, -5.399998f, -0.1999999f);
				model.setLeftHandPos(-4.0f, 9.0f, 2.0f);
				model.setLeftHandRot(10, 0, 0);
				model.setRightHandPos(-11f, -0.7f, -3f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0f, 0f, 0f);
			}
			
			break;
			
			// Uses scale 0.8, with the same left hand pose as tt33.
			case "histandard":
			{
				model.scale = 0.8f;
				model.setSPos(10.8f, -3.75f, 0.11f);
				model.setMOff(-2.0f, -1.0f, 0f);
				model.setTPOff(0.0f, -2f, 0f);
				model.setFlamePos(22.80002f, -6.299999f, 0.0f);
				model.setEjectPos(4.3f, -6.399999f, -1.6f);
				model.setLeftHandPos(0f, 4.5f, 8.52f);
				model.setLeftHandRot(-35, 0, 0);
				model.setRightHandPos(-7f, 0.72f, -2.9f);
				model.setRightHandRot(0f, 0f, 0f);
				model.setMGOff(0.0f, 0.0f, 0.0f);
			}
			
			break;
			
			// Four luger names share one body, which is the only one that writes fields on model
			// directly besides scale.
			case "lugernaval":
			case "luger":
			case "luger_ww1":
			case "luger_0629":
			{
				model.scale = 1.2f;
				// No other branch writes whOffX or whOffY, so for every other gun they keep their
				// prior values.
				model.whOffX = 0.3125f;
				model.whOffY = 0.0625f;
				model.setSPos(8.8f, -2.60f, 0.0f);
				model.setMOff(0.0f, 1.3f, 0f);
				model.setTPOff(3f, -0.5f, 0f);
				model.setFlamePos(6.899996f, -6.9f, 0.0f);
				model.setEjectPos(0.2500004f, -6.749998f, -0.1999999f);
				model.setLeftHandPos(-3.5f, 8.4f, 2.420004f);
				model.setLeftHandRot(10, 0, 0);
				model.setRightHandPos(-11f, -0.72f, -2.899999f);
				model.setRightHandRot(5, 0, 0);
				model.setMGOff(0.0f, 0.0f, 0.0f);
				// Offsets two named parts, action and cact; no other branch uses those names.
				gzModel.setOffset("action", 0f, 3.9f, 6.8f);
				gzModel.setOffset("cact", 0f, 0.25f, 6.5875f);
			}
			
			break;
			
			// Seven springfield names share everything except SPos, which the test below chooses.
			case "springfield":
			case "springfieldex":
			case "springfielda1":
			case "springfielda1ex":
			case "springfieldbush":
			case "springfielda4":
			case "springfielda4ex":
			{
				model.scale = 1.8f;
				// contains runs on the name as stored, not lowercased. springfielda1 and
				// springfielda1ex contain springfielda1, and springfieldbush contains itself, so
				// those three get (0.5, -2.8, 0.225). springfield, springfieldex, springfielda4
				// and springfielda4ex get (-1.3, -2.6, 0.24), since springfielda4 does not contain
				// springfielda1.
				if (gun.resourceName.contains("springfielda1") || gun.resourceName.contains("springfieldbush")) model.setSPos(0.5f, -2.8f, 0.225f);
				else model.setSPos(-1.3f, -2.6f, 0.24f);
				model.setMOff(0.0f, 4.5f, -1.2f);
				model.setTPOff(2.0f, 0.0f, 0f);
				model.setFlamePos(23.6f, -5.3f, 0.3f);
				model.setEjectPos(2.4f, -5.1f, -0.5f);
				model.setRightHandPos(-10f, 0.42f, -2.3f);
				model.setRightHandRot(0, 0, 0);
				model.setLeftHandPos(5f, 7.5f, 3.52f);
				model.setLeftHandRot(0, 0, 0);
				
				// Has the same bolt1 x as the enfield group (0.35) but a different y and z. The
				// springfield branch makes no setMGOff call.
				gzModel.setOffset("bolt1", 0.350f, -0.725f, 4.8950f);
			}
			break;
			
			// Scale 2.7 with MOff (-11, 10, 0); no setMGOff call.
			case "m1941johnson":
			{
				model.scale = 2.7f;
				model.setSPos(7.0f, 1.65f, 0.9f);
				model.setMOff(-11.0f, 10.0f, 0f);
				model.setTPOff(-1.0f, 1.7f, 0f);
				model.setFlamePos(17.2f, -6.0f, -0.2f);
				model.setEjectPos(3.88f, -5.0f, -0.55f);
				model.setRightHandPos(-11f, 0.2f, -3f);
				model.setRightHandRot(5, 0, 0);
				model.setLeftHandPos(1f, 8f, 2f);
				model.setLeftHandRot(10, 0, 0);
			}
			break;
			
			// Shares scale, MOff, both hand poses and the right hand rotation (5, 0, -5) with
			// trenchgun, and makes no setMGOff call.
			case "bauto5":
			{
				model.scale = 1.6f;
				model.setSPos(9.0f, -0.9f, -0.065f);
				model.setMOff(-6.0f, 2.0f, 0f);
				model.setTPOff(3f, 0f, 0f);
				model.setFlamePos(21.9f, -6.5f, 0.0f);
				model.setEjectPos(0.825f, -5.375f, -0.45f);
				model.setRightHandPos(-11f, -0.1f, -3f);
				model.setRightHandRot(5, 0, -5f);
				model.setLeftHandPos(4f, 7.4f, 2.5f);
				model.setLeftHandRot(10, 0, 0);
			}
			break;

			// Registers Mag1 at index 0 and Mag2 at index 1 for both carbine names; no setMGOff
			// call.
			case "m1carbine":
			case "m1carbinepara":
			{
				model.scale = 1.75f;
				model.setSPos(1.0f, -3.75f, -0.01f);
				model.setMOff(-5.0f, 3.6f, 0f);
				model.setTPOff(1.0f, -0.8f, 0f);
				model.setFlamePos(21.7f, -5.0f, 0f);
				model.setEjectPos(5.9f, -3.9f, 0.6f);
				model.setRightHandPos(-9f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setLeftHandPos(3.5f, 7.8f, 4.0f);
				model.setLeftHandRot(0, 0, 0);
				gzModel.setAmmoType("Mag1", 0);
				gzModel.setAmmoType("Mag2", 1);
			}
			
			break;
			
			// colt and colt_auto share everything except the left hand position chosen below; no
			// setMGOff call.
			case "colt":
			case "colt_auto":
			{
				model.scale = 2.25f;
				model.setSPos(10f, -3.12f, -0.18f);
				model.setMOff(-3f, 6.8f, 0f);
				model.setTPOff(0.0f, 0.5f, 0f);
				model.setFlamePos(7f, -4f, 0.0f);
				model.setEjectPos(3f, -5f, -0.5f);
				model.setRightHandPos(-7f, 0.72f, -2f);
				model.setRightHandRot(0, 0, 0);
				
				// colt_auto gets the left hand at (1.5, 5.5, 8.52) and colt at (0, 6.5, 8.52).
				// Both arms set the same rotation, -35.
				if (gun.resourceName.equalsIgnoreCase("colt_auto")) {
					model.setLeftHandPos(1.5f, 5.5f, 8.52f);
					model.setLeftHandRot(-35, 0, 0);
				} else {
					model.setLeftHandPos(0f, 6.5f, 8.52f);
					model.setLeftHandRot(-35, 0, 0);
				}
			}
			
			break;
			
			// Against bauto5, SPos z is -0.05 instead of -0.065 and TPOff is (3.5, -0.2, 0). Flame
			// and eject also differ.
			case "trenchgun":
			{
				model.scale = 1.6f;
				model.setSPos(9.0f, -0.9f, -0.05f);
				model.setMOff(-6.0f, 2.0f, 0f);
				model.setTPOff(3.5f, -0.2f, 0f);
				model.setFlamePos(17.1f, -6.3f, 0.0f);
				model.setEjectPos(1f, -5.5f, -0.45f);
				model.setRightHandPos(-11f, -0.1f, -3f);
				model.setRightHandRot(5, 0, -5f);
				model.setLeftHandPos(4f, 7.4f, 2.5f);
				model.setLeftHandRot(10, 0, 0);
			}
			
			break;
			
			// Makes only eight setter calls. Both hand rotations and MGOff are not written, so
			// they keep their earlier values.
			case "greasegun":
			{
				model.scale = 1.5f;
				model.setSPos(8.0f, -1.4f, -0.47f);
				model.setMOff(8.0f, 0f, 0f);
				model.setTPOff(6f, -1.1f, 0f);
				model.setFlamePos(10.9f, -4.9f, 0.3f);
				model.setEjectPos(1.4f, -4.9f, -0.5f);
				model.setLeftHandPos(2.3f, 7.62f, 4.22f);
				model.setRightHandPos(-10f, 0.72f, -2f);
			}
			
			break;	
			
			// Writes a full set of values with zero hand rotations and zero MGOff, but registers
			// no ammo types.
			case "thompsonann":
			{
				model.scale = 1.2f;
				model.setSPos(11.0f, -1.6f, -0.19f);
				model.setMOff(0.0f, -0.5f, 0.0f);
				model.setTPOff(1f, -1.5f, 0f);
				model.setFlamePos(16.79998f, -6.099998f, 0.15f);
				model.setEjectPos(3.999999f, -5.4f, -0.4999996f);
				model.setLeftHandPos(6.8f, 7.4f, 3.420001f);
				model.setLeftHandRot(0f, 0f, 0f);
				model.setRightHandPos(-8.999995f, 0.1f, -2f);
				model.setRightHandRot(0, 0, 0);
				model.setMGOff(0f, 0f, 0f);
			}
			break;
			
			// Skips both hand rotations and MGOff, unlike thompsonann, and registers Mag2 at index
			// 0 and Mag1 at index 1.
			case "thompsonm1a1":
			{
				model.scale = 1.2f;
				model.setSPos(11.0f, -1.4f, -0.19f);
				model.setMOff(0.0f, -0.5f, 0.0f);
				model.setTPOff(1.7f, -1.5f, 0f);
				model.setFlamePos(19.4f, -6.1f, 0.15f);
				model.setEjectPos(4f, -5.5f, 0.4f);
				model.setLeftHandPos(6.5f, 7.2f, 4f);
				model.setRightHandPos(-9f, 0.1f, -2f);
				gzModel.setAmmoType("Mag1", 1);
				gzModel.setAmmoType("Mag2", 0);
			}
			
			break;
			
			// Right hand rotation of -12 and MGOff (14, -6.6, 2).
			case "mendoza":
			{
				model.scale = 2.2f;
				model.setSPos(9.0f, -1.36f, 0.84f);
				model.setMOff(1.0f, 8.0f, -2f);
				model.setTPOff(1f, 1.5f, 0f);
				model.setFlamePos(15.65002f, -7.000008f, 0.35f);
				model.setEjectPos(-0.3000001f, -5.625001f, 0.4f);
				model.setLeftHandPos(2f, 7f, 3.8f);
				model.setLeftHandRot(0f, 0f, 0f);
				model.setRightHandPos(-12f, 0f, -2.7f);
				model.setRightHandRot(-12, 0, 0);
				model.setMGOff(14.0f, -6.6f, 2.0f);
			}
			
			break;
			
			// Scale 3.0 ties garand for the largest, and the eject position (-13.7, 0, 0) is the
			// only one with a negative x that large.
			case "baraa":
			{
				model.scale = 3.0f;
				model.setSPos(6.0f, -0.03f, 0.17f);
				model.setMOff(-11.0f, 11.0f, 1.13f);
				model.setTPOff(0f, 2.2f, 0f);
				model.setFlamePos(12.9f, -5.399999f, -0.3f);
				model.setEjectPos(-13.7f, 0.0f, 0.0f);
				model.setLeftHandPos(4.300001f, 6.80f, 3.420001f);
				model.setLeftHandRot(0.0f, 0.0f, 0.0f);
				model.setRightHandPos(-11f, 0.22f, -2.0f);
				model.setRightHandRot(-11f, 0f, 0f);
				model.setMGOff(14.0f, -5.0f, 0f);
			}
			
			break;
			
			// Calls setMOff before setSPos; no hand rotation calls appear, so both rotations keep
			// their earlier values.
			case "bar":
			{
				model.scale = 1f;
				model.setMOff(-7f, -2f, -1f);
				model.setTPOff(0f, -2.2f, 0f);
				model.setSPos(3.0f, -3.8f, 0.395f);
				model.setFlamePos(37.8f, -5f, 0.4f);
				model.setEjectPos(9f, -4.2f, -0.225f);
				model.setLeftHandPos(3.0f, 8.0f, 4.0f);
				model.setRightHandPos(-9f, 0.7f, -2f);
				model.setMGOff(-8f, -2.4f, 2f);
			}
			break;
			
			// Five garand names share scale 3 with no hand rotations and no MGOff, so those three
			// values carry over from before the call.
			case "garand":
			case "garandt20":
			case "garandt20e2":
			case "garandt20e2s":
			case "garandt26":
			{
				model.scale = 3f;
				model.setMOff(-13.5f, 12f, 0.9f);
				model.setSPos(5f, -2.5f, 0.44f);
				model.setTPOff(-1f, 2.15f, -0.5f);
				model.setFlamePos(15.5f, -5.4f, -0.3f);
				model.setLeftHandPos(6.5f, 6.8f, 4f);
				model.setRightHandPos(-11f, 1f, -2.4f);
				model.setEjectPos(3.8f, -4.8f, -0.5f);
			}
			
			break;
			
			// Any name not listed above ends here, leaving both objects exactly as they were.
			default:
				break;
		}
	}

}
