/*
 * Checks AISDatabase's insert, update, delete and query helpers against an SQLite database opened
 * through the Robolectric application, and checks AISPreference's key files and bitmap
 * serialization. setUp creates the pics table before each test, and tearDown closes the handle.
 * The helpers take parallel lists of column names and values, plus a where clause with a list of
 * arguments. When those pairs don't match, they return 0 for counts or null for cursors.
 */
package alsadex.light.crown.photoeffect.libs;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import alsadex.light.crown.photoeffect.Preferences.AISPreference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AISStoreTest {

    private Context context;
    private AISDatabase db;
    private SQLiteDatabase database;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        db = new AISDatabase(context);
        database = context.openOrCreateDatabase("store.db", Context.MODE_PRIVATE, null);
        db.executeQuery(database, "CREATE TABLE pics (id INTEGER PRIMARY KEY, name TEXT, size INTEGER)");
    }

    @After
    public void tearDown() {
        database.close();
    }

    /**
     * Copies the items into an ArrayList because Arrays.asList alone is fixed-size; a null array
     * stays null.
     */
    private static ArrayList<String> list(String... items) {
        return items == null ? null : new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Reads the name column of every remaining row, ending each with ';', then closes the cursor,
     * so a cursor can be passed here only once; a cursor without a name column throws.
     */
    private String names(Cursor cursor) {
        StringBuilder out = new StringBuilder();
        while (cursor.moveToNext()) {
            out.append(cursor.getString(cursor.getColumnIndexOrThrow("name"))).append(';');
        }
        cursor.close();
        return out.toString();
    }

    @Test
    public void insertUpdateDeleteAndQuery() {
        // The id column is INTEGER PRIMARY KEY, so the expected returns 1, 2, 3 are the new row
        // ids in insert order.
        assertEquals(1, db.insertData(database, "pics", list("name", "size"), list("a", "10")));
        assertEquals(2, db.insertData(database, "pics", list("name", "size"), list("b", "20")));
        assertEquals(3, db.insertData(database, "pics", list("name", "size"), list("c", "20")));
        // Rows b and c both have size 20, so 2 rows change.
        assertEquals(2, db.updateData(database, "pics", list("name"), list("big"), "size = ?", list("20")));
        assertEquals("a;big;big;", names(db.getData(database, "pics", null, null, null)));
        // Deleting id 2 leaves a and the second big row.
        assertEquals(1, db.deleteData(database, "pics", "id = ?", list("2")));
        // Only the name column is projected, and of sizes 10 and 20 only 20 passes size > 15.
        Cursor cursor = db.getData(database, "pics", list("name"), "size > ?", list("15"));
        assertEquals(1, cursor.getColumnCount());
        assertEquals("big;", names(cursor));
        // A null where clause with null arguments updates every row, which is both remaining rows
        // here.
        assertEquals(2, db.updateData(database, "pics", list("size"), list("5"), null, null));
        assertEquals("a;big;", names(db.getData(database, "pics", null, "size = ?", list("5"))));
        assertEquals(2, db.deleteData(database, "pics", null, null));
    }

    @Test
    public void mismatchesReturnZeroOrNull() {
        db.insertData(database, "pics", list("name", "size"), list("a", "10"));
        // One value for two columns inserts nothing and returns 0.
        assertEquals(0, db.insertData(database, "pics", list("name", "size"), list("b")));
        assertEquals(0, db.insertData(database, "pics", null, list("b")));
        assertEquals(0, db.updateData(database, "pics", list("name"), list("x", "y"), null, null));
        assertEquals(0, db.updateData(database, "pics", null, null, null, null));
        // A placeholder without arguments, or arguments without a where clause, also counts as a
        // mismatch.
        assertEquals(0, db.updateData(database, "pics", list("name"), list("x"), "id = ?", null));
        assertEquals(0, db.updateData(database, "pics", list("name"), list("x"), null, list("1")));
        assertEquals(0, db.deleteData(database, "pics", "id = ?", null));
        assertEquals(0, db.deleteData(database, "pics", null, list("1")));
        assertNull(db.getData(database, "pics", null, "id = ?", null));
        assertNull(db.getData(database, "pics", null, null, list("1")));
        // Only row a remains, so none of the rejected calls touched the table.
        assertEquals("a;", names(db.getData(database, "pics", null, null, null)));
    }

    @Test
    public void preferenceRemoveClearAndBitmapRoundTrip() throws Exception {
        AISPreference preference = AISPreference.getInstance(context);
        assertEquals(new File(context.getExternalFilesDir(null), "aisPreferece"), AISPreference.directory);
        for (String key : new String[]{"a", "b", "c"}) {
            assertTrue(new File(AISPreference.directory, key + ".txt").createNewFile());
        }
        // A missing key and a repeated key are tolerated; only a.txt is removed.
        preference.remove("a", "missing", "a");
        assertFalse(new File(AISPreference.directory, "a.txt").exists());
        assertTrue(new File(AISPreference.directory, "b.txt").exists());
        preference.clear();
        assertEquals(0, AISPreference.directory.listFiles().length);

        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        // One half-transparent pixel in the last column and row checks that alpha and pixel order
        // survive the round trip.
        bitmap.setPixel(2, 1, Color.argb(128, 0, 0, 255));
        Bitmap back = preference.deserializeBitmap(preference.serializeBitmap(bitmap));
        int[] expected = new int[6];
        int[] actual = new int[6];
        bitmap.getPixels(expected, 0, 3, 0, 0, 3, 2);
        back.getPixels(actual, 0, 3, 0, 0, 3, 2);
        assertArrayEquals(expected, actual);
        assertNull(preference.deserializeBitmap(null));
        // Bytes that are not an image give null rather than an exception.
        assertNull(preference.deserializeBitmap(new byte[]{1, 2, 3}));
    }
}
