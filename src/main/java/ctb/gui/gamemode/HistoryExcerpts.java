/*
 * Builds the display text for a map from its "ctb:text/maps/<mapName>.mapinfo" resource, for a
 * caller that renders the result as lines. The first file line is returned as-is as element 0. All
 * later lines are trimmed, joined with single spaces, then word-wrapped to maxWidth pixels using
 * the client font renderer. A literal backslash-n token forces a line break. If the resource
 * cannot be found or opened, the returned list is empty.
 */
package ctb.gui.gamemode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.resources.IResource;
import net.minecraft.util.ResourceLocation;

public class HistoryExcerpts {

    /**
     * Returns a new list and never null. The first entry is the unwrapped first file line, and
     * each later entry is one wrapped line with a trailing space.
     */
    public static ArrayList<String> getDescriptionForMap(String mapName, int maxWidth){
        ArrayList<String> desc = new ArrayList<>();
        ResourceLocation excerpt = new ResourceLocation("ctb:text/maps/"+mapName+".mapinfo");

        IResource res = null;
        try {
            res = Minecraft.func_71410_x().func_110442_L().func_110536_a(excerpt);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // An IOException from the lookup above only prints a stack trace and leaves res null, so
        // both failure paths end here with an empty list.
        if (res == null) {
            System.out.println("ERROR: History excerpt Loading Failed!!! File Path: " + excerpt.func_110623_a());
            return desc;
        }

        InputStream stream;
		try {
			stream = res.func_110527_b();
		} catch (Exception e1) {
			System.out.println("ERROR: History excerpt Loading Failed!!! File Path: " + excerpt.func_110623_a());
			return desc;
		}

        //Read the file line-by-line using a BufferedReader
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

        StringBuilder description = new StringBuilder();
        
        String cline = "";
        try {
        	boolean first = true;
			while ((cline = reader.readLine()) != null){
				// Only the very first line skips trimming and wrapping.
				if (first){
					desc.add(cline);
					first = false;
					continue;
				}
				// Trimming and joining means the file's own line breaks carry no meaning; only the
				// backslash-n token breaks a line in the output.
				description.append(cline.trim()).append(" ");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

        FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;
        String[] words = description.toString().split(" ");

        StringBuilder line = new StringBuilder();
        int lineWidth = 0;
        int spacewidth = fontRenderer.func_78256_a(" ");
        
        for(String word : words) {
        	// Matches the two characters backslash and n, not a real newline. The whole token is
        	// consumed, so any other letters in it are dropped. A token met while the line is
        	// empty adds a blank entry, so two of them in a row produce a paragraph gap.
        	if (word.toLowerCase().contains("\\n")){
        		if (line.length() > 0) {
	                desc.add(line.toString());
	                line = new StringBuilder();
	                lineWidth = 0;
        		}else{
        			desc.add("");
        		}
        	}else{
	            int word_width = fontRenderer.func_78256_a(word);  //Get the word width
	            // The comparison is strict and lineWidth already counts trailing spaces. Example:
	            // maxWidth 100, lineWidth 90 and a 10 px word gives 100, which is not below 100,
	            // so the word moves to a new line.
	            if((lineWidth + word_width) < maxWidth) {
	                //Add word to the current line if it is not too long
	                line.append(word).append(" ");
	                lineWidth += word_width + spacewidth;
	            }else{
	                //Start a newline if it is too long
	                desc.add(line.toString());
	                line = new StringBuilder();
	                line.append(word).append(" ");
	                lineWidth = word_width;
	            }
            }
        }
        
        //Add all remaining words on the current line
        if (line.length() > 0) desc.add(line.toString());
        
        return desc;
    }
}
