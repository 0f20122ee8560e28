package ads;

/**
 * Common interface the controller drives for each ad network.
 */
public interface RewardAd {
    void load();
    void show();
    boolean isReady();
}
