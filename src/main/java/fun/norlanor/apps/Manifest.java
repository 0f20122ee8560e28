/*
 * Holds one custom permission name as a string constant.
 */
package fun.norlanor.apps;

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "com.btkj6.xianhuqiju.openadsdk.permission.TT_PANGOLIN";
    }
}
