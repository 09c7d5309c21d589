/*
 * Checks, against a Robolectric application context, that saved forms flagged "true" come back
 * from loadFavorites with their label, address and a decoded thumbnail, and that updateForm
 * changes which forms are favourites.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import app.model.Tile;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedFormsDatabaseTest {

    /**
     * A 4x4 bitmap is enough to exercise storing and decoding the thumbnail.
     */
    private static Bitmap thumbnail() {
        return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void savedFavouritesLoadAndUpdatesChangeThem() {
        SavedFormsDatabase db = new SavedFormsDatabase(RuntimeEnvironment.getApplication());
        db.saveForm("Fav", "https://docs.google.com/forms/d/e/a/viewform", thumbnail(), "01-Jan-2026", "true");
        db.saveForm("Plain", "https://docs.google.com/forms/d/e/b/viewform", thumbnail(), "01-Jan-2026", "false");

        ArrayList<Tile> favourites = db.loadFavorites();
        assertEquals(1, favourites.size());
        Tile fav = favourites.get(0);
        assertEquals("Fav", fav.label);
        assertEquals("https://docs.google.com/forms/d/e/a/viewform", fav.url);
        assertNotNull("the thumbnail comes back from its PNG bytes", fav.image);

        // Setting the flag to "false" removes the only favourite.
        db.updateForm(fav.index, "Renamed", fav.url, fav.image, "02-Jan-2026", "false");
        assertEquals(0, db.loadFavorites().size());
        // The second form is addressed as fav.index + 1, so the test relies on the two saves
        // getting consecutive indexes; flagging it "true" makes it the single favourite.
        db.updateForm(fav.index + 1, "Plain", "https://docs.google.com/forms/d/e/b/viewform", thumbnail(), "02-Jan-2026", "true");
        assertEquals("Plain", db.loadFavorites().get(0).label);
    }
}
