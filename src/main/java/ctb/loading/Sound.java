package ctb.loading;

/**
 * Describes one sound entry: its name, file path, category, and whether it has several files or
 * streams.
 */
public class Sound {

    String name;

    String  path,
            category;

    boolean multiSound;

    int     soundAmount = 0;

    boolean stream;

    public Sound(String name, String path, String category) {
        this(name, path, category, 0);
    }

    /**
     * @param name
     *            The name of the sound effect
     * @param path
     *            The path to the sound file
     * @param category
     *            The category of the sound effect
     * @param soundAmount
     *            The amount of sound files with this name; greater than 0 marks this as a multi-sound
     */
    public Sound(String name, String path, String category, int soundAmount) {
        this.name = name;
        this.path = path;
        this.category = category;
        // Only a positive count marks a multi-sound. Zero or a negative count leaves a single
        // sound with soundAmount 0.
        if (soundAmount > 0) {
            multiSound = true;
            this.soundAmount = soundAmount;
        }
    }

    /**
     * Always a single sound, since it delegates with a count of 0.
     */
    public Sound(String name, String path, String category, boolean stream) {
        this(name, path, category);
        this.stream = stream;
    }
}
