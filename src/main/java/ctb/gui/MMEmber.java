/*
 * Models one falling main-menu ember that starts near the top-left, drifts right and down on each
 * update call, and draws itself as a textured square with one of ten ember textures. The
 * constructor randomises size, texture and starting speed; update moves it and now and then
 * re-rolls a speed; render sets blending and lightmap state and emits one quad at its current
 * position.
 */
package ctb.gui;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * This is a main menu particle
 */
public class MMEmber {

  public double x = -20;
  public double y = -40;
  public float xSize = 1;
  public float ySize = 1;
  public float xSpeed = 0;
  public float ySpeed = 0;

  public int tInd = 0;
  
  /**
   * width must exceed 100, or nextInt throws; xSize runs from 1 to 9, kept square, and tInd from 1
   * to 10 picks the texture.
   */
  public MMEmber(int width) {
	Random rand = new Random();
    xSize = rand.nextFloat() * 8.0f + 1.0f;
    ySize = xSize;
    tInd = rand.nextInt(10) + 1;

    // With width 500, nextInt(400) - 100 spans -100 to 299, so x ends between -120 and 279.
    x += rand.nextInt(width - 100) - 100;

    new Random(System.currentTimeMillis() * System.nanoTime());
    xSpeed = rand.nextFloat() + rand.nextFloat();
    ySpeed = rand.nextFloat();
  }

  public void update() {
	Random rand = new Random();
	
	// Each step moves 0.5 to 2.5 right and 1 to 2 down; each speed has a 1-in-40 chance per call
	// of being re-rolled to 0–0.5, below the starting ranges.
	x += 0.5f + xSpeed;
	y += 1.0f + ySpeed;
	
	//Change x speed
	if(rand.nextInt(40) == 0) {
      Random rand2 = new Random(System.currentTimeMillis() * System.nanoTime());
      xSpeed = rand2.nextFloat() / 2;
	}

	//Change y speed
	if(rand.nextInt(40) == 0) {
      Random rand2 = new Random(System.currentTimeMillis() * System.nanoTime());
      ySpeed = rand2.nextFloat() / 2;
	}
  }

  public void render(Tessellator tessellator) {
	GL11.glEnable(GL11.GL_BLEND);
	GL11.glDisable(GL11.GL_ALPHA_TEST);
	GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE);
	GL11.glEnable(GL11.GL_NORMALIZE);
	GL11.glBlendFunc(770, 771);
	// Full brightness lightmap coordinates
	int brightness = 61680;
	// 61680 is below 65536, so lightX is 61680 and lightY is 0.
	int lightX = brightness % 65536;
	int lightY = brightness / 65536;
	OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, (float) lightX / 1.0f, (float) lightY / 1.0f);
	GL11.glColor4f(1f, 1f, 1f, 1f);
	  
    Minecraft.func_71410_x().func_110434_K().func_110577_a(new ResourceLocation("ctb:textures/particle/embers/ember_" + tInd + ".png"));

	BufferBuilder bufferbuilder = tessellator.func_178180_c();
	bufferbuilder.func_181668_a(7, DefaultVertexFormats.field_181707_g);
	
    // Texture corners (0,1), (1,1), (1,0), (0,0) are mapped onto the square from (x, y) to (x +
    // xSize, y + ySize) at depth 90.
    bufferbuilder.func_181662_b(x, y + ySize, 90.0D).func_187315_a(0, 1).func_181675_d();
    bufferbuilder.func_181662_b(x + xSize, y + ySize, 90.0D).func_187315_a(1, 1).func_181675_d();
    bufferbuilder.func_181662_b(x + xSize, y, 90.0D).func_187315_a(1, 0).func_181675_d();
    bufferbuilder.func_181662_b(x, y, 90.0D).func_187315_a(0, 0).func_181675_d();
    
    tessellator.func_78381_a();
	GL11.glDisable(GL11.GL_BLEND);
  }
}
