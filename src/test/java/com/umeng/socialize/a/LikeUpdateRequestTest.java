/*
 * Checks that LikeUpdateRequest's expected path ends in the entity key e1 and that the body
 * carries the like status as a number under "st", or leaves it out when the status is null. It
 * reuses CommentAddRequestTest's entity and body helpers.
 */
package com.umeng.socialize.a;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.umeng.socialize.bean.LIKESTATUS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LikeUpdateRequestTest {

	@Test
	public void statusGoesAsNumberOrNotAtAll() throws Exception {
		LikeUpdateRequest like = new LikeUpdateRequest(RuntimeEnvironment.getApplication(),
				CommentAddRequestTest.entity(), LIKESTATUS.LIKE);
		assertEquals("/like/update/yinsiliulanqi/e1/", like.a());
		// The expected value is the boxed Integer 1, so a text "1" under st would fail this check.
		assertEquals(1, CommentAddRequestTest.body(like.a(new HashMap())).get("st"));

		// A status whose text is no number (here none at all) leaves "st" out.
		LikeUpdateRequest none = new LikeUpdateRequest(RuntimeEnvironment.getApplication(),
				CommentAddRequestTest.entity(), null);
		// "{}" also shows that nothing else is added when the common map is empty.
		assertEquals("{}", CommentAddRequestTest.body(none.a(new HashMap())).toString());
	}
}
