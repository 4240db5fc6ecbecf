package audio;

/**
 * What a player tells of its current clip.
 */
public interface PlayerListener {

    void onComplete();

    /**
     * Only onComplete must be implemented. The other two do nothing by default.
     */
    default void onError() {
    }

    default void onSkipped() {
    }
}
