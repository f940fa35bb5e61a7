/*
 * Edits Anna's own profile on the edit screen. A bad email keeps the screen open with a toast,
 * while valid fields save and return to the reloaded profile. A picked image passes through the
 * crop and photo screens before it is saved. Native graphics mode lets those screens work on a
 * real decoded image.
 */
package com.cyraro.cyraro.ui.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.SignedIn;
import com.cyraro.cyraro.ui.component.PhotoActivity;
import com.cyraro.cyraro.util.crop.CropImageActivity;
import com.cyraro.stubs.phone.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Editing your profile: the fields and a new photo, sent with /user/update; the profile reloads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileEditTest {

    @Test
    public void fieldsAreSentAndTheProfileReloads() {
        try (SignedIn s = new SignedIn(ProfileTest.seed(), "tok-anna")) {
            Device d = s.device;
            d.tab("3");
            d.tap("ownProfileEditButton");
            assertTrue(d.activity() instanceof ProfileEditActivity);
            assertEquals("Anna", ProfileTest.text(d, R.id.profileEditFirstname));

            d.type("profileEditEmail", "anna-at-example");
            d.type("profileEditDescription", "Hello again");
            d.tap("profileEditSave");
            // Validation stops the save: the toast appears, the edit screen stays open, and the
            // typed description is kept for the next save.
            assertEquals("Email address is not valid", ShadowToast.getTextOfLatestToast());
            assertTrue(d.activity() instanceof ProfileEditActivity);

            d.type("profileEditEmail", "anna@example.org");
            d.type("profileEditFirstname", "Annie");
            d.tap("profileEditSave");
            assertEquals("ProfileFragment", d.fragment());
            // The description typed before the failed save is what the profile shows, so it was
            // kept and sent.
            assertEquals("Hello again", ProfileTest.text(d, R.id.ownProfileDescription));
        }
    }

    @Test
    public void aNewPhotoIsCroppedThenUploaded() throws Exception {
        // A plain 300 by 200 JPEG in a temp file serves as the picked photo.
        File file = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", file);
        try (SignedIn s = new SignedIn(ProfileTest.seed(), "tok-anna")) {
            Device d = s.device;
            d.tab("3");
            d.tap("ownProfilePic");
            d.pick(file);
            assertTrue(d.activity() instanceof CropImageActivity);
            d.tap("photoUse");
            assertTrue(d.activity() instanceof PhotoActivity);
            d.tap("photoUse");
            d.tap("profileEditSave");
            d.tap("ownProfileTab4");
            d.tap("photoView1");
            // The seed gives Anna four photos, so five in the gallery means the new one was
            // uploaded and added.
            assertEquals(5, d.activity().getIntent().getStringArrayListExtra("GalleryPhotos").size());
        }
    }
}
