/*
 * Drives the crush settings screen on a simulated device and checks what it keeps. openSettings
 * signs in, opens the settings from the crush tab's menu and hands over the open session. Each
 * test closes that session with try-with-resources.
 */
package com.cyraro.cyraro.ui.main.crush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.cyraro.cyraro.R;
import com.cyraro.cyraro.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/** Crush settings from the crush tab's menu: whom the cards show, the description and the crush photos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CrushSettingsTest {

    static SignedIn openSettings() {
        // The first argument gives the profile the description "Hi there", and the screen must
        // show it filled in.
        SignedIn s = CrushCardsTest.signIn(", \"profileDescription\": \"Hi there\"", "");
        s.device.menu("actionbar_menu_crushsettings");
        return s;
    }

    @Test
    public void settingsAreSavedAndAPhotoIsAdded() throws Exception {
        try (SignedIn s = openSettings()) {
            String screen = s.device.describe();
            assertTrue(screen, screen.contains("crushSettingsFemale: Women (checked)"));
            assertTrue(screen, screen.contains("crushSettingsDescription: Hi there"));
            // This switches to Men and a new description, then saves, which returns to the home
            // screen. Reopening the menu must show both values kept.
            s.device.tap("crushSettingsMale");
            s.device.type("crushSettingsDescription", "Long walks");
            s.device.tap("crushSettingsSave");
            assertTrue(s.device.activity() instanceof com.cyraro.cyraro.ui.HomeActivity);

            s.device.menu("actionbar_menu_crushsettings");
            screen = s.device.describe();
            assertTrue(screen, screen.contains("crushSettingsMale: Men (checked)"));
            assertTrue(screen, screen.contains("crushSettingsDescription: Long walks"));

            File photo = File.createTempFile("crush", ".png");
            // Fixed bytes decoded from Base64 give the picker a real file to copy.
            Files.write(photo.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGM4Y5wGRAwQCgAosgWViZc/dQAAAABJRU5ErkJggg=="));
            s.device.tap("crushSettingsAddPhoto");
            s.device.pick(photo);
            // The picker copies the photo on a thread of its own before the upload starts.
            for (int i = 0; i < 20 && CrushCardsTest.count(s, "/v1/crush/newPhoto") == 0; i++) s.device.settle();
            // The wait loop ends at the first upload or after 20 settles. Exactly one newPhoto
            // request means the pick started a single upload.
            assertEquals(1, CrushCardsTest.count(s, "/v1/crush/newPhoto"));
            s.device.back();
            s.device.menu("actionbar_menu_crushsettings");
            // Reopening the settings reloads the photos, so one child in the photo row shows the
            // upload was kept.
            assertEquals(1, ((LinearLayout) s.device.activity().findViewById(R.id.crushSettingsPhotos)).getChildCount());
        }
    }

    @Test
    public void aTooLongDescriptionIsRefused() {
        try (SignedIn s = openSettings()) {
            // 501 characters is one over the limit named in the toast.
            s.device.type("crushSettingsDescription", "x".repeat(501));
            s.device.tap("crushSettingsSave");
            assertTrue(s.device.activity() instanceof CrushSettingsActivity);
            assertEquals("The description must be at most 500 characters", ShadowToast.getTextOfLatestToast());
            // The screen stays open and Save is enabled again, so the user can shorten the text
            // and retry.
            assertTrue(s.device.activity().findViewById(R.id.crushSettingsSave).isEnabled());
        }
    }
}
