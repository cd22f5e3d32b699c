/*
 * Parses an OBJ file line by line into a Model, then turns chosen objects into GL display lists.
 * loadModel resolves every face corner to zero-based indices into the model's shared lists as it
 * reads, so compile can look values up directly. compile must run where a GL context is current,
 * and it returns the new list id. isModelLoaded only opens and closes the gun's model file to test
 * that it exists.
 */
package ctb.renders.utility;

import ctb.items.ItemGun;
import ctb.renders.utility.Model.OBJObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Reads Wavefront OBJ models ("v", "vt", "vn", "f", "o"/"g" lines; the rest is skipped) and
 * compiles them into GL display lists. Paths are given without the ".obj" extension.
 */
public class OBJLoader {

	/**
	 * A file that is not there gives an empty model, never null.
	 */
	public static Model loadModel(ResourceLocation rl) throws IOException {
		Model model = new Model();
		InputStream stream;
		try {
			// Only a failure to open the stream becomes an empty model. An IOException while
			// reading lines still propagates, after the finally block closes the reader.
			stream = Minecraft.func_71410_x().func_110442_L().func_110536_a(obj(rl)).func_110527_b();
		} catch (IOException e) {
			return model;
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
		OBJObject current = null;
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				// Splitting the trimmed line on whitespace turns a blank line into one empty
				// token. That token matches no keyword, so the line is skipped, as are "#" comment
				// lines.
				String[] t = line.trim().split("\\s+");
				if (t[0].equals("v")) {
					model.vertices.add(new float[] {Float.parseFloat(t[1]), Float.parseFloat(t[2]), Float.parseFloat(t[3])});
				} else if (t[0].equals("vt")) {
					// A "vt" line with only U gets V 0.
					model.texCoords.add(new float[] {Float.parseFloat(t[1]), t.length > 2 ? Float.parseFloat(t[2]) : 0F});
				} else if (t[0].equals("vn")) {
					model.normals.add(new float[] {Float.parseFloat(t[1]), Float.parseFloat(t[2]), Float.parseFloat(t[3])});
				} else if ((t[0].equals("o") || t[0].equals("g")) && t.length > 1) {
					// The name is the text after the "o" or "g" keyword, so "o Barrel_Cube" gives
					// "Barrel_Cube". A bare "o" line fails the length check and is skipped.
					current = new OBJObject(line.trim().substring(2).trim());
					model.getOBJObjects().add(current);
				} else if (t[0].equals("f")) {
					// Faces before any "o" or "g" line go into an object named "default", created
					// only once.
					if (current == null) {
						current = new OBJObject("default");
						model.getOBJObjects().add(current);
					}
					// One row per corner, so polygons of any size are kept. "f 1/2/3 4//6" gives
					// {0,1,2} and {3,-1,5}.
					int[][] face = new int[t.length - 1][];
					for (int i = 1; i < t.length; i++) {
						String[] c = t[i].split("/");
						// Negative indices are resolved against the list sizes at this line, so
						// they point at elements read before this face.
						face[i - 1] = new int[] {index(c, 0, model.vertices.size()), index(c, 1, model.texCoords.size()), index(c, 2, model.normals.size())};
					}
					current.faces.add(face);
				}
			}
		} finally {
			reader.close();
		}
		return model;
	}

	/**
	 * True when the gun has an OBJ model file, read from the same path that RenderGun loads.
	 */
	public static boolean isModelLoaded(ItemGun gun) {
		try {
			// The path is the gun's resource domain, then "models/guns/", the gType name and
			// resourceName, with ".obj" added by obj. The stream is closed at once.
			Minecraft.func_71410_x().func_110442_L().func_110536_a(obj(new ResourceLocation(gun.getResourceLocation() + ":models/guns/" + gun.gType.toString() + "/" + gun.resourceName))).func_110527_b().close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static int createDisplayList(Model model) {
		return compile(model, model.getOBJObjects());
	}

	public static int createDisplayListFromObject(Model model, OBJObject obj) {
		// singletonList lets a single object compile through the same code.
		return compile(model, Collections.singletonList(obj));
	}

	public static int createDisplayListFromObjects(Model model, ArrayList<OBJObject> objs) {
		return compile(model, objs);
	}

	private static ResourceLocation obj(ResourceLocation rl) {
		// Appending to the string form keeps the domain: "ctb:models/x" becomes
		// "ctb:models/x.obj".
		return new ResourceLocation(rl + ".obj");
	}

	/**
	 * OBJ indices start at 1; negative ones count back from the last element read so far.
	 */
	private static int index(String[] c, int i, int size) {
		// A missing or empty slot gives −1, which compile skips for normals and texture
		// coordinates. Example: "-1" with 10 elements read gives 9, the last one, and "5" gives 4.
		if (c.length <= i || c[i].isEmpty()) return -1;
		int n = Integer.parseInt(c[i]);
		return n < 0 ? size + n : n - 1;
	}

	/**
	 * Texture V is flipped because OBJ counts it from the bottom of the image.
	 */
	private static int compile(Model model, List<OBJObject> objs) {
		// Each call allocates a new list id, and the caller owns that id.
		int list = GL11.glGenLists(1);
		GL11.glNewList(list, GL11.GL_COMPILE);
		for (OBJObject o : objs) {
			for (int[][] face : o.faces) {
				// Each face is its own GL_POLYGON, so faces with any number of corners draw
				// without splitting into triangles.
				GL11.glBegin(GL11.GL_POLYGON);
				for (int[] c : face) {
					// Normal and texture coordinate are set before glVertex3f because GL attaches
					// the current values when the vertex is issued. A corner without them takes
					// the previous corner's values.
					if (c[2] >= 0) {
						float[] n = model.normals.get(c[2]);
						GL11.glNormal3f(n[0], n[1], n[2]);
					}
					if (c[1] >= 0) {
						float[] uv = model.texCoords.get(c[1]);
						GL11.glTexCoord2f(uv[0], 1F - uv[1]);
					}
					// Every corner needs a vertex index. A −1 here would throw
					// IndexOutOfBoundsException from get.
					float[] v = model.vertices.get(c[0]);
					GL11.glVertex3f(v[0], v[1], v[2]);
				}
				GL11.glEnd();
			}
		}
		GL11.glEndList();
		return list;
	}
}
