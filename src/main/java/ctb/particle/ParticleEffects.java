/*
 * Turns a particle name, matched without regard to case, into a new client particle and adds it
 * through mc.field_71452_i.func_78873_a. The world is read from mc at call time.
 */
package ctb.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.world.World;

public class ParticleEffects
{
  /**
   * These are captured once when the class loads, while spawnParticle reads the world from mc on
   * each call instead.
   */
  private static Minecraft mc = Minecraft.func_71410_x();
  private static World theWorld = mc.field_71441_e;
  private static TextureManager renderEngine = mc.field_71446_o;

  public static Particle spawnParticle(String par1Str, double par2, double par4, double par6, double par8, double par10, double par12)
  {
    // Delegates with a dis of 40.0.
    return spawnParticle(par1Str, par2, par4, par6, par8, par10, par12, 40.0D);
  }

  public static Particle spawnParticle(String par1Str, double par2, double par4, double par6, double par8, double par10, double par12, double dis)
  {
    if (par1Str.equalsIgnoreCase("WWBlood")) {      mc.field_71452_i.func_78873_a(new ParticleBlood(mc.field_71441_e, par2, par4, par6, par8, par10, par12));
    }
    if (par1Str.equalsIgnoreCase("FlameThrower")) {
      mc.field_71452_i.func_78873_a(new ParticleFlameThrower(mc.field_71441_e, par2, par4, par6, par8, par10, par12));
    }
    if (par1Str.equalsIgnoreCase("grenadesmoke")) {
        // Grenade smoke uses a maxSize of 1, so its scale grows no further than about 1.
        mc.field_71452_i.func_78873_a(new ParticleSmoke(mc.field_71441_e, par2, par4, par6, par8, par10, par12, 1));
    }
    // Every path returns null, even after a particle was added.
    return null;
  }
}
