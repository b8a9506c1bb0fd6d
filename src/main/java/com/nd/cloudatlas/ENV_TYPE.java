package com.nd.cloudatlas;

/**
 * Server environments of the tracking service: the collect host (uploads, ip lookup) and the
 * config host (tracking config). Hosts end with '/'. The app-factory component replaces the
 * FORMAL hosts with the ones the service config gives.
 */
public enum ENV_TYPE {
    DEV("http://svc-190.example/", "https://svc-189.example/"),
    TEST("http://svc-190.example/", "https://svc-189.example/"),
    PRE_FORMAL("http://svc-190.example/", "https://svc-189.example/"),
    FORMAL("http://svc-190.example/", "https://svc-189.example/");

    /**
     * Not final: setHosts changes the constant itself, which the whole process shares.
     */
    private String host;
    private String configHost;

    ENV_TYPE(String host, String configHost) {
        this.host = host;
        this.configHost = configHost;
    }

    public String getHost() {
        return host;
    }

    public String getConfigHost() {
        return configHost;
    }

    /** Points this environment at other hosts; blank values are ignored. */
    public void setHosts(String host, String configHost) {
        if (host != null && host.trim().length() > 0) {
            this.host = withSlash(host.trim());
        }
        if (configHost != null && configHost.trim().length() > 0) {
            this.configHost = withSlash(configHost.trim());
        }
    }

    private static String withSlash(String s) {
        return s.endsWith("/") ? s : s + "/";
    }
}
