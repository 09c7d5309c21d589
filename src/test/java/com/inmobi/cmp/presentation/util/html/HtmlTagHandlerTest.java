/*
 * Checks, under Robolectric, that the HTML converter separates a paragraph from what follows with
 * a blank line, gives unordered items a bullet span and writes ordered items as numbered lines.
 */
package com.inmobi.cmp.presentation.util.html;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.BulletSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HtmlTagHandlerTest {

    @Test
    public void legalTextListsGetBulletsAndNumbers() {
        // A paragraph, a one-item unordered list and a two-item ordered list together show both
        // list kinds and the separators between them in one string.
        Spanned text = HtmlTagHandler.Companion.fromHtml("<p>Uses:</p><ul><li>ads</li></ul><ol><li>first</li><li>second</li></ol>");
        assertEquals("Uses:\n\nads\n1. first\n2. second\n", text.toString());
        BulletSpan[] bullets = text.getSpans(0, text.length(), BulletSpan.class);
        assertEquals(1, bullets.length);
        // the item's bullet and indent end with the item: the text that follows is not part of it
        assertEquals(text.toString().indexOf("ads"), text.getSpanStart(bullets[0]));
        assertEquals(text.toString().indexOf("1."), text.getSpanEnd(bullets[0]));
    }
}
