/*
 * Client-only smoke puff that drifts, slows and swells over a long life. The constructor jitters
 * the start position and keeps nearly all of the passed velocity. It also picks one of four lsmoke
 * textures and a random angle, and sets a lifetime of 600 to 1199 ticks. Each tick, func_189213_a
 * saves the old position, moves by velocity, damps it and grows flameScale toward maxSize.
 * func_180434_a draws one camera-facing textured quad interpolated between old and new positions,
 * using its own texture and blend setup and flushing the tessellator right away. func_189214_a
 * raises block light as the particle ages.
 */
package ctb.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.IParticleFactory;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class ParticleSmoke
  extends Particle
{
    /**
     * Size multiplier for the quad. It starts at 1 - 0.5 * xSpeed (1.0 for zero x speed, 0.9 for
     * 0.2) and grows by 0.05 per tick while below maxSize.
     */
    private float flameScale;
    private final int maxSize;
    public int rotationPitch;
    private ResourceLocation TEXTURE_DEF;
    /**
     * Elements are appended in the order each vertex in func_180434_a writes them, so changing
     * either side alone misaligns the vertex data.
     */
    private static final VertexFormat VERTEX_FORMAT = new VertexFormat().func_181721_a(DefaultVertexFormats.field_181713_m).func_181721_a(DefaultVertexFormats.field_181715_o).func_181721_a(DefaultVertexFormats.field_181714_n).func_181721_a(DefaultVertexFormats.field_181716_p).func_181721_a(DefaultVertexFormats.field_181717_q).func_181721_a(DefaultVertexFormats.field_181718_r);
  

  public ParticleSmoke(World worldIn, double xCoordIn, double yCoordIn, double zCoordIn, double xSpeedIn, double ySpeedIn, double zSpeedIn, int maxSize)
  {
    super(worldIn, xCoordIn, yCoordIn, zCoordIn, xSpeedIn, ySpeedIn, zSpeedIn);
    // Whatever velocity the superclass constructor set is shrunk to 1% and the passed speed added,
    // so motion is almost exactly what the caller gave.
    this.field_187129_i = ((this.field_187129_i * 0.009999999776482582D) + xSpeedIn);
    this.field_187130_j = ((this.field_187130_j * 0.009999999776482582D) + ySpeedIn);
    this.field_187131_k = ((this.field_187131_k * 0.009999999776482582D) + zSpeedIn);
    // Each axis moves by the difference of two floats in [0, 1) times 0.05, an offset strictly
    // between -0.05 and 0.05.
    this.field_187126_f += (this.field_187136_p.nextFloat() - this.field_187136_p.nextFloat()) * 0.05F;
    this.field_187127_g += (this.field_187136_p.nextFloat() - this.field_187136_p.nextFloat()) * 0.05F;
    this.field_187128_h += (this.field_187136_p.nextFloat() - this.field_187136_p.nextFloat()) * 0.05F;
    this.flameScale = (1.0F - (float)xSpeedIn * 0.5F);
    this.field_70552_h = 1.0F;
    this.field_70553_i = 1.0F;
    this.field_70551_j = 1.0F;
    this.field_70547_e = ((int)(8.0D / (Math.random() * 0.8D + 0.2D)) + 4);
    this.maxSize = maxSize;
    // Replaces the lifetime assigned just above, so only this one takes effect: 600 plus 0 to 599
    // ticks.
    this.field_70547_e = (600 + this.field_187136_p.nextInt(600));

    // nextInt(4) + 1 selects lsmoke1 through lsmoke4.
    this.TEXTURE_DEF = new ResourceLocation("ctb:textures/particle/bombing/lsmoke" + (this.field_187136_p.nextInt(4) + 1) + ".png");


    // A value from 0 to 359, exposed through getAngle.
    this.field_190014_F = this.field_187136_p.nextInt(360);
  }

  public void func_187110_a(double x, double y, double z)
  {
    // Shifts the box from func_187116_l by the offset, then syncs the position to it with
    // func_187118_j; this override queries no blocks.
    func_187108_a(func_187116_l().func_72317_d(x, y, z));
    func_187118_j();
  }
  
  public float getAngle()
  {
	  return field_190014_F;
  }
  
  public void func_180434_a(BufferBuilder bufferIn, Entity entityIn, float partialTicks, float rotationX, float rotationZ, float rotationYZ, float rotationXY, float rotationXZ)
  {
    GlStateManager.func_179094_E();
    GlStateManager.func_179147_l();
    GlStateManager.func_187401_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
    // Alpha test 516 (GL_GREATER) against 1/255 discards only texels whose alpha is zero.
    GlStateManager.func_179092_a(516, 0.003921569F);

    

    GL11.glColor4f(1.0F, 0.8F, 0.8F, 0.6F);
    
    // Binds this particle's own texture; the quad is begun and drawn within this method so it uses
    // that texture.
    Minecraft.func_71410_x().func_110434_K().func_110577_a(this.TEXTURE_DEF);
    float minU = 0.0F;
    float maxU = 1.0F;

    float minV = 0.0F;
    float maxV = 1.0F;
    
    // These are half-extents for the corner vectors, so at flameScale 1 the quad spans roughly 2.8
    // across and 2.0 high.
    float height = 1.0F * this.flameScale;

    float width = 1.4F * this.flameScale;


    // Interpolates between the previous and current position, then subtracts the camera offset;
    // previous x 10, current 10.2 and partialTicks 0.5 give 10.1 before the offset.
    float renderX = (float)(this.field_187123_c + (this.field_187126_f - this.field_187123_c) * partialTicks - field_70556_an);
    float renderY = (float)(this.field_187124_d + (this.field_187127_g - this.field_187124_d) * partialTicks - field_70554_ao);
    float renderZ = (float)(this.field_187125_e + (this.field_187128_h - this.field_187125_e) * partialTicks - field_70555_ap);


    // Corners are built from the camera rotation terms so the quad faces the viewer.
    Vec3d[] avec3d = { new Vec3d(-rotationX * width - rotationXY * width, -rotationZ * height, -rotationYZ * width - rotationXZ * width), new Vec3d(-rotationX * width + rotationXY * width, rotationZ * height, -rotationYZ * width + rotationXZ * width), new Vec3d(rotationX * width + rotationXY * width, rotationZ * height, rotationYZ * width + rotationXZ * width), new Vec3d(rotationX * width - rotationXY * width, -rotationZ * height, rotationYZ * width - rotationXZ * width) };

    int brightness = func_189214_a(partialTicks);

    // Unpacks func_189214_a's result: the high 16 bits are sky light and the low 16 bits block
    // light.
    int skyLight = brightness >> 16 & 0xFFFF;

    int blockLight = brightness & 0xFFFF;

    // Mode 7 is GL_QUADS; the four vertices below form one quad.
    bufferIn.func_181668_a(7, VERTEX_FORMAT);

    // Corners take UVs (1,1), (1,0), (0,0), (0,1) in order, with the particle's color and alpha
    // and an upward normal.
    bufferIn.func_181662_b(renderX + (avec3d[0]).field_72450_a, renderY + (avec3d[0]).field_72448_b, renderZ + (avec3d[0]).field_72449_c).func_187315_a(maxU, maxV).func_181666_a(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as).func_187314_a(skyLight, blockLight).func_181663_c(0.0F, 1.0F, 0.0F).func_181675_d();
    bufferIn.func_181662_b(renderX + (avec3d[1]).field_72450_a, renderY + (avec3d[1]).field_72448_b, renderZ + (avec3d[1]).field_72449_c).func_187315_a(maxU, minV).func_181666_a(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as).func_187314_a(skyLight, blockLight).func_181663_c(0.0F, 1.0F, 0.0F).func_181675_d();
    bufferIn.func_181662_b(renderX + (avec3d[2]).field_72450_a, renderY + (avec3d[2]).field_72448_b, renderZ + (avec3d[2]).field_72449_c).func_187315_a(minU, minV).func_181666_a(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as).func_187314_a(skyLight, blockLight).func_181663_c(0.0F, 1.0F, 0.0F).func_181675_d();
    bufferIn.func_181662_b(renderX + (avec3d[3]).field_72450_a, renderY + (avec3d[3]).field_72448_b, renderZ + (avec3d[3]).field_72449_c).func_187315_a(minU, maxV).func_181666_a(this.field_70552_h, this.field_70553_i, this.field_70551_j, this.field_82339_as).func_187314_a(skyLight, blockLight).func_181663_c(0.0F, 1.0F, 0.0F).func_181675_d();
    

    // Draws at once, so the quad uses the texture and blend state set above.
    Tessellator.func_178181_a().func_78381_a();
    GlStateManager.func_179121_F();
  }





  public int func_70537_b()
  {
    return 3;
  }

  @Override
  public int func_189214_a(float partialTicks)
  {
    // Progress is age over lifetime, clamped to [0, 1]. Block light, read from the low 8 bits,
    // rises by progress * 240 and caps at 240; halfway through its life with base block light 0,
    // it reaches 120.
    float age = this.field_70546_d + partialTicks;
    float progress = age / this.field_70547_e;
    
    progress = MathHelper.func_76131_a(progress, 0.0F, 1.0F);
    
    int baseBrightness = super.func_189214_a(partialTicks);
    
    int blockLight = baseBrightness & 0xFF;

    int skyLight = baseBrightness >> 16 & 0xFF;
    
    blockLight += (int)(progress * 15.0F * 16.0F);
    
    if (blockLight > 240) {
      blockLight = 240;
    }
    return blockLight | skyLight << 16;
  }
  

  public void func_189213_a()
  {
    this.field_187123_c = this.field_187126_f;
    this.field_187124_d = this.field_187127_g;
    this.field_187125_e = this.field_187128_h;
    // Age is compared before the increment; once age reaches the lifetime the particle is marked
    // dead, but it still moves this tick.
    if (this.field_70546_d++ >= this.field_70547_e) {
      func_187112_i();
    }
    func_187110_a(this.field_187129_i, this.field_187130_j, this.field_187131_k);
    // Velocity decays 4% per tick, and when field_187132_l is set horizontal speed is also cut by
    // 30%, so 1.0 drops to about 0.672.
    this.field_187129_i *= 0.9599999785423279D;
    this.field_187130_j *= 0.9599999785423279D;
    this.field_187131_k *= 0.9599999785423279D;
    if (this.field_187132_l)
    {
      this.field_187129_i *= 0.699999988079071D;
      this.field_187131_k *= 0.699999988079071D;
    }
    
    // With maxSize 3 and a start of 1.0, growth lasts about 40 ticks; with maxSize 1, a start at
    // or above 1 never grows.
    if (this.flameScale < this.maxSize)
    {
      this.flameScale += 0.05F;
    }
  }
  
  @SideOnly(Side.CLIENT)
  public static class Factory
    implements IParticleFactory
  {
    public Particle func_178902_a(int particleID, World worldIn, double xCoordIn, double yCoordIn, double zCoordIn, double xSpeedIn, double ySpeedIn, double zSpeedIn, int... extraData)
    {
      // particleID and extraData are ignored, and factory-made smoke always uses maxSize 1.
      return new ParticleSmoke(worldIn, xCoordIn, yCoordIn, zCoordIn, xSpeedIn, ySpeedIn, zSpeedIn, 1);
    }
  }
}
