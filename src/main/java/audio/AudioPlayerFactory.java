package audio;

/**
 * getPlayer: the one player the pages share; create: a player of its own.
 */
public final class AudioPlayerFactory {

    private static AudioPlayer shared;

    private AudioPlayerFactory() {
    }

    /**
     * This player is not the shared one, so a page's attach and detach never touch it.
     */
    public static AudioPlayer create() {
        return new AudioPlayer();
    }

    /**
     * Synchronized so that concurrent first calls still create a single shared player.
     */
    public static synchronized AudioPlayer getPlayer() {
        if (shared == null) {
            shared = new AudioPlayer();
        }
        return shared;
    }
}
