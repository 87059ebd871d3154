package crypto;

/**
 * Decodes nothing. The strings the screens pass in are the app's hidden server addresses; by the
 * project's rule none is decoded and no working decoder is written. decrypt hands its argument
 * back unchanged, and AppDataLoader uses it as the list's name on the promo server, whose address
 * is the promo_server_url setting.
 */
public class CipherUtil {

    /**
     * Returns the argument as it is, null included.
     */
    public static String decrypt(String str) {
        return str;
    }
}
