package cn.belmeria.android.base.net;

/**
 * Server environments: 0 release, 1 pre, 2 hw, 3 dev, 4 k8s. The dev hosts come from the system
 * properties "teacher.dev.api", "teacher.dev.h5" and "teacher.dev.update", read on every call.
 */
public class CustomNetConfig {

    private static final int ENV_RELEASE = 0;
    private static final int ENV_DEV = 3;
    private static final int ENV_K8S = 4;

    private static final String[] NAMES = {"生产环境", "预发布环境", "华为云环境", "开发环境", "K8S环境"};
    private static final String[] API_HOSTS = {"https://api.example.com", "https://pre-api.example.com",
            "https://hw-api.example.com", null, "https://k8s-api.example.com"};
    private static final String[] H5_BASES = {"https://h5.example.com/", "https://pre-h5.example.com/",
            "https://hw-h5.example.com/", null, "https://k8s-h5.example.com/"};
    private static final String[] UPDATE_HOSTS = {"https://update.example.com/", "https://pre-update.example.com/",
            "https://hw-update.example.com/", null, "https://k8s-update.example.com/"};

    public static int currEnvironment = ENV_RELEASE;

    /**
     * An index outside 0..4 selects the release environment.
     */
    public static void updateEnvironment(int environment) {
        currEnvironment = isValid(environment) ? environment : ENV_RELEASE;
    }

    public static String getCurrServerTypeName() {
        return NAMES[currEnvironment];
    }

    /**
     * Switches to the environment and returns its display name; "" (and no switch) for an unknown
     * index.
     */
    public static String changeServer(int environment) {
        if (!isValid(environment)) {
            return "";
        }
        updateEnvironment(environment);
        return NAMES[environment];
    }

    /** API base URL without a trailing "/"; request paths start with "/". */
    public static String getApiHost() {
        return currEnvironment == ENV_DEV ? System.getProperty("teacher.dev.api", "http://localhost:18080")
                : API_HOSTS[currEnvironment];
    }

    /** H5 base URL ending with "/"; page names are appended. */
    public static String getBaseH5() {
        return currEnvironment == ENV_DEV ? System.getProperty("teacher.dev.h5", "http://localhost:18080/h5/")
                : H5_BASES[currEnvironment];
    }

    /** Update service base URL ending with "/". */
    public static String getUpdateHost() {
        return currEnvironment == ENV_DEV ? System.getProperty("teacher.dev.update", "http://localhost:18080/update/")
                : UPDATE_HOSTS[currEnvironment];
    }

    private static boolean isValid(int environment) {
        return environment >= ENV_RELEASE && environment <= ENV_K8S;
    }
}
