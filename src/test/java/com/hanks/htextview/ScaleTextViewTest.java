/*
 * Robolectric tests for the scale text view and the diff helper. One drives a real animation by
 * advancing the paused main looper, and the other checks needMove's match, miss and empty-list
 * cases.
 */
package com.hanks.htextview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hanks.htextview.base.CharacterDiffResult;
import com.hanks.htextview.base.CharacterUtils;
import com.hanks.htextview.base.HTextView;
import com.hanks.htextview.scale.ScaleTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScaleTextViewTest {

    @Test
    public void animationReachesNewTextAndTellsListener() {
        ScaleTextView view = new ScaleTextView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        List<HTextView> ended = new ArrayList<>();
        // The listener records every view it is told about, so the list shows whether the end
        // fired and how many times.
        view.setAnimationListener(ended::add);
        view.animateText("Connecting");
        // setText runs synchronously inside animateText, so the new text is in place before any
        // frame.
        assertEquals("Connecting", view.getText().toString());
        // Nothing has ended yet because the looper has not advanced past the 400 ms duration.
        assertTrue(ended.isEmpty());
        // One second covers the 400 ms animator, so it finishes and reports exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Collections.singletonList(view), ended);
    }

    @Test
    public void findsEntryByOffset() {
        CharacterDiffResult first = new CharacterDiffResult();
        first.fromIndex = 2;
        CharacterDiffResult second = new CharacterDiffResult();
        second.fromIndex = 5;
        // Offset 5 matches the second entry, 3 matches neither, and an empty list never matches.
        assertTrue(CharacterUtils.needMove(5, Arrays.asList(first, second)));
        assertFalse(CharacterUtils.needMove(3, Arrays.asList(first, second)));
        assertFalse(CharacterUtils.needMove(0, Collections.emptyList()));
    }
}
