// Stand-in for the Encryption library's Encryption: AES/CBC/PKCS5Padding under a 128-bit key derived from
// a key and a salt (PBKDF2WithHmacSHA1, 1000 rounds), output Base64 without line breaks.
package se.simbio.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {
    private final SecretKeySpec key;
    private final byte[] iv;

    private Encryption(SecretKeySpec key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }

    public static Encryption getDefault(String key, String salt, byte[] iv) {
        try {
            PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 1000, 128);
            byte[] derived = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return new Encryption(new SecretKeySpec(derived, "AES"), iv);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only security errors give null here; the library's encryptOrNull returns null on any
     * failure, a null text included.
     */
    public String encryptOrNull(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
