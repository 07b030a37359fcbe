// Stand-in for the app's encryption helper: AES/CBC/PKCS5Padding under a 128-bit key derived from
// a key and a salt (PBKDF2WithHmacSHA1, 1000 rounds), output Base64 without line breaks.
package d.a.a;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class a_2 {
    private final SecretKeySpec key;
    private final byte[] iv;

    private a_2(SecretKeySpec key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }

    public static a_2 a(String key, String salt, byte[] iv) {
        try {
            PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 1000, 128);
            byte[] derived = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return new a_2(new SecretKeySpec(derived, "AES"), iv);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String c(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
