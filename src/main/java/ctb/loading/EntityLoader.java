/*
 * Registers the mod's nine custom entity classes with Forge's EntityRegistry when registerEntities
 * is called. Each gets a ctb: resource location, a numeric id, the CTB.instance mod object, a
 * tracking range, an update frequency and velocity updates switched on. Ids run 670 to 677, then
 * 700 for the falling block, and must stay distinct within the mod.
 */
package ctb.loading;

import ctb.CTB;
import ctb.entity.EntityArtillery;
import ctb.entity.EntityBullet;
import ctb.entity.EntityCTBFallingBlock;
import ctb.entity.EntityCTBZombie;
import ctb.entity.EntityFallschirmjagerCrate;
import ctb.entity.EntityGrenade;
import ctb.entity.EntityMachineGun;
import ctb.entity.EntityParachute;
import ctb.entity.EntitySoldier;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.EntityRegistry;

public class EntityLoader extends CTB {

    public static void registerEntities() {
        // The two numbers after CTB.instance are tracking range and update frequency. The bullet
        // is tracked out to 250 with updates every tick, while grenades and artillery shells
        // update only every 100 ticks.
        EntityRegistry.registerModEntity(new ResourceLocation("ctb:bullet"), EntityBullet.class, "ctbbullet", 670, CTB.instance, 250, 1,
                true);
        EntityRegistry.registerModEntity(new ResourceLocation("ctb:grenade"), EntityGrenade.class, "ctbgrenade", 671, CTB.instance, 80, 100,
                true);
        EntityRegistry.registerModEntity(new ResourceLocation("ctb:artillery"), EntityArtillery.class, "ctbartilleryshell", 672, CTB.instance, 40,
                100, true);
        EntityRegistry.registerModEntity(new ResourceLocation("ctb:mg"), EntityMachineGun.class, "ctbmachinegun", 673, CTB.instance, 40, 5,
                true);
        EntityRegistry.registerModEntity(new ResourceLocation("ctb:parachute"), EntityParachute.class, "ctbparachute", 674, CTB.instance, 40,
                20, true);
        if (!CTB.isServer()) {
            // Runs only when CTB.isServer() is false, so the static EntityBullet call with 10 is
            // made on clients alone.
            EntityBullet.func_184227_b(10D);
        }
        EntityRegistry.registerModEntity(new ResourceLocation("ctb:soldier"), EntitySoldier.class, "ctbsoldier", 675, CTB.instance, 250, 3,
                true);
        EntityRegistry.registerModEntity(new ResourceLocation("ctb:zombie"), EntityCTBZombie.class, "ctbzombie", 676, CTB.instance, 250, 3,
                true);
        EntityRegistry.registerModEntity(new ResourceLocation("ctb:fgcrate"), EntityFallschirmjagerCrate.class, "fallschirmjagercrate", 677,
                CTB.instance, 60, 1, true);


        EntityRegistry.registerModEntity(new ResourceLocation("ctb:fallingblock"), EntityCTBFallingBlock.class, "ctbfallingblock", 700,
                CTB.instance, 160, 20, true);
    }
}
