/*
 * Client-side flame particle. The constructor sets speed, a random size and a 10 to 19 tick
 * lifetime, func_189213_a slows, lifts and grows it every tick, and func_180434_a draws a
 * white-tinted camera-facing quad that fades out. Size grows every tick while alpha falls with
 * age, so the flame is largest just as it vanishes.
 */
package ctb.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Flame of a flamethrower: flies with the given speed, slows, rises a little and grows, fully lit,
 * until it is gone after 10 to 19 ticks.
 */
@SideOnly(Side.CLIENT)
public class ParticleFlameThrower
  extends Particle
{
  /**
   * Position, texture and colour, in the order of the per-vertex calls in func_180434_a.
   */
  private static final VertexFormat VERTEX_FORMAT = new VertexFormat().func_181721_a(DefaultVertexFormats.field_181713_m).func_181721_a(DefaultVertexFormats.field_181715_o).func_181721_a(DefaultVertexFormats.field_181714_n);
  private static final ResourceLocation TEXTURE = new ResourceLocation("ctb:textures/particle/flame.png");
  private float scale;

  public ParticleFlameThrower(World worldIn, double xCoordIn, double yCoordIn, double zCoordIn, double xSpeedIn, double ySpeedIn, double zSpeedIn)
  {
    super(worldIn, xCoordIn, yCoordIn, zCoordIn, xSpeedIn, ySpeedIn, zSpeedIn);
    // The speeds are assigned again after super, so these fields hold exactly the given speeds.
    this.field_187129_i = xSpeedIn;
    this.field_187130_j = ySpeedIn;
    this.field_187131_k = zSpeedIn;
    // 0.2 to 0.3 at spawn. After 10 to 19 ticks of +0.05 it reaches 0.7 (0.2 + 10 × 0.05) up to
    // 1.25 (0.3 + 19 × 0.05).
    this.scale = 0.2F + this.field_187136_p.nextFloat() * 0.1F;
    this.field_70547_e = 10 + this.field_187136_p.nextInt(10);
  }

  /**
   * Speed drops 10% per tick, it rises 0.005 per tick and grows 0.05 per tick.
   */
  public void func_189213_a()
  {
    super.func_189213_a();
    this.field_187129_i *= 0.9D;
    // Vertical speed is damped, then lifted. Starting from 0 it goes 0.005, 0.0095, 0.01355, and
    // tends to 0.005 / (1 − 0.9) = 0.05 per tick.
    this.field_187130_j = this.field_187130_j * 0.9D + 0.005D;
    this.field_187131_k *= 0.9D;
    this.scale += 0.05F;
  }

  public int func_189214_a(float partialTicks)
  {
    // 240 sits in both the low and the high 16 bits: 240 + (240 << 16) = 15728880.
    return 240 | 240 << 16;
  }

  public void func_180434_a(BufferBuilder bufferIn, Entity entityIn, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ)
  {
    Minecraft.func_71410_x().func_110434_K().func_110577_a(TEXTURE);
    float x = (float)(this.field_187123_c + (this.field_187126_f - this.field_187123_c) * partialTicks - field_70556_an);
    float y = (float)(this.field_187124_d + (this.field_187127_g - this.field_187124_d) * partialTicks - field_70554_ao);
    float z = (float)(this.field_187125_e + (this.field_187128_h - this.field_187125_e) * partialTicks - field_70555_ap);
    float s = this.scale;
    // Alpha runs from 1 at spawn to 0 at the end of life. For example, field_70546_d 6 of
    // field_70547_e 12 gives 0.5. It uses the age of the last tick, not partialTicks, and the
    // float cast avoids integer division.
    float alpha = 1.0F - (float)this.field_70546_d / this.field_70547_e;
    // Blending is enabled so the alpha fades the quad.
    GlStateManager.func_179147_l();
    // Mode 7 is GL_QUADS. The draw at the end flushes the quad while TEXTURE is still bound.
    bufferIn.func_181668_a(7, VERTEX_FORMAT);
    // Colour is white, so the texture's own colours show, changed only by alpha.
    bufferIn.func_181662_b(x - rotationX * s - rotationXY * s, y - rotationZ * s, z - rotationYZ * s - rotationXZ * s).func_187315_a(1, 1).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
    bufferIn.func_181662_b(x - rotationX * s + rotationXY * s, y + rotationZ * s, z - rotationYZ * s + rotationXZ * s).func_187315_a(1, 0).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
    bufferIn.func_181662_b(x + rotationX * s + rotationXY * s, y + rotationZ * s, z + rotationYZ * s + rotationXZ * s).func_187315_a(0, 0).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
    bufferIn.func_181662_b(x + rotationX * s - rotationXY * s, y - rotationZ * s, z + rotationYZ * s - rotationXZ * s).func_187315_a(0, 1).func_181666_a(1.0F, 1.0F, 1.0F, alpha).func_181675_d();
    Tessellator.func_178181_a().func_78381_a();
  }

  public int func_70537_b()
  {
    // Layer 3 is the one in which the particle binds its texture and draws itself.
    return 3;
  }
}
