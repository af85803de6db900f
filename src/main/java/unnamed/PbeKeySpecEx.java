/*
 * Subclass of PBEKeySpec that adds nothing and passes all four parameters straight through.
 */
package unnamed;

import javax.crypto.spec.PBEKeySpec;

public class PbeKeySpecEx extends PBEKeySpec {

    public PbeKeySpecEx(char[] password, byte[] salt, int iterationCount, int keyLength) {
        super(password, salt, iterationCount, keyLength);
    }
}
