/*
 * The common load, show and readiness calls that GDT implements for its manager.
 */
package fun.norlanor.apps.ad;

public interface IAd {
    void load();
    void show();
    boolean isReady();
}
