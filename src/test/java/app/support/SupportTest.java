/*
 * Checks two helpers against a Robolectric activity: file storage writes, reads back and deletes a
 * save file, and the signature check returns false for the test package.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @Test
    public void fileStorageWritesReadsAndDeletes() {
        FileStorage storage = new FileStorage(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("ok", storage.writeFile("save.json", "{\"level\":3}"));
        assertEquals("{\"level\":3}", storage.readFile("save.json"));
        storage.deleteFile("save.json");
        // A deleted file reads back as the empty string, not null.
        assertEquals("", storage.readFile("save.json"));
    }

    @Test
    public void signatureCheckerRefusesUnsignedPackage() {
        assertFalse(SignatureChecker.isSignatureValid(Robolectric.buildActivity(Activity.class).setup().get()));
    }
}
