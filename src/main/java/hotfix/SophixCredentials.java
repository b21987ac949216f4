/*
 * The hot-patch manager's credentials for its patch server (a copy of the SDK's internals): the id secret,
 * the app secret and the RSA secret that the app sets at start.
 */
package hotfix;

public final class SophixCredentials {
    public String idSecret;
    public String appSecret;
    public String rsaSecret;
}
