/*
 * Checks Google Play purchase data against its signature. verifyPurchase rejects empty input,
 * turns the base64 public key into an RSA key with generatePublicKey and hands it to verify, which
 * runs SHA1withRSA over the data's bytes. Problems during the signature check end as false, while
 * a malformed key throws.
 */
package de.raltatia.whatsinthefoto.billing.v3.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Verifies the signature of purchase data with the app's public licence key (RSA, SHA1).
 */
public class Security {
    private static final String TAG = "IABUtil/Security";
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /** Verifies purchase data with the base64 public key; false when the key, the data or the signature is missing. */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // Any of the three null or empty fails before a key is decoded.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.e(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        // An IllegalArgumentException from generatePublicKey isn't caught here and reaches the
        // caller.
        return verify(generatePublicKey(base64PublicKey), signedData, signature);
    }

    /** @throws IllegalArgumentException if the key is not a valid X.509 RSA key */
    public static PublicKey generatePublicKey(String encodedPublicKey) {
        try {
            // Base64 text that can't be decoded throws IllegalArgumentException, handled below
            // like a bad key spec.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            return KeyFactory.getInstance(KEY_FACTORY_ALGORITHM).generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // A platform without RSA is treated as unrecoverable.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            Log.e(TAG, "Invalid key specification.");
            // The cause is kept so callers can tell a bad encoding from a bad key spec.
            throw new IllegalArgumentException(e);
        }
    }

    public static boolean verify(PublicKey publicKey, String signedData, String signature) {
        // Repeated here for callers that call verify directly with a ready key.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
            sig.initVerify(publicKey);
            sig.update(signedData.getBytes());
            // The signature arrives as base64; the decoded bytes are what the RSA check compares.
            if (!sig.verify(Base64.decode(signature, Base64.DEFAULT))) {
                Log.e(TAG, "Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException | IllegalArgumentException e) {
            Log.e(TAG, "Signature verification failed.", e);
        }
        return false;
    }
}
