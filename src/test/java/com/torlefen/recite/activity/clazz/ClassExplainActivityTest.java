/*
 * Checks that the class explanation page shows its title, colours the text view tv_three from the
 * skin index set in UserSession before it opens, and closes on its back arrow. headingColour sets
 * the index, opens the activity and reads the colour, which the tests compare with the colour
 * resources resolved through the running application.
 */
package com.torlefen.recite.activity.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.torlefen.recite.R;
import com.torlefen.recite.app.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The class explanation page: laid out and bound by BaseActivity, tinted in the current skin. */
@RunWith(RobolectricTestRunner.class)
public class ClassExplainActivityTest {

    /**
     * The skin index must be set before setupActivity, since the colour is read from the freshly
     * created page.
     */
    private static int headingColour(int skinIndex) {
        UserSession.getInstance().setCurrentIndex(skinIndex);
        ClassExplainActivity activity = Robolectric.setupActivity(ClassExplainActivity.class);
        assertEquals("小班说明", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        return ((TextView) activity.findViewById(R.id.tv_three)).getCurrentTextColor();
    }

    private static int colour(int id) {
        return ContextCompat.getColor(org.robolectric.RuntimeEnvironment.getApplication(), id);
    }

    @Test
    public void headingsTakeTheSkinColour() {
        // Indices 2 and 4 each map to their own scheme colour.
        assertEquals(colour(R.color.sheme_summer), headingColour(2));
        assertEquals(colour(R.color.sheme_winter), headingColour(4));
    }

    @Test
    public void anUnknownSkinFallsBackToTheDefaultColour() {
        // Index 7 is outside the indices the page maps, so the default scheme colour is expected.
        assertEquals(colour(R.color.sheme_default), headingColour(7));
    }

    @Test
    public void theBackArrowClosesThePage() {
        UserSession.getInstance().setCurrentIndex(0);
        ClassExplainActivity activity = Robolectric.setupActivity(ClassExplainActivity.class);
        activity.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once its post has run
        assertTrue(activity.isFinishing());
    }
}
